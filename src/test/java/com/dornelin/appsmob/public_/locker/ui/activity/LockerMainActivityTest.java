package com.dornelin.appsmob.public_.locker.ui.activity;

import static com.dornelin.appsmob.public_.locker.LockerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.database.LockerContentProvider;
import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.LockerTestSupport;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.locker.ui.widget.main.LockerItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Choosing the apps to lock, and the lock scenes. */
@RunWith(RobolectricTestRunner.class)
public class LockerMainActivityTest {

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.newProcess();
        standardDevice();
    }

    /** The list's row at position, or the row of the item pkg, laid out as on screen. */
    private static View row(ListView list, int position, String pkg) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; pkg != null && i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v instanceof LockerItemLayout && pkg.equals(((LockerItemLayout) v).getLockerItem().getPackageName())) {
                return v;
            }
        }
        return list.getChildAt(position);
    }

    private static void tap(View screen, String pkg) {
        row((ListView) screen.findViewById(R.id.list), -1, pkg).performClick();
        idle(400);
    }

    private static List<String> lockedIn(long sceneId) {
        List<String> out = new ArrayList<>();
        Cursor c = LockerContentProvider.query(LockerContentProvider.defaultUri,
                "select package from scene_item where scene_id=?", new String[]{"" + sceneId});
        while (c.moveToNext()) {
            out.add(c.getString(0));
        }
        c.close();
        return out;
    }

    /** Types the name into the open naming dialog and presses save. */
    private static void name(String name) {
        idle(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void lockingAnAppStoresItInTheCurrentSceneAndTellsTheCore() {
        ActivityController<LockerMainActivity> screen = Robolectric.buildActivity(LockerMainActivity.class).setup();
        LockerMainActivity list = screen.get();
        until(() -> ((ListView) list.findViewById(R.id.list)).getCount() > 0);
        View chat = row((ListView) list.findViewById(R.id.list), -1, "com.example.chat");
        assertEquals("Chat", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        startedServices();

        tap(list.getWindow().getDecorView(), "com.example.chat");
        awaitService("action.locker.data.change");
        assertEquals(Collections.singletonList("com.example.chat"), lockedIn(LockerDao.getCurrentSceneId()));
        tap(list.getWindow().getDecorView(), "com.example.chat");
        awaitService("action.locker.data.change");
        assertTrue(lockedIn(LockerDao.getCurrentSceneId()).isEmpty());

        // The Wi-Fi lock waits for the overlay permission, and is stored once the user comes back with it.
        ShadowSettings.setCanDrawOverlays(false);
        tap(list.getWindow().getDecorView(), "fake.item.package.wifi");
        assertTrue(lockedIn(LockerDao.getCurrentSceneId()).isEmpty());
        ShadowSettings.setCanDrawOverlays(true);
        screen.pause().resume();
        awaitService("action.locker.data.change");
        assertEquals(Collections.singletonList("fake.item.package.wifi"), lockedIn(LockerDao.getCurrentSceneId()));
    }

    @Test
    public void scenesAreAddedSwitchedEditedAndDeleted() {
        LockerMainActivity list = Robolectric.buildActivity(LockerMainActivity.class).setup().get();
        until(() -> ((ListView) list.findViewById(R.id.list)).getCount() > 0);
        list.findViewById(R.id.layout_scene).performClick();
        LockerSceneActivity scenes = Robolectric.buildActivity(LockerSceneActivity.class, awaitActivity()).setup().get();
        ListView sceneList = (ListView) scenes.findViewById(R.id.scene_list_view);
        int n = sceneList.getCount();

        // add "Work" with Chat locked in it
        scenes.findViewById(R.id.scene_add).performClick();
        LockerSceneDetailActivity add = Robolectric.buildActivity(LockerSceneDetailActivity.class, awaitActivity()).setup().get();
        tap(add.getWindow().getDecorView(), "com.example.chat");
        shadowOf(add).clickMenuItem(R.id.done);
        name("Work");
        assertTrue(add.isFinishing());
        assertEquals(n + 1, sceneList.getCount());
        long work = ((Scene) sceneList.getItemAtPosition(n)).getId();
        until(() -> lockedIn(work).equals(Collections.singletonList("com.example.chat")));

        // switch to it
        startedServices();
        row(sceneList, n, null).performClick();
        awaitService("action.locker.data.change");
        assertEquals(work, LockerDao.getCurrentSceneId());

        // rename it to "Office" and lock Maps in it too
        shadowOf(scenes).clickMenuItem(R.id.scene_edit);
        row(sceneList, n, null).findViewById(R.id.edit_up).performClick();
        LockerSceneDetailActivity edit = Robolectric.buildActivity(LockerSceneDetailActivity.class, awaitActivity()).setup().get();
        shadowOf(edit).clickMenuItem(R.id.rename);
        name("Office");
        tap(edit.getWindow().getDecorView(), "com.example.maps");
        shadowOf(edit).clickMenuItem(R.id.done);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitService("action.locker.data.change");
        assertEquals(2, lockedIn(work).size());
        assertEquals("Office", LockerDao.getAllScenes().get(n).getTitle());

        // delete it
        row(sceneList, n, null).findViewById(R.id.edit_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(n, sceneList.getCount());
        until(() -> lockedIn(work).isEmpty());
    }
}
