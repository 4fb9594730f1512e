/*
 * Rebuilds all its children from the adapter each time showTags runs, and keeps the selected
 * positions in its own set, seeded from the adapter's preselection. A rebuild therefore drops taps
 * made since the last one. getSelectedList hands out a copy, so callers cannot change the live
 * set.
 */
package com.galvovex.xintianshui.widget.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

// A FlowLayout of tags from a TagAdapter; a tap turns a tag's selection on or off (its view shows it as selected).
public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> selected = new HashSet<>();
    private TagAdapter adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        // attach comes before showTags so later notifyDataSetChanged calls reach this layout;
        // adapter must be non-null.
        this.adapter = adapter;
        adapter.attach(this);
        showTags();
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        removeAllViews();
        // Clearing first means a rebuild forgets taps made since the last one.
        selected.clear();
        selected.addAll(adapter.getPreselected());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the position was not selected, so this one line
                    // toggles the position either way.
                    if (!selected.remove(position)) selected.add(position);
                    tag.setSelected(selected.contains(position));
                }
            });
            addView(tag);
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }
}
