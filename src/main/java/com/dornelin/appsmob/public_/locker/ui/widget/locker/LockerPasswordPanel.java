/*
 * Hosts a number password panel and a graphic password panel, and inflates each from its ViewStub
 * only the first time its mode is needed. showPanelForMode reads the active locker view's type,
 * shows the matching panel and hides the other, and passes on the theme and change listener. It
 * then resets whichever panel is visible. setLockerThemeHelper must run before the first
 * showPanelForMode, because a freshly inflated panel takes the theme held at that moment.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.animation.LockerController;
import com.dornelin.appsmob.public_.locker.animation.RateLimiter;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.controller.DefaultThemeAdapter;

public class LockerPasswordPanel extends FrameLayout {

    private LockerNumberPasswordPanel numberPanel;
    private LockerGraphicPasswordPanel graphicPanel;
    private DefaultThemeAdapter themeHelper;
    private ViewStub numberPanelStub;
    private ViewStub graphicPanelStub;

    public LockerPasswordPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height follows the width, less the side margins.
        super.onMeasure(widthMeasureSpec, adjustMeasureSpec(widthMeasureSpec));
    }

    /**
     * Keeps the mode of the given spec and subtracts the left-margin dimension twice from its
     * size, once per side. For example, a width of 1080 px with a 40 px margin gives a 1000 px
     * height spec.
     */
    public int adjustMeasureSpec(int measureSpec) {
        return MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(measureSpec) - 2 * getResources().getDimensionPixelSize(R.dimen.main_view_marginLeft), MeasureSpec.getMode(measureSpec));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the stubs are found here; both panel fields stay null until showPanelForMode
        // inflates them.
        this.numberPanelStub = ((ViewStub) findViewById(R.id.view_stub_pwd_number_panel));
        this.graphicPanelStub = ((ViewStub) findViewById(R.id.view_stub_pwd_graphic_panel));
    }

    public void setLockerThemeHelper(DefaultThemeAdapter themeHelper) {
        this.themeHelper = themeHelper;
    }

    /**
     * Only panels that already exist get the listener; a panel inflated later gets it from the
     * argument to showPanelForMode instead.
     */
    public void setLockerViewHelper(LockerController viewHelper) {
        if (this.numberPanel != null) {
            this.numberPanel.setLockerChangeListener(viewHelper);
        }
        if (this.graphicPanel != null) {
            this.graphicPanel.setOnLockerChangeListener(viewHelper);
        }
    }

    public void showPanelForMode(LockerController viewHelper) {
        // Type 1 selects the number panel and type 2 the graphic panel; any other type leaves both
        // panels as they are, and only the refresh at the end runs.
        switch (LockerUiService.getActiveLockerView().getType()) {
            case 1:
                // On first use the stub is inflated and the panel is looked up by id. A ViewStub
                // can be inflated only once, so later calls just make the existing panel visible
                // again.
                if (this.numberPanel == null) {
                    this.numberPanelStub.inflate();
                    this.numberPanel = ((LockerNumberPasswordPanel) findViewById(R.id.locker_pwd_number_panel));
                    this.numberPanel.setNumberPasswordTheme(this.themeHelper);
                    // With a null helper, the new panel has no listener until setLockerViewHelper
                    // is called.
                    if (viewHelper != null) {
                        this.numberPanel.setLockerChangeListener(viewHelper);
                    }
                } else {
                    this.numberPanel.setVisibility(VISIBLE);
                }
                if (this.graphicPanel != null){
                    this.graphicPanel.setVisibility(GONE);
                }
                LockerNumberPasswordPanel panel = this.numberPanel;
                // null keeps the default digit order; when the random keyboard setting is on, a
                // new shuffled order is passed each time this panel is shown.
                int[] numberOrder = (int[])null;
                if (Settings2.randomKeyboard) {
                    numberOrder = RateLimiter.shuffledDigits();
                }
                panel.setShowNumberOrder(numberOrder);
                this.numberPanel.setPrompt(LockerUiService.getCurrentPackage());
                break;
            case 2:
                if (this.graphicPanel == null) {
                    this.graphicPanelStub.inflate();
                    this.graphicPanel = ((LockerGraphicPasswordPanel) findViewById(R.id.locker_pwd_graphic_panel));
                    this.graphicPanel.setIGraphicPasswordTheme(this.themeHelper);
                    if (viewHelper != null) {
                        this.graphicPanel.setOnLockerChangeListener(viewHelper);
                    }
                } else {
                    this.graphicPanel.setVisibility(VISIBLE);
                }
                if (this.numberPanel != null){
                    this.numberPanel.setVisibility(GONE);
                }
                // The drawn track is shown unless the no-trace setting is on, and it is set again
                // on every show, so a settings change takes effect here.
                if (!Settings2.noTraceKeyboard){
                    this.graphicPanel.setDrawTrackVisible(true);
                }else {
                    this.graphicPanel.setDrawTrackVisible(false);
                }
                this.graphicPanel.setPrompt(LockerUiService.getCurrentPackage());
                break;
        }
        refreshCurrentPanel();
    }

    public void refreshCurrentPanel() {
        // 0 is View.VISIBLE. The number panel is checked first, so if both panels were visible
        // only it would be reset. Nothing happens while neither panel exists.
        if ((this.numberPanel != null) && (this.numberPanel.getVisibility() == 0)) {
            this.numberPanel.reset2();
        } else if ((this.graphicPanel != null) && (this.graphicPanel.getVisibility() == 0)) {
            this.graphicPanel.reset();
        }
    }

    public LockerGraphicPasswordPanel getGraphicPanel() {
        return this.graphicPanel;
    }

    public LockerNumberPasswordPanel getNumberPanel() {
        return this.numberPanel;
    }
}
