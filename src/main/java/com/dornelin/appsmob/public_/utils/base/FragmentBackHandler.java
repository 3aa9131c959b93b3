package com.dornelin.appsmob.public_.utils.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public abstract class FragmentBackHandler extends Fragment {

    /**
     * 获取宿主 Activity，不是 AppCompatActivity 类型时返回 null
     */
    public AppCompatActivity getAppCompatActivity(){
        FragmentActivity context = getActivity();
        if(context != null && context instanceof AppCompatActivity)
            return (AppCompatActivity)context;
        return null;
    }

    /**
     * 点击了 返回 按钮， 如果返回 true ，那么会消耗这个 back 按钮，其他 fragment 就接受不到 back 按钮信息了
     * @return 当前是否 消耗了 back 按钮， true：消耗 back 按钮， false：没有消耗 back 按钮
     */
    protected boolean handleBackPress(){
        // Offers the back press to this fragment's own manager.
        return popBackStackIfPossible(getChildFragmentManager());
    }

    /**
     * 点击 返回 按钮，先交给其中的 fragment 处理，否则执行 pop
     * @param fm 要处理的 fragment 管理器
     * @return 是否消耗了 back 按钮
     */
    public static boolean popBackStackIfPossible(FragmentManager fm) {
        try {
            List<Fragment> fs = fm.getFragments();
            if (fs == null)
                return false;
            // Walks from last to first, so the most recently added fragment goes first; the first
            // one that consumes it stops the walk.
            for (int i = fs.size() - 1; i >= 0; --i) {
                Fragment f = fs.get(i);
                if (canHandleBack(f))
                    return true;
            }
            // If no fragment consumes it, one back-stack entry is popped when present.
            if(fm.getBackStackEntryCount() > 0){
                fm.popBackStack();
                return true;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean canHandleBack(Fragment f) {
        // The && order runs the cast only after instanceof has passed; null or non-handler
        // fragments never consume.
        return f != null &&
                f.isVisible() &&
                f.getUserVisibleHint() &&
                f instanceof FragmentBackHandler &&
                ((FragmentBackHandler) f).handleBackPress();
    }
}
