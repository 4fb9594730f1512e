package com.galvovex.xintianshui.view;

import android.app.Activity;

import com.galvovex.xintianshui.bean.Column;

import java.util.ArrayList;

// The header grid of a column's sub-columns, three to a row; a tap opens that column's list.
public class ColumnThirdThreeView extends ColumnThirdTwoView {

    public ColumnThirdThreeView(Activity activity, ArrayList<Column> columns) {
        super(activity, columns, 3);
    }
}
