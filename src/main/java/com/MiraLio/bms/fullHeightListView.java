/*
 * ListView that measures itself tall enough for all of its rows instead of a single screen's
 * worth. It passes a very large AT_MOST height to the normal measure, so the list reports the
 * height of its full content.
 */
package com.MiraLio.bms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class fullHeightListView extends ListView {

	public fullHeightListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public fullHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public fullHeightListView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Measure with the largest possible height so every row is laid out
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		// The width spec is passed through unchanged; only the height limit is replaced.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
