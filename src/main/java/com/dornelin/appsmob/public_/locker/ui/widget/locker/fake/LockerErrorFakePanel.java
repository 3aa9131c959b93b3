/*
 * Error-dialog panel that forwards its child widget's events to a FakeStatusListener. It finds the
 * widget by id once inflation finishes. Pressing confirm maps to onRetry, and only a swipe the
 * widget reports as valid maps to onSuccess.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.fake;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.faker.ui.widget.ErrorWeiZhuangWidget;

public class LockerErrorFakePanel extends LinearLayout implements ErrorWeiZhuangWidget.OnErrorWeiZhuangListener{

	private FakeStatusListener listener;
	private ErrorWeiZhuangWidget widget;

	public LockerErrorFakePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFakeStatusListener(FakeStatusListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every other method reads widget, so setShowApp works only after inflation has finished.
		widget = (ErrorWeiZhuangWidget) findViewById(R.id.pop_content);
		widget.setOnErrorWeiZhuangListener(this);
	}

	public void setShowApp(String app) {
		widget.setTitle(app);
	}

	@Override
	public void onConfirm() {
		if(listener!= null) {
			listener.onRetry();
		}
	}

	@Override
	public void onSwipe(boolean valid) {
		// An invalid swipe is ignored, so the listener hears nothing and the dialog stays up.
		if(valid && listener!= null) {
			listener.onSuccess();
		}
	}
}
