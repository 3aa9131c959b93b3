/*
 * Group header row in the locker list that shows the group's type in its title view once inflated.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.data.bean.AppGroup;

public class LockerGroupLayout extends RelativeLayout {

	private TextView titleView;
	private AppGroup group;

	public LockerGroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setLockerGroup writes to titleView, so it must be called after inflation.
		titleView = (TextView) findViewById(R.id.title);
	}

	public void setLockerGroup(AppGroup group) {
		this.group = group;
		titleView.setText(group.getType());
	}

}
