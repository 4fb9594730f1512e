/*
 * Click listener that finishes the BaseActivity held in its activity field.
 */
package com.galvovex.xintianshui;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

	BaseActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
