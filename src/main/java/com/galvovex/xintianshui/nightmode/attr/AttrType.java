package com.galvovex.xintianshui.nightmode.attr;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The layout attributes that night mode re-applies. Resource names are kept as "type/name", so
 * that the current (day or night) value of the same resource is looked up again on apply.
 */
public enum AttrType {
    BACKGROUND("background") {
        @Override
        public void apply(View view, String resourceName) {
            int id = resolve(view, resourceName);
            if (id != 0) view.setBackgroundResource(id);
        }
    },
    TEXT_COLOR("textColor") {
        @Override
        public void apply(View view, String resourceName) {
            int id = resolve(view, resourceName);
            if (id != 0 && view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColorStateList(view.getContext(), id));
            }
        }
    },
    SRC("src") {
        @Override
        public void apply(View view, String resourceName) {
            int id = resolve(view, resourceName);
            if (id != 0 && view instanceof ImageView) ((ImageView) view).setImageResource(id);
        }
    };

    private final String attrType;

    AttrType(String attrType) {
        this.attrType = attrType;
    }

    public String getAttrType() {
        return attrType;
    }

    public abstract void apply(View view, String resourceName);

    /** "@2131034112" as "color/titlebg"; null when the id is unknown. */
    public String getResourceName(String attrValue, Resources resources) {
        try {
            int id = Integer.parseInt(attrValue.substring(1));
            return resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id);
        } catch (Exception e) {
            return null;
        }
    }

    static int resolve(View view, String resourceName) {
        return resourceName == null ? 0
                : view.getResources().getIdentifier(resourceName, null, view.getContext().getPackageName());
    }
}
