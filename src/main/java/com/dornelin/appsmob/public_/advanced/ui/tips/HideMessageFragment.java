/*
 * Tip page for hiding message notifications. It shows a switch that mirrors Settings2.hideMessage
 * on every resume and a demo animation that begins 680 ms after the view is created. Tapping the
 * switch never changes the setting here: from API 19 it opens HideNotifyActivity and closes this
 * tips screen, and below that it only shows a toast.
 */
package com.dornelin.appsmob.public_.advanced.ui.tips;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.message.ui.activity.HideNotifyActivity;
import com.dornelin.appsmob.public_.advanced.ui.widget.HideMessageLayout;
import com.dornelin.appsmob.public_.advanced.ui.widget.VipTipsSwitchWidget;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;

public class HideMessageFragment extends FragmentBackHandler implements View.OnClickListener, Runnable {

    private VipTipsSwitchWidget switchWidget;
    private HideMessageLayout hideMessageLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_tips_hide_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switchWidget = (VipTipsSwitchWidget) view.findViewById(R.id.switch_view);
        switchWidget.getSwitchView().setOnClickListener(this);
        switchWidget.getSwitchView().setSwitchMode(true, true);
        switchWidget.getSwitchView().setSwitchTextColor(0xff448aff);
        hideMessageLayout = (HideMessageLayout) view.findViewById(R.id.widget_vip_tips_hide_message);
        AppRuntime.postToUiDelayed(this, 680L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch is re-read from the setting each time the fragment resumes.
        if (Settings2.hideMessage) {
            switchWidget.getSwitchView().setChecked(true);
        } else {
            switchWidget.getSwitchView().setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        // 显示通知栏页面
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // API 18 and below get only this toast; the switch state is not touched either way.
            Toast.makeText(getContext(), R.string.advance_device_feature_limit_sdk_jelly_bean_mr2, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), HideNotifyActivity.class);
            startActivity(intent);
            // Finishing the host activity keeps this tips page out of the back stack behind
            // HideNotifyActivity.
            getActivity().finish();
        }
    }

    @Override
    public void run() {
        // Posted from onViewCreated; each call starts the layout's show animation with a new
        // listener instance.
        hideMessageLayout.startShow(new HideMessageLayout.HideMessageAnimatorListener());
    }
}
