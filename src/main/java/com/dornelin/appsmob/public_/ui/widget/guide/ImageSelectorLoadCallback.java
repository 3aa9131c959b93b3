/*
 * Listener for asynchronous thumbnail loads of an ImageSelectorView. It rebuilds the cache key
 * from the view's current tag and the square thumbSize. It applies the result only when that key
 * matches the one reported, so a recycled view never shows an image meant for older data.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.graphics.Bitmap;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.BitmapUtils;

class ImageSelectorLoadCallback implements ImageLoader.LoadListener {

    final ImageSelectorView view;

    ImageSelectorLoadCallback(ImageSelectorView view) {
        this.view = view;
    }

    //ImageLoader回调加载结果通知
    @Override
    public void onLoaded(Bitmap bitmap, String cacheKey) {
        //确保加载结果仍对应当前View绑定的数据
        String current = BitmapUtils.buildCacheKey(view.getTag().toString(), ImageSelectorView.thumbSize, ImageSelectorView.thumbSize);
        if (cacheKey.equals(current)) {
            if (bitmap != null) {
                //加载成功使用生成的Bitmap
                view.image.setImageBitmap(bitmap);
            } else {
                //加载失败使用默认背景图
                view.image.setImageResource(R.color.weisuo_text);
            }
        }
    }
}
