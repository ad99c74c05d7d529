package com.valratix.camera.facechanger.x.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A popup menu over the camera screen: it lays its content (a menu list) out from the content
 * point and draws an arrow from the content's top up to the anchor point, the tip pointing at
 * the button that opened it.
 */
public class CameraMenuBarPopupView extends FrameLayout {

	private static final int ARROW_HEIGHT = 16;
	private static final int MENU_COLOR = 0xE0303030;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mArrow = new Path();
	private boolean mAlignRight;
	private Point mAncorTopPoint = new Point();
	private Point mContentTopPoint = new Point();

	public CameraMenuBarPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(MENU_COLOR);
		setWillNotDraw(false);
	}

	/**
	 * True: the content's top right corner sits at the content point; false: its top left corner.
	 */
	public void setAlign(boolean alignRight) {
		mAlignRight = alignRight;
	}

	/**
	 * The arrow's tip.
	 */
	public void setAncorTopPoint(Point point) {
		mAncorTopPoint = point;
	}

	/**
	 * The content's top corner, on the side that setAlign chooses.
	 */
	public void setContentTopPoint(Point point) {
		mContentTopPoint = point;
	}

	public void redraw() {
		requestLayout();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int contentTop = mContentTopPoint.y + ARROW_HEIGHT;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			int contentLeft = mAlignRight ? mContentTopPoint.x - width : mContentTopPoint.x;
			child.layout(contentLeft, contentTop, contentLeft + width, contentTop + child.getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int base = mContentTopPoint.y + ARROW_HEIGHT;
		mArrow.reset();
		mArrow.moveTo(mAncorTopPoint.x, mAncorTopPoint.y);
		mArrow.lineTo(mAncorTopPoint.x - ARROW_HEIGHT, base);
		mArrow.lineTo(mAncorTopPoint.x + ARROW_HEIGHT, base);
		mArrow.close();
		canvas.drawPath(mArrow, mPaint);
	}
}
