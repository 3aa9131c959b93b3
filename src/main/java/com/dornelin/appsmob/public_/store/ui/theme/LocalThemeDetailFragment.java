/*
 * Detail screen for a theme already on the device: it previews the theme, lets the user apply or
 * delete it, and shows an applied marker when it is the active theme. Throughout, ThemeManager
 * identifies a theme by its key when native and by its package name otherwise. Apply runs
 * ApplyThemeRunnable on a worker, which hands back to ApplyResultRunnable to toggle notApplyLayout
 * and appliedButton. Deleting a package theme starts an uninstall, and onResume closes the screen
 * once the package is gone.
 */
package com.dornelin.appsmob.public_.store.ui.theme;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.locker.config.ThemeListLoader.ThemeInfo;
import com.dornelin.appsmob.public_.locker.config.ThemeManager;
import com.dornelin.appsmob.public_.store.ui.adapter.ThemePreviewAdapter;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

@SuppressLint("ValidFragment")
public class LocalThemeDetailFragment extends FragmentBackHandler implements View.OnClickListener {

    ThemeInfo theme;

    /**
     * Holds the apply and delete buttons. Exactly one of this layout and appliedButton is visible,
     * and ApplyResultRunnable hides this one after a successful apply.
     */
    LinearLayout notApplyLayout;

    private TextView applyButton;

    private TextView deleteButton;

    TextView appliedButton;

    /**
     * Used by the fragment manager when it recreates the screen. The theme is kept in the
     * arguments only and read from them when the view is created.
     */
    public LocalThemeDetailFragment() {
    }

    /**
     * Stores the theme in the arguments under "data". The theme field stays null until
     * onCreateView reads it back, so both constructors end in the same state.
     */
    public LocalThemeDetailFragment(ThemeInfo theme) {
        Bundle args = new Bundle();
        args.putParcelable("data", theme);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        theme = getArguments().getParcelable("data");
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_store_theme_local_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager preview = (ViewPager) view.findViewById(R.id.preview_pager);
        preview.setAdapter(new ThemePreviewAdapter(theme));
        notApplyLayout = (LinearLayout) view.findViewById(R.id.not_applay);
        applyButton = (TextView) view.findViewById(R.id.applay);
        applyButton.setOnClickListener(this);
        deleteButton = (TextView) view.findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        appliedButton = (TextView) view.findViewById(R.id.had_applay);
        appliedButton.setOnClickListener(this);
        // Sets the starting visibility pair from the active theme, using the same key-or-package
        // choice as ApplyThemeRunnable.
        if(ThemeManager.getInstance().isThemeActive(theme.isNative ? theme.key : theme.packageName, theme.isNative)){
            notApplyLayout.setVisibility(View.GONE);
            appliedButton.setVisibility(View.VISIBLE);
        }else{
            notApplyLayout.setVisibility(View.VISIBLE);
            appliedButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A package theme whose package is no longer installed has been uninstalled, so the screen
        // closes and reports the deletion. Native themes never take this path.
        if(!theme.isNative && !AppUtils.isPackageInstalled(getActivity(), theme.packageName)){
            getActivity().finish();
            Toast.makeText(AppRuntime.getContext(), R.string.delete_theme_success, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if(applyButton == v){
            AppRuntime.postToWorker(new ApplyThemeRunnable(this));
        }else if(deleteButton == v) {
            if (theme.isNative) {
                // Native themes are removed by deleting the file at their key. Package themes go
                // through uninstall instead, and onResume() notices when that package is gone.
                FileUtils.delete(theme.key);
                getActivity().finish();
                Toast.makeText(AppRuntime.getContext(), R.string.delete_theme_success, Toast.LENGTH_SHORT).show();
            } else {
                // The package named in AppConstants.PackageInfo2 is not uninstalled from here;
                // only a toast is shown.
                if (AppConstants.PackageInfo2.packageName.equals(theme.packageName)) {
                    Toast.makeText(AppRuntime.getContext(), R.string.can_not_default_theme, Toast.LENGTH_SHORT).show();
                } else {
                    AppUtils.uninstallPackage(getActivity(), theme.packageName);
                }
            }
            // Logged for every delete tap, including the refused one.
            Analytics.logEvent2(new Analytics.EventBuilder("theme")
                    .putParam("delete", theme.label));
        }else if(appliedButton == v){
            Toast.makeText(AppRuntime.getContext(), R.string.applay_success, Toast.LENGTH_SHORT).show();
        }
    }
}
