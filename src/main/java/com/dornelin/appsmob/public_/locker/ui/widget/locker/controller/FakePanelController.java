/*
 * Manages two decoy panels, an error-style one and a fingerprint-style one, each held in a
 * ViewStub until it is first shown. bindViews must run first so the stubs are known. showFakePanel
 * then inflates or reveals the panel chosen by Settings2.fakeType and hides the other one. A
 * listener set before inflation is stored and attached when a panel inflates, so setFakeListener
 * and showFakePanel may be called in either order.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.controller;

import android.view.View;
import android.view.ViewStub;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerViewGroup;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.fake.FakeStatusListener;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.fake.LockerErrorFakePanel;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.fake.LockerFingerFakePanel;

/**
 * 虚假锁屏控制。
 */
public class FakePanelController {

    private ViewStub errorStub;
    private ViewStub fingerStub;
    private LockerErrorFakePanel errorPanel;
    private LockerFingerFakePanel fingerPanel;

    private FakeStatusListener listener;

    /**
     * Only the stubs are looked up here; each panel is found by id after its stub inflates.
     */
    public void bindViews(LockerViewGroup container) {
        errorStub = (ViewStub) container.findViewById(R.id.view_sub_locker_fake_error);
        fingerStub = (ViewStub) container.findViewById(R.id.view_sub_locker_fake_finger);
    }

    public void setFakeListener(FakeStatusListener listener) {
        // A null listener is ignored, so this method cannot clear a listener that is already
        // attached.
        if (listener != null) {
            if (errorPanel != null) {
                errorPanel.setOnFakeStatusListener(listener);
            }
            if (fingerPanel != null) {
                fingerPanel.setOnFakeStatusListener(listener);
            }

            this.listener = listener;
        }
    }

    /**
     * 显示虚假的锁屏
     */
    public void showFakePanel(LockerViewGroup container, String showApp) {
        // A fakeType other than 1 or 2 leaves both panels as they are.
        switch (Settings2.fakeType) {
            case 1:
                if (errorPanel == null) {
                    // A ViewStub can inflate only once; the null-panel check keeps inflation to
                    // the first show, and later calls only make the panel visible again.
                    errorStub.inflate();

                    errorPanel = (LockerErrorFakePanel) container.findViewById(R.id.panel_locker_fake_error);
                    if (listener != null) {
                        errorPanel.setOnFakeStatusListener(listener);
                    }
                } else {
                    errorPanel.setVisibility(View.VISIBLE);
                }

                // The error panel is told which app it stands for; the finger panel receives no
                // app.
                errorPanel.setShowApp(showApp);

                if (fingerPanel != null) {
                    fingerPanel.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (fingerPanel == null) {
                    fingerStub.inflate();

                    fingerPanel = (LockerFingerFakePanel) container.findViewById(R.id.panel_locker_fake_finger);
                    if (listener != null) {
                        fingerPanel.setOnFakeStatusListener(listener);
                    }
                } else {
                    fingerPanel.setVisibility(View.VISIBLE);
                }

                if (errorPanel != null) {
                    errorPanel.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void startFingerprint() {
        // Scanning starts or stops only when the finger panel exists and is visible, so in error
        // mode or before showFakePanel these calls do nothing.
        if (fingerPanel != null && fingerPanel.getVisibility() == View.VISIBLE) {
            fingerPanel.startScan();
        }
    }

    public void stopFingerprint() {
        if (fingerPanel != null && fingerPanel.getVisibility() == View.VISIBLE) {
            fingerPanel.stopScan();
        }
    }

    /**
     * Hides without releasing anything; a later showFakePanel reuses the panels already inflated.
     */
    public void hide() {
        if (errorPanel != null) {
            errorPanel.setVisibility(View.GONE);
        }
        if (fingerPanel != null) {
            fingerPanel.setVisibility(View.GONE);
        }
    }

    public void release() {

    }
}
