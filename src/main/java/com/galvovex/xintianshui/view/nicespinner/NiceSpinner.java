/*
 * A text view that keeps its own copy of a list of strings and shows the entry at selectedIndex as
 * its text. A tap opens a modal ListPopupWindow anchored to this view. Picking a row updates the
 * selection and text, closes the popup, and only then tells the listener.
 */
package com.galvovex.xintianshui.view.nicespinner;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

// A spinner drawn as a text: it shows the chosen entry and, when tapped, a drop-down list of all entries.
public class NiceSpinner extends AppCompatTextView {
    /**
     * Filled by attachDataSource with addAll, so later changes to the caller's list are not seen.
     */
    private final List<String> items = new ArrayList<>();
    private ListPopupWindow popup;
    private AdapterView.OnItemSelectedListener listener;
    /**
     * Not range-checked; an index outside the list is stored as given and shows empty text.
     */
    private int selectedIndex;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public void attachDataSource(List<String> data) {
        items.clear();
        items.addAll(data);
        // Each new data source resets the selection to the first entry; with empty data the text
        // becomes empty.
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        setText(index >= 0 && index < items.size() ? items.get(index) : "");
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void showDropDown() {
        // An empty list opens no popup at all.
        if (items.isEmpty()) return;
        // A new popup is built on each tap, so it always lists the current items.
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                popup.dismiss();
                // Runs after setSelectedIndex, so getSelectedIndex already returns position inside
                // the listener.
                if (listener != null) listener.onItemSelected(parent, view, position, id);
            }
        });
        popup.show();
    }
}
