/*
 * Broadcast receiver that updates ImageHomeSelectFragment's title, name and image grid after the
 * selected folder changes. It reads and writes the fragment's package-visible fields directly,
 * taking the index from the folder picker. It then shows either all pictures or the chosen
 * bucket's items. The fragment registers it for "action_media_folder_change" and unregisters it
 * when its view is destroyed.
 */
package com.dornelin.appsmob.public_.box.ui.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;

class FolderChangeReceiver extends BroadcastReceiver {
    final ImageHomeSelectFragment fragment;

    FolderChangeReceiver(ImageHomeSelectFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // The picker's stored index decides what is shown; the intent's extras are not read.
        int id = this.fragment.folderPicker.getSelectedIndex();
        // -100 selects all pictures instead of a single folder.
        if(id == -100) {
            this.fragment.nameView.setText( R.string.all_pics);
            this.fragment.titleView.setText( R.string.all_pics);
            this.fragment.selectView.setImageList(this.fragment.folderPicker.getItemList());
        } else {
            // Any other index is used as a position in the picker's group list.
            MediaBucket groups = this.fragment.folderPicker.getGroupList().get(id);
            this.fragment.nameView.setText(groups.bucketName);
            this.fragment.titleView.setText(groups.bucketName);
            this.fragment.selectView.setImageList(groups.getItems());
        }

    }
}
