/*
 * Shows the user's website shortcuts from its own sites list, with a builtin add tile at the end
 * outside edit mode. A long press on a user shortcut enters edit mode, which removes the tile and
 * shows a delete icon on the pressed item; a tap then deletes a shortcut and leaves edit mode.
 * BrowserEntryTask loads the stored shortcuts, and their list arrives through onCancel and
 * replaces the grid contents via setSites.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.task.BrowserEntryTask;
import com.dornelin.appsmob.public_.browser.model.Shortcut;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserActivity;
import com.dornelin.appsmob.public_.browser.website.AddWebsiteDialog;
import com.dornelin.appsmob.public_.locker.ui.widget.ToastWindow;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

public class UserSiteGridView extends BaseSiteGridView implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AsyncCallback {
	/**
	 * This list, not the base data list, feeds the count, the items and the views. The add tile is
	 * the entry with builtin set.
	 */
	private List<Shortcut> sites;

	/**
	 * -1 means not editing; any other value is the position whose delete icon is shown.
	 */
	private int editPosition = -1;
	BrowserEntryTask siteManager;

	ToastWindow dialog;

	public UserSiteGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnItemClickListener(this);
		setOnItemLongClickListener(this);

		sites = new ArrayList<Shortcut>();
		// Until the stored shortcuts arrive, the grid shows only the add tile.
		sites.add(new Shortcut(true));

		refresh();

		siteManager = BrowserEntryTask.loadAll();
		siteManager.addListener(this);
	}

	public void release() {
		siteManager.start3();
	}

	@Override
	public int getCount() {
		// The base constructor refreshes before this class assigns sites, so sites is still null
		// at that point and the count falls back to 0.
		return sites == null ? 0 : sites.size();
	}

	@Override
	public Object getItemAt(int position) {
		return getSite(position);
	}

	public Shortcut getSite(int position) {
		return sites.get(position);
	}

	@Override
	public View getSiteView(int position, View convertView, ViewGroup parent) {
		Shortcut site = getSite(position);

		View itemView = convertView;
		if (itemView == null) {
			if (site.builtin) {
				itemView = LayoutInflater.from(getContext()).inflate(R.layout.browser_main_website_insert_item, parent, false);
			} else {
				itemView = LayoutInflater.from(getContext()).inflate(R.layout.browser_main_website_user_item, parent, false);
			}
			// The tag records which layout the view was inflated from, so the check below can spot
			// a recycled view of the other kind.
			itemView.setTag(site.builtin);
		}

		if (site.builtin) {
			// A recycled user-item view offered for the add tile, or the reverse, is discarded and
			// a view of the right layout is inflated.
			if (!Boolean.parseBoolean(itemView.getTag().toString())) {
				itemView = LayoutInflater.from(getContext()).inflate(R.layout.browser_main_website_insert_item, parent, false);
				itemView.setTag(site.builtin);
			}
		} else {
			if (Boolean.parseBoolean(itemView.getTag().toString())) {
				itemView = LayoutInflater.from(getContext()).inflate(R.layout.browser_main_website_user_item, parent, false);
				itemView.setTag(site.builtin);
			}

			site.loadIconInto((ImageView) itemView.findViewById(R.id.webset_icon));
			((TextView) itemView.findViewById(R.id.webset_title)).setText(site.title);

			ImageView deleteIcon = (ImageView) itemView.findViewById(R.id.webset_delete);
			if (editPosition == position) {
				deleteIcon.setVisibility(VISIBLE);
			} else {
				deleteIcon.setVisibility(GONE);
			}
		}

		return itemView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		if (!isEditing() && !getSite(position).builtin) {
			enterEditMode(position);
			Analytics.logEvent3("browser_shortcut", "enter_edit");
			// Returning true consumes the long press, so onItemClick does not also run for it.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Shortcut site = getSite(position);

		if (isEditing()) {
			if (!site.builtin) {
				// Any user shortcut tapped in edit mode is deleted, not only the one showing the
				// delete icon. The removed entry is passed to BrowserEntryTask.deleteEntry, and
				// edit mode then ends.
				BrowserEntryTask.deleteEntry(sites.remove(position)).start3();
				exitEditMode();
				Analytics.logEvent2(new Analytics.EventBuilder("browser_shortcut").putParam("delete", site.url));
			}
		} else if (site.builtin) {
			final AddWebsiteDialog dialog = new AddWebsiteDialog(getContext());
			dialog.setListener(new ShortcutAddListener(this));
			dialog.show();
		} else {
			// The context must be an Activity for this cast.
			BrowserActivity.start((Activity) getContext(), site.url);
			Analytics.logEvent2(new Analytics.EventBuilder("browser_shortcut").putParam("start", site.url));
		}

	}

	public void onSiteRemoved(Shortcut site) {
	}

	public void setSites(List<Shortcut> sites) {
		// The incoming list's entries are copied into this view's own list; the list itself is not
		// kept.
		this.sites.clear();
		this.sites.addAll(sites);

		refresh();

		if (dialog != null) {
			dialog.hide();
			dialog = null;
		}
	}

	public void onSiteAdded(Shortcut site) {
	}

	/**
	 * Returns whether edit mode was active, so the caller can tell whether the call did anything.
	 */
	public boolean cancelEditMode() {
		if (isEditing()) {
			exitEditMode();

			return true;
		} else {
			return false;
		}
	}

	public void enterEditMode(int position) {
		editPosition = position;

		// The add tile is taken out for the length of edit mode, and exitEditMode puts it back.
		if (sites.get(sites.size() - 1).builtin) {
			sites.remove(sites.size() - 1);
		}

		refresh();
	}

	public void exitEditMode() {
		editPosition = -1;

		// the list is empty once the last user shortcut was deleted in edit mode
		if (sites.isEmpty() || !sites.get(sites.size() - 1).builtin) {
			// The add tile is appended only when the last entry is not already builtin, so a
			// second tile is never added.
			sites.add(new Shortcut(true));
		}

		refresh();
	}

	public boolean isEditing() {
		return editPosition != -1;
	}

	@Override
	public void onSuccess(Object result) {
		onSiteAdded((Shortcut) result);
	}

	@Override
	public void onFailure(Object reason) {
		onSiteRemoved((Shortcut) reason);
	}

	/**
	 * A finished load delivers the full shortcut list through onCancel, not onSuccess.
	 */
	@Override
	public void onCancel(Object result) {
		setSites((List<Shortcut>) result);
	}
}
