/*
 * Header bar over the locker. It shows the locked app's title and icon, a title icon taken from a
 * header skin, and a collapsible content panel of menu actions. Clicks on the action views go
 * through onClick to a MenuItemClickListener, and most of them then collapse the panel through
 * toggleContent. Two actions flip a stored setting and swap their own icon. toggleContent shows at
 * most one of those two, chosen from the type of the active locker view.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.locker.ui.widget.ShuffleHeadIcon;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.MenuItemClickListener;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.skin.HeaderSkin;
import com.dornelin.appsmob.public_.utils.animation.ViewFadeUtils;

public class LockerHeaderView extends RelativeLayout implements View.OnClickListener {

    private ShuffleHeadIcon shuffleIcon;
    private ImageView titleIcon;
    /**
     * Grows from 0 to full size about (1.0, 0.0) of the view's own size, its top-right corner. The
     * constructor makes it accelerate and last 80 ms.
     */
    private Animation showAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    /**
     * Shrinks to 0 about the same corner. It reports to a HeaderAnimationListener built with this
     * view, and toggleContent rewrites its start offset on every hide.
     */
    private Animation hideAnimation;
    private ViewGroup titlePanel;
    private ImageView appIcon;
    private TextView appTitle;
    private TextView randKeyView;
    private TextView hideTrView;
    private MenuItemClickListener menuListener;
    private HeaderSkin wallpaperMenuTheme;
    /**
     * Its visibility is the open or closed state that toggleContent reads; setHeaderInfo closes it
     * without animation.
     */
    LinearLayout contentLayout;

    public LockerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        showAnimation.setInterpolator(new AccelerateInterpolator());
        showAnimation.setDuration(80);
        hideAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setAnimationListener(new HeaderAnimationListener(this));
        hideAnimation.setDuration(80);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titlePanel = (ViewGroup) findViewById(R.id.title_panel);
        appIcon = (ImageView) findViewById(R.id.app_icon);
        appTitle = (TextView) findViewById(R.id.app_title);

        titleIcon = findViewById(R.id.locker_header_title_icon);
        titleIcon.setOnClickListener(this);

        contentLayout = findViewById(R.id.locker_header_content);
        contentLayout.setOnClickListener(this);
        
        randKeyView = findViewById(R.id.locker_header_rand_key);
        randKeyView.setOnClickListener(this);
        hideTrView = findViewById(R.id.locker_header_hide_tr);
        hideTrView.setOnClickListener(this);
        findViewById(R.id.locker_header_forget_pwd).setOnClickListener(this);
        findViewById(R.id.locker_header_theme_store).setOnClickListener(this);
        findViewById(R.id.locker_header_clean).setOnClickListener(this);
        shuffleIcon = findViewById(R.id.locker_shuffle_head_icon);

        shuffleIcon.setOnClickListener(this);
        // Applies a skin that was set before this point.
        if (wallpaperMenuTheme != null) {
            updateTitleIcon();
        }
    }

    /**
     * Requires titleIcon to be inflated and wallpaperMenuTheme to be non-null.
     */
    private void updateTitleIcon() {
        titleIcon.setImageDrawable(wallpaperMenuTheme.getHeaderDrawable());
    }

    public void setWallpaperMenuTheme(HeaderSkin theme) {
        this.wallpaperMenuTheme = theme;
        updateTitleIcon();
    }

    /**
     * Title and bitmap come from the ThemeCache singleton, keyed by package name. The menu panel
     * is then hidden at once, so each app starts with it closed.
     */
    public void setHeaderInfo(String packageName) {
        appTitle.setText(ThemeCache.getInstance().loadTitle(packageName));
        appIcon.setImageBitmap(ThemeCache.getInstance().loadBitmap(packageName));
        contentLayout.setVisibility(GONE);
    }

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.menuListener = listener;
    }

    /**
     * Cases that return skip the final toggleContent(false). Cases that break fall through to it,
     * and so do the title icon and the content panel, which land in default. Tapping the title
     * icon therefore opens a closed panel, and tapping the panel closes it. The shuffle icon and
     * the clean action leave the panel as it is.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.locker_shuffle_head_icon:
                if (menuListener != null) {
                    menuListener.onTipsClick();
                }
                return;
            case R.id.locker_header_forget_pwd:
                if (menuListener != null) {
                    menuListener.showForgetPasswordDialog();
                }
                break;
            case R.id.locker_header_clean:
                if (menuListener != null) {
                    menuListener.reloadLockers();
                }
                return;
            case R.id.locker_header_rand_key:
                // Saves the negation of the current flag. The icon below is chosen from
                // Settings2.randomKeyboard as it reads after the save call.
                Settings2.save("settings_random_keyboard", !Settings2.randomKeyboard);
                int icon = Settings2.randomKeyboard? R.drawable.icon_hide_random_keyboard:R.drawable.icon_show_random_keyboard;
                randKeyView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(icon), null, null, null);
                // This action also calls onBackPressed on the listener, then closes the panel
                // after a 200 ms delay.
                if (menuListener != null) {
                    menuListener.onBackPressed();
                }
                toggleContent(true);
                return;
            case R.id.locker_header_hide_tr:
                // Same pattern as the random-key case, for the trace setting. It calls
                // onHomePressed, then closes the panel after 200 ms.
                Settings2.save("settings_notrace_keyboard", !Settings2.noTraceKeyboard);
                icon = Settings2.noTraceKeyboard?R.drawable.show_locus_icon:R.drawable.hide_locus_icon;
                hideTrView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(icon), null, null, null);
                if (menuListener != null) {
                    menuListener.onHomePressed();
                }
                toggleContent(true);
                return;
            case R.id.locker_header_theme_store:
                if (menuListener != null) {
                    menuListener.openThemeStore();
                }
                break;
            default:
                break;
        }
        toggleContent(false);
    }

    /**
     * Uses the panel's visibility as its state. VISIBLE plays hideAnimation, GONE makes the panel
     * visible and plays showAnimation, and INVISIBLE does nothing. With true the hide waits 200
     * ms; with false it starts at once. The offset is written on every call because hideAnimation
     * is shared.
     */
    public void toggleContent(boolean startOffset) {
        int v = contentLayout.getVisibility();
        if (v == View.VISIBLE) {
            if (startOffset) {
                hideAnimation.setStartOffset(200);
            } else {
                hideAnimation.setStartOffset(0);
            }
            // This branch only starts the animation and does not change the visibility itself.
            contentLayout.startAnimation(hideAnimation);
        } else if (v == View.GONE) {
            contentLayout.setVisibility(VISIBLE);
            // Type 1 shows only the random-keyboard toggle, type 2 only the trace toggle, and any
            // other type neither. Each shown toggle gets its icon refreshed from the current
            // setting. An active locker view must exist, since its type is read directly.
            switch (LockerUiService.getActiveLockerView().getType()) {
                case 1:
                    hideTrView.setVisibility(GONE);
                    randKeyView.setVisibility(VISIBLE);
                    randKeyView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(Settings2.randomKeyboard?R.drawable.icon_hide_random_keyboard:R.drawable.icon_show_random_keyboard),
                                                    null, null, null);
                    break;
                case 2:
                    hideTrView.setVisibility(VISIBLE);
                    randKeyView.setVisibility(GONE);
                    hideTrView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(Settings2.noTraceKeyboard?R.drawable.show_locus_icon:R.drawable.hide_locus_icon),
                                                    null, null, null);
                    break;
                default:
                    hideTrView.setVisibility(GONE);
                    randKeyView.setVisibility(GONE);
                    break;
            }
            // 判断是否显示忘记密码
            findViewById(R.id.locker_header_forget_pwd).setVisibility(LockerUiService.getLockerSettings() != null ? View.VISIBLE : View.GONE);
            contentLayout.startAnimation(showAnimation);
        }
    }

    /**
     * Fades the panel out only while it is VISIBLE, so repeated calls do not restart the fade.
     */
    public void hideTitlePanel() {
        if (titlePanel.getVisibility() == View.VISIBLE) {
            ViewFadeUtils.fadeOut(titlePanel, null);
        }
    }

    /**
     * Only the icon is cleared; the title text set by setHeaderInfo stays.
     */
    public void reset() {
        // 清空应用图标
        appIcon.setImageDrawable(null);
        shuffleIcon.resetAnimation();
    }
}
