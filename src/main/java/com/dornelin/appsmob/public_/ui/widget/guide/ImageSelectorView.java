/*
 * Grid cell for one image: a square thumbnail with a selection icon and a background overlay that
 * is coloured when selected. onFinishInflate finds the three children. setChecked and updateState
 * switch the icon and the overlay, and loadImage requests a thumbnail sized to a third of the
 * screen width.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.common.BitmapUtils;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

public class ImageSelectorView extends RelativeLayout {
    /**
     * Computed once, when the class is initialized, from the screen width at that moment. A
     * 1080px-wide screen gives 360px.
     */
    static final int thumbSize = ScreenUtils.getScreenWidth() / 3;
    private ImageView selectIcon;
    private TextView selectBg;
    ImageView image;

    public ImageSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // square cell: height follows width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        image = (ImageView) findViewById(R.id.guide_image);
        selectIcon = (ImageView) findViewById(R.id.select_image);
        selectBg = (TextView) findViewById(R.id.select_bg);
    }

    public void setChecked(boolean selected) {
        updateState(true, selected);
    }

    /**
     * enabled only controls whether the icon is shown, while selected picks both the icon and the
     * overlay colour. setChecked always passes enabled as true.
     */
    public void updateState(boolean enabled, boolean selected) {
        selectIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);

        if (selected) {
            selectIcon.setImageResource(R.drawable.ic_img_select_selected);
            selectBg.setBackgroundResource(R.color.locker_header_btn_color);
        } else {
            selectIcon.setImageResource(R.drawable.ic_img_select);
            selectBg.setBackgroundResource(android.R.color.transparent);
        }
    }

    public ImageView getImage() {
        return image;
    }

    public void loadImage(String path, int rotation, boolean fast) {
        // The path becomes the view's tag before the thumbnail request. The fast flag and rotation
        // are passed through unchanged to BitmapUtils, together with a callback holding this view.
        setTag(path);

        BitmapUtils.loadImageThumbnail(path, rotation, thumbSize, thumbSize, fast, new ImageSelectorLoadCallback(this));
    }
}
