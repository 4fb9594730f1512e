/*
 * A parcelable area record with an id, a name and a level. The parcel constructor reads the three
 * fields in the same order that writeToParcel writes them. Equality and hashing both rest on
 * columnId.
 */
package com.galvovex.xintianshui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaBean implements Parcelable {

    /**
     * 栏目Id
     */
    public int columnId;

    /**
     * 栏目名称
     */
    public String columnName;

    public int columnLevel;

    public AreaBean() {

    }



    /**
     * Reads int, string, int in exactly the order writeToParcel writes them; changing the order on
     * either side alone would restore the wrong values.
     */
    protected AreaBean(Parcel in) {
        columnId = in.readInt();
        columnName = in.readString();
        columnLevel = in.readInt();

    }

    public static final Creator<AreaBean> CREATOR = new Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel in) {
            return new AreaBean(in);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };

    @Override
    public boolean equals(Object obj) {

        // Two AreaBeans with the same columnId are equal even when their names or levels differ,
        // which matches hashCode returning columnId.
        if (obj instanceof AreaBean) {
            AreaBean column = (AreaBean) obj;
            return this.columnId == column.columnId;
        } else {
            // For any object that is not an AreaBean, Object.equals compares identity, so the
            // result is false.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return columnId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnId);
        dest.writeString(columnName);
        dest.writeInt(columnLevel);

    }
}
