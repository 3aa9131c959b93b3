/*
 * One launcher cell in the picker, pairing an icon with a title. Both child views are found once
 * inflation finishes, and the two setters just write into them. The setters therefore only work on
 * an instance inflated from its layout.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

public class LauncherItemView extends RelativeLayout {

    private ImageView icon;
    private TextView title;


    public LauncherItemView(Context context) {
        super(context);
    }


    public LauncherItemView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }


    public LauncherItemView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }


    private void bindViews() {
        icon = (ImageView) findViewById(R.id.app_icon);
        title = (TextView) findViewById(R.id.app_title);
    }


    public void setAppIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }


    public void setAppTitle(String s) {
        title.setText(s);
    }
}
