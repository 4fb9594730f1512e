/*
 * Connects JoinActivity to its layout. bind stores the recycler view in mActivityJoinInfo and
 * sends taps on the back button and the submit button to the activity's onClick through debouncing
 * listeners. unbind clears the field again.
 */
package com.galvovex.xintianshui.campaign.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class JoinActivity$$ViewBinder<T extends JoinActivity> implements ButterKnife.ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is missing from the layout; the quoted string names
		// the member for that error.
		view = finder.findRequiredView(source, R.id.activity_join_info_recycle, "field 'mActivityJoinInfo'");
		target.mActivityJoinInfo = finder.castView(view, R.id.activity_join_info_recycle, "field 'mActivityJoinInfo'");
		view = finder.findRequiredView(source, R.id.view_btn_left, "method 'onClick'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(android.view.View view) {

				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(android.view.View view) {

				target.onClick(view);
			}
		});
	}

	@Override public void unbind(T target) {
		target.mActivityJoinInfo = null;
	}
}
