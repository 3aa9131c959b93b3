/*
 * Loads media buckets (albums) on a background task and delivers them as a list through onCancel2.
 * The four factory modes either take whole image or video collections from MediaStoreManager or
 * walk the system media store. In the second case, one grouped query yields a row per bucket, and
 * a second query on its bucket_id fills each bucket, which is kept only if it ends up with items.
 * The LOAD_* modes refill the single bucket held in the album field and deliver it as a
 * one-element list.
 */
package com.dornelin.appsmob.public_.box.media2;

import android.database.Cursor;
import android.provider.MediaStore;

import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.media.MediaStoreManager;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaAlbumLoader extends com.dornelin.appsmob.public_.utils.task.AsyncTask2<MediaBucket, Integer, List<MediaBucket>> {

    /**
     * The factories create modes 0x01 to 0x04, while modes 0x0B to 0x0E refill the existing album
     * field.
     */
    public static final int MODE_IMAGE_ALBUM = 0x01;
    public static final int MODE_VIDEO_ALBUM = 0x02;

    public static final int MODE_IMAGE_FOLDER = 0x03;
    public static final int MODE_VIDEO_FOLDER = 0x04;

    public static final int MODE_LOAD_IMAGE_ALBUM = 0x0B;
    public static final int MODE_LOAD_VIDEO_ALBUM = 0x0C;
    public static final int MODE_LOAD_IMAGE_FOLDER = 0x0D;
    public static final int MODE_LOAD_VIDEO_FOLDER = 0x0E;

    private int mode;
    /**
     * This is the bucket the LOAD_* modes refill, and it must be set before run in those modes or
     * they throw a NullPointerException.
     */
    private MediaBucket album;

    private MediaAlbumLoader(int mode) {
        this.mode = mode;
    }

    public static MediaAlbumLoader createImageAlbumLoader() {
        return new MediaAlbumLoader(MODE_IMAGE_ALBUM);
    }

    public static MediaAlbumLoader createVideoAlbumLoader() {
        return new MediaAlbumLoader(MODE_VIDEO_ALBUM);
    }

    public static MediaAlbumLoader createImageFolderLoader() {
        return new MediaAlbumLoader(MODE_IMAGE_FOLDER);
    }

    public static MediaAlbumLoader createVideoFolderLoader() {
        return new MediaAlbumLoader(MODE_VIDEO_FOLDER);
    }

    @Override
    public void run() {
        switch (this.mode) {
            case MODE_IMAGE_ALBUM :
                onCancel2(MediaStoreManager.getInstance().getImages());
                break;

            case MODE_VIDEO_ALBUM :
                onCancel2(MediaStoreManager.getInstance().getVideos());
                break;

            case MODE_IMAGE_FOLDER :
                onCancel2(loadAlbums(true));
                break;

            case MODE_VIDEO_FOLDER :
                onCancel2(loadAlbums(false));
                break;

            case MODE_LOAD_IMAGE_ALBUM :
                // Clearing first means the bucket ends with only what this query returns, not the
                // earlier items plus duplicates.
                List<MediaItem> _items = album.getItems();
                if ( _items != null )
                    _items.clear();

                album.addItems(MediaStoreManager.getInstance().queryMediaByAlbum("image", album.bucketId));
                List<MediaBucket> albums = new ArrayList<>();
                albums.add(album);

                onCancel2(albums);
                break;

            case MODE_LOAD_VIDEO_ALBUM :
                // _items and albums were declared in the image case, and switch cases share one
                // block scope, so here they are only reassigned.
                _items = album.getItems();
                if ( _items != null )
                    _items.clear();

                albums = new ArrayList<>();
                album.addItems(MediaStoreManager.getInstance().queryMediaByAlbum("video", album.bucketId));
                albums.add(album);

                onCancel2(albums);
                break;

            case MODE_LOAD_IMAGE_FOLDER :
                albums = new ArrayList<>();
                // loadAlbumItems clears and refills the bucket itself, keeping only items whose
                // file exists and is non-empty.
                loadAlbumItems(true, album);
                albums.add(album);

                onCancel2(albums);

                break;

            case MODE_LOAD_VIDEO_FOLDER :
                albums = new ArrayList<>();
                loadAlbumItems(false, album);
                albums.add(album);

                onCancel2(albums);

                break;

        }

    }



    private List<MediaBucket> loadAlbums(boolean isImage) {
        List<MediaBucket> albums = new ArrayList<>();
        Cursor cursor = null;
        try {
            //查询数据库
            cursor = queryAlbumCursor(isImage);
            // A null cursor throws here, the catch below swallows it, and an empty list is
            // returned.
            while (cursor.moveToNext()) {
                MediaBucket mediaBucket = new MediaBucket();
                mediaBucket.readFromCursor(cursor, isImage ?
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
                                            : MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()
                );

                // This costs one extra query per bucket, so n buckets cost n + 1 queries in total.
                loadAlbumItems(isImage, mediaBucket);

                // Buckets whose files are all missing or empty are dropped, so the result can list
                // fewer albums than the grouped query returned.
                if ( !mediaBucket.isEmpty() )
                    albums.add(mediaBucket);
            }
        } catch (Exception e) {
            // Any failure ends the scan early, but the buckets gathered so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return albums;
    }


    /**
     * @param album_   包含BucketId
     */
    private void loadAlbumItems(boolean isImage, MediaBucket album_) {
        Cursor cursor = null;
        try {

            // The items are cleared so that reloading a bucket does not add its items twice.
            List<MediaItem> _items = album_.getItems();
            if ( _items != null )
                _items.clear();

            cursor = queryBucketCursor(isImage, album_.bucketId);
            while (cursor.moveToNext()) {
                MediaItem mediaItem = new MediaItem();
                mediaItem.readCursor(cursor, isImage ?
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
                                            : MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()
                );
                File file;
                // Rows whose dataPath names a missing or zero-length file are skipped, and an
                // exception here ends the loop with the items added so far kept.
                if ( (file = new File(mediaItem.dataPath)) != null && file.exists() && file.length() > 0 )
                    album_.addItem(mediaItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }


    /**
     * The resolver wraps the selection in parentheses, so this string closes and reopens them to
     * form WHERE (0=0) group by (bucket_id), which gives one row per bucket.
     */
    private Cursor queryAlbumCursor(boolean isImage) {
        Cursor cursor = isImage ?
                MediaStore.Images.Media.query(AppRuntime.getContext().getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "0=0) group by (bucket_id",
                        null, null)
                : MediaStore.Images.Media.query(AppRuntime.getContext().getContentResolver(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "0=0) group by (bucket_id",
                null, null);
        return cursor;
    }

    /**
     * Returns the rows of one bucket ordered by title, and since the id is a long it is joined
     * into the selection as a number.
     */
    private Cursor queryBucketCursor(boolean isImage, long bucketId) {
        Cursor cursor = isImage ?
                MediaStore.Images.Media.query(AppRuntime.getContext().getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "bucket_id="+bucketId,
                        null, "title")
                : AppRuntime.getContext().getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "bucket_id=" +
                        bucketId, null, "title");
        return cursor;
    }
}
