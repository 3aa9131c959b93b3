/*
 * Shows a grid of images, or an empty view when there are none. setImages may arrive before the
 * view exists. It then keeps the list in pendingImages, and onViewCreated applies the list once
 * the views are found.
 */
package com.dornelin.appsmob.public_.box.ui.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.widget.AlbumImageSelectView;
import com.dornelin.appsmob.public_.box.ui.widget.MediaEmptyView;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;

import java.util.List;

public class ImageGridFragment extends FragmentBackHandler {
    private MediaEmptyView emptyView;
    private AlbumImageSelectView selectView;
    // Images handed in before the view exists; applied once it is created.
    private List<MediaItem> pendingImages;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_grid, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.emptyView = (MediaEmptyView)view.findViewById(R.id.hide_image_empty);
        this.emptyView.setNoImage(true);
        this.selectView = (AlbumImageSelectView)view.findViewById(R.id.img_grid_select_root);
        // Both mode flags are set before any list is passed, so the grid already has its modes
        // when images first arrive.
        this.selectView.setModes(true, true);
        // emptyView is set by this point, so this call takes the display branch.
        if (this.pendingImages != null) {
            this.setImages(this.pendingImages);
            this.pendingImages = null;
        }

    }

    public void setImages(List<MediaItem> images) {
        // emptyView serves as the readiness check: it is null until onViewCreated runs.
        if (this.emptyView == null) {
            this.pendingImages = images;
        } else {
            if (images.isEmpty()) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.selectView.setVisibility(View.GONE);
            } else {
                this.emptyView.setVisibility(View.GONE);
                this.selectView.setVisibility(View.VISIBLE);
                // Only the non-empty path passes a list to the grid; when the empty view is shown,
                // the grid keeps its previous list.
                this.selectView.setImageList(images);
            }

        }
    }
}
