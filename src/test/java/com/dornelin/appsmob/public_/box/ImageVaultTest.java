package com.dornelin.appsmob.public_.box;

import static com.dornelin.appsmob.public_.box.VaultTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.file.FileHelper;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.activity.ImageHideActivity;
import com.dornelin.appsmob.public_.box.ui.activity.ImageHideWrapperActivity;
import com.dornelin.appsmob.public_.box.ui.activity.ImageViewPagerActivity;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.config.AppConstants;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** Job: hidden images (ImageHideWrapperActivity, picker, ImageHideActivity, full-screen viewer). */
@RunWith(RobolectricTestRunner.class)
public class ImageVaultTest {

    private File camera;

    @Before
    public void setUp() throws Exception {
        freshDevice();
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    private static List<MediaItem> vaultItems() {
        return BoxSelector.getInstance(true, true).getItemList();
    }

    @Test
    public void hideTwoFromTheGalleryThenRestoreThem() throws Exception {
        File a = jpeg(new File(camera, "a.jpg"));
        File b = jpeg(new File(camera, "b.jpg"));
        String header = FileHelper.readHeader(a);
        insertMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, a, "image/jpeg", 7);
        insertMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, b, "image/jpeg", 7);

        ImageHideWrapperActivity home = Robolectric.buildActivity(ImageHideWrapperActivity.class).setup().get();
        home.findViewById(R.id.add_imageButton).performClick();
        await("the device's photos", () -> BoxSelector.getInstance(false, true).getItemList() != null
                && BoxSelector.getInstance(false, true).getItemList().size() == 2);
        home.findViewById(R.id.fg_img_select_all).performClick();
        home.findViewById(R.id.home_select_img_btn).performClick();
        awaitToast(home.getString(R.string.hide_pic_suc, 2));

        for (File original : new File[]{a, b}) {
            assertFalse(original.exists());
            assertEquals(0, mediaRows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, original));
            String hidden = vaultPath("image", original);
            assertEquals(new File(AppConstants.DirPaths.imageDir, original.getName() + ".pro").getPath(), hidden);
            assertEquals("4D5A9000", FileHelper.readHeader(new File(hidden)));
        }
        await("the vault list", () -> vaultItems() != null && vaultItems().size() == 2);
        assertEquals(header, vaultItems().get(0).fileEncode);

        shadowOf(home).clickMenuItem(R.id.edit);
        ImageHideActivity edit = Robolectric.buildActivity(ImageHideActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Delete with nothing selected: a toast, no confirmation, nothing removed.
        edit.findViewById(R.id.ahi_pic_delete_btn).performClick();
        awaitToast(edit.getString(R.string.add_hid_img_toast));
        assertNull(latestDialog());

        shadowOf(edit).clickMenuItem(R.id.action_select_all);
        edit.findViewById(R.id.ahi_pic_restore_btn).performClick();
        awaitToast(edit.getString(R.string.restore_pic_suc, 2));
        for (File original : new File[]{a, b}) {
            assertEquals(header, FileHelper.readHeader(original));
            assertEquals(0, vaultRows("image", original));
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(original.getPath()));
        }
        assertEquals(0, new File(AppConstants.DirPaths.imageDir).list().length);
        assertTrue(edit.isFinishing());
    }

    /**
     * The viewer: sharing hands out a readable copy and keeps the photo hidden; a cancelled delete
     * leaves the viewer usable; a confirmed one removes the hidden file and its record.
     */
    @Test
    public void viewerShareThenDeleteQuitThenOk() throws Exception {
        File c = jpeg(new File(camera, "c.jpg"));
        String header = FileHelper.readHeader(c);
        MediaItem item = new MediaItem();
        item.dataPath = c.getPath();
        item.title = c.getName();
        item.bucketId = 7;
        MediaOperationTask.hideImages(item).start3();
        await("hiding", () -> vaultRows("image", c) == 1);

        ImageHideWrapperActivity home = Robolectric.buildActivity(ImageHideWrapperActivity.class).setup().get();
        await("the vault list", () -> vaultItems() != null && vaultItems().size() == 1);
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.img_grid_select_root);
        await("the grid", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();

        ImageViewPagerActivity viewer = Robolectric.buildActivity(ImageViewPagerActivity.class, open).setup().get();
        ImageViewPagerActivity sharing = viewer;
        viewer.findViewById(R.id.pic_share_btn).performClick();
        await("the share", () -> shadowOf(sharing).peekNextStartedActivity() != null);
        Uri shared = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(header, FileHelper.readHeader(new File(shared.getPath())));
        assertEquals("4D5A9000", FileHelper.readHeader(new File(item.destPath)));

        viewer.findViewById(R.id.pic_delete_btn).performClick();
        tapDialog(QUIT);
        viewer.onBackPressed(); // hides the bars
        viewer.onBackPressed(); // leaves
        assertTrue(viewer.isFinishing());

        viewer = Robolectric.buildActivity(ImageViewPagerActivity.class, open).setup().get();
        viewer.findViewById(R.id.pic_delete_btn).performClick();
        tapDialog(OK);
        awaitToast(viewer.getString(R.string.delete_pic_suc, 1));
        assertEquals(0, vaultRows("image", c));
        assertFalse(new File(item.destPath).exists());
        assertFalse(c.exists());
        assertTrue(viewer.isFinishing());
    }
}
