/*
 * Row view for one video in a selector. After inflation it finds its thumbnail, check icon, title
 * and duration views, and bind fills them from a MediaItem. bind stores the media path as the view
 * tag before it starts the asynchronous thumbnail load. VideoImageLoadCallback checks against that
 * tag, so a row reused for another item ignores the earlier load's result.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.utils.common.BitmapUtils;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

/**
 * 视频媒体选择器
 */
public class VideoSelectorView extends RelativeLayout {

    /**
     * Thumbnail size in pixels, 80 by 53 dp, computed once when the class loads.
     */
    public static final int THUMB_WIDTH = ScreenUtils.dpToPx(80.0F);
    public static final int THUMB_HEIGHT = ScreenUtils.dpToPx(53.0F);

    ImageView thumbImage;
    private ImageView selectIcon;
    private TextView titleView, timeView;

    public VideoSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        thumbImage = (ImageView) findViewById(R.id.home_slt_vid_iv);
        selectIcon = (ImageView) findViewById(R.id.home_slt_vid_select);
        titleView = (TextView) findViewById(R.id.home_slt_vid_title);
        timeView = (TextView) findViewById(R.id.home_slt_vid_time);
    }

    /**
     * 绑定媒体数据
     */
    public void bind(MediaItem media, boolean selected, boolean needForce) {
        titleView.setText(media.title);

        //显示媒体文件的时长
        timeView.setText(media.getDuration(false));

        //显示是否为选中状态
        setChecked(selected);

        // Set before the load starts so the callback's key check sees the current path.
        setTag(media.dataPath);
        //异步加载封面预览图
        BitmapUtils.loadVideoThumbnail(media.dataPath, THUMB_WIDTH, THUMB_HEIGHT, needForce, new VideoImageLoadCallback(this));
    }

    /**
     * Only swaps the check icon image; this view stores no selection state.
     */
    public void setChecked(boolean enabled) {
        selectIcon.setImageResource(enabled ? R.drawable.ic_check_checked
                : R.drawable.ic_check_normal);
    }
}
