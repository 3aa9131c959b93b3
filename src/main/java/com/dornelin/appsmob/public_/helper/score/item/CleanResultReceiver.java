/*
 * Listens for the broadcast that DataCleanItem.launch registers it for. When it arrives, the
 * receiver turns the boosted_memory extra into a value-and-unit string and stores it on the owning
 * item, where checkDone reads it.
 */
package com.dornelin.appsmob.public_.helper.score.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornelin.appsmob.public_.utils.common.FileSizeFormatter;

class CleanResultReceiver extends BroadcastReceiver {

    final DataCleanItem owner;

    CleanResultReceiver(DataCleanItem scoreItem) {
        this.owner = scoreItem;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_clean_boost_done".equals(intent.getAction())) {
            // A missing extra reads as 0. The value is multiplied by 1024 before formatting, so
            // 2048 becomes 2,097,152.
            FileSizeFormatter.FormattedSize fs = FileSizeFormatter.format(intent.getLongExtra("boosted_memory", 0L) * 1024L);
            owner.cleanedSize = Float.valueOf(fs.value) + fs.unit.label;
        }
    }
}
