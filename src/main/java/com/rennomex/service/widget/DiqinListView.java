/*
 * A ListView measured with AT_MOST and the largest size a MeasureSpec can hold (Integer.MAX_VALUE
 * >> 2, since the top two bits carry the mode), so it sizes itself to all its rows instead of
 * scrolling.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DiqinListView extends ListView
{
	public DiqinListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public DiqinListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DiqinListView(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
