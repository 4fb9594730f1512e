/*
 * Supplies tag views to a TagFlowLayout from a list kept by reference, plus a set of positions
 * that start selected. The layout registers itself through attach; after that setSelectedList and
 * notifyDataSetChanged make it rebuild every tag.
 */
package com.galvovex.xintianshui.widget.FlowLayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Makes the tag views of a TagFlowLayout from its data, and names the tags selected at first. */
public abstract class TagAdapter<T> {
    private final List<T> data;
    private final Set<Integer> preselected = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        // A null list counts as zero tags.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setSelectedList(int... positions) {
        preselected.clear();
        // Duplicate positions collapse in the set, and positions outside the data never match a
        // tag.
        for (int position : positions) preselected.add(position);
        notifyDataSetChanged();
    }

    Set<Integer> getPreselected() {
        return preselected;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    public void notifyDataSetChanged() {
        // Before attach this does nothing; setAdapter shows the tags later.
        if (layout != null) layout.showTags();
    }
}
