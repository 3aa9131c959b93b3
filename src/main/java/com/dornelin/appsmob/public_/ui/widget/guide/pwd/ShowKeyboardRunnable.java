/*
 * Toggles the soft keyboard through InputMethodManager using the secure view's context; with
 * HIDE_IMPLICIT_ONLY, a keyboard that was shown explicitly is not hidden.
 */
package com.dornelin.appsmob.public_.ui.widget.guide.pwd;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 切换显示软键盘
 */
class ShowKeyboardRunnable implements Runnable {

	final GuideSecureView view;

	ShowKeyboardRunnable(GuideSecureView view) {
		this.view = view;
	}

	@Override
	public void run() {
		((InputMethodManager)this.view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

}
