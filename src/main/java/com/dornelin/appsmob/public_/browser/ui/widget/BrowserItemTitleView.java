/*
 * Compound row that reads an icon and a title from its styleable attributes when constructed. Once
 * inflation finishes, it inflates browser_title_item into itself and sets whichever of the two
 * values are present on its image and text views.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

public class BrowserItemTitleView extends LinearLayout {
    private Drawable icon;
    private String title;

    public BrowserItemTitleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BrowserItemTitleView);
        // The attributes are read by index 0 and 1, so the styleable must keep icon first and
        // title second. The array is recycled immediately after reading.
        icon = array.getDrawable(0);
        title = array.getString(1);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.browser_title_item, this, true);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.browser_item_title)).setText(title);
        }
        if (icon != null) {
            ((ImageView) findViewById(R.id.browser_item_icon)).setImageDrawable(icon);
        }
    }

}
