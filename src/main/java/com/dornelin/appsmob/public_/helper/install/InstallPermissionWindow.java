/*
 * Provides a lazily created singleton that shows install-permission risk cards in one full-screen
 * overlay window. The first show adds a FrameLayout container to the WindowManager. Each later
 * show, while that container exists, stacks a new card on top, and the topmost child is the one
 * that taps, the back key and dismissal act on. Each card is tagged with its package name.
 * dismissTop fades out and removes the top card; for the last card, ResetWindowListener instead
 * removes the whole window and clears the container.
 */
package com.dornelin.appsmob.public_.helper.install;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.install.upgrade.model.InstallRequest;
import com.dornelin.appsmob.public_.helper.install.widget.InstallPermissionView;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.data.write.ItemWriteTask;
import com.dornelin.appsmob.public_.ui.service.PackageInstallService;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.common.AppUtils;

import java.util.List;

// ****************************************************************************
// Note:
// InstallPermissionWindow
// App安装权限提示层
// ****************************************************************************
public class InstallPermissionWindow implements InstallPermissionView.LockCallback {
    /**
     * This flag is false while any fade-out runs, and the animation listeners set it back to true.
     * AutoDismissTask and the back-key listener check it before dismissing, but dismissTop itself
     * does not.
     */
    boolean dismissable = true;

    /**
     * Created on the first getInstance call, after which every call returns the same object.
     */
    private static InstallPermissionWindow instance;
    private PackageInstallService service;
    private WindowManager.LayoutParams layoutParams;
    /**
     * These two fields are package-private so that the animation listeners can remove views and
     * the window.
     */
    WindowManager windowManager;
    FrameLayout overlayContainer;
    private InstallRequest permissionInfo;
    private int animDuration = 300;

    // back key 事件监听
    private View.OnKeyListener keyListener = new InstallBackKeyListener(this);

    private InstallPermissionWindow() {
    }

    public static InstallPermissionWindow getInstance() {
        if (instance == null) {
            instance = new InstallPermissionWindow();
        }

        return instance;
    }

    /**
     * The service and request are replaced on every call, so binding always uses the latest ones.
     * Returns false only when creating the first window throws. The container is then reset to
     * null, so the next call tries a fresh window again.
     */
    public boolean show(PackageInstallService service, InstallRequest permissionInfo) {
        this.service = service; // 初始化service
        this.permissionInfo = permissionInfo; // 封装app权限信息

        // 添加与重置view
        if (this.overlayContainer == null) {
            try {
                this.addOverlay(AppRuntime.getContext());
            } catch (Exception e) {
                e.printStackTrace();
                this.overlayContainer = null;
                return false;
            }
        } else {
            // When a window already exists, the new card is stacked on it and no second window is
            // added.
            this.reattachOverlay();
        }

        return true;
    }

    /**
     * Any exception propagates to show, which reports the failure. The window type is TYPE_PHONE
     * when overlay permission is granted or the version is below M, and TYPE_TOAST otherwise.
     */
    private void addOverlay(Context context) {
        this.layoutParams = new WindowManager.LayoutParams();
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.layoutParams.gravity = Gravity.TOP;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        InstallPermissionView view = (InstallPermissionView)
                LayoutInflater.from(context).inflate(R.layout.widget_install_permision_check_layout, null);

        // 设置view属性
        view.setLockCallback(this);
        // The package-name tag is what currentPackage later reads back from the top card.
        view.setTag(this.permissionInfo.getPackageName());
        // The card must be focusable in touch mode to receive the back key through the shared key
        // listener.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(this.keyListener);

        // 填充view信息
        this.bindPermissionInfo(view, this.permissionInfo);

        // 添加view
        this.overlayContainer = new FrameLayout(AppRuntime.getContext());
        // The card goes inside the container, and the container is the view actually added to the
        // window. Later cards are added to this same container.
        this.overlayContainer.addView(view);
        this.windowManager.addView(this.overlayContainer, this.layoutParams);

        // 执行窗口动画
        this.fadeIn(this.overlayContainer);
    }

    /**
     * Adds a card on top of the existing container without touching the WindowManager. The
     * container must be non-null.
     */
    private void reattachOverlay() {
        // inflate layout
        InstallPermissionView childView = (InstallPermissionView)
                LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.widget_install_permision_check_layout, null);

        // 设置view属性
        childView.setLockCallback(this);
        childView.setTag(this.permissionInfo.getPackageName());
        childView.setFocusableInTouchMode(true);
        childView.setOnKeyListener(this.keyListener);
        // Stacked cards get a fully transparent background.
        childView.setBackgroundColor(Color.parseColor("#00000000"));

        // 填充view信息
        this.bindPermissionInfo(childView, this.permissionInfo);

        // 添加view
        this.overlayContainer.addView(childView);

        // 执行窗口动画
        this.fadeIn(childView);
    }

    /**
     * Does nothing once the window is gone. Otherwise it queues the top card's package, logs a
     * click event, and schedules auto-dismissal.
     */
    @Override
    public void onUnlocked() {
        if (this.overlayContainer != null) {
            // launchPackage does not start anything. It only queues an AppItem built from the
            // package's first launcher entry.
            this.launchPackage(this.currentPackage());

            // 记录点击行为
            Analytics.logEvent2(new Analytics.EventBuilder("install_tips").putParam("click", this.currentPackage()));

            // 如果没有广告拦截默认行为, 在一定延时后自动关闭窗口
            if (!this.hasAdContent()) {
                // A card with ad content stays open, while others are dismissed after 500 ms if no
                // fade-out is running then.
                this.overlayContainer.postDelayed(new AutoDismissTask(this), 500);
            }
        }
    }

    // 获取当前view包名
    final String currentPackage() {
        // get top package
        View view = this.overlayContainer.getChildAt(this.overlayContainer.getChildCount() - 1);

        // back view tag as package
        return (String) view.getTag();
    }

    // 判断当前view是否有广告内容
    private boolean hasAdContent() {
        // Looks only at the top card, and assumes the container has at least one child.
        InstallPermissionView childView = (InstallPermissionView)
                this.overlayContainer.getChildAt(this.overlayContainer.getChildCount() - 1);
        return (childView.getAdContainer().getChildCount() > 0);
    }

    // 移除最上层的安装包 view
    final void dismissTop() {
        // The null guard makes a call after the window is gone do nothing.
        if (this.overlayContainer == null) {
            return;
        }

        int count = this.overlayContainer.getChildCount();

        // For example, with 3 cards only child index 2 fades and is removed. With 1 card, child 0
        // fades and the whole window is then removed.
        if (count > 1) {
            this.fadeOutAndRemove(this.overlayContainer.getChildAt(count - 1));
        } else {
            this.fadeOutContainer(this.overlayContainer.getChildAt(0));
            // bindPermissionInfo turns auto-confirm off whenever a card carries an ad. Closing the
            // last card turns it back on.
            this.service.setAutoConfirm(true);
        }
    }

    // view in动画
    private void fadeIn(View target) {
        // Starting from alpha 0 makes each new card fade in over 300 ms instead of appearing at
        // once.
        target.setAlpha(0);
        target.animate().alpha(1).setDuration(this.animDuration).start();
    }

    // view out动画
    private void fadeOutAndRemove(View target) {
        // Set before the animation starts, so a second dismissal request during the fade is
        // skipped by the callers that check this flag.
        this.dismissable = false;
        target.animate()
                .alpha(0)
                .setDuration(this.animDuration)
                .setListener(new RemoveViewListener(this, target))
                .start();
    }

    /**
     * Only the last card is animated, but its listener removes the whole container from the window
     * once the fade ends.
     */
    private void fadeOutContainer(View target) {
        this.dismissable = false;
        target.animate()
                .alpha(0)
                .setDuration(this.animDuration)
                .setListener(new ResetWindowListener(this))
                .start();
    }

    // 映射 appInfo 信息至view
    private void bindPermissionInfo(InstallPermissionView view, InstallRequest permissionInfo) {
        // get risk stats level
        int level = permissionInfo.getPermissionLevel();

        // description text
        String desc;

        // use html to design description content
        if (level == 0) {
            // high privacy risk
            String label = "<font size=\"3\" color=\"#cc0000\">" + permissionInfo.getPermissionTips() + "</font>";
            // Only the high and mid levels append the count, and only when it is above 1. For
            // example, a count of 3 appends " 3", while a count of 1 appends nothing.
            int size = permissionInfo.getPermissionCount();
            label += (size > 1) ? " " + String.valueOf(size) : "";
            // The coloured label is placed into the level's string resource, and the result is
            // parsed as HTML further below.
            desc = AppRuntime.getContext().getResources().getString(R.string.install_permission_check_desc_high, label);
        } else if (level == 1) {
            // mid privacy risk
            String label = "<font size=\"3\" color=\"#ff9900\">" + permissionInfo.getPermissionTips() + "</font>";
            int size = permissionInfo.getPermissionCount();
            label += (size > 1) ? " " + String.valueOf(size) : "";
            desc = AppRuntime.getContext().getResources().getString(R.string.install_permission_check_desc_mid, label);
        } else if (level == 2) {
            // low privacy risk
            String label = "<font size=\"3\" color=\"#6699ff\">" + permissionInfo.getPermissionTips() + "</font>";
            // The low level shows the tip in blue with no count.
            desc = AppRuntime.getContext().getResources().getString(R.string.install_permission_check_desc_low, label);
        } else {
            // no critical privacy
            desc = AppRuntime.getContext().getResources().getString(R.string.install_permission_check_desc_no);
        }

        // set icon
        view.setAppIcon(AppUtils.getAppIcon(AppRuntime.getContext(), permissionInfo.getPackageName()));
        // Html.fromHtml turns the font tags into styled text.
        view.getDesc().setText(Html.fromHtml(desc));

        // add ad view
        View adView = permissionInfo.getAdView();

        // Only a request that carries an ad view gets one in the card, and it also switches the
        // service's auto-confirm off.
        if (adView != null) {
            view.addAdView(adView);
            this.service.setAutoConfirm(false);
        }
    }

    private void launchPackage(String pkg) {
        // 获取Launcher列表
        List<ResolveInfo> resolves = AppUtils.queryPackageLaunchers(AppRuntime.getContext(), pkg);

        // Returns silently when the package has no launcher entry. When there are several, only
        // the first is used.
        if (resolves == null || resolves.isEmpty()) {
            return;
        }

        ItemWriteTask.queueInsertEach(new AppItem(resolves.get(0)));
    }
}
