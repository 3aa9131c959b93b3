/*
 * List row for one app that can be locked. bind shows the icon, label and lock state without
 * animating. A toggle goes through three steps: setChecked stores the new state and scales the
 * lock icon up over 160 ms; ScaleDownListener redraws the icon and text and scales it back over
 * 160 ms; AnimationDoneListener clears animating and notifies the listener. The whole sequence
 * takes about 320 ms, and toggles that arrive during it are dropped.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.main;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.monitor.LockerMonitor;
import com.dornelin.appsmob.public_.utils.overlay.OverlayPermission;

public class LockerItemLayout extends RelativeLayout implements View.OnClickListener, Checkable {

	AppItem item;

	/**
	 * True from setChecked until AnimationDoneListener runs; while it is set, setChecked does
	 * nothing.
	 */
	boolean animating;

	private ImageView iconView;
	private TextView titleView;
	private TextView descView;
	ImageView lockView;

    public interface ItemCheckListener {

        void onCheckChanged(LockerItemLayout v, boolean on);

        void onLockRequested(AppItem item);

    }

	ItemCheckListener checkedListener;

	public LockerItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.icon);
		titleView = (TextView) findViewById(R.id.title);
		descView = (TextView) findViewById(R.id.discript);
		lockView = (ImageView) findViewById(R.id.edit_lock);
		setOnClickListener(this);
	}

	public void bind(AppItem item, boolean gridMode) {
		this.item = item;
		item.bindIcon(gridMode, iconView);
		titleView.setText(item.getLabel());
		setViewChecked(item.isChecked());
	}

	/**
	 * Unchecked rows show the usage text, or hide the description when that text is empty. Checked
	 * rows show the check tip when it is non-empty; otherwise they leave the description view as
	 * it was.
	 */
	final void setViewChecked(boolean checked) {
		lockView.setImageResource(checked ? R.drawable.common_lock_closed : R.drawable.common_lock_open);
		if (!checked) {
            String usageText = item.getUsageText();
            if (!TextUtils.isEmpty(usageText)) {
                descView.setVisibility(VISIBLE);
                descView.setText(Html.fromHtml(usageText));
            } else {
                descView.setVisibility(GONE);
            }
		} else {
			String checkText = item.getCheckTip();
			if(!TextUtils.isEmpty(checkText)) {
				descView.setVisibility(VISIBLE);
				descView.setText(Html.fromHtml(checkText));
			}
		}
	}

	public void setOnCheckedChangeListener(ItemCheckListener listener) {
		this.checkedListener = listener;
	}

	@Override
	public void setChecked(boolean checked) {
		// A request for the state the item already has starts no animation and no callback.
		if (checked != item.isChecked()) {
			if(!animating) {
				animating = true;
				// The model changes before the animation starts, so isChecked reports the new
				// state at once while the icon still shows the old one.
				item.setChecked(checked);
				lockView.animate().scaleY(1.4f).scaleX(1.4f).setDuration(160).setListener(new ScaleDownListener(this)).start();
			}
		}
	}

	@Override
	public boolean isChecked() {
		return item.isChecked();
	}

	@Override
	public void toggle() {
		setChecked(!item.isChecked());
	}

	public AppItem getLockerItem() {
		return item;
	}

	@Override
	public void onClick(View v) {
		// Locking a fake item without overlay permission is not toggled here; the listener gets
		// onLockRequested instead. Unlocking, and all other cases, toggle directly.
		if (!item.isChecked() && LockerMonitor.isFakeItem(item.getPackageName())
				&& !OverlayPermission.isOverlayPermitted(getContext())) {
			if(checkedListener != null) {
				checkedListener.onLockRequested(item);
			}
		} else {
			toggle();
		}
	}
}
