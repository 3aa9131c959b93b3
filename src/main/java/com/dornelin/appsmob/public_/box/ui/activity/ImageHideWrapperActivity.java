/*
 * Home screen for hidden images. Two tabs show the same loaded media, sorted by time in an
 * ImageGridFragment and grouped into folders in a FolderGridFragment. In onCreate the activity
 * registers with BoxSelector.getInstance(true, true) and starts a load. The selector reports items
 * through onSuccess and albums through onCancel, and these are passed on to the two fragments. The
 * menu opens ImageHideActivity or the help screen, and the add button places an
 * ImageHomeSelectFragment on top for choosing more images. The selector is reset in onDestroy.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.a.FolderGridFragment;
import com.dornelin.appsmob.public_.box.ui.a.ImageGridFragment;
import com.dornelin.appsmob.public_.box.ui.a.ImageHomeSelectFragment;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.ui.widget.ViewPagerFixed;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.List;

public class ImageHideWrapperActivity extends BaseAppActivity implements View.OnClickListener,
        AsyncCallback {

    /**
     * Despite its name, this field holds the time-sorted image grid shown on the first tab.
     */
    private ImageGridFragment videoFragment;
    private FolderGridFragment albumFragment;

    private ViewPagerFixed viewPager;
    private BoxSelector mediaManager;

    @Override
    public void onSuccess(Object arg0) {
        onItemsChanged((List<MediaItem>) arg0);
    }

    @Override
    public void onCancel(Object arg0) {
        onAlbumsChanged((List<MediaBucket>) arg0);
    }

    @Override
    public void onFailure(Object arg0) {
        onCountChanged((Integer) arg0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_hide_wrapper);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.home_img_title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        findViewById(R.id.add_imageButton).setOnClickListener(this);

        videoFragment = new ImageGridFragment();
        albumFragment = new FolderGridFragment();

        viewPager = (ViewPagerFixed) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new WrapperPageChangeListener(this));
        viewPager.setAdapter(new HidePagerAdapter());

        TabLayout tabs = (TabLayout) findViewById(R.id.tablayout);
        tabs.setupWithViewPager(viewPager);

        // ImageHideActivity calls getInstance with the same flags and reads its current items and
        // title from that call.
        mediaManager = BoxSelector.getInstance(true, true).addListener(this);
        mediaManager.load();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selector's state is reset when this screen is destroyed.
        mediaManager.reset();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_hide_image, menu);
        // Edit is offered only on the first tab, the time-sorted grid.
        menu.findItem(R.id.edit).setVisible(viewPager.getCurrentItem() == 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                // With no images there is nothing to edit, so the selection is returned as not
                // handled.
                if (mediaManager.getCurrentItems().isEmpty()) {
                    return false;
                }
                // The selected index is set before launch, because ImageHideActivity reads the
                // selector's current items in onCreate.
                mediaManager.setSelectedIndex(-100);
                startActivity(new Intent(this, ImageHideActivity.class));
                break;
            case R.id.helper:
                startActivity(new Intent(this, ImageHideHelpActivity.class));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_imageButton:
                // The picker slides up on entry and down when popped. Because it is added to the
                // back stack, back removes it before this activity is closed.
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.anim_down_to_up, 0, 0, R.anim.anim_up_to_down)
                        .add(R.id.home_fg_containor, ImageHomeSelectFragment.newInstance(-100))
                        .addToBackStack((String) null).commit();
                break;
            default:
                onBackPressed();
                break;
        }
    }

    public void onCountChanged(Integer arg0) {

    }

    /** 加载的相册回调 */
    public void onAlbumsChanged(List<MediaBucket> arg0) {
        albumFragment.setFolders(arg0);
    }

    /** 加载的图片回调 */
    public void onItemsChanged(List<MediaItem> arg0) {
        // The grid gets the list even when it is empty. The subtitle is cleared in that case
        // instead of showing a total of zero.
        videoFragment.setImages(arg0);
        if (arg0.isEmpty()) {
            getSupportActionBar().setSubtitle((CharSequence) null);
        } else {
            getSupportActionBar().setSubtitle(getResources().getString(R.string.img_hide_total, arg0.size()));
        }
    }

    /** fragment的viewpager处理 */
    class HidePagerAdapter extends FragmentPagerAdapter {

        public HidePagerAdapter() {
            super(ImageHideWrapperActivity.this.getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            // The count is fixed at the two tabs that getItem and getPageTitle handle.
            return 2;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // The adapter returns the fragments created in onCreate instead of building new ones.
            // A position other than 0 or 1 would return null, which a count of 2 does not allow.
            FragmentBackHandler fragment = null;
            switch (position) {
                case 0:
                    fragment = videoFragment;
                    break;
                case 1:
                    fragment = albumFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = null;
            switch (position) {
                case 0:
                    // Titles are read from the application context rather than from the activity.
                    title = AppRuntime.getContext().getString(R.string.fort_by_time);
                    break;
                case 1:
                    title = AppRuntime.getContext().getString(R.string.fort_by_folder);
                    break;
                default:
                    title = super.getPageTitle(position);
                    break;
            }
            return title;
        }
    }
}
