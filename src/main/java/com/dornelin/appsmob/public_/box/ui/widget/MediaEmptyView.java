/*
 * Displays an empty-state panel by inflating its own layout and letting callers choose the message
 * for each empty case. Every setter sets the same empty drawable and a title, and all of them
 * except setNoCurrentFiles also set the shared tip text.
 */
package com.dornelin.appsmob.public_.box.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

/**
 * 空布局view
 */
public class MediaEmptyView extends FrameLayout {
	private ImageView image;
	private TextView title;
	private TextView tips;

	public MediaEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The content is inflated once the view's own inflation finishes, so the setters work only
		// after that point; before it the fields are null.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_media_empty, this, true);

		image = (ImageView) findViewById(R.id.home_empty_iv);
		title = (TextView) findViewById(R.id.home_empty_tv);
		tips = (TextView) findViewById(R.id.tips);
	}

	public void setNoPrivacyFiles(){
		image.setImageResource(R.drawable.bg_empty);
		title.setText(R.string.pf_no_prifile);
		tips.setText(R.string.avoid_lost_tips_empty);
	}

	public void setNoCurrentFiles() {
		image.setImageResource(R.drawable.bg_empty);
		title.setText(R.string.pf_nofile_current);
		// The tips view is hidden here, and the other setters change only its text, never its
		// visibility, so it stays hidden after later calls.
		tips.setVisibility(GONE);
	}

	public void setNoHistory() {
		image.setImageResource(R.drawable.bg_empty);
		title.setText(R.string.brw_history_nolist);
		tips.setText(R.string.avoid_lost_tips_empty);
	}

	public void setNoCollection(){
		image.setImageResource(R.drawable.bg_empty);
		title.setText(R.string.brw_collection_nolist);
		tips.setText(R.string.avoid_lost_tips_empty);
	}

	public void setNoDownload(){
		image.setImageResource(R.drawable.bg_empty);
		title.setText(R.string.brw_download_nolist);
		tips.setText(R.string.avoid_lost_tips_empty);
	}

	public void setNoImage(boolean isHome) {
		image.setImageResource(R.drawable.bg_empty);
		// isHome picks the home-screen wording; otherwise the guide wording is used.
		title.setText(isHome? R.string.home_empty_image : R.string.guide_img_empty);
		tips.setText(R.string.avoid_lost_tips_empty);
	}

	public void setNoVideo(boolean isHome) {
		image.setImageResource(R.drawable.bg_empty);
		title.setText(isHome?R.string.home_empty_video:R.string.guide_vid_empty);
		tips.setText(R.string.avoid_lost_tips_empty);
	}
}
