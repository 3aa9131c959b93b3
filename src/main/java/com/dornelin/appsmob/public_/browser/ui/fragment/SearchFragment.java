/*
 * Runs the search page. Keyword changes from the header search widget go to a SuggestionFetcher,
 * and the suggestions it returns fill or hide the result list. The fetcher's listener is set in
 * the constructor, so results can arrive as soon as the first keyword is fetched. Like
 * BrowserFragment's loadUrl, setKeyword holds its value until the view exists.
 */
package com.dornelin.appsmob.public_.browser.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.model.ParcelableSetting;
import com.dornelin.appsmob.public_.browser.task.SuggestionFetcher;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserHeaderSearchWidget;
import com.dornelin.appsmob.public_.browser.ui.widget.SearchResultListView;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.List;

public class SearchFragment extends FragmentBackHandler implements SuggestionFetcher.SuggestionListener, BrowserHeaderSearchWidget.OnBrowserSearchListener {

    private String pendingKeyword;

    /**
     * Created with the fragment and never replaced, so the listener set in the constructor stays
     * attached for the fragment's lifetime.
     */
    private SuggestionFetcher searchModel = new SuggestionFetcher();
    private SearchResultListView resultList;
    private BrowserHeaderSearchWidget searchWidget;

    public SearchFragment() {
        searchModel.setListener(this);
    }

    /**
     * Before onViewCreated the widget is null, so the keyword is stored and applied there; a later
     * call goes to the widget directly.
     */
    public void setKeyword(String keyword) {
        if (searchWidget != null) {
            searchWidget.setKeyword(keyword);
        } else {
            this.pendingKeyword = keyword;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        this.resultList = (SearchResultListView) v.findViewById(R.id.v_search_list);
        this.searchWidget = (BrowserHeaderSearchWidget) v.findViewById(R.id.browser_search_box);
        this.searchWidget.setOnBrowserSearchListener(this);
        // Applied even when no keyword was set, in which case the widget receives null.
        this.searchWidget.setKeyword(pendingKeyword);
    }

    @Override
    public void onKeywordChanged(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            Logger.log("onSearchContentChange : " + keyword);
            this.searchModel.fetch(keyword);
        } else {
            this.resultList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuggestions(String keyword, List<ParcelableSetting> list) {
        if (list.isEmpty()) {
            this.resultList.setVisibility(View.GONE);
        } else {
            this.resultList.setSearchResults(keyword, list);
        }
    }

}
