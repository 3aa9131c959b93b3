/*
 * Search bar with a text input, clear, search and cancel buttons, and a search engine icon. Each
 * text change shows or hides the buttons and passes the trimmed keyword to an optional
 * OnBrowserSearchListener. A search, from the keyboard action or the search button, starts
 * BrowserActivity with the input text and logs a "browser_search" event. The engine choice is
 * stored in SharedPrefs under "browser_engine" in "sp_default_main_process". It is read when the
 * widget is inflated to pick the icon, and it is changed through the inner EngineSelectDialog.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserActivity;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

public class BrowserHeaderSearchWidget extends FrameLayout implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

	private TextView cancelButton;

	private TextView searchButton;

	private ImageButton clearButton;

	private EditText searchInput;

	private OnBrowserSearchListener searchListener;

	/**
	 * Cached copy of the stored engine value, set at inflation and by setEngineType.
	 */
	private String engineType;

	private ImageView engineIcon;

	public BrowserHeaderSearchWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// attachToRoot true makes the header views children of this FrameLayout, so the lookups
		// below succeed.
		LayoutInflater.from(getContext()).inflate(
				R.layout.widget_browser_search_header, this, true);
		searchButton = (TextView) findViewById(R.id.tv_search_search);
		searchButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.tv_serach_cancel);
		cancelButton.setOnClickListener(this);

		engineIcon = (ImageView) findViewById(R.id.brower_icon);
		engineIcon.setOnClickListener(this);

		clearButton = (ImageButton) findViewById(R.id.ib_search_clear);
		clearButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.et_search_search);
		searchInput.addTextChangedListener(this);
		searchInput.setOnEditorActionListener(this);
		searchInput.setOnFocusChangeListener(this);

		engineType = getEngineType();
		// Only "ye_hoo" and "google" change the icon; any other stored value, or none, keeps the
		// icon from the layout.
		if ("ye_hoo".equals(engineType)) {
			engineIcon.setImageResource(R.drawable.icon_search_engine_yahoo);
		} else if ("google".equals(engineType)) {
			engineIcon.setImageResource(R.drawable.icon_search_engine_google);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the input itself and trims it, so whitespace-only text counts as empty: "  " hides
		// clear and search and shows cancel.
		String text = searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			clearButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
		}
		if (searchListener != null) {
			// The listener gets the trimmed text, which may be empty.
			searchListener.onKeywordChanged(text);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Acts only on the search action. Here the emptiness check is on the untrimmed text,
		// unlike onTextChanged.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				&& !TextUtils.isEmpty(searchInput.getText().toString())) {
			// Casting getContext() to Activity requires the widget to live in an Activity.
			BrowserActivity.start((Activity) getContext(), searchInput
					.getText().toString());
			Analytics.EventBuilder e = new Analytics.EventBuilder("browser_search").putParam(
					"search", searchInput.getText().toString());
			Analytics.logEvent2(e);
			// Returning true consumes the action; false leaves it to the default editor handling.
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_search_clear: {
			searchInput.setText("");
			break;
		}
		// There is no emptiness check here, because onTextChanged shows this button only while the
		// trimmed text is non-empty.
		case R.id.tv_search_search: {
			BrowserActivity.start((Activity) getContext(),
					searchInput.getText().toString());
			Analytics.EventBuilder e = new Analytics.EventBuilder("browser_search").putParam(
					"search", searchInput.getText().toString());
			Analytics.logEvent2(e);
			break;
		}
		case R.id.tv_serach_cancel: {

			// Cancel closes the hosting activity when there is one; the event is logged either
			// way.
			if (Activity.class.isInstance(getContext())) {
				((Activity) getContext()).finish();
			}
			Analytics.logEvent3("browser_search", "cancel");
			break;
		}
		case R.id.brower_icon: {
			new EngineSelectDialog(getContext()).show();
			Analytics.logEvent3("browser_search", "CLICK_ENGINE_ICON");
			break;
		}
		case R.id.et_search_search: {
			// Selects the whole text so the next typing replaces it.
			searchInput.selectAll();
		}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Mirrors focus into the selected state so state-based drawables on the input can react.
		searchInput.setSelected(hasFocus);
	}

	/**
	 * Sets a callback that is called when the search keyword changes.
	 */
	public void setOnBrowserSearchListener(OnBrowserSearchListener listener) {
		this.searchListener = listener;
	}

	/**
	 * Null or empty text is ignored. Otherwise setText triggers onTextChanged, which updates the
	 * buttons and the listener, and selectAll lets typing replace the keyword.
	 */
	public void setKeyword(String text) {
		if (!TextUtils.isEmpty(text)) {
			searchInput.setText(text);
			searchInput.selectAll();
		}
	}

	public static interface OnBrowserSearchListener {
		void onKeywordChanged(String keyword);
	}

	/**
	 * Saves the value, then caches it; the icon is not changed here, so callers such as the dialog
	 * update it themselves.
	 */
	public void setEngineType(String engine) {
		SharedPrefs.getInstance("sp_default_main_process").putString(
				"browser_engine", engine);
		engineType = engine;
	}

	/**
	 * Static, so other code can read the stored engine without a widget instance.
	 */
	public static String getEngineType() {
		return SharedPrefs.getInstance("sp_default_main_process").getString(
				"browser_engine");
	}

	/**
	 * An inner, non-static class, so it can reach searchInput, engineIcon and setEngineType of the
	 * widget that opened it.
	 */
	class EngineSelectDialog extends Dialog implements View.OnClickListener {

		public EngineSelectDialog(Context context) {
			super(context, R.style.NobackDialog);

			View dialogView = LayoutInflater.from(getContext()).inflate(
					R.layout.search_engine_select, null);

			setContentView(dialogView);
			setCanceledOnTouchOutside(true);

			dialogView.findViewById(R.id.search_engine_select_yahoo)
					.setOnClickListener(this);
			dialogView.findViewById(R.id.search_engine_select_google)
					.setOnClickListener(this);

			Window window = getWindow();
			// With zero padding and top-left gravity, wl.x and wl.y act as offsets from the
			// window's top-left corner.
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setGravity(Gravity.LEFT | Gravity.TOP);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.width = LayoutParams.WRAP_CONTENT;
			wl.height = LayoutParams.WRAP_CONTENT;

			// show the dialog just below the search input
			wl.x = 0;
			// searchInput.getBottom() is in its parent's coordinates and is read once, when the
			// dialog is built.
			wl.y = searchInput.getBottom();
			window.setAttributes(wl);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_engine_select_yahoo: {
				setEngineType("ye_hoo");
				engineIcon.setImageResource(R.drawable.icon_search_engine_yahoo);
				Analytics.logEvent3("browser_search", "chose_yahoo_engine");
				break;
			}
			case R.id.search_engine_select_google: {
				setEngineType("google");
				engineIcon.setImageResource(R.drawable.icon_search_engine_google);
				Analytics.logEvent3("browser_search", "chose_google_engine");
				break;
			}
			}

			// Every click dismisses the dialog, including clicks on views that match neither case.
			dismiss();
		}
	}
}
