/*
 * Shows a horizontal breadcrumb trail of FileEntry crumbs, kept as TextViews inside the child
 * linear_list. addCrumb appends the newest entry in the highlight colour and turns the earlier
 * ones into black "name  >  " labels. Clicking a crumb drops every crumb after it, restores its
 * plain highlighted label and passes its entry to the listener. Each measure pass posts run(),
 * which scrolls toward the end so the newest crumb stays in view.
 */
package com.dornelin.appsmob.public_.box.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径面板
 */
public class ObservableScrollView extends HorizontalScrollView implements View.OnClickListener, Runnable {

	private OnItemClickListener listener;
	private LinearLayout linearList;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inflated layout must contain a LinearLayout with id linear_list, since addCrumb,
		// onClick and run all use it.
		linearList = (LinearLayout) findViewById(R.id.linear_list);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (isInEditMode()) {
			return;
		}
		// Posting the scroll to the UI thread lets layout finish first. run scrolls to the list
		// width, and HorizontalScrollView clamps that to its maximum scroll.
		AppRuntime.postToUi(this);
	}

	public void addCrumb(FileEntry current) {
		// Each existing crumb is demoted: its tag supplies the name, and the separator and black
		// colour mark it as an ancestor.
		for (int index = 0; index < linearList.getChildCount(); index++) {
			TextView view = (TextView) linearList.getChildAt(index);
			view.setText(((FileEntry) view.getTag()).name + "  >  ");
			view.setTextColor(getResources().getColor(android.R.color.black));
		}
		TextView crumb = new TextView(getContext());
		crumb.setTag(current);
		crumb.setText(current.name);
		crumb.setTextSize(ScreenUtils.dpToPx(6.0F));
		crumb.setTextColor(getResources().getColor(R.color.state_safe_text));
		crumb.setOnClickListener(this);
		linearList.addView(crumb);
	}

	@Override
	public void onClick(View v) {
		List<View> needRemoved = new ArrayList<>();
		FileEntry target = (FileEntry) v.getTag();
		boolean removed = false;
		// Example: with crumbs A, B and C, clicking B restores B and collects C. Removal waits
		// until after the loop so child indexes do not shift while it iterates.
		for (int index = 0; index < linearList.getChildCount(); index++) {
			if (removed) {
				needRemoved.add(linearList.getChildAt(index));
				continue;
			}
			FileEntry tag = (FileEntry) linearList.getChildAt(index).getTag();
			// Crumbs are matched by tag identity, which is the same FileEntry object that addCrumb
			// stored.
			if (target == tag) {
				removed = true;
				TextView view = (TextView) linearList.getChildAt(index);
				// The clicked crumb becomes the last one, so it drops the separator and takes the
				// highlight colour.
				view.setText(tag.name);
				view.setTextColor(getResources().getColor(R.color.state_safe_text));
				continue;
			}
		}

		for (View view : needRemoved) {
			linearList.removeView(view);
		}
		needRemoved.clear();
		if (listener != null) {
			listener.onItemClick(target);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(FileEntry entry);
	}

	@Override
	public void run() {
		smoothScrollTo(linearList.getWidth(), 0);
	}
}
