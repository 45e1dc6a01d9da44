/*
 * An ImageView that always measures itself square, using the width offered by the parent as its
 * height and ignoring the height spec.
 */
package com.brimero.library.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 根据控件宽度确定控件高度,高度与宽度相同
 */

public class AspectImage extends AppCompatImageView {

	public AspectImage(Context context) {
		super(context);
	}

	public AspectImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AspectImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the size of the width spec is used, not its mode, so a 300px spec gives a 300x300
		// view whether it is EXACTLY or AT_MOST.
		int imageWidth = MeasureSpec.getSize(widthMeasureSpec);
		//计算等比缩放后view的高度
		int imageHeight = Math.round(imageWidth * 1f);
		setMeasuredDimension(imageWidth, imageHeight);
	}

}
