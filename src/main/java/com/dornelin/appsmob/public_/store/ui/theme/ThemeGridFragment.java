/*
 * Shows the themes on the device in a three-column grid and opens a detail screen for the tapped
 * one. The grid is built in code with sizes from dimension resources, and ThemeManager reloads the
 * list on each resume. The loaded list goes through AppRuntime.postToUi to
 * ThemeListUpdateRunnable, which sets it on the adapter. The class also listens to
 * ThemeDownloadManager but acts only on completion.
 */
package com.dornelin.appsmob.public_.store.ui.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.config.ThemeListLoader;
import com.dornelin.appsmob.public_.locker.config.ThemeListLoader.ThemeInfo;
import com.dornelin.appsmob.public_.locker.config.ThemeManager;
import com.dornelin.appsmob.public_.store.download.DownloadListener2;
import com.dornelin.appsmob.public_.store.download.ThemeDownloadManager;
import com.dornelin.appsmob.public_.store.ui.StoreNavigator;
import com.dornelin.appsmob.public_.store.ui.adapter.ThemeImageAdapter;
import com.dornelin.appsmob.public_.ui.widget.ScrollGridView;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;

import java.util.List;

public class ThemeGridFragment extends FragmentBackHandler implements AdapterView.OnItemClickListener, ThemeListLoader.ThemeListCallback, DownloadListener2 {

    ThemeImageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int gap = getResources().getDimensionPixelSize(R.dimen.store_wallpaper_item_gap);
        int margintop = getResources().getDimensionPixelSize(R.dimen.local_wallpaper_item_margintop);
        int width = getResources().getDimensionPixelSize(R.dimen.store_wallpaper_item_width);
        int height = getResources().getDimensionPixelSize(R.dimen.store_wallpaper_item_height);
        // Three columns need two side paddings and two inner spacings, hence four gaps. With
        // widthPixels 1080 and a gap of 10, gridWidth is 1040 and itemWidth is 346 after integer
        // division.
        int gridWidth = getResources().getDisplayMetrics().widthPixels - gap * 2 - gap * 2;
        int itemWidth = gridWidth / 3;
        // Keeps the item's width-to-height ratio from the dimensions. Multiplying before dividing
        // keeps precision, so a height of 300 and a width of 200 give 300 * 346 / 200 = 519.
        int itemHeight = height * itemWidth / width;

        ScrollGridView grid = new ScrollGridView(getContext(), null);
        grid.setColumnWidth(itemWidth);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        grid.setNumColumns(3);
        // Side and bottom padding equal the gap, matching the four gaps subtracted above; the top
        // uses its own margin.
        grid.setPadding(gap, margintop, gap, gap);
        grid.setAdapter(adapter = new ThemeImageAdapter(itemHeight));
        grid.setOnItemClickListener(this);
        // Removed again in onDestroyView(), and also after the first completed download.
        ThemeDownloadManager.getInstance().addListener(this);
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme list is reloaded each time onResume() runs, so installed or deleted themes appear.
        ThemeManager.getInstance().loadThemeList(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ThemeDownloadManager.getInstance().removeListener(this);
    }

    @Override
    public void onThemesLoaded(List<ThemeInfo> themes) {
        // The adapter is updated in the posted runnable rather than here.
        AppRuntime.postToUi(new ThemeListUpdateRunnable(this, themes));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ThemeInfo theme = adapter.getTheme(position);
        StoreNavigator.openDetail(getActivity(), theme);
    }

    @Override
    public void onProgress(String url, float progress) {

    }

    @Override
    public void onComplete(String url) {
        ThemeDownloadManager.getInstance().removeListener(this);
    }

    @Override
    public void onFail(String url) {

    }
}
