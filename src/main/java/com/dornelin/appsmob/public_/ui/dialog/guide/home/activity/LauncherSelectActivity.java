/*
 * A picker listing each installed home app except this one and the screen-lock package, three to a
 * row. onCreate loads package names with matching icon and title lists, then adds rows. Tapping a
 * cell saves that package through CleanDefaultLauncher, opens it and closes the picker.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.HomeGuideLineItem;
import com.dornelin.appsmob.public_.utils.common.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *选择默认桌面， 有几个桌面就显示几个
 *
 */
public class LauncherSelectActivity extends Activity {
    /**
     * icons, packageNames and titles are parallel lists: index i in each refers to the same
     * package.
     */
    private List<Drawable> icons = new ArrayList();
    private LinearLayout listLayout;
    private List<String> packageNames;
    private List<String> titles = new ArrayList();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.home_guide_launcher_choose_view);
        bindViews();
        loadLaunchers();
        addRows();
    }


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LauncherSelectActivity.class));
    }


    private void addRows() {
        // Start indexes go 0, 3, 6 and so on while below the count. With 5 packages the rows start
        // at 0 (three cells) and at 3 (two cells); with none, no row is added.
        int i = packageNames.size();
        int j = 0;
        do {
            if (j >= i) {
                return;
            }
            addRow(j, i);
            j += 3;
        } while (true);
    }


    private void addRow(int i, int j) {
        // i + 2 < j means at least three packages remain, and i + 1 < j means two; with 7
        // packages, start 6 falls through to a single cell.
        if (i + 2 < j) {
            HomeGuideLineItem homeguidelineitem2 = (HomeGuideLineItem) LayoutInflater.from(this).inflate(R.layout.home_guide_line_item, null);
            homeguidelineitem2.setIcons(icons.get(i), icons.get(i + 1), icons.get(i + 2));
            homeguidelineitem2.setTitles(titles.get(i), titles.get(i + 1), titles.get(i + 2));
            // Each listener keeps the row's start index and adds its own cell offset, so the third
            // cell of the row at 3 selects index 5.
            homeguidelineitem2.setListeners(new TripleFirstRowClickListener(this, i), new TripleSecondRowClickListener(this, i), new TripleThirdRowClickListener(this, i));
            listLayout.addView(homeguidelineitem2);
        } else if (i + 1 < j) {
            HomeGuideLineItem homeguidelineitem1 = (HomeGuideLineItem) LayoutInflater.from(this).inflate(R.layout.home_guide_line_item, null);
            homeguidelineitem1.setIcons(icons.get(i), icons.get(i + 1));
            homeguidelineitem1.setTitles(titles.get(i), titles.get(i + 1));
            homeguidelineitem1.setListeners(new PairFirstRowClickListener(this, i), new PairSecondRowClickListener(this, i));
            listLayout.addView(homeguidelineitem1);
        } else {
            HomeGuideLineItem homeguidelineitem = (HomeGuideLineItem) LayoutInflater.from(this).inflate(R.layout.home_guide_line_item, null);
            homeguidelineitem.setIcon(icons.get(i));
            homeguidelineitem.setTitle(titles.get(i));
            homeguidelineitem.setListener(new SingleRowClickListener(this, i));
            listLayout.addView(homeguidelineitem);
        }
    }


    private void bindViews() {
        listLayout = (LinearLayout) findViewById(R.id.launch_list);
    }


    private void loadLaunchers() {
        packageNames = AppUtils.getHomePackages(this);
        // Excluded packages are removed before icons and titles are built, so all three lists stay
        // the same length.
        if (packageNames.contains(AppConstants.PackageInfo2.packageName)) {
            packageNames.remove(AppConstants.PackageInfo2.packageName);
        }
        if (packageNames.contains("com.zxl.screen.lock")) {
            packageNames.remove("com.zxl.screen.lock");
        }
        String s;
        // The add in the loop's update clause runs after the body, so each package gets its icon
        // and then its title in the same pass.
        for (Iterator iterator = packageNames.iterator(); iterator.hasNext(); titles.add(AppUtils.getAppLabel(this, s))) {
            s = (String) iterator.next();
            icons.add(AppUtils.getAppIcon(this, s));
        }

    }


    void selectLauncher(int i) {
        CleanDefaultLauncher.saveDefaultLauncher(packageNames.get(i));
        // This reads back the cache that saveDefaultLauncher has just set; the own package was
        // filtered out, so the save always happens.
        openLauncher(CleanDefaultLauncher.getDefaultLauncher());
        finish();
    }


    private void openLauncher(String s) {
        // The intent is built outside the try, so only a failed startActivity is caught and
        // logged, after which selectLauncher still finishes.
        Intent intent = AppUtils.getHomeLaunchIntent(this, s);
        try {
            startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
