/*
 * Builds a GridLayout with one text cell per column, perRow to a row; perRow is 2 here, and the
 * three-column subclass passes 3. Each cell captures its own Column and, on tap, starts
 * ColumnFragmentActivity with that column's id, its name and the Column object itself.
 */
package com.galvovex.xintianshui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.ui.ColumnFragmentActivity;

import java.util.ArrayList;

// The header grid of a column's sub-columns, two to a row; a tap opens that column's list.
public class ColumnThirdTwoView extends GridLayout {

    public ColumnThirdTwoView(Activity activity, ArrayList<Column> columns) {
        this(activity, columns, 2);
    }

    /**
     * Package-private, so only classes in this package choose the count per row.
     */
    ColumnThirdTwoView(final Activity activity, ArrayList<Column> columns, int perRow) {
        super(activity);
        setColumnCount(perRow);
        // 10dp padding converted to pixels.
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        for (final Column column : columns) {
            TextView cell = new TextView(activity);
            cell.setText(column.getColumnName());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(pad, pad, pad, pad);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", column.getColumnId());
                    // Appending "" turns a null name into the text "null" rather than a null
                    // extra.
                    bundle.putString("columnName", column.getColumnName() + "");
                    // The Column is passed as a Serializable, so its class must be serializable.
                    bundle.putSerializable("column", column);
                    activity.startActivity(new Intent(activity, ColumnFragmentActivity.class).putExtras(bundle));
                }
            });
            // Weight 1 on both axes with width 0 makes the cells share the row width equally, e.g.
            // two cells each get half.
            LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(cell, params);
        }
    }
}
