/*
 * Layout that acts as a two-state button, showing an image and a title taken from a checked style
 * or an unchecked style. A click on the layout toggles the state. setChecked redraws and notifies
 * the change listener, while setCheckedAndNotNotiftion redraws without notifying. Styles and
 * children may arrive in either order: setStyles and onFinishInflate each apply the current style
 * once both exist.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

/**
 * ToggleButton
 */
public class ToggleButton extends LinearLayout implements View.OnClickListener,
        Checkable {

    /**
     * Pair of drawable and string resource ids for one state.
     */
    public class ToggleStyle {
        int imageRes;
        int textRes;

        public ToggleStyle(final int imageRes, final int textRes) {
            this.imageRes = imageRes;
            this.textRes = textRes;
        }
    }

    /**
     * Starts checked, so the checked style is shown first.
     */
    private boolean checked = true;
    private ImageView icon;
    private TextView title;

    private ToggleStyle checkedStyle;
    private ToggleStyle uncheckedStyle;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public ToggleButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // The layout handles its own clicks; calling setOnClickListener again would replace this
        // and stop toggling.
        this.setOnClickListener(this);
    }

    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setStyles(final int checkedImageRes, final int checkedTextRes,
            final int uncheckedImageRes, final int uncheckedTextRes) {
        // 构造两组类，封装样式
        this.checkedStyle = new ToggleStyle(checkedImageRes, checkedTextRes);
        this.uncheckedStyle = new ToggleStyle(uncheckedImageRes, uncheckedTextRes);

        // Children are null until inflation finishes; in that case onFinishInflate applies these
        // styles later.
        if (icon != null) {
            icon.setImageResource(isChecked() ? checkedStyle.imageRes : uncheckedStyle.imageRes);
        }
        if (title != null) {
            title.setText(isChecked() ? checkedStyle.textRes : uncheckedStyle.textRes);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        icon = (ImageView) findViewById(R.id.toggle_image);
        title = (TextView) findViewById(R.id.toggle_title);

        if (checkedStyle != null && uncheckedStyle != null) {
            icon.setImageResource(isChecked() ? checkedStyle.imageRes : uncheckedStyle.imageRes);
            title.setText(isChecked() ? checkedStyle.textRes : uncheckedStyle.textRes);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Nothing happens when the state is unchanged, so the listener fires only on real changes.
        // When children exist, setStyles must have run first.
        if (this.checked != checked) {
            this.checked = checked;

            if (icon != null) {
                icon.setImageResource(isChecked() ? checkedStyle.imageRes
                        : uncheckedStyle.imageRes);
            }
            if (title != null) {
                title.setText(isChecked() ? checkedStyle.textRes : uncheckedStyle.textRes);
            }
            if (checkedChangeListener != null) {
                // The listener receives null as its button argument, because this is not a
                // CompoundButton; it gets only the new state.
                checkedChangeListener.onCheckedChanged(null, this.checked);
            }
        }
    }

    /**
     * 改变状态与样式，但不通知监听器
     */
    public void setCheckedAndNotNotiftion(boolean checked) {
        // Same update as setChecked, but without the listener call.
        if (this.checked != checked) {
            this.checked = checked;

            if (icon != null) {
                icon.setImageResource(isChecked() ? checkedStyle.imageRes
                        : uncheckedStyle.imageRes);
            }
            if (title != null) {
                title.setText(isChecked() ? checkedStyle.textRes : uncheckedStyle.textRes);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void onClick(View v) {
        // A click flips the state, e.g. checked to unchecked, and notifies the listener through
        // setChecked.
        toggle();
    }
}
