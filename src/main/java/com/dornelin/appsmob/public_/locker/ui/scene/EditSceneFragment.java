/*
 * Edits an existing scene that was supplied through setScene. It shows the scene's groups in a
 * lockable list and records which package names have had their check state toggled. When any
 * toggle is still pending, done or back opens a save-or-quit dialog. Save goes to
 * EditSceneSaveListener, and quit or cancel goes to EditSceneCancelListener. Rename reuses
 * AddSceneFragment's name dialog with RenameSceneClickListener. Lock requests go through
 * ActivityStateHelper, and their result is checked in onResume.
 */
package com.dornelin.appsmob.public_.locker.ui.scene;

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
import com.dornelin.appsmob.public_.helper.permission.ActivityStateHelper;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.locker.ui.adapter.LockerMainAdapter;
import com.dornelin.appsmob.public_.locker.ui.widget.main.LockerItemLayout;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;

import java.util.ArrayList;
import java.util.List;

public class EditSceneFragment extends FragmentBackHandler implements LockerItemLayout.ItemCheckListener {

    /**
     * Must be set through setScene before the view is created, because onViewCreated reads its
     * groups right away.
     */
    Scene scene;
    private LockerMainAdapter adapter;
    private AppItem item;
    private ActivityStateHelper helper;

    /**
     * Holds package names whose check state differs from the start. A second toggle removes the
     * name, so an empty list means there are no net changes.
     */
    List<String> selectedNames = new ArrayList<>();

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (helper != null) {
            // Stops the helper on each resume. The pending item is marked checked only when the
            // helper reports that its condition was met.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_lock_scene, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter = new LockerMainAdapter(this));
        adapter.setGroups(scene.getGroups());

        helper = new ActivityStateHelper(getActivity(), getActivity().getClass());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.toolbar_menu_rename_done, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rename:
                EditText editText = new EditText(getActivity());
                editText.setText(scene.getTitle());
                RenameSceneClickListener listener = new RenameSceneClickListener(this, editText);
                // Passes a null dismiss listener, so quit just closes the rename dialog with no
                // further action.
                AddSceneFragment.showNameDialog(getAppCompatActivity(), editText, listener, null);
                break;
            case R.id.done:
                // When there are no pending changes, handleBackPress returns false and the normal
                // back action runs instead of a dialog.
                if (!handleBackPress()) {
                    getActivity().onBackPressed();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean handleBackPress() {

        boolean isChecked = !selectedNames.isEmpty();
        if (isChecked) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(scene.getTitle());
            builder.setMessage(R.string.modify_scene_dialog_message);
            EditSceneSaveListener yesListener = new EditSceneSaveListener(this);
            EditSceneDismissListener dismissListener = new EditSceneDismissListener(this);
            builder.setPositiveButton(R.string.save, yesListener);
            builder.setNegativeButton(R.string.quit, dismissListener);
            EditSceneCancelListener cancelListener = new EditSceneCancelListener(this);
            // The cancel listener handles the back key and the quit button, since
            // EditSceneDismissListener calls cancel.
            builder.setOnCancelListener(cancelListener);
            builder.create().show();
        }

        return isChecked;
    }

    @Override
    public void onCheckChanged(LockerItemLayout lockerItemLayout, boolean checked) {
        String packageName = lockerItemLayout.getLockerItem().getPackageName();
        if (selectedNames.contains(packageName)) {
            selectedNames.remove(packageName);
        } else {
            selectedNames.add(packageName);
        }
    }

    @Override
    public void onLockRequested(AppItem appItem) {
        // The item is stored before the helper starts, so onResume can mark it checked after the
        // user returns.
        this.item = appItem;
        helper.start();
    }
}
