/*
 * Error-notice layout that names an app and reports two gestures on its confirm text to a
 * listener: a tap as onConfirm and a horizontal swipe as onSwipe. The swipe thresholds come from
 * the confirm view's bounds, which are cached only when the window gains focus. Until then the
 * rect is empty, so the thresholds are 0 and 20 pixels.
 */
package com.dornelin.appsmob.public_.advanced.faker.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

public class ErrorWeiZhuangWidget extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
	
	private TextView appNameView;
	private TextView confirmView;
	/**
	 * Bounds of the confirm view in this layout's coordinates; filled in onWindowFocusChanged.
	 */
	private Rect hitRect = new Rect();
	private OnErrorWeiZhuangListener listener;
	/**
	 * Touch-down position kept so the matching up event can measure the movement.
	 */
	private PointF downPoint = new PointF();
	
	public ErrorWeiZhuangWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		appNameView = (TextView)findViewById(R.id.tv_pretend_app_name);
		confirmView = (TextView)findViewById(R.id.tv_make_sure_error);
		// The touch listener runs before the view's own click handling, so a swipe can be caught
		// before it turns into a click.
		confirmView.setOnTouchListener(this);
		confirmView.setOnClickListener(this);
	}
	
	/**
	 * Needs onFinishInflate to have run first, since it writes into the view found there.
	 */
	public void setTitle(String title) {
		appNameView.setText(getResources().getString(R.string.weizhuang_error_notice,title));
	}
	
	public void setOnErrorWeiZhuangListener(OnErrorWeiZhuangListener l) {
		listener = l;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float downX = event.getX();
			float downY = event.getY();
			downPoint.set(downX, downY);
			break;
			
		case MotionEvent.ACTION_UP:
			float upX = event.getX();
			float upY = event.getY();
			float dx = upX - downPoint.x;
			float dy = upY - downPoint.y;
			// Example: with a 400 x 60 confirm view, success needs dx > 200 and dy < 80, so
			// lifting 250 px right and 10 px down reports onSwipe(true).
			float threthold1 = hitRect.width() / 2f;
			float threthold2 = hitRect.height() + 20;
			if (dx > threthold1) {
				if (dy < threthold2) {
					if (listener != null) listener.onSwipe(true);
					// Returning true keeps the confirm view from handling the up event, so no
					// click follows a successful swipe.
					return true;
				}
			} else if (dy > 0) {
				if (listener != null) listener.onSwipe(false);
			}
			break;
		}
		// For every other case, this layout's own onTouchEvent result decides whether the confirm
		// view still processes the event.
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// update hitRect
			confirmView.getHitRect(hitRect);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) listener.onConfirm();
	}
	
	public interface OnErrorWeiZhuangListener {
		void onSwipe(boolean success);
		void onConfirm();
	}

}
