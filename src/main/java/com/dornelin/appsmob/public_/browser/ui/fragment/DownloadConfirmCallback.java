/*
 * Receives the result of BrowserDbTask.isDownloadUrl for a download the web view offered. Success
 * means the record is already known and only shows a toast. Failure opens a confirm dialog whose
 * OK button passes the record on to DownloadConfirmClickListener. The fragment reference is kept
 * so that later steps in the chain can reach its footer widget.
 */
package com.dornelin.appsmob.public_.browser.ui.fragment;

import android.support.v7.app.AlertDialog;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.c.b.FileIconMapper;
import com.dornelin.appsmob.public_.browser.model.DownloadRecord;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.io.File;
import java.text.DecimalFormat;

class DownloadConfirmCallback extends AsyncCallbackAdapter {

    /**
     * Package-private so DownloadExistCallback can reach the fragment's footer through the click
     * listener.
     */
    final BrowserFragment fragment;
    final String mimeType;
    final String url;
    final long fileSize;

    DownloadConfirmCallback(BrowserFragment p_fragment, String p_mimeType, String p_url, long p_size) {
        fragment = p_fragment;
        mimeType = p_mimeType;
        url = p_url;
        fileSize = p_size;
    }

    @Override
    public void onSuccess(Object o) {
        // Both casts assume the task hands back the DownloadRecord it was given; any other object
        // throws ClassCastException.
        showExistToast((DownloadRecord) o);
    }

    @Override
    public void onFailure(Object o) {
        showConfirmDialog((DownloadRecord) o);
    }

    public void showConfirmDialog(DownloadRecord info) {
        // The title uses the text after the url's last slash, so a url ending in /files/app.apk
        // names app.apk.
        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setIcon(FileIconMapper.iconForMimeType(mimeType));
        builder.setTitle("是否要下载" + new File(url).getName());

        // The size is converted from bytes to megabytes with two decimals; for example, 1572864
        // bytes gives 1.5 and shows as 1.50, and 512 bytes shows as 0.00.
        final DecimalFormat df = new DecimalFormat("#0.00");
        builder.setMessage("文件大小：" + df.format(fileSize / 1024f / 1024f) + "M");

        builder.setPositiveButton(R.string.ok, new DownloadConfirmClickListener(this, info));
        // A button with a null listener only dismisses the dialog, so cancelling leaves no record
        // or task behind.
        builder.setNegativeButton(R.string.quit, null);
        builder.show();
    }

    public void showExistToast(DownloadRecord info) {
        ToastDialogs.showToast(R.string.brw_download_hadexist);
    }

}
