/*
 * Numeric keypad made of ten digit cells and a delete cell. Each cell is bound by view id to a
 * digit from an order array and styled from a StateSkin. Cell clicks come back through
 * onCellClick, which edits a PasswordBuffer and passes the whole buffered text to the
 * PasswordCallback after each change. setupCell reads drawables from the theme, so the theme must
 * be set before any layout is built. onFinishInflate and setNumberPasswordTheme build the default
 * order only when both the theme and the cell list exist.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.content.Context;
import android.util.AttributeSet;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.base.CellLayout;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordBuffer;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordCallback;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.skin.StateSkin;

import java.util.ArrayList;
import java.util.List;

public class LockerNumberPassword extends CellLayout implements LockerNumberPasswordCell.OnCellClickListener {
    /**
     * 密码编辑框的排序图
     */
    private List<LockerNumberPasswordCell> cells;
    /**
     * 键盘主题
     */
    private StateSkin theme;
    /**
     * 输入缓存器
     */
    private PasswordBuffer inputBuffer = new PasswordBuffer();
    /**
     * 表明是否有数据改变
     */
    private PasswordCallback changeListener;
    /**
     * The last value passed to setEnable, used to skip repeated calls with the same value.
     */
    private boolean enabled = true;
    /**
     * 标志是否是默认排序还是随机排序
     */
    private boolean defaultOrder;

    public LockerNumberPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list starts empty and setupCell fills it. Before this point it is null, which reset,
        // setEnable and setNumberPasswordTheme check for.
        cells = new ArrayList<LockerNumberPasswordCell>();
        if (theme != null) {
            setShowNumberOrder(null);
        }
    }

    public void setEnable(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (cells != null) {
                for (LockerNumberPasswordCell cell : cells) {
                    // Value 11 is the delete cell. It keeps its state, so a digit can still be
                    // removed after the panel disables the keypad at four digits.
                    if (cell.getValue() == 11) {
                        continue;
                    }
                    cell.setEnabled(enabled);
                }
            }
        }
    }

    public void setViewVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    /**
     * 重置键盘格子及输入缓存器
     */
    public void reset() {
        inputBuffer.clear();
        if (cells != null) {
            for (LockerNumberPasswordCell cell : cells) {
                cell.resetImage();
                cell.setEnabled(true);
            }
            postInvalidate();
        }
    }

    /**
     * 把键盘按照默认排序或者是随机排序
     */
    public void setShowNumberOrder(int... order) {
        // 以下判断,主要是为了保持按顺序show的键盘不会每次打开时重新排序
        if (defaultOrder && order == null) {
            // A default layout that is already built is kept, so repeated calls without an order
            // do not rebuild the cells.
            return;
        }
        // Any other call rebuilds the whole list. A null order means 0 to 9 in layout order;
        // otherwise order[i] is the digit placed on key numberi, so the array needs at least ten
        // entries. For example, an order starting {3, 1} puts 3 on number0 and 1 on number1. The
        // delete key always gets 11.
        cells.clear();
        if (order == null) {
            defaultOrder = true;
            order = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        } else {
            defaultOrder = false;
        }
        setupCell(R.id.number0, order[0]);
        setupCell(R.id.number1, order[1]);
        setupCell(R.id.number2, order[2]);
        setupCell(R.id.number3, order[3]);
        setupCell(R.id.number4, order[4]);
        setupCell(R.id.number5, order[5]);
        setupCell(R.id.number6, order[6]);
        setupCell(R.id.number7, order[7]);
        setupCell(R.id.number8, order[8]);
        setupCell(R.id.number9, order[9]);
        setupCell(R.id.edit_delete, 11);
    }

    /**
     * 设置按键区的按钮背景图
     */
    public void setupCell(int id, int number) {
        // Passes the key's number to each theme getter, so the skin supplies per-number
        // foreground, normal and active images. The cell's animated flag comes from
        // theme.isActive().
        LockerNumberPasswordCell cell = (LockerNumberPasswordCell) findViewById(id);
        cell.setContent(this, theme.getStateDrawable(number), theme.getDrawableAt(number),
                theme.getBadgeDrawable(number), number, theme.isActive());
        // Cells are appended in setup order: digits by view id, then delete last.
        cells.add(cell);
    }

    /**
     * 点击后分为两种情况:11 为回退,其余为数字输入
     */
    @Override
    public void onCellClick(int value) {
        // Each change sends the full buffered text rather than the single key, so the listener can
        // act on its length.
        switch (value) {
            case 11:
                /* 回退 */
                inputBuffer.deleteLast();
                if (changeListener != null) {
                    changeListener.showMessage(inputBuffer.getText());
                }
                break;
            default:
                // Any value other than 11 is appended as its decimal text.
                inputBuffer.append("" + value);
                if (changeListener != null) {
                    changeListener.showMessage(inputBuffer.getText());
                }
                break;
        }
    }

    /**
     * 设置主题
     */
    public void setNumberPasswordTheme(StateSkin theme) {
        this.theme = theme;
        if (cells != null) {
            // Clearing the flag gets past the early return in setShowNumberOrder. A new theme
            // therefore redraws the default layout, even if a shuffled order was showing.
            defaultOrder = false;
            setShowNumberOrder(null);
        }
    }

    /**
     * 设置输入变化监听
     */
    public void setLockerChangeListener(PasswordCallback changeListener) {
        this.changeListener = changeListener;
    }
}
