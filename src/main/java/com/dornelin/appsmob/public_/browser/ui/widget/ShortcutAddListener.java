/*
 * Handles confirmation in the add-website dialog. It closes the dialog and puts a loading toast in
 * the grid view's dialog field. It then builds a Shortcut from the entered title and URL, logs the
 * URL under a "browser_shortcut" event and runs BrowserEntryTask.addEntry with a
 * ShortcutCollectCallback as listener.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.app.Dialog;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.task.BrowserEntryTask;
import com.dornelin.appsmob.public_.browser.model.Shortcut;
import com.dornelin.appsmob.public_.browser.website.AddWebsiteDialog;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

class ShortcutAddListener implements AddWebsiteDialog.OnAddListener
{
	final UserSiteGridView gridView;

	ShortcutAddListener(final UserSiteGridView gridView)
	{
		this.gridView = gridView;
	}

	@Override
	public void onAdd(Dialog dlg, String title, String url)
	{
		dlg.dismiss();
		// The toast is kept on the grid view, not locally, so that ShortcutCollectCallback can
		// hide and clear it if the add fails.
		gridView.dialog = ToastDialogs.showToast(true, R.string.brw_add_short_cut_loading, -1);
		Shortcut shortcut = new Shortcut(false);
		shortcut.title = title;
		shortcut.url = url;
		Analytics.logEvent2(new Analytics.EventBuilder("browser_shortcut").putParam("add",  shortcut.url));
		BrowserEntryTask.addEntry(shortcut).addListener(new ShortcutCollectCallback(this)).start3();
	}
}
