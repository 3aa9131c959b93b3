/*
 * Inflates a bottom bar holding one SettingItemView and labels it for either flip lock or message
 * protection. The type comes from the first VipTipsSwitchWidget styleable attribute, defaults to
 * flip lock, and can be changed later through setSwitchType.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.widget.SettingItemView;

public class VipTipsSwitchWidget extends FrameLayout {
	private SettingItemView switchView;

	public VipTipsSwitchWidget(Context context) {
		this(context, null);
	}

	public VipTipsSwitchWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VipTipsSwitchWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(getContext()).inflate(
				R.layout.vip_tips_bottom_layout, this, true);
		switchView = (SettingItemView) findViewById(R.id.setting_item);
		String switchType = "switch_type_flip_lock";
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.VipTipsSwitchWidget, defStyle, 0);
		if (typedArray != null) {
			// keep the default when the attribute is not set
			String attrType = typedArray.getString(0);
			if (attrType != null) {
				switchType = attrType;
			}
			typedArray.recycle();
		}
		setSwitchType(switchType);
	}

	/**
	 * Picks title and subtitle string resources by exact type string; any other value leaves the
	 * current text as is, and a null argument throws NullPointerException.
	 */
	public void setSwitchType(String switchType) {
		if (switchType.equals("switch_type_flip_lock")) {
			switchView.setTitle(getContext().getString(R.string.flip_screen_title));
			switchView.setSubTitle(getContext().getString(R.string.vip_tips_subtitle_flip_lock));
		} else if (switchType
				.equals("switch_type_message_protection")) {
			switchView.setTitle(getContext().getString(R.string.hide_message_title));
			switchView.setSubTitle(getContext().getString(R.string.vip_tips_subtitle_message_protect));
		}
	}

	/**
	 * Returns the setting_item view found once in initView.
	 */
	public SettingItemView getSwitchView() {
		return switchView;
	}
}
