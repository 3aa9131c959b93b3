/*
 * Handles taps on CleanMainFragment's boost button. When BoostDataManager reports enough data, it
 * asks the hosting BoostActivity to show its detail fragment; otherwise it shows a short toast.
 */
package com.dornelin.appsmob.public_.boost.clean;

import android.view.View;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.BoostDataManager;
import com.dornelin.appsmob.public_.boost.activity.BoostActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;

/**
 * Button 点击事件监听器
 */
class CleanBoostClickListener implements View.OnClickListener {
    final CleanMainFragment fragment;

    CleanBoostClickListener(CleanMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boost_button:
                if (BoostDataManager.getInstance().hasEnoughData()) {
                    // isInstance is false for another host activity and for a detached fragment,
                    // so in those cases the tap does nothing and the cast cannot fail.
                    if (BoostActivity.class.isInstance(fragment.getActivity())) {
                        ((BoostActivity) fragment.getActivity()).showDetailFragment();
                    }
                } else {
                    Toast.makeText(AppRuntime.getContext(), R.string.not_clean_boost, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
