/*
 * Receives the outcome of the task ShortcutAddListener starts, casting the task argument to a
 * Shortcut. On success it calls start3 on the grid's siteManager. On failure it hides and clears
 * the loading toast held by the grid view, then shows a failure toast.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.model.Shortcut;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

class ShortcutCollectCallback extends AsyncCallbackAdapter
{
	final ShortcutAddListener parent;

	ShortcutCollectCallback(ShortcutAddListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onSuccess(Object arg)
	{
		onCollected((Shortcut) arg);
	}

	@Override
	public void onFailure(Object arg)
	{
		onCollectFailed((Shortcut) arg);
	}

	public void onCollected(Shortcut site)
	{
		parent.gridView.siteManager.start3();
	}

	public void onCollectFailed(Shortcut shortcut)
	{
		// The null check lets the failure path run even when no loading toast is stored.
		if (parent.gridView.dialog != null) {
			parent.gridView.dialog.hide();
			parent.gridView.dialog = null;
		}
		ToastDialogs.showToast(R.string.brw_website_collected_toast_failed);
	}
}
