/*
 * Full-screen picker for choosing videos to hide. In onViewCreated it loads media through
 * BoxSelector.getInstance(false, false). The selector's AsyncCallback results reach
 * onItemsChanged, which fills the list and switches between the empty view and the controls.
 * Selection changes update the count text and the select-all icon. The hide button builds a
 * MediaOperationTask and passes it to a VideoHideEncodeCallback. That callback updates this
 * fragment's views, dialog and encoding flag when the task ends.
 */
package com.dornelin.appsmob.public_.box.ui.a;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.box.ui.loader.LoadingDialogHolder;
import com.dornelin.appsmob.public_.box.ui.widget.MediaEmptyView;
import com.dornelin.appsmob.public_.box.ui.widget.VideoSelectView;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.List;

public class VideoHideFragment extends FragmentBackHandler implements View.OnClickListener,
        SelectorListView.SelectionListener, AsyncCallback {

    /**
     * These fields are package-visible because VideoHideEncodeCallback updates them directly when
     * a hide finishes.
     */
    VideoSelectView selectView;
    LoadingDialogHolder loadingDialog;
    BoxSelector mediaManager;
    private ImageView selectAllIcon;
    private View panel;
    private TextView countText;
    private MediaEmptyView emptyView;
    /**
     * Set while a hide is running and cleared by VideoHideEncodeCallback. While it is true, every
     * click is ignored.
     */
    boolean encoding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_video_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.fg_img_close).setOnClickListener(this);

        panel = view.findViewById(R.id.btn_panel);
        selectAllIcon = (ImageView) view.findViewById(R.id.fg_img_select_all);
        selectAllIcon.setOnClickListener(this);
        view.findViewById(R.id.home_select_img_btn).setOnClickListener(this);
        countText = (TextView) view.findViewById(R.id.fg_img_slt_content);

        selectView = (VideoSelectView) view.findViewById(R.id.home_img_select_root);
        selectView.setSelectionListener(this);
        selectView.enterEditMode();

        emptyView = (MediaEmptyView) view.findViewById(R.id.hide_image_empty);
        emptyView.setNoVideo(false);
        loadingDialog = new LoadingDialogHolder();
        view.findViewById(R.id.fg_home_img_mask).animate().alpha(1f).setDuration(500).setStartDelay(200);
        // This selector only lists the media to choose from. The hide operation below uses a
        // selector obtained with different flags.
        mediaManager = BoxSelector.getInstance(false, false);
        mediaManager.addListener(this);
        mediaManager.load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed so that a late load result cannot reach views that have been
        // destroyed.
        mediaManager.removeListener(this);
    }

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
    public void onClick(View v) {
        // While encoding is true, the close, select-all and hide buttons do nothing until the
        // callback clears the flag.
        if (encoding) {
            return;
        }
        switch (v.getId()) {
        case R.id.fg_img_close:
            getActivity().onBackPressed();
            Analytics.logEvent3("video", "encode_back");
            break;
        case R.id.fg_img_select_all:
            // Select-all does nothing on an empty or missing list, so the icon cannot show
            // "selected" when there is nothing to select.
            List<MediaItem> items = mediaManager.getItemList();
            if (items == null || items.isEmpty()) {
                return;
            }
            if (selectView.isAllSelected()) {
                selectView.clearSelection();
                selectAllIcon.setImageResource(R.drawable.ic_home_select_all);
                Analytics.logEvent3("video", "encode_clear_all");
            } else {
                selectView.selectAll();
                selectAllIcon.setImageResource(R.drawable.ic_img_select_selected);
                Analytics.logEvent3("video", "encode_select_all");
            }
            break;
        case R.id.home_select_img_btn:
            // An empty list means the hide button is hidden by onItemsChanged, so a click here is
            // silently dropped.
            if (selectView.getDataList().isEmpty()) {
                break;
            }
            List<MediaItem> multiMedias = selectView.getSelectedList();
            if (multiMedias.isEmpty()) {
                ToastDialogs.showToast(R.string.add_hid_video_toast);
                break;
            }
            // The flag is set before the work starts, so that a second tap cannot start another
            // hide while this one runs.
            encoding = true;
            loadingDialog.show(R.string.loading_hiding_vid);
            // The selected items are copied into an array for the task. The callback's refresh()
            // starts the work.
            VideoHideEncodeCallback callback = new VideoHideEncodeCallback(this,
                    MediaOperationTask.hideVideos(multiMedias.toArray(new MediaItem[multiMedias.size()])),
                    BoxSelector.getInstance(true, false));
            callback.refresh();
            break;
        }
    }

    @Override
    public void onSelectionChanged(int selected, int total) {
        // With nothing selected the text is a prompt. Otherwise it is an HTML-formatted count, for
        // example "3".
        countText.setText(selected == 0 ? getResources().getString(R.string.hide_vid_select_mode)
                : Html.fromHtml(getResources().getString(R.string.add_hide_vid_content, selected + "")));
        // The icon shows "all selected" only when the counts match and the list is not empty.
        // Selected 3 of 3 shows the selected icon, while 0 of 0 keeps the plain one.
        if (selected == total && total > 0) {
            selectAllIcon.setImageResource(R.drawable.ic_img_select_selected);
        } else {
            selectAllIcon.setImageResource(R.drawable.ic_home_select_all);
        }
    }

    @Override
    public void onModeChanged(int mode) {

    }

    public void onAlbumsChanged(List<MediaBucket> arg0) {

    }

    public void onItemsChanged(List<MediaItem> arg0) {
        // An empty result hides the select-all icon, the button panel and the count, and shows the
        // empty view instead. The list is updated in both cases.
        if (arg0.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            selectAllIcon.setVisibility(View.GONE);
            panel.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            selectAllIcon.setVisibility(View.VISIBLE);
            panel.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
        }
        selectView.updateList(arg0);
    }

    public void onCountChanged(Integer arg0) {

    }

    @Override
    public void onCleared() {

    }
}
