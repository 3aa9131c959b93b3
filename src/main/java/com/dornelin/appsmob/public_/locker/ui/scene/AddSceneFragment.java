/*
 * Builds a new scene from the first item held by LockItemManager and shows its groups in a
 * lockable app list. The done button and the back key both go through handleBackPress, which opens
 * a name dialog. Its save and quit buttons are handled by AddSceneSaveListener and
 * AddSceneCancelListener, and both finish the activity. A lock request starts an
 * ActivityStateHelper, and onResume later checks its result to mark the requested item as locked.
 * showNameDialog is static and is shared with EditSceneFragment's rename action.
 */
package com.dornelin.appsmob.public_.locker.ui.scene;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.LockItemManager;
import com.dornelin.appsmob.public_.helper.permission.ActivityStateHelper;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.locker.ui.adapter.LockerMainAdapter;
import com.dornelin.appsmob.public_.locker.ui.widget.main.LockerItemLayout;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

public class AddSceneFragment extends FragmentBackHandler implements LockerItemLayout.ItemCheckListener {
    /**
     * Package-private because the save listener reads and updates this scene before adding it.
     */
    Scene scene;
    /**
     * The item from the latest lock request, kept until onResume can check whether the helper's
     * condition was met.
     */
    private AppItem item;
    private LockerMainAdapter adapter;
    private ActivityStateHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_lock_scene, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter = new LockerMainAdapter(this));

        // The scene is taken from the manager's first item rather than built empty, so its groups
        // and title seed both the list and the default name.
        scene = LockItemManager.getInstance().getFirstItem();
        adapter.setGroups(scene.getGroups());

        // Created here and not in onCreate, because it needs the attached activity and its class;
        // onResume checks for null in case it runs before this.
        helper = new ActivityStateHelper(getActivity(), getActivity().getClass());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.toolbar_menu_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.done:
                // Done goes through the same path as the back key, so both open the name dialog.
                handleBackPress();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean handleBackPress() {
        EditText editText = new EditText(getActivity());
        // Pre-fills the field with the scene's current title, so saving an unchanged field keeps
        // that name.
        editText.setText(scene.getTitle());
        DialogInterface.OnClickListener saveListener = new AddSceneSaveListener(this, editText);
        AddSceneCancelListener dismissListener = new AddSceneCancelListener(this);
        showNameDialog(getAppCompatActivity(), editText, saveListener, dismissListener);

        return true;
    }

    /**
     * Returns the same EditText it was given, so callers can read the typed name later; a null
     * dismiss listener leaves the quit button simply closing the dialog.
     */
    public static EditText showNameDialog(Activity context, EditText edit, DialogInterface.OnClickListener saveListener,
                                          DialogInterface.OnClickListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        edit.setText(edit.getText());
        // Selecting all text on focus lets the user type over the default title in one step.
        edit.setSelectAllOnFocus(true);
        builder.setTitle(R.string.add_scene_save_dialog_title);
        int padding = ScreenUtils.dpToPx(30.0F);
        // Insets the field by 30 dp on the left, top and right and by 0 at the bottom.
        builder.setView(edit, padding, padding, padding, 0);
        builder.setPositiveButton(R.string.save, saveListener);
        builder.setNegativeButton(R.string.quit, dismissListener);
        builder.create().show();
        // Bring up the keyboard once the dialog is showing
        AppRuntime.postToWorkerDelayed(new ShowKeyboardRunnable(), 200L);

        return edit;
    }

    @Override
    public void onCheckChanged(LockerItemLayout lockerItemLayout, boolean checked) {
    }

    @Override
    public void onLockRequested(AppItem appItem) {
        // The item is stored before the helper starts, so onResume knows what to check when the
        // user returns.
        this.item = appItem;
        helper.start();
    }

    @Override
    public void onResume() {
        // Runs both on first display and on return from the helper's flow; stop is called every
        // time, but an item is checked only if a request was made and the condition was met.
        super.onResume();
        if (helper != null) {
            helper.stop();
            if (item != null) {
                boolean result = helper.isConditionMet();
                if (result) {
                    item.setChecked(true);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
