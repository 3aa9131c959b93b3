/*
 * Static help screen for hiding images: it fills two numbered badges with the same size and
 * colours, and sets a toolbar whose back arrow is handled by HelpBackClickListener.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.widget.SecurityNumberView;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

public class ImageHideHelpActivity extends BaseAppActivity {

    private SecurityNumberView securityViewOne;
    private SecurityNumberView securityViewTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_hide_helper);
        securityViewOne = (SecurityNumberView) findViewById(R.id.phone_security_operation_one);
        // Both badges use the same text size, foreground colour and background colour and differ
        // only in their number, "1" or "2".
        securityViewOne.setContent("1", this.getResources().getDimension(R.dimen.secure_bottom_text_size),
                getResources().getColor(R.color.cb), getResources().getColor(R.color.white));
        securityViewTwo = (SecurityNumberView) findViewById(R.id.phone_security_operation_two);
        securityViewTwo.setContent("2", this.getResources().getDimension(R.dimen.secure_bottom_text_size),
                getResources().getColor(R.color.cb), getResources().getColor(R.color.white));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.img_hd_help_title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new HelpBackClickListener(this));
    }
}
