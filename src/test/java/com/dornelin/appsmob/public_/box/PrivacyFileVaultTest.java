package com.dornelin.appsmob.public_.box;

import static com.dornelin.appsmob.public_.box.VaultTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.PrivacyFileTask;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.box.ui.activity.PrivacyFileActivity;
import com.dornelin.appsmob.public_.box.ui.activity.PrivacyFileListActivity;
import com.dornelin.appsmob.public_.box.ui.activity.PrivacyFileMenuActivity;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;
import com.dornelin.appsmob.public_.box.ui.widget.PrivacyFileListView;
import com.dornelin.appsmob.public_.config.AppConstants;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.StorageVolumeBuilder;

/** Job: private files (PrivacyFileActivity, PrivacyFileMenuActivity, PrivacyFileListActivity). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyFileVaultTest {

    private File docs;

    @Before
    public void setUp() throws Exception {
        freshDevice();
        docs = new File(Environment.getExternalStorageDirectory(), "Documents");
    }

    private static PrivacyFileListView vaultList(PrivacyFileActivity vault) {
        return (PrivacyFileListView) vault.findViewById(R.id.img_hide_pager);
    }

    @Test
    public void hideTwoChosenByKindThenRestoreThem() throws Exception {
        File a = write(new File(docs, "a.pdf"), "%PDF-a");
        File b = write(new File(docs, "b.pdf"), "%PDF-b");
        insertMedia(MediaStore.Files.getContentUri("external"), a, "application/pdf", 3);
        insertMedia(MediaStore.Files.getContentUri("external"), b, "application/pdf", 3);

        PrivacyFileActivity vault = Robolectric.buildActivity(PrivacyFileActivity.class).setup().get();
        await("the vault list", () -> vault.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        vault.findViewById(R.id.add_image).performClick();
        PrivacyFileMenuActivity menu = Robolectric.buildActivity(PrivacyFileMenuActivity.class,
                shadowOf(vault).getNextStartedActivity()).setup().get();
        RecyclerView kinds = (RecyclerView) menu.findViewById(R.id.list_view);
        await("the e-book group", () -> BoxManager.getInstance().getGroups() != null
                && BoxManager.getInstance().getGroups().get(2).items.size() == 2 && kinds.getChildCount() == 5);
        kinds.getChildAt(2).performClick();
        PrivacyFileListActivity list = Robolectric.buildActivity(PrivacyFileListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        shadowOf(list).clickMenuItem(R.id.action_select_all);
        list.findViewById(R.id.tv_file_list_add).performClick();
        await("adding", list::isFinishing);

        for (File original : new File[]{a, b}) {
            assertFalse(original.exists());
            assertEquals(new File(AppConstants.DirPaths.fileDir, "Documents/" + original.getName() + ".privacy").getPath(),
                    vaultPath("file", original));
        }
        PrivacyFileActivity vault2 = Robolectric.buildActivity(PrivacyFileActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await("the vault list", () -> vaultList(vault2).getDataList().size() == 2);

        shadowOf(vault2).clickMenuItem(R.id.action_edit_mode);
        // Delete with nothing selected: a toast, no confirmation.
        vault2.findViewById(R.id.ahi_file_delete_btn).performClick();
        awaitToast(vault2.getString(R.string.pf_choicefile_please));
        assertNull(latestDialog());

        shadowOf(vault2).clickMenuItem(R.id.action_select_all);
        vault2.findViewById(R.id.ahi_file_restore_btn).performClick();
        awaitToast(vault2.getString(R.string.restore_file_suc, 2));
        assertEquals("%PDF-a", new String(java.nio.file.Files.readAllBytes(a.toPath()), "UTF-8"));
        assertTrue(b.exists());
        assertEquals(0, vaultRows("file", a) + vaultRows("file", b));
        assertTrue(vaultList(vault2).getDataList().isEmpty());
    }

    /** Browsing folders: each folder opened adds one crumb; tapping a crumb goes back without adding one. */
    @Test
    public void browseFoldersByCrumbs() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        write(new File(docs, "a.pdf"), "%PDF-a");
        StorageManager storage = (StorageManager) context().getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("0", root, "Internal",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
        PrivacyFileMenuActivity menu = Robolectric.buildActivity(PrivacyFileMenuActivity.class).setup().get();
        ((ViewPager) menu.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView volumes = (RecyclerView) menu.getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.list_view);
        await("the storage volumes", () -> volumes.getChildCount() == 1);
        volumes.getChildAt(0).performClick();

        PrivacyFileListActivity list = Robolectric.buildActivity(PrivacyFileListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ViewGroup crumbs = (ViewGroup) list.findViewById(R.id.linear_list);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_file_list_listview);
        assertEquals(1, crumbs.getChildCount());
        await("the folder rows", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick(); // Documents
        assertEquals("Documents", list.getTitle().toString());
        assertEquals(2, crumbs.getChildCount());
        assertEquals("Documents", ((TextView) crumbs.getChildAt(1)).getText().toString());

        crumbs.getChildAt(0).performClick();
        assertEquals(1, crumbs.getChildCount());
        assertEquals(root.getName(), list.getTitle().toString());
    }

    /** Quit in the delete confirmation leaves the screen usable; OK removes the hidden file and its record. */
    @Test
    public void deleteQuitThenOk() throws Exception {
        File c = write(new File(docs, "c.txt"), "text");
        FileEntry entry = new FileEntry(c, 0);
        PrivacyFileTask.createHideFiles(Collections.singletonList(entry)).start3();
        await("hiding", () -> vaultRows("file", c) == 1);
        PrivacyFileActivity vault = Robolectric.buildActivity(PrivacyFileActivity.class).setup().get();
        await("the vault list", () -> vaultList(vault).getDataList().size() == 1);
        shadowOf(vault).clickMenuItem(R.id.action_edit_mode);
        shadowOf(vault).clickMenuItem(R.id.action_select_all);

        vault.findViewById(R.id.ahi_file_delete_btn).performClick();
        tapDialog(QUIT);
        vault.findViewById(R.id.ahi_file_delete_btn).performClick();
        assertNotNull("a second delete asks again", latestDialog());
        tapDialog(OK);
        awaitToast(vault.getString(R.string.delete_file_suc, 1));
        assertEquals(0, vaultRows("file", c));
        assertFalse(new File(entry.destPath).exists());
        assertTrue(vaultList(vault).getDataList().isEmpty());
    }
}
