/*
 * Shows the images from the BoxSelector's current item list as a swipeable, zoomable pager,
 * starting at the page index that start passes as the "position" extra. A tap on any photo shows
 * or hides the title bar and bottom bar together. Back first hides those bars and only then leaves
 * the activity. The share, delete and restore buttons act on the page on screen at the moment of
 * the click. Share and restore set busy, and while busy is true, clicks and back presses return
 * without effect.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.FileCopyTask;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.box.ui.loader.LoadingDialogHolder;
import com.dornelin.appsmob.public_.ui.widget.CommonToolbar;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.base.RecyclingPagerAdapter;
import com.dornelin.appsmob.public_.utils.common.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览器用ViewPager
 */
public class ImageViewPagerActivity extends BaseAppActivity implements View.OnClickListener {

    private CommonToolbar titleBar;

    private LinearLayout bottomBar;

    ViewPager viewPager;

    BoxSelector imageManager;

    List<MediaItem> images;

    PhotoPagerAdapter pagerAdapter;

    /**
     * Set in onClick just before share or restore starts; while true, onClick and onBackPressed
     * return at once.
     */
    boolean busy;
    LoadingDialogHolder loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, android.R.color.black);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_picture);

        imageManager = BoxSelector.getInstance(true,true);
        images = imageManager.getCurrentItems();
        // With no current item list the activity closes right away, before the adapter could call
        // images.size() on null.
        if (images == null) {
            finish();
            return;
        }

        viewPager = (ViewPager) findViewById(R.id.picture_view_pager);
        // The adapter is attached before setCurrentItem, since ViewPager ignores a current-item
        // request while it has no adapter.
        viewPager.setAdapter(pagerAdapter = new PhotoPagerAdapter());

        Intent intent = getIntent();
        // Defaults to page 0 when the extra is absent; start always supplies it.
        int pos = intent.getIntExtra("position", 0);//获取点击的Item在列表的位置
        viewPager.setCurrentItem(pos);

        titleBar = (CommonToolbar) findViewById(R.id.layout_title_bar);
        titleBar.getBackGroup().setBackgroundResource(R.drawable.common_toolbar_drawable_gray_selector);
        titleBar.setNavigationOnClickListener(this);
        // The title is read once, for the starting page only.
        titleBar.setTitle(imageManager.getItemName(pos));

        bottomBar = (LinearLayout) findViewById(R.id.bottom_button_bar);
        findViewById(R.id.pic_share_btn).setOnClickListener(this);
        findViewById(R.id.pic_delete_btn).setOnClickListener(this);
        findViewById(R.id.pic_restore_btn).setOnClickListener(this);

        loadingDialog = new LoadingDialogHolder();
    }

    @Override
    public void onBackPressed() {
        // When busy, back is swallowed entirely. With the bars visible, the first press hides both
        // and a second press closes the activity. onPhotoTap always changes both bars together, so
        // checking bottomBar alone is enough.
        if (!busy) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
            } else
                super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (busy)
            return;

        // The toolbar's navigation click also arrives here with its own view id and falls to
        // default, which acts as back.
        final int id = v.getId();
        switch (id) {
            case R.id.pic_share_btn:
                busy = true;
                loadingDialog.show(R.string.share_img_loading);
                // Share works on a one-element list holding only the page on screen.
                List<MediaItem> items = new ArrayList<>();
                items.add(images.get(viewPager.getCurrentItem()));
                new FileCopyTask(true, items).addListener(new ViewerShareCallback(this)).start3();
                break;
            case R.id.pic_delete_btn:
                // Delete asks for confirmation first; busy is not set here, and OK hands over to
                // ViewerDeleteClickListener with this activity.
                new android.support.v7.app.AlertDialog.Builder(this).
                        setMessage(R.string.app_delete_dialog_content).
                        setPositiveButton(R.string.ok, new ViewerDeleteClickListener(this)).
                        setNegativeButton(R.string.quit, null).show();
                break;
            case R.id.pic_restore_btn:
                busy = true;
                // The restore built by MediaOperationTask.restoreImages for the current page is
                // handed to ViewerRestoreCallback together with imageManager, and refresh is
                // called on it.
                new ViewerRestoreCallback(this, MediaOperationTask.restoreImages(images.get(viewPager.getCurrentItem())), imageManager).refresh();
                break;
            default:
                onBackPressed();
                break;
        }
    }

    /**
     * ViewPager适配器
     */
    class PhotoPagerAdapter extends RecyclingPagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

        // page count
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public View getView(final int position, View view, ViewGroup container) {
            // A recycled page view is reused; only a null view is inflated from the layout.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.widget_item_pager_img, container, false);
            }
            PhotoView imageView = (PhotoView) view.findViewById(R.id.zoom_image_view);
            // The tap listener and the image load are set on every call, so a recycled view shows
            // the requested position's image and still toggles the bars.
            imageView.setOnPhotoTapListener(this);
            ProgressBar spinner = (ProgressBar) view.findViewById(R.id.image_loading);
            images.get(position).loadThumbnailWithProgress(imageView,spinner);
            return view;
        }

        // -2 (POSITION_NONE): pages are recreated whenever the data changes
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
            }
        }

        public void onOutsidePhotoTap() {

        }

    }

    /**
     * Only the page index travels in the intent; the image list itself is read from BoxSelector in
     * onCreate.
     */
    public static void start(Context context, int pos) {
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putExtra("position", pos);
        context.startActivity(intent);
    }



}
