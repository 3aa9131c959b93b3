/*
 * Lists search matches. setSearchResults stores the keyword and result list, shows the view and
 * refreshes the adapter, whose holders render each result with the keyword highlighted. Tapping a
 * row opens the browser on that result's label, logs a search event and finishes the current
 * activity.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.model.ParcelableSetting;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserActivity;
import com.dornelin.appsmob.public_.ui.widget.home.MasterListView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.util.List;

public class SearchResultListView extends MasterListView {
	private String keyword;
	private List<ParcelableSetting> results;

	public SearchResultListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setAdapter(new SearchResultAdapter());
	}

	public void setSearchResults(String keyword, List<ParcelableSetting> results) {
		setVisibility(VISIBLE);

		this.keyword = keyword;
		this.results = results;

		refreshAdapter();
	}

	class SearchResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private ImageView logoView;
		private TextView titleView;

		private ParcelableSetting result;

		public SearchResultHolder(View v) {
			super(v);

			v.setOnClickListener(this);

			logoView = (ImageView) v.findViewById(R.id.iv_item_search_logo);
			titleView = (TextView) v.findViewById(R.id.tv_item_search_title);
		}

		public void bind(ParcelableSetting result) {
			this.result = result;

			// Enabled results get the website icon; the others get the search icon.
			logoView.setImageResource(result.enabled ? R.drawable.icon_browser_website : R.drawable.icon_browser_search2);

			// Only the first case-sensitive occurrence is highlighted. For label "news site" and
			// keyword "site", the index is 5, so "news " stays plain and "site" turns blue.
			int index = result.label.indexOf(keyword);
			if (index == -1) {
				titleView.setText(result.label);
			} else {
				// Each of the three slices is HTML-escaped before wrapping, so markup characters
				// in a label are shown as text and are not parsed by Html.fromHtml.
				String highlight = TextUtils.htmlEncode(result.label.substring(index, index + keyword.length()));
				titleView.setText(Html.fromHtml(TextUtils.htmlEncode(result.label.substring(0, index)) + "<font color=\"#2675f6\">" + highlight + "</font>"
						+ TextUtils.htmlEncode(result.label.substring(index + keyword.length()))));
			}
		}

		@Override
		public void onClick(View v) {
			// getContext() here is the outer list view's, because a ViewHolder has no context.
			// Outside an Activity, the tap does nothing.
			if (Activity.class.isInstance(getContext())) {
				Activity activity = (Activity) getContext();

				BrowserActivity.start(activity, result.label);
				Analytics.logEvent2(new Analytics.EventBuilder("browser_search").putParam("search", result.label));

				activity.finish();
			}
		}

	}

	class SearchResultAdapter extends RecyclerView.Adapter<SearchResultHolder> {

		@Override
		public SearchResultHolder onCreateViewHolder(ViewGroup parent, int type) {
			// Inflating with the parent but attachToRoot set to false gives the row the
			// RecyclerView's layout params and leaves attaching it to the RecyclerView.
			return new SearchResultHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_search, parent, false));
		}

		@Override
		public void onBindViewHolder(SearchResultHolder holder, int position) {
			holder.bind(results.get(position));
		}

		@Override
		public int getItemCount() {
			// Until setSearchResults supplies a list, the adapter reports no rows.
			return results == null ? 0 : results.size();
		}

	}
}
