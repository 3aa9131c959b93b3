/*
 * Custom toolbar built from a relative layout that takes its title and navigation icon from XML
 * attributes. onFinishInflate inflates the toolbar layout into itself and applies those values to
 * the title text and back-arrow image. Setters then change the title, its alpha, the back icon and
 * its red dot. Others set click listeners on the back area and on an extra container, which
 * becomes visible once a listener is set.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

/**
 * common ActionBar
 */

public class CommonToolbar extends RelativeLayout {
    private ViewGroup backContainer;
    private ImageViewWithRedDot backArrow;
    private TextView titleView;
    /**
     * Kept until onFinishInflate can apply it, since the child views do not exist yet in the
     * constructor.
     */
    private CharSequence title;
    private Drawable navIcon;
    private ViewGroup ignoreContainer;

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the Toolbar styleable's title and navigation icon.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Toolbar);

        title = typedArray.getText(R.styleable.Toolbar_title);
        navIcon = typedArray.getDrawable(R.styleable.Toolbar_navigationIcon);
        // Frees the TypedArray; it must not be read after this.
        typedArray.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are inflated here, so every setter that touches a child must wait until
        // inflation has finished.
        LayoutInflater.from(getContext()).inflate(R.layout.common_toolbar, this, true);

        backContainer = (ViewGroup) findViewById(R.id.ct_back_rl);
        backArrow = (ImageViewWithRedDot) findViewById(R.id.ct_back_arrow_iv);
        // Without a navigationIcon attribute, the image from the layout stays.
        if (navIcon != null) {
            backArrow.setImageDrawable(navIcon);
        }
        titleView = (TextView) findViewById(R.id.ct_title_tv);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        ignoreContainer = (ViewGroup) findViewById(R.id.title_bar_ignore_parent);
    }

    public void setDotVisible(boolean visible) {
        backArrow.setDotVisible(visible);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        // The listener goes on the back container, not the arrow, so the whole back area is
        // clickable.
        backContainer.setOnClickListener(listener);
    }

    public ViewGroup getBackGroup() {
        return backContainer;
    }

    public void setNavigationIcon(int resId) {
        backArrow.setImageResource(resId);
    }

    public void setIgnoreOnClickListener(View.OnClickListener listener) {
        // The ignore container is shown only once a listener is set.
        ignoreContainer.setVisibility(VISIBLE);
        ignoreContainer.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleAlpha(float alpha) {
        titleView.setAlpha(alpha);
    }
}
