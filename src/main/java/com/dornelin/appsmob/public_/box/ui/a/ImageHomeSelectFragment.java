/*
 * Lets the user pick images from a chosen folder and hide them. A BoxSelector singleton supplies
 * folders and items and calls back through the AsyncCallback methods, which this class reroutes:
 * success shows images, cancel is handled as folders loaded and failure as a count change. Clicks
 * open the album picker, toggle select-all, or start hiding the selection through
 * MediaOperationTask and ImageHideEncodeCallback. A FolderChangeReceiver registered for the
 * folder-change broadcast swaps the folder on screen. The loading flag blocks clicks and back
 * presses during a hide.
 */
package com.dornelin.appsmob.public_.box.ui.a;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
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
import com.dornelin.appsmob.public_.box.ui.widget.AlbumImageSelectView;
import com.dornelin.appsmob.public_.box.ui.widget.MediaEmptyView;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView.SelectionListener;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;

import java.util.List;

public class ImageHomeSelectFragment extends FragmentBackHandler implements View.OnClickListener, SelectionListener, AsyncCallback {
    private ImageView selectAllIcon;
    private TextView contentView;
    private View buttonPanel;
    /**
     * titleView, nameView and selectView are package-visible so FolderChangeReceiver can set the
     * title, the name and the image list.
     */
    TextView titleView;
    TextView nameView;
    AlbumImageSelectView selectView;
    private MediaEmptyView emptyView;
    /**
     * Shared singleton: newInstance sets its selected index, and FolderChangeReceiver reads that
     * index and its lists.
     */
    BoxSelector folderPicker;
    /**
     * Created with the fragment, registered in onViewCreated and unregistered in onDestroyView, so
     * the two calls stay paired on one object.
     */
    private BroadcastReceiver folderChangeReceiver = new FolderChangeReceiver(this);
    LoadingDialogHolder presenter;
    // True while the selected images are being hidden; blocks clicks and back presses.
    boolean loading;

    @Override
    public void onSuccess(Object o) {
        // AsyncCallback is used as a three-way channel. The object's type depends on which method
        // the picker calls, so each cast must match what the picker sends with it.
        showImages((List<MediaItem>) o);
    }

    @Override
    public void onCancel(Object o) {
        // Cancel carries the folder list, not a cancellation.
        onFoldersLoaded((List<MediaBucket>) o);
    }

    @Override
    public void onFailure(Object o) {
        // Failure carries an Integer count; the handler it goes to is empty.
        onCountChanged((Integer) o);
    }

    public static ImageHomeSelectFragment newInstance(int index) {
        // The index is stored on the shared picker instance that onViewCreated later fetches with
        // the same flags (false, true), not in the arguments.
        BoxSelector.getInstance(false, true).setSelectedIndex(index);
        return new ImageHomeSelectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_home_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new LoadingDialogHolder();
        view.findViewById(R.id.fg_img_close).setOnClickListener(this);
        selectAllIcon = (ImageView)view.findViewById(R.id.fg_img_select_all);
        selectAllIcon.setOnClickListener(this);
        view.findViewById(R.id.home_select_album_lt).setOnClickListener(this);
        view.findViewById(R.id.home_select_img_btn).setOnClickListener(this);
        contentView = (TextView)view.findViewById(R.id.fg_img_slt_content);
        buttonPanel = view.findViewById(R.id.btn_panel);
        titleView = (TextView)view.findViewById(R.id.fg_img_slt_title);
        nameView = (TextView)view.findViewById(R.id.home_select_name_tv);
        selectView = (AlbumImageSelectView)view.findViewById(R.id.home_img_select_root);
        // Selection changes are reported to onSelectionChanged, which keeps the prompt and the
        // select-all icon in step.
        selectView.setSelectionListener(this);
        selectView.enterEditMode();
        emptyView = (MediaEmptyView)view.findViewById(R.id.hide_image_empty);
        emptyView.setNoImage(false);
        // Same (false, true) instance that newInstance set the index on. load is called only after
        // this fragment is added as a listener, so its results reach the callbacks.
        folderPicker = BoxSelector.getInstance(false, true).addListener(this);
        folderPicker.load();
        // Registered on the activity, so onDestroyView must unregister it from that same activity.
        getActivity().registerReceiver(folderChangeReceiver, new IntentFilter("action_media_folder_change"));
        view.findViewById(R.id.fg_home_img_mask).animate().alpha(1.0F).setDuration(500L).setStartDelay(200L);
    }

    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(folderChangeReceiver);
        folderPicker.reset();
    }

    public boolean handleBackPress() {
        // Returning true consumes the back press, which keeps the screen open while a hide runs.
        return loading?true:super.handleBackPress();
    }

    @Override
    public void onClick(View view) {
        if(!loading) {
            switch(view.getId()) {
                case  R.id.fg_img_close:
                    getActivity().onBackPressed();
                    Analytics.logEvent3("image", "encode_back");
                    break;
                case  R.id.fg_img_select_all:
                    List<MediaBucket> list = folderPicker.getGroupList();
                    // Select-all does nothing until the picker has at least one folder.
                    if(list == null || list.isEmpty()) {
                        return;
                    }

                    // Toggles: a full selection is cleared and anything less selects all. The icon
                    // is set here and also by onSelectionChanged.
                    if(this.selectView.isAllSelected()) {
                        this.selectView.clearSelection();
                        this.selectAllIcon.setImageResource(R.drawable.ic_home_select_all);
                        Analytics.logEvent3("image", "encode_clear_all");
                    } else {
                        this.selectView.selectAll();
                        this.selectAllIcon.setImageResource(R.drawable.ic_img_select_selected);
                        Analytics.logEvent3("image", "encode_select_all");
                    }
                    break;
                case  R.id.home_select_img_btn:
                    // Nothing happens when the current folder has no items; an empty selection
                    // shows a toast instead.
                    if(folderPicker.getCurrentItems() == null || folderPicker.getCurrentItems().isEmpty()) {
                        return;
                    }

                    List<MediaItem> selectedList = this.selectView.getSelectedList();
                    if(selectedList.isEmpty()) {
                        ToastDialogs.showToast(R.string.add_hid_img_toast);
                        return;
                    }

                    // loading is set before the task starts, so further taps fall through the
                    // guard and cannot start a second hide.
                    this.loading = true;
                    // After the dialog, the selection is copied into an array for hideImages. The
                    // result goes to ImageHideEncodeCallback together with a picker fetched with
                    // (true, true) rather than folderPicker's (false, true), and refresh is called
                    // on it.
                    this.presenter.show( R.string.loading_hiding_pic);
                    (new ImageHideEncodeCallback(this, MediaOperationTask.hideImages(selectedList.toArray(new MediaItem[selectedList.size()])), BoxSelector.getInstance(true, true))).refresh();
                    break;
                case R.id.home_select_album_lt:
                    List<MediaBucket> groups = this.folderPicker.getGroupList();
                    if(groups == null || groups.isEmpty()) {
                        return;
                    }

                    // Adds AlbumFragment into home_fg_containor and onto the back stack, so its
                    // close button's onBackPressed pops it. It slides up on entry and down when
                    // popped.
                    this.getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations( R.anim. anim_down_to_up, 0, 0, R.anim.anim_up_to_down).add( R.id.home_fg_containor, AlbumFragment.newInstance(true)).addToBackStack((String)null).commit();
                    Analytics.logEvent3("image", "select_folder");
            }

        }
    }

    @Override
    public void onSelectionChanged(int count, int total) {
        // Example: a count of 3 formats add_hide_img_content with "3" and parses the result as
        // HTML; a count of 0 shows the plain hide_img_slt prompt.
        this.contentView.setText(count == 0? this.getResources().getString( R.string.hide_img_slt):Html.fromHtml(this.getResources().getString( R.string.add_hide_img_content, new Object[]{count + ""})));
        // total > 0 keeps the icon unselected for an empty folder, where 0 == 0 would otherwise
        // count as all selected.
        if(count == total && total > 0) {
            this.selectAllIcon.setImageResource(R.drawable.ic_img_select_selected);
        } else {
            this.selectAllIcon.setImageResource(R.drawable.ic_home_select_all);
        }

    }

    @Override
    public void onModeChanged(int mode) {

    }

    @Override
    public void onCleared() {
    }

    public void showImages(List<MediaItem> images) {
        // An empty folder hides the prompt, the buttons and select-all, and shows the empty view.
        // The grid still receives the empty list, so old images are cleared.
        if(images.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.GONE);
            this.buttonPanel.setVisibility(View.GONE);
            this.selectAllIcon.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
            this.buttonPanel.setVisibility(View.VISIBLE);
            this.selectAllIcon.setVisibility(View.VISIBLE);
        }

        this.selectView.setImageList(images);
    }

    /**
     * Folder and count callbacks arrive here but change nothing on this screen.
     */
    public void onFoldersLoaded(List<MediaBucket> folders) {
    }

    public void onCountChanged(Integer count) {
    }
}
