/*
 * Shows the store's online theme list page by page in a PageListView and opens a detail screen on
 * tap. onCreateView registers with ThemeLoader and requests the first page, and scrolling to the
 * end requests the next one. The loading flag keeps this to one request at a time. Loader results
 * arrive through the AsyncCallback methods, where a ThemeList reaches showPage through onCancel.
 * The host activity must be a StoreThemeListActivity, since its loading and error views are
 * reached through casts.
 */
package com.dornelin.appsmob.public_.store.ui.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.PageListView;
import com.dornelin.appsmob.public_.store.theme.ThemeLoader;
import com.dornelin.appsmob.public_.store.theme.model.ThemeItem;
import com.dornelin.appsmob.public_.store.theme.model.ThemeList;
import com.dornelin.appsmob.public_.store.ui.StoreNavigator;
import com.dornelin.appsmob.public_.store.ui.activity.StoreThemeListActivity;
import com.dornelin.appsmob.public_.store.ui.adapter.ThemeListAdapter;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.List;

public class OnlineThemeListFragment extends FragmentBackHandler implements AdapterView.OnItemClickListener, PageListView.ScrollEndListener, AsyncCallback {

    private ThemeListAdapter adapter;

    private ThemeList page;

    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PageListView listView = (PageListView) inflater.inflate(R.layout.fragment_store_online, container, false);
        listView.setAdapter(adapter = new ThemeListAdapter());
        listView.setOnItemClickListener(this);
        listView.setScrollEndListener(this);
        ThemeLoader.getInstance().addListener(this).start3();
        loading = true;
        ((StoreThemeListActivity)getActivity()).showLoading();
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ThemeLoader.getInstance().removeListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ThemeItem theme = adapter.getTheme(position);
        StoreNavigator.openDetail(getActivity(), theme);
    }

    @Override
    public void onReachEnd() {
        // No request is made before the first page arrives, while one is pending, or when the
        // current page reports no next page.
        if (!loading && (page != null && page.hasNext())) {
            loading = true;
            ThemeLoader.getInstance().start3();
        }
    }

    @Override
    public void onSuccess(Object result) {
        showThemes((List<ThemeItem>) result);
    }

    @Override
    public void onCancel(Object result) {
        showPage((ThemeList) result);
    }

    @Override
    public void onFailure(Object result) {
        showTotal((Integer) result);
    }

    public void showTotal(Integer total) {

    }

    public void showPage(ThemeList page) {
        // The loading indicator is hidden only while no page is held, as on the first result.
        if(this.page == null){
            ((StoreThemeListActivity)getActivity()).hideLoading();
        }
        this.page = page;
        // A null page shows the error view. In either case loading is cleared, so the next scroll
        // end can request again.
        if(this.page == null){
            ((StoreThemeListActivity)getActivity()).showError();
        }else{
            this.adapter.setThemes(page.getItems());
        }
        loading = false;
    }

    public void showThemes(List<ThemeItem> themes) {

    }
}
