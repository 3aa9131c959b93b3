/*
 * A RelativeLayout that reads a grid position and span from its XML attributes and places itself
 * on a cell grid. CellLayout measures it over its span and then calls layoutCell with the cell
 * size, so the item covers columns column to column+columnSpan-1 and rows row to row+rowSpan-1.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.R;

public class CellItem extends RelativeLayout {

    private int column;
    private int row;
    private int rowSpan;
    private int columnSpan;

    public CellItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        column = a.getInt(0, 0);
        row = a.getInt(1, 0);
        // Index 3 is read as the row span and index 2 as the column span. Spans default to 1 and
        // positions to 0, so an item with no attributes takes the single top-left cell.
        rowSpan = a.getInt(3, 1);
        columnSpan = a.getInt(2, 1);
        a.recycle();
    }

    /**
     * Bounds are in parent coordinates and ignore the parent's padding. With a 100x80 cell, column
     * 1, row 2 and spans 2x1, the item gets left 100, top 160, right 300 and bottom 240.
     */
    public void layoutCell(int cellWidth, int cellHeight) {
        layout(column * cellWidth,
                row * cellHeight,
                (column + columnSpan) * cellWidth,
                (row + rowSpan) * cellHeight);
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public int getRowSpan() {
        return rowSpan;
    }
}
