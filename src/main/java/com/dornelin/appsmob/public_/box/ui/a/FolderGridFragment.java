/*
 * Shows a grid of media folders, or an empty view when there are none. setFolders may be called
 * before the view exists. In that case the list is held in pendingFolders and applied in
 * onViewCreated, and after that each call updates the views at once.
 */
package com.dornelin.appsmob.public_.box.ui.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.box.ui.widget.FolderRecyclerView;
import com.dornelin.appsmob.public_.box.ui.widget.MediaEmptyView;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;

import java.util.List;

public class FolderGridFragment extends FragmentBackHandler {
    private FolderRecyclerView recyclerView;
    private MediaEmptyView emptyView;

    // Folders handed in before the view exists; applied once it is created.
    private List<MediaBucket> pendingFolders;
    /**
     * Set in onViewCreated; setFolders uses it to choose between holding the list and applying it.
     */
    private boolean loaded;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_floder_grid, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.emptyView = (MediaEmptyView)view.findViewById(R.id.hide_folder_empty);
        // Passes true here, whereas the image home screen passes false for its own empty view.
        this.emptyView.setNoImage(true);
        this.recyclerView = (FolderRecyclerView)view.findViewById(R.id.folder_recycler);
        this.loaded = true;
        // Applied after loaded is set, so setFolders takes the display branch instead of storing
        // the list again.
        if (this.pendingFolders != null) {
            this.setFolders(this.pendingFolders);
            this.pendingFolders = null;
        }

    }

    public void setFolders(List<MediaBucket> folders) {
        if (!this.loaded) {
            this.pendingFolders = folders;
        } else {
            // An empty list swaps the grid for the empty view; a non-empty list is handed to the
            // recycler view.
            if (folders.isEmpty()) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            } else {
                this.emptyView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.recyclerView.setFolders(folders);
            }

        }
    }
}
