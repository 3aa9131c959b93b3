/*
 * Settings row that combines a title, an optional subtitle, an icon, a divider and either a switch
 * or a status text. The constructor reads attributes into fields, but child views exist only after
 * onFinishInflate inflates the row layout, so setters that touch children need that step first.
 * The checked state is kept in a field and shown either as the switch position or as an on/off
 * label. Taps land on the inner row and pass through SettingItemClickListener to the listener
 * stored by setOnClickListener.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

/**
 * SettingItemView
 * 
 * 通用设置项相关的容器
 */
public class SettingItemView extends FrameLayout implements Checkable {

    private String title;
    private String subTitle;
    private String switchText;
    private int switchTextColor;
    private boolean showSwitch;
    private boolean switchAsText;
    private boolean checked;
    private boolean showDivider;
    private Drawable iconDrawable;

    private RelativeLayout rippleItem;
    private TextView titleView;
    private TextView subTitleView;
    private TextView switchTextView;
    private SwitchCompat switchButton;
    private ImageView icon;
    private View dividerView;
    /**
     * Package-visible so that SettingItemClickListener can read it; it is never registered with
     * the framework.
     */
    OnClickListener clickListener;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values are read by their index in the styleable array. When an attribute is missing, the
        // defaults show the switch and the divider, start checked, and render a switch rather than
        // text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SettingItemView, defStyleAttr, 0);
        if (typedArray != null) {
            this.title = typedArray
                    .getString(0);
            this.subTitle = typedArray
                    .getString(1);
            this.switchText = typedArray
                    .getString(2);
            this.switchTextColor = typedArray
                    .getColor(3, -6908266);
            this.showSwitch = typedArray
                    .getBoolean(4, true);
            this.showDivider = typedArray
                    .getBoolean(6, true);
            this.switchAsText = typedArray
                    .getBoolean(7, false);
            this.checked = typedArray
                    .getBoolean(5, true);
            this.iconDrawable = typedArray
                    .getDrawable(8);

            // recycle hands the typed array back to the framework, so no reads may follow it.
            typedArray.recycle();
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();

        // Attaching the layout to this frame (third argument true) is what makes the children
        // findable just below.
        LayoutInflater.from(getContext()).inflate(
                R.layout.widget_setting_item_layout, this, true);

        rippleItem = (RelativeLayout) findViewById(R.id.item_ripple);
        icon = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.title);
        subTitleView = (TextView) findViewById(R.id.message);
        switchTextView = (TextView) findViewById(R.id.switch_text);
        switchButton = (SwitchCompat) findViewById(R.id.switch_button);
        dividerView = findViewById(R.id.view_divider);

        updateViews();

        // The switch is not clickable, so taps reach the row and its listener; its position
        // changes only through setChecked.
        switchButton.setChecked(checked);
        switchButton.setClickable(false);
        updateSwitch();
        bindClick();
    }

    private void updateViews() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setText(subTitle);
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }

        if(!showDivider){
            dividerView.setVisibility(View.GONE);
        }

        // The fixed text appears only when the switch is hidden and text was given. updateSwitch
        // does nothing when showSwitch is false, so this text stays.
        if (!showSwitch && (!TextUtils.isEmpty(switchText))) {
            switchButton.setVisibility(View.INVISIBLE);

            switchTextView.setVisibility(View.VISIBLE);
            switchTextView.setTextColor(switchTextColor);
            switchTextView.setText(switchText);
        }

        if (iconDrawable != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(iconDrawable);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
        }
        // Refreshes the display even when the value is unchanged; the click listener is not
        // notified.
        updateSwitch();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * The two flags choose the display. If showSwitch is false, nothing changes. If switchAsText
     * is false, the switch is shown at the checked position. If it is true, the open or close
     * label is shown in one of two fixed colors.
     */
    private void updateSwitch() {
        if (showSwitch) {
            if (!switchAsText) {
                switchButton.setVisibility(View.VISIBLE);
                switchTextView.setVisibility(View.INVISIBLE);

                switchButton.setChecked(checked);
            } else {
                switchButton.setVisibility(View.INVISIBLE);

                switchTextView.setVisibility(View.VISIBLE);
                if (checked) {
                    switchTextView.setTextColor(-12285185);
                    switchTextView
                            .setText(R.string.switch_open);
                } else {
                    switchTextView.setTextColor(-6908266);
                    switchTextView
                            .setText(R.string.switch_close);
                }
            }
        }
    }

    private void bindClick() {
        rippleItem.setOnClickListener(new SettingItemClickListener(this));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // A null listener is ignored, so a stored listener cannot be cleared this way.
        if (listener != null) {
            clickListener = listener;
        }
    }

    /**
     * An empty title leaves the current text; the subtitle part reapplies the stored subTitle
     * field.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setText(subTitle);
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
    }

    public void setSubTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            subTitleView.setText(text);
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }

    }

    public void setSwitchText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The text is updated only while the label is visible, so the call has no effect in
            // switch mode.
            if (switchTextView.getVisibility() == View.VISIBLE) {
                switchTextView.setText(text);
            }
        }
    }

    public void setSwitchTextColor(int color) {
        switchTextView.setTextColor(color);
    }

    /**
     * The first argument becomes showSwitch and the second becomes switchAsText; then the display
     * is refreshed.
     */
    public void setSwitchMode(boolean enableAsText, boolean showText) {
        showSwitch = enableAsText;
        switchAsText = showText;
        updateSwitch();
    }


}
