/*
 * A tab button built from two styled attributes. The constructor reads a title string and an icon
 * drawable from the main_tab styleable, and onFinishInflate inflates the item layout into this
 * view and applies both.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

public class TabItem extends RelativeLayout {


    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.main_tab);
        // Indexes 0 and 1 are the first two attributes in main_tab's declared order. A missing
        // title falls back to app_name and a missing icon falls back to ic_launcher.
        titleResId = ta.getResourceId(0, R.string.app_name);
        iconResId = ta.getResourceId(1, R.drawable.ic_launcher);
        ta.recycle();
    }

    private ImageView imageView;
    private TextView titleView;

    private int titleResId;
    private int iconResId;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflating here rather than in the constructor appends the image and title views after
        // any children given in XML.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_home_tab_item, this, true);

        imageView = (ImageView) findViewById(R.id.image);

        imageView.setImageResource(iconResId);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(titleResId);
    }

}
