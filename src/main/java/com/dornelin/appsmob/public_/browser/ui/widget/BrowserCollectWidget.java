/*
 * Shows two actions for the current page, collect and boot, each with an icon that stays selected
 * once used. The flags and icons are package-private so that the callback classes in this package,
 * which receive this widget, can reach them. setUrl and refresh query both stores for the current
 * url, and updateTitle keeps the title used when a Shortcut is added. Any click on the widget or
 * on either row hides it afterwards.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.model.Shortcut;
import com.dornelin.appsmob.public_.browser.task.BrowserEntryTask;
import com.dornelin.appsmob.public_.browser.task.BrowserQueryTask;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

public class BrowserCollectWidget extends LinearLayout implements View.OnClickListener {

    /**
     * Set only through updateTitle, and only for the current url, so it stays null until a
     * matching title arrives.
     */
    private String title;
    String url;
    boolean collected;
    boolean booted;

    ImageView collectIcon;
    private LinearLayout collectLayout;
    ImageView bootIcon;
    private LinearLayout bootLayout;

    public BrowserCollectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Clicks on the widget background fall to the default branch of onClick, which only hides
        // the widget.
        this.setOnClickListener(this);

        this.collectIcon = (ImageView) this.findViewById(R.id.collect_icon);
        this.collectIcon.setSelected(collected);

        this.collectLayout = (LinearLayout) this.findViewById(R.id.ll_collect);
        this.collectLayout.setOnClickListener(this);

        this.bootLayout = (LinearLayout) this.findViewById(R.id.ll_boot);
        this.bootLayout.setOnClickListener(this);

        this.bootIcon = (ImageView) this.findViewById(R.id.boot_icon);
        this.bootIcon.setSelected(booted);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_collect:
                // A second tap shows a toast instead of starting another task, because collected
                // is set before the task runs.
                if (collected) {
                    ToastDialogs.showToast(R.string.brw_website_collected_toast_exist);
                } else {
                    collected = true;
                    collectIcon.setSelected(collected);
                    BrowserQueryTask.containsUrl(url).addListener(new CollectStringToastCallback(this)).start3();

                    Analytics.logEvent2(
                            new Analytics.EventBuilder("browser_collect")
                                    .putParam("add", url));
                }
                this.setVisibility(View.GONE);
                break;
            case R.id.ll_boot:
                if (booted) {
                    ToastDialogs.showToast(R.string.brw_website_collected_toast_exist);
                } else {
                    booted = true;
                    bootIcon.setSelected(booted);
                    // Built from the current url and title; title can still be null if no matching
                    // title has arrived yet.
                    final Shortcut item = new Shortcut(false);
                    item.url = url;
                    item.title = title;
                    BrowserEntryTask.addEntry(item).addListener(new CollectSiteToastCallback(this)).start3();

                    Analytics.logEvent2(
                            new Analytics.EventBuilder("browser_history")
                                    .putParam("add", url));
                }
                this.setVisibility(View.GONE);
                break;
            default:
                this.setVisibility(View.GONE);
                break;
        }
    }

    public void updateTitle(String p_url, String p_title) {
        // Titles for other urls, such as a page the user has since left, are dropped; a null url
        // here never matches, but a null p_url would throw.
        if (p_url.equals(url)) {
            title = p_title;
        }
    }

    public void setUrl(String p_url) {
        url = p_url;
        refresh();
    }

    public void refresh() {
        // With no url yet, nothing is queried and the icons keep their current state.
        if (!TextUtils.isEmpty(url)) {
            BrowserQueryTask.containsTitle(url).addListener(new CollectStringSelectCallback(this)).start3();
            BrowserEntryTask.searchByKeyword(url).addListener(new CollectSiteSelectCallback(this)).start3();
        }
    }
}
