/*
 * Holds one image or video record, moves it between the app's own table, the media-store tables
 * and Parcels, and drives thumbnail loading into ImageViews. loadThumbnail picks a path and size,
 * tags the view with that path and passes a listener that only draws results whose key it
 * recognizes. loadThumbnailWithProgress keys on destPath itself and toggles a ProgressBar until
 * ProgressThumbCallback gets the bitmap. Duration text comes from the video cursor or lazily from
 * getDuration.
 */
package com.dornelin.appsmob.public_.box.media3;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dornelin.appsmob.public_.box.file.Thumbnails;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.BitmapUtils;
import com.dornelin.appsmob.public_.utils.common.DurationFormat;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

public class MediaItem implements Parcelable {

    /**
     * Computed once, at class load, from the screen width. For example, a 1080-pixel-wide screen
     * gives 360-pixel grid cells, and list thumbnails use the same size.
     */
    public static final int GRID_THUMB_SIZE = ScreenUtils.getScreenWidth() / 3;
    public static final int LIST_THUMB_SIZE = GRID_THUMB_SIZE;
    public static final int SCREEN_WIDTH = ScreenUtils.getScreenWidth();
    /**
     * Detail thumbnails are full screen width and 187 dp tall, converted to pixels.
     */
    public static final int DETAIL_THUMB_SIZE = ScreenUtils.dpToPx(187.0F);

    public int width;
    public int height;
    public long dateAdded;
    public String title;
    public String mimeType;
    /**
     * Only the app table and the media-store image columns carry rotation; an item read from the
     * media-store video columns keeps 0.
     */
    public int rotation = 0;
    public String dataPath;
    public String destPath;
    public String fileEncode;
    public long bucketId;
    public String bucketName;
    /**
     * Never written to Parcels or tables, so it is rebuilt from a video cursor or by getDuration.
     */
    public String durationText;

    public MediaItem() {
    }

    public void writeValues(ContentValues values, String which) {
        // "image" or "video" writes the app's own columns, including destPath and fileEncode. The
        // image URI string writes the media-store image columns with orientation, and the video
        // URI string writes them without it. Width, height and durationText are never written, and
        // any other which writes nothing.
        if (which.equals("image") || which.equals("video")) {
            values.put("file_name", this.title);
            values.put("timestamp", this.dateAdded);
            values.put("from_path", this.dataPath);
            values.put("dest_path", this.destPath);
            values.put("file_type", this.mimeType);
            values.put("file_encode", this.fileEncode);
            values.put("rotation", this.rotation);
            values.put("album_id", this.bucketId);
            values.put("album", this.bucketName);
        } else if (which.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, this.dateAdded);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, this.mimeType);
            values.put(MediaStore.Images.ImageColumns.TITLE, this.title);
            values.put(MediaStore.Images.ImageColumns.DATA, this.dataPath);
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, this.rotation);
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, this.bucketId);
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, this.bucketName);
        } else if (which.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
            values.put(MediaStore.Video.VideoColumns.DATE_ADDED, this.dateAdded);
            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, this.mimeType);
            values.put(MediaStore.Video.VideoColumns.TITLE, this.title);
            values.put(MediaStore.Video.VideoColumns.DATA, this.dataPath);
            values.put(MediaStore.Video.VideoColumns.BUCKET_ID, this.bucketId);
            values.put(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, this.bucketName);
        }
    }

    public void readCursor(Cursor cursor, String which) {
        // Uses the same which values as writeValues; the app-table branch sets neither width,
        // height nor durationText.
        if (which.equals("image") || which.equals("video")) {
            this.title = cursor.getString(cursor.getColumnIndex("file_name"));
            this.dateAdded = cursor.getLong(cursor.getColumnIndex("timestamp"));
            this.dataPath = cursor.getString(cursor.getColumnIndex("from_path"));
            this.destPath = cursor.getString(cursor.getColumnIndex("dest_path"));
            this.mimeType = cursor.getString(cursor.getColumnIndex("file_type"));
            this.fileEncode = cursor.getString(cursor.getColumnIndex("file_encode"));
            this.rotation = cursor.getInt(cursor.getColumnIndex("rotation"));
            this.bucketId = cursor.getLong(cursor.getColumnIndex("album_id"));
            this.bucketName = cursor.getString(cursor.getColumnIndex("album"));
        } else if (which.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            this.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
            this.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
            this.dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            this.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));
            this.title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE));
            this.dataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            this.rotation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
            this.bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
            this.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
        } else if (which.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
            this.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));
            this.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
            this.dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));
            this.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE));
            this.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
            this.dataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
            this.bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
            this.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
            // A zero duration leaves durationText unset, so getDuration later reads it from the
            // file.
            if (duration != 0L) {
                this.durationText = DurationFormat.formatDuration(duration);
            }
        }
    }

    public String getDuration(boolean useDest) {
        // Returns the cached text when present. Otherwise it reads the duration metadata from
        // destPath when useDest is true, or from dataPath when it is false.
        if (TextUtils.isEmpty(durationText)) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(useDest ? destPath : dataPath);
                // A missing duration makes parseLong throw. That failure and any retriever failure
                // are caught and logged, leaving durationText as it was, possibly null.
                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                durationText = DurationFormat.formatDuration(duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return durationText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; a new field goes at
        // the same position in both.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.dateAdded);
        dest.writeString(this.title);
        dest.writeString(this.mimeType);
        dest.writeInt(this.rotation);
        dest.writeString(this.dataPath);
        dest.writeString(this.destPath);
        dest.writeString(this.fileEncode);
        dest.writeLong(this.bucketId);
        dest.writeString(this.bucketName);
    }

    protected MediaItem(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.dateAdded = in.readLong();
        this.title = in.readString();
        this.mimeType = in.readString();
        this.rotation = in.readInt();
        this.dataPath = in.readString();
        this.destPath = in.readString();
        this.fileEncode = in.readString();
        this.bucketId = in.readLong();
        this.bucketName = in.readString();
    }

    public static final Parcelable.Creator<MediaItem> CREATOR = new MediaItemCreator();

    /**
     * showDest picks destPath or dataPath, and isGrid picks grid or detail size. useThumb is
     * passed through to the loader; in the destination grid case it becomes loadBitmap's
     * saveToCache.
     */
    public void loadThumbnail(boolean showDest, boolean isGrid, boolean useThumb, ImageView view) {
        if (showDest) {
            view.setTag(destPath);
            if (isGrid) {
                // Destination grid thumbnails go through loadBitmap, which passes fileEncode and
                // rotation to a RotatedThumbnailLoader.
                loadBitmap(destPath, this.fileEncode, this.rotation, GRID_THUMB_SIZE, LIST_THUMB_SIZE, useThumb, new GridDestThumbCallback(this, view));
            } else {
                // Both detail branches request SCREEN_WIDTH by DETAIL_THUMB_SIZE, the sizes their
                // listeners rebuild keys from.
                BitmapUtils.loadVideoThumbnail(destPath, SCREEN_WIDTH, DETAIL_THUMB_SIZE, useThumb, new DetailDestThumbCallback(this, view));
            }
        } else {
            view.setTag(dataPath);
            if (isGrid) {
                BitmapUtils.loadImageThumbnail(dataPath, this.rotation, GRID_THUMB_SIZE, LIST_THUMB_SIZE, useThumb, new GridSourceThumbCallback(this, view));
            } else {
                BitmapUtils.loadVideoThumbnail(dataPath, SCREEN_WIDTH, DETAIL_THUMB_SIZE, useThumb, new DetailSourceThumbCallback(this, view));
            }
        }
    }

    private void loadBitmap(String path, String encodeMd5, int rotation, int width, int height, boolean saveToCache, ImageLoader.LoadListener callback) {
        // This is the same key GridDestThumbCallback rebuilds, because it uses the same path and
        // sizes.
        String key = BitmapUtils.buildCacheKey(path, width, height);
        Bitmap bmp = ImageLoader.getInstance().loadWithSource(key, path, saveToCache, callback,
                new Thumbnails.RotatedThumbnailLoader(width, height, rotation, encodeMd5));
        if (callback != null) {
            // The listener is called at once with whatever came back, and it shows the loading
            // drawable on null. The same listener was also handed to loadWithSource.
            callback.onLoaded(bmp, key);
        }
    }

    public void loadThumbnailWithProgress(final ImageView view, final ProgressBar progressBar) {
        view.setTag(destPath);

        // Keys the request on destPath itself rather than a built cache key, which is exactly what
        // ProgressThumbCallback compares against. It passes false where loadBitmap passes
        // saveToCache, and gives FileBitmapLoader the screen's width and height.
        Bitmap cache = ImageLoader.getInstance().loadWithSource(destPath, destPath, false,
                new ProgressThumbCallback(this, progressBar, view), new Thumbnails.FileBitmapLoader(ScreenUtils.getScreenWidth(),
                        ScreenUtils.getScreenHeight(), rotation, fileEncode));
        // A non-null return shows the image immediately; otherwise the progress bar stays until
        // the listener delivers a bitmap.
        if (cache != null) {
            progressBar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            view.setImageBitmap(cache);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
    }
}
