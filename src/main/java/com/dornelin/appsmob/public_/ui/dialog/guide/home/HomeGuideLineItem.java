/*
 * Renders one row of up to three launcher cells for the picker, each an icon and a title, bound
 * from the inflated layout. Callers fill a row with the three-, two- or one-argument setters. The
 * shorter title and icon setters hide the unused cells, so those stay blank but still take their
 * space in the row.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.R;

public class HomeGuideLineItem extends RelativeLayout {
    private LauncherItemView firstItem;
    private LauncherItemView secondItem;
    private LauncherItemView thirdItem;


    public HomeGuideLineItem(Context context) {
        super(context);
    }


    public HomeGuideLineItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    public HomeGuideLineItem(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cells are only looked up here, after inflation from XML. A row made with a
        // constructor alone keeps null cells, and every setter below would throw.
        bindItems();
    }


    private void bindItems() {
        firstItem = (LauncherItemView) findViewById(R.id.item1);
        secondItem = (LauncherItemView) findViewById(R.id.item2);
        thirdItem = (LauncherItemView) findViewById(R.id.item3);
    }


    public void setListeners(View.OnClickListener listener, View.OnClickListener listener1, View.OnClickListener listener2) {
        firstItem.setOnClickListener(listener);
        secondItem.setOnClickListener(listener1);
        thirdItem.setOnClickListener(listener2);
    }


    /**
     * This leaves the third cell's listener untouched; hiding that cell is done by the
     * two-argument title and icon setters.
     */
    public void setListeners(View.OnClickListener listener, View.OnClickListener listener1) {
        firstItem.setOnClickListener(listener);
        secondItem.setOnClickListener(listener1);
    }


    public void setListener(View.OnClickListener listener) {
        firstItem.setOnClickListener(listener);
    }


    public void setTitles(String s, String s1, String s2) {
        firstItem.setAppTitle(s);
        secondItem.setAppTitle(s1);
        thirdItem.setAppTitle(s2);
    }


    public void setTitles(String s, String s1) {
        firstItem.setAppTitle(s);
        secondItem.setAppTitle(s1);
        // INVISIBLE rather than GONE keeps the empty cell's space in the layout, while GONE would
        // drop it.
        thirdItem.setVisibility(View.INVISIBLE);
    }


    public void setTitle(String s) {
        firstItem.setAppTitle(s);
        secondItem.setVisibility(View.INVISIBLE);
        thirdItem.setVisibility(View.INVISIBLE);
    }


    public void setIcons(Drawable drawable, Drawable drawable1, Drawable drawable2) {
        firstItem.setAppIcon(drawable);
        secondItem.setAppIcon(drawable1);
        thirdItem.setAppIcon(drawable2);
    }


    public void setIcons(Drawable drawable, Drawable drawable1) {
        firstItem.setAppIcon(drawable);
        secondItem.setAppIcon(drawable1);
        thirdItem.setVisibility(View.INVISIBLE);
    }


    public void setIcon(Drawable drawable) {
        firstItem.setAppIcon(drawable);
        secondItem.setVisibility(View.INVISIBLE);
        thirdItem.setVisibility(View.INVISIBLE);
    }
}
