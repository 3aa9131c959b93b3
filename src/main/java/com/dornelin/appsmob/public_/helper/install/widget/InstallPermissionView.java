/*
 * Shows an app's icon, permission text and an ad container, and plays an unlock animation when the
 * lock button area is tapped. LockClickListener sets locked so the animation runs only once.
 * playUnlockAnimation shrinks the PermissionButton, fades in the complete icon and fades out the
 * lock button, and UnlockAnimatorListener calls LockCallback.onUnlocked when the lock button's
 * animation ends. The child views are looked up in onFinishInflate, so the view must be inflated
 * from a layout holding those ids before any setter is used.
 */
package com.dornelin.appsmob.public_.helper.install.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

/**
 * 应用安装的权限显示框
 */
public class InstallPermissionView extends RelativeLayout {

    private ImageView appIconView;
    private ImageView completeIcon;
    private TextView descView;
    private TextView lockButton;
    private RelativeLayout adContainer;
    private PermissionButton switchButton;

    private RelativeLayout lockButtonLayout;

    /**
     * Set true on the first tap and never reset here, so later taps do nothing.
     */
    boolean locked = false;

    /**
     * Read by UnlockAnimatorListener; it may stay null, and the unlock then finishes without a
     * call.
     */
    LockCallback lockCallback;

    public InstallPermissionView(Context context) {
        super(context);
    }

    public InstallPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstallPermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById needs the inflated children, which exist only from this point on; setters
        // called earlier hit null fields.
        initViews();
    }

    private void initViews() {
        appIconView = findViewById(R.id.install_app_icon);
        descView = findViewById(R.id.permission_desc);
        lockButton = findViewById(R.id.lock_button);
        adContainer = findViewById(R.id.ad_layout);
        switchButton = findViewById(R.id.switch_button);
        completeIcon = findViewById(R.id.complete_icon);
        lockButtonLayout = findViewById(R.id.lock_button_layout);
        adContainer = findViewById(R.id.ad_layout);

        //切换动画
        lockButtonLayout.setOnClickListener(new LockClickListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch stops taps on empty areas from reaching views behind this one;
        // children with their own click listener, such as the lock layout, still get their taps
        // first.
        return true;
    }

    final void playUnlockAnimation() {
        switchButton.startAnimation();

        completeIcon.setVisibility(VISIBLE);
        completeIcon.setAlpha(0f);

        ViewPropertyAnimator animator = completeIcon.animate();
        // Both this fade and the lock button animation wait 200 ms, while the switch button starts
        // at once and runs for 400 ms.
        animator.alpha(1f).setDuration(200).setStartDelay(200).start();

        // The listener is attached to the lock button's animation only, so onUnlocked fires once
        // that button has faded out.
        animator = lockButton.animate();
        animator.scaleX(0.6f)
                .alpha(0f)
                .setStartDelay(200)
                .setListener(new UnlockAnimatorListener(this))
                .start();
    }

    public void addAdView(View adView) {
        // Adds to whatever the container already holds; earlier views must be removed through
        // getAdContainer.
        adContainer.addView(adView);
    }

    public RelativeLayout getAdContainer() {
        return adContainer;
    }

    public void setAppIcon(Drawable iconDrawable) {
        appIconView.setImageDrawable(iconDrawable);
    }

    public void setAppIcon(Bitmap bitmap) {
        appIconView.setImageBitmap(bitmap);
    }

    public void setPermissionDesc(String desc){
        descView.setText(desc);
    }

    public TextView getDesc() {
        return descView;
    }

    public void setLockCallback(LockCallback lockCallback) {
        this.lockCallback = lockCallback;
    }

    /**
     * Called once the lock button has faded out after a tap.
     */
    public interface LockCallback {
        void onUnlocked();
    }
}
