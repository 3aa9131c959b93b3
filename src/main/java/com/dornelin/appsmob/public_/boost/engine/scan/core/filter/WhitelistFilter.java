package com.dornelin.appsmob.public_.boost.engine.scan.core.filter;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;
import com.dornelin.appsmob.public_.utils.common.AppUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Refuses the apps a boost must not stop: this app, the home screens and the enabled keyboards.
 * init fills the list; until then nothing is refused.
 */
public class WhitelistFilter implements FilterChain.Filter<AppItem> {

    private static Set<String> whitelist = new HashSet<>();

    public static void init(Context context) {
        Set<String> packages = new HashSet<>();
        packages.add(context.getPackageName());
        List<String> homes = AppUtils.getHomePackages(context);
        if (homes != null) {
            packages.addAll(homes);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            List<InputMethodInfo> methods = imm.getEnabledInputMethodList();
            if (methods != null) {
                for (InputMethodInfo method : methods) {
                    packages.add(method.getPackageName());
                }
            }
        }
        whitelist = packages;
    }

    @Override
    public boolean accept(AppItem item) {
        return !whitelist.contains(item.packageName);
    }
}
