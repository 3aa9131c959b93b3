/*
 * Row of four dots that shows how many digits have been entered. The first count dots get the
 * filled image and the rest the empty one, and showError switches them all to the error image. The
 * images come from the StateSkin. They load as soon as both the dot list and the theme exist, from
 * whichever of onFinishInflate and setNumberPasswordTheme comes later, and again on each later
 * theme change.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.skin.StateSkin;

import java.util.ArrayList;
import java.util.List;

public class LockerNumberPasswordSelector extends RelativeLayout {
    /**
     * 存四个格子的图片,方便切换
     */
    private List<ImageView> dots;
    /**
     * 小点未输入的图片
     */
    private Drawable emptyDrawable;
    /**
     * 小点输入时的图片
     */
    private Drawable filledDrawable;
    /**
     * 小点错输入的图片
     */
    private Drawable errorDrawable;
    /**
     * 主题
     */
    private StateSkin theme;

    public LockerNumberPasswordSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dots = new ArrayList<ImageView>();
        dots.add((ImageView) findViewById(R.id.number_pwd_1));
        dots.add((ImageView) findViewById(R.id.number_pwd_2));
        dots.add((ImageView) findViewById(R.id.number_pwd_3));
        dots.add((ImageView) findViewById(R.id.number_pwd_4));
        if (theme != null) {
            // 加载主题图片
            loadDrawables();
            setFilledCount(0);
        }
    }

    /**
     * Requires a non-null theme. The empty image comes from getNormalDrawable, the filled image
     * from getEmptyDrawable, and the error image from getPressedDrawable.
     */
    public void loadDrawables() {
        emptyDrawable = theme.getNormalDrawable();
        filledDrawable = theme.getEmptyDrawable();
        errorDrawable = theme.getPressedDrawable();
    }

    /**
     * 根据已输入的位数设置小点状态
     */
    public void setFilledCount(int count) {
        // Count 0 empties all four dots, and 4 or more fills all of them. For example, count 2
        // fills dots one and two and empties three and four. It needs dots, which exists only
        // after onFinishInflate.
        for (int i = 0; i < dots.size(); i++) {
            ImageView imageView = dots.get(i);
            if (i < count) {
                imageView.setImageDrawable(filledDrawable);
            } else {
                imageView.setImageDrawable(emptyDrawable);
            }
        }
    }

    /**
     * 所有小点显示为错误状态
     */
    public void showError() {
        // Overwrites every dot whatever the filled count; a later setFilledCount call restores the
        // normal look.
        for (int i = 0; i < dots.size(); i++) {
            ImageView imageView = dots.get(i);
            imageView.setImageDrawable(errorDrawable);
        }
    }

    public void setNumberPasswordTheme(StateSkin theme) {
        this.theme = theme;
        if (dots != null) {
            loadDrawables();
            setFilledCount(0);
        }
    }
}
