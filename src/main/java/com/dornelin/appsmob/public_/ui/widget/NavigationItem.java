/*
 * Drawer entry that takes a title, an icon resource and a dot flag from the drawer_item styleable.
 * Once inflated, it shows them through a title text and an ImageViewWithRedDot from its own
 * layout. After inflation, the dot state lives in the icon view.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

public class NavigationItem extends RelativeLayout {
    private String title;
    private int iconRes;
    private boolean dotVisible;

    private TextView titleView;
    private ImageViewWithRedDot iconView;

    public NavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.drawer_item);

        // Index 0 may hold a string resource or a literal string. The resource is tried first, and
        // the raw string is used when no resource id was given or its text is empty.
        final int stringResId = typedArray.getResourceId(0, 0);
        if (stringResId != 0) {
            title = getResources().getString(stringResId);
        }

        if (TextUtils.isEmpty(title)) {
            title = typedArray.getString(0);
        }

        iconRes = typedArray.getResourceId(1, 0);
        // Applied in onFinishInflate on every inflation, so the dot is hidden unless the attribute
        // sets it.
        dotVisible = typedArray.getBoolean(2, false);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater.from(getContext()).inflate(R.layout.widget_drawer_item, this, true);

        iconView = (ImageViewWithRedDot) findViewById(R.id.drawer_icon);
        titleView = (TextView) findViewById(R.id.drawer_title);

        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }

        iconView.setDotVisible(dotVisible);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public boolean isDotVisible() {
        // Reads the icon view rather than a field, so it reflects later setDotVisible calls. It is
        // valid only after inflation.
        return iconView.isDotVisible();
    }

    public void setDotVisible(boolean visible) {
        iconView.setDotVisible(visible);
    }

}
