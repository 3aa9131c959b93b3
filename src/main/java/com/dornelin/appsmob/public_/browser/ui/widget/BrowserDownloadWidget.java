/*
 * Shows one download in a list row: bind fills in the title, the size in megabytes and a type icon
 * from a DownloadRecord, and the four show methods switch which status views are visible. The
 * child views are looked up once in onFinishInflate, so bind, the show methods and
 * setProgressClickListener only work after inflation has finished. Each show method sets the
 * visibility of every status view, so the last one called fully decides what the row shows.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.c.b.FileIconMapper;
import com.dornelin.appsmob.public_.browser.model.DownloadRecord;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

import java.text.DecimalFormat;

public class BrowserDownloadWidget extends RelativeLayout {

	private TextView titleText;

	private TextView sizeText;

	private TextView waitText;

	private RoundProgressBar progressBar;

	private TextView speedText;

	private ImageView failedIcon;

	private TextView failedText;

	private TextView finishedText;

	private ImageView typeIcon;

	/**
	 * Shared two-decimal format for both the size and the speed text, so 1.5 becomes "1.50".
	 */
	DecimalFormat sizeFormat = new DecimalFormat("#0.00");

	public BrowserDownloadWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The fields stay null until this runs, which is why every other method needs the view to
		// be inflated first.
		typeIcon = (ImageView) this.findViewById(R.id.iv_item_download_type);
		titleText = (TextView) this.findViewById(R.id.tv_item_download_title);
		sizeText = (TextView) this.findViewById(R.id.tv_item_download_size);

		waitText = (TextView) this.findViewById(R.id.tv_item_download_wait);
		progressBar = (RoundProgressBar) this
				.findViewById(R.id.pb_item_download_state);
		speedText = (TextView) this
				.findViewById(R.id.tv_item_download_speed);

		failedIcon = (ImageView) this
				.findViewById(R.id.iv_item_download_failed);
		failedText = (TextView) this
				.findViewById(R.id.tv_item_download_failed);
		finishedText = (TextView) this
				.findViewById(R.id.tv_item_download_finished);
	}

	public void bind(DownloadRecord item) {
		titleText.setText(item.name);
		long totalBytes = item.getTotalBytes();
		// A total of zero is treated as unknown, and the size is read from the file at item.path
		// instead.
		if (totalBytes == 0) {
			// size unknown from the record, read it from the file
			totalBytes = FileUtils.getFileSize(item.path);
		}
		// Float division turns bytes into megabytes, so 5,242,880 bytes becomes 5.0 and shows as
		// "5.00M".
		sizeText.setText(sizeFormat.format(totalBytes / 1024f / 1024f) + "M");
		// The icon is picked from the record's MIME type, so rows with the same type share an
		// icon.
		int iconId = FileIconMapper.iconForMimeType(item.type);
		typeIcon.setImageResource(iconId);
	}

	/**
	 * 显示下载完成
	 */
	public void showFinished() {
		waitText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		speedText.setVisibility(View.GONE);
		failedIcon.setVisibility(View.GONE);
		failedText.setVisibility(View.GONE);
		finishedText.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows both the failed icon and the failed text, so the failed icon can take the same click
	 * as the progress bar.
	 */
	public void showFailed() {
		waitText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		speedText.setVisibility(View.GONE);
		failedIcon.setVisibility(View.VISIBLE);
		failedText.setVisibility(View.VISIBLE);
		finishedText.setVisibility(View.GONE);
	}

	public void showDownloading() {
		waitText.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setDownloadState(2);
		speedText.setVisibility(View.GONE);
		failedIcon.setVisibility(View.GONE);
		failedText.setVisibility(View.GONE);
		finishedText.setVisibility(View.GONE);
	}

	/**
	 * 显示正在下载
	 * 
	 * @param progress
	 *            进度
	 */
	public void showProgress(int progress, long speed) {
		waitText.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(progress);
		progressBar.setDownloadState(1);
		speedText.setVisibility(View.VISIBLE);
		
		// A speed of -1 leaves the previous speed text in place. The value is shown as KB/s, and
		// only values above 1024 switch to MB/s: 2048 shows "2.00MB/s", while 1024 itself shows
		// "1024KB/s" because the comparison is strict.
		if (speed != -1) {
			if (speed > 1024) {
				speedText.setText(sizeFormat.format(speed / 1024f) + "MB/s");
			} else {
				speedText.setText("" + speed + "KB/s");
			}
		}

		failedIcon.setVisibility(View.GONE);
		failedText.setVisibility(View.GONE);
		finishedText.setVisibility(View.GONE);
	}

	/**
	 * 设置进度条点击事件
	 * 
	 * @param clickListener
	 *            点击事件
	 */
	public void setProgressClickListener(View.OnClickListener clickListener) {
		// One listener serves both the progress bar and the failed icon, so a single handler
		// covers taps on running rows and on failed rows.
		progressBar.setOnClickListener(clickListener);
		failedIcon.setOnClickListener(clickListener);
	}
}
