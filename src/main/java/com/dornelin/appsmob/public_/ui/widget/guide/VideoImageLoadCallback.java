/*
 * Listener for VideoSelectorView thumbnail loads. It rebuilds the cache key from the view's
 * current tag at the fixed thumbnail width and height. Only when the key still matches does it
 * apply the bitmap, or a gray color if loading failed, so late results for a recycled row are
 * ignored.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.graphics.Bitmap;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.BitmapUtils;

//图片加载成功或失败回调
class VideoImageLoadCallback implements ImageLoader.LoadListener {

    //控件视图对象
    final VideoSelectorView view;

    VideoImageLoadCallback(VideoSelectorView view) {
        this.view = view;
    }

    //ImageLoader回调加载结果通知
    @Override
    public void onLoaded(Bitmap bitmap, String cacheKey) {
        //确保加载结果仍对应当前View绑定的数据
        String current = BitmapUtils.buildCacheKey(view.getTag().toString(), VideoSelectorView.THUMB_WIDTH, VideoSelectorView.THUMB_HEIGHT);
        if (cacheKey.equals(current)) {
            if (bitmap != null) {
                //加载成功使用生成的Bitmap
                view.thumbImage.setImageBitmap(bitmap);
            } else {
                //加载失败使用默认背景图
                view.thumbImage.setImageResource(R.color.gray);
            }
        }
    }

}
