/*
 * Holds the banner content for the overlay window. Once inflated, it reads the plain text of its
 * two content views and sets it back parsed as HTML, so the layout strings can carry simple
 * markup.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

public class HomeGuidePopupWindowView extends RelativeLayout {


    public HomeGuidePopupWindowView(Context context) {
        super(context);
    }


    public HomeGuidePopupWindowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    public HomeGuidePopupWindowView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView textview = (TextView) findViewById(R.id.home_guide_content1);
        // toString drops any styling already on the text, so only markup written in the string
        // itself survives.
        textview.setText(Html.fromHtml(textview.getText().toString()));
        TextView textview1 = (TextView) findViewById(R.id.home_guide_content2);
        textview1.setText(Html.fromHtml(textview1.getText().toString()));
    }
}
