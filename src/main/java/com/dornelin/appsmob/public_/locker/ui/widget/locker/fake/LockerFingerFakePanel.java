/*
 * Fingerprint-style panel whose triple click reports success to a FakeStatusListener. startScan
 * sets scanning and posts a FingerResetTask 200 ms later. stopScan either stops the hint at once
 * or, while that task is pending, sets cancelled so that the task skips startHint.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.fake;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.faker.ui.widget.FingerWeiZhuangWidget;

public class LockerFingerFakePanel extends LinearLayout implements FingerWeiZhuangWidget.OnFingerClickListener{

	FingerWeiZhuangWidget fingerWidget;
	/**
	 * Package-private so that FingerResetTask can read and clear them; scanning stays true from
	 * startScan until the posted task runs.
	 */
	boolean scanning, cancelled;

	private FakeStatusListener statusListener;

	public LockerFingerFakePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFakeStatusListener(FakeStatusListener listener) {
		this.statusListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		fingerWidget = (FingerWeiZhuangWidget) findViewById(R.id.iv_content_zhiwen);
		fingerWidget.setOnFingerClickListener(this);
	}

	@Override
	public void onTripleClick() {
		if(statusListener != null) {
			statusListener.onSuccess();
		}
	}

	public void startScan() {
		if(!scanning) {
			scanning = true;
		}
		
		// Each call posts its own task, including when a scan is already pending.
		FingerResetTask task = new FingerResetTask(this);
		postDelayed(task, 200L);
	}

	public void stopScan() {
		// while a scan is pending, the reset task clears the cancel flag itself
		if(!scanning) {
			fingerWidget.stopHint();
			cancelled = false;
		} else {
			// Example: stopScan at 100 ms after startScan sets cancelled, so at 200 ms the task
			// clears it and the hint never starts.
			cancelled = true;
		}
	}
}
