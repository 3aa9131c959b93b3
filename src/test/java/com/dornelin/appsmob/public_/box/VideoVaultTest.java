package com.dornelin.appsmob.public_.box;

import static com.dornelin.appsmob.public_.box.VaultTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.activity.VideoHideMainActivity;
import com.dornelin.appsmob.public_.box.ui.activity.VideoPlayerActivity;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.box.ui.widget.VideoSelectView;
import com.dornelin.appsmob.public_.config.AppConstants;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowVideoView;

/** Job: hidden videos (VideoHideMainActivity, its picker, restore, delete). */
@RunWith(RobolectricTestRunner.class)
public class VideoVaultTest {

    private File movies;

    @Before
    public void setUp() throws Exception {
        freshDevice();
        movies = new File(Environment.getExternalStorageDirectory(), "Movies");
    }

    private static List<MediaItem> vaultItems() {
        return BoxSelector.getInstance(true, false).getItemList();
    }

    /** Hides a file through the task the picker runs (MediaOperationTask.restoreImages = hide videos). */
    private static MediaItem hide(File file) throws Exception {
        MediaItem item = new MediaItem();
        item.dataPath = file.getPath();
        item.title = file.getName();
        item.mimeType = "video/mp4";
        MediaOperationTask.hideVideos(item).start3();
        await("hiding " + file, () -> vaultRows("video", file) == 1);
        return item;
    }

    @Test
    public void hideTwoFromTheGalleryThenRestoreThem() throws Exception {
        File a = write(new File(movies, "a.mp4"), "video a");
        File b = write(new File(movies, "b.mp4"), "video b");
        insertMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, a, "video/mp4", 9);
        insertMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, b, "video/mp4", 9);

        VideoHideMainActivity home = Robolectric.buildActivity(VideoHideMainActivity.class).setup().get();
        home.findViewById(R.id.add_videoButton).performClick();
        await("the device's videos", () -> BoxSelector.getInstance(false, false).getItemList() != null
                && BoxSelector.getInstance(false, false).getItemList().size() == 2);
        home.findViewById(R.id.fg_img_select_all).performClick();
        home.findViewById(R.id.home_select_img_btn).performClick();
        awaitToast(home.getString(R.string.hide_video_suc, 2));

        for (File original : new File[]{a, b}) {
            assertFalse(original.exists());
            assertEquals(0, mediaRows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, original));
            assertEquals(new File(AppConstants.DirPaths.videoDir, original.getName() + ".pro").getPath(),
                    vaultPath("video", original));
        }
        await("the vault list", () -> vaultItems() != null && vaultItems().size() == 2);

        shadowOf(home).clickMenuItem(R.id.action_edit_mode);
        // Delete with nothing selected: a toast, no confirmation.
        home.findViewById(R.id.avh_delete_btn).performClick();
        awaitToast(home.getString(R.string.add_hid_video_toast));
        assertNull(latestDialog());

        shadowOf(home).clickMenuItem(R.id.action_select_all);
        home.findViewById(R.id.avh_restore_btn).performClick();
        awaitToast(home.getString(R.string.restore_video_suc, 2));
        for (File original : new File[]{a, b}) {
            assertEquals(original.getName().charAt(0) == 'a' ? "video a" : "video b",
                    new String(java.nio.file.Files.readAllBytes(original.toPath()), "UTF-8"));
            assertEquals(0, vaultRows("video", original));
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(original.getPath()));
        }
        assertEquals(0, new File(AppConstants.DirPaths.videoDir).list().length);
    }

    /** Two videos of the same name from different folders both go to the video vault folder. */
    @Test
    public void sameNamedVideosStayInTheVideoFolder() throws Exception {
        MediaItem first = hide(write(new File(movies, "clip.mp4"), "1"));
        MediaItem second = hide(write(new File(Environment.getExternalStorageDirectory(), "Download/clip.mp4"), "2"));
        assertNotEquals(first.destPath, second.destPath);
        assertEquals(new File(AppConstants.DirPaths.videoDir).getPath(), new File(second.destPath).getParent());
    }

    /** After one of two is restored, the other is deleted alone: quit in the confirmation leaves the buttons working; OK removes the hidden file and its record. */
    @Test
    public void restoreOneThenDeleteTheOtherQuitThenOk() throws Exception {
        hide(write(new File(movies, "c.mp4"), "video c"));
        hide(write(new File(movies, "e.mp4"), "video e"));
        VideoHideMainActivity home = Robolectric.buildActivity(VideoHideMainActivity.class).setup().get();
        VideoSelectView rows = (VideoSelectView) home.findViewById(R.id.video_hide_folder);
        await("the vault list", () -> rows.getChildCount() == 2);
        shadowOf(home).clickMenuItem(R.id.action_edit_mode);
        rows.getChildAt(0).performClick();
        home.findViewById(R.id.avh_restore_btn).performClick();
        awaitToast(home.getString(R.string.restore_video_suc, 1));
        await("the list without the restored video", () -> rows.getChildCount() == 1);
        MediaItem item = rows.getDataList().get(0);
        rows.getChildAt(0).performClick();

        home.findViewById(R.id.avh_delete_btn).performClick();
        tapDialog(QUIT);
        home.findViewById(R.id.avh_delete_btn).performClick();
        assertNotNull("a second delete asks again", latestDialog());
        tapDialog(OK);
        awaitToast(home.getString(R.string.delete_video_suc, 1));
        assertEquals(0, vaultRows("video", new File(item.dataPath)));
        assertFalse(new File(item.destPath).exists());
    }

    /** Tapping a hidden video plays it; a format the device cannot play is handed to an installed player. */
    @Test
    public void playThenHandToAnotherPlayer() throws Exception {
        MediaItem item = hide(write(new File(movies, "d.mp4"), "video d"));
        VideoHideMainActivity home = Robolectric.buildActivity(VideoHideMainActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) home.findViewById(R.id.video_hide_folder);
        await("the vault list", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowVideoView video = Shadow.extract(player.findViewById(R.id.videoView));
        assertEquals(item.destPath, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        ComponentName other = new ComponentName("org.example.player", "org.example.player.Play");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("file");
        filter.addDataType("video/*");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(other, filter);
        video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        tapDialog(OK);
        Intent view = shadowOf(player).getNextStartedActivity();
        assertEquals(other, context().getPackageManager().resolveActivity(view, 0).activityInfo.getComponentName());
    }
}
