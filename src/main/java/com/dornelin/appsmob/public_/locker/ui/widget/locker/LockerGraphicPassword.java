/*
 * Runs a 3 by 3 pattern lock over nine child cells found by id. A drag selects cells, their values
 * are added to a PasswordBuffer, and the path is drawn as lines over the children. On release the
 * buffer text goes to the PasswordCallback: a wrong pattern marks the chosen cells as errors,
 * shakes the view and schedules a delayed runnable, while an accepted one resets at once. Cells
 * are set up only after both inflation and setIGraphicPasswordTheme, in either order, since their
 * drawables come from the theme. The buffer is cleared only when a new touch starts, so its text
 * can still be read through getPasswordManager after release.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.base.CellLayout;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordBuffer;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordCallback;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.skin.SkinSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockerGraphicPassword  extends CellLayout
{

    private PasswordBuffer passwordManager;
    private Point lastTouchPoint;
    /**
     * False after a rejected pattern so the track draws in the error paint; set back to true on
     * the next move.
     */
    private boolean normalState;
    private Paint paintNormal;
    private Paint paintError;
    private PasswordCallback changeListener;
    private SkinSource theme;
    /**
     * Cells in the order they were picked during the current gesture; the drawn track follows this
     * list, which stays null until onFinishInflate.
     */
    private List<LockerGraphicPasswordCell> selectedCells;
    /**
     * All nine cells in value order, filled by setupCells.
     */
    private List<LockerGraphicPasswordCell> allCells;
    private boolean drawTrack;

    public LockerGraphicPassword(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.normalState = true;
        this.drawTrack = true;
        this.passwordManager = new PasswordBuffer();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The lists are created here, and setIGraphicPasswordTheme takes a non-null selectedCells
        // as the sign that inflation is done.
        this.selectedCells = new ArrayList<>();
        this.allCells = new ArrayList<>();

        if (this.theme != null)
        {
            this.setupCells();
         }
    }

    /**
     * Rebuilds both lists from the current theme; emptying them first keeps a theme change from
     * adding the cells twice. The error paint is the theme's shadow paint.
     */
    private void setupCells()
    {
        this.selectedCells.clear();
        this.allCells.clear();
        this.paintNormal = this.theme.getPaint();
        this.paintError = this.theme.getShadowPaint();
        boolean isThemeEnabled = this.theme.isEnabled();
        // The value string is both the password character and, parsed, the theme drawable index,
        // so the cells map to values 1 to 9.
        addCell(R.id.graphic1, "1", isThemeEnabled);
        addCell(R.id.graphic2, "2", isThemeEnabled);
        addCell(R.id.graphic3, "3", isThemeEnabled);
        addCell(R.id.graphic4, "4", isThemeEnabled);
        addCell(R.id.graphic5, "5", isThemeEnabled);
        addCell(R.id.graphic6, "6", isThemeEnabled);
        addCell(R.id.graphic7, "7", isThemeEnabled);
        addCell(R.id.graphic8, "8", isThemeEnabled);
        addCell(R.id.graphic9, "9", isThemeEnabled);
    }

    /**
     * 渲染线条
     * @param canvas
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        if (this.drawTrack)
        {
            LockerGraphicPasswordCell c1;
            LockerGraphicPasswordCell c2;
            // Segments between cells use the error paint after a rejection, but the loose line to
            // the finger always uses the normal paint.
            Paint p = this.normalState?this.paintNormal:this.paintError;

            if (this.selectedCells.size()>1)
            {
                // Each pair of neighbours in the list gets one segment plus a dot at both ends,
                // with a radius of half the normal stroke width; e.g. 3 selected cells give 2
                // segments, and the middle dot is drawn twice.
                for(int i = 0; i< this.selectedCells.size()-1; ++i)
                {
                    c1 = this.selectedCells.get(i);
                    c2 = this.selectedCells.get(i+1);
                    canvas.drawLine(c1.hitRect.centerX(), c1.hitRect.centerY(), c2.hitRect.centerX(), c2.hitRect.centerY(), p);
                    canvas.drawCircle(c1.hitRect.centerX(), c1.hitRect.centerY(), this.paintNormal.getStrokeWidth() / 2.0F, p);
                    canvas.drawCircle(c2.hitRect.centerX(), c2.hitRect.centerY(), this.paintNormal.getStrokeWidth() / 2.0F, p);
                }
            }

            // lastTouchPoint is set only while the finger is between cells, so the loose line
            // appears only then.
            if (this.lastTouchPoint != null && this.selectedCells.size()>0)
            {
                 LockerGraphicPasswordCell selectCellEnd = this.selectedCells.get(this.selectedCells.size()-1);
                 canvas.drawLine(selectCellEnd.hitRect.centerX(), selectCellEnd.hitRect.centerY(), this.lastTouchPoint.x,  this.lastTouchPoint.y, this.paintNormal);
            }
        }

    }

    /**
     * 触摸点（坐标合九宫格中每个点的坐标进行判定，判定是属于哪个cell）
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A new gesture drops the previous entry; the first cell is picked on a move, not
                // on this down event.
                this.passwordManager.clear();
                this.reset();
                 break;
            case MotionEvent.ACTION_MOVE:
                 this.normalState = true;
                 int x = (int)event.getX();
                 int y = (int)event.getY();
                 // A newly picked cell clears the loose line for this frame, since the track
                 // already reaches its center.
                 if (selectCellAt(x, y) == null)
                 {
                      this.lastTouchPoint = new Point(x, y);
                 }
                 else
                 {
                      this.lastTouchPoint = null;
                 }
                 break;
             case MotionEvent.ACTION_UP:
                 this.lastTouchPoint = null;
                 int errorCode = 1;
                 // The entry is accepted only when a listener is set and either it verifies the
                 // text or no theme is set; with no listener the rejection path runs.
                 if (this.changeListener != null && (this.changeListener.verify(this.passwordManager.getText())||this.theme == null))
                 {
                       errorCode = 1;
                 }
                 else
                 {
                     // Only cells picked in this gesture turn to error, and errorCode becomes 0
                     // only if at least one was picked, so an empty entry resets at once even
                     // though the shake still plays.
                     for (LockerGraphicPasswordCell cell : allCells)
                     {
                         if (cell.isChecked())
                         {
                             cell.setState(LockerGraphicPasswordCell.CellState.ERROR, this.theme.isEnabled());
                             this.normalState = false;
                             errorCode = 0;
                         }
                     }
                     //抖动效果
                     ObjectAnimator firstShakeAnim = ObjectAnimator.ofFloat(this, "translationX", new float[] { 0.0F, -14.0F });
                     firstShakeAnim.setDuration(80L);
                     ObjectAnimator ft = ObjectAnimator.ofFloat(this, "translationX", new float[] { -14.0F, 10.0F });
                     ft.setDuration(80L);
                     ObjectAnimator lt = ObjectAnimator.ofFloat(this, "translationX", new float[] { 10.0F, -14.0F });
                     lt.setDuration(80L);
                     ObjectAnimator lastShakeAnim = ObjectAnimator.ofFloat(this, "translationX", new float[] { -14.0F, 0.0F });
                     lastShakeAnim.setDuration(80L);
                     // The four 80 ms steps are chained with after, so the view moves 0, -14, 10,
                     // -14 and back to 0 pixels in 320 ms.
                     AnimatorSet ac = new AnimatorSet();
                     ac.play(ft).after(firstShakeAnim);
                     ac.play(lt).after(ft);
                     ac.play(lastShakeAnim).after(lt);
                     ac.addListener(new GraphicPasswordAnimatorListener(this));
                     ac.start();
                 }

                 // After a rejection the error state stays on screen for 800 ms before
                 // GraphicPasswordRunnable runs.
                 if (errorCode != 0)
                     this.reset();
                 else
                     this.postDelayed(new GraphicPasswordRunnable(this), 800L);
                 break;
         }

        // Returning true claims the whole gesture, so move and up events keep arriving here.
        this.postInvalidate();
        return true;
    }

    /**
     * 是否显示线条
     * @param drawTrackVisible
     */
    public void setDrawTrackVisible(boolean drawTrackVisible)
    {
        // Redraws only when the value changes.
        if (this.drawTrack != drawTrackVisible)
        {
            this.drawTrack = drawTrackVisible;
            this.postInvalidate();
        }

    }

    /**
     * Clears the loose line and the selection and sets the cells back to normal, which happens
     * only when a theme is set; the buffer keeps its text.
     */
    public void reset()
    {
        this.lastTouchPoint = null;
        this.selectedCells.clear();
        if(this.theme != null)
        {
            boolean isThemeEnabled = this.theme.isEnabled();
            for (LockerGraphicPasswordCell cell : allCells)
            {
                cell.setState(LockerGraphicPasswordCell.CellState.NORMAL, isThemeEnabled);
            }
        }
        this.invalidate();
    }

    public void showErrorShake()
    {
        // Plays only when no pattern is in progress, and marks every cell as an error, not just
        // selected ones.
        if (this.selectedCells == null || this.selectedCells.isEmpty())
        {
            for (int i = 0; i < allCells.size(); ++i)
            {
                allCells.get(i).setState(LockerGraphicPasswordCell.CellState.ERROR, this.theme.isEnabled());
            }

            //抖动效果
            ObjectAnimator firstShakeAnim = ObjectAnimator.ofFloat(this, "translationX", new float[] { 0.0F, -14.0F });
            firstShakeAnim.setDuration(80L);
            ObjectAnimator ft = ObjectAnimator.ofFloat(this, "translationX", new float[] { -14.0F, 10.0F });
            ft.setDuration(80L);
            ObjectAnimator lt = ObjectAnimator.ofFloat(this, "translationX", new float[] { 10.0F, -14.0F });
            lt.setDuration(80L);
            ObjectAnimator lastShakeAnim = ObjectAnimator.ofFloat(this, "translationX", new float[] { -14.0F, 0.0F });
            lastShakeAnim.setDuration(80L);
            AnimatorSet ac = new AnimatorSet();
            ac.play(ft).after(firstShakeAnim);
            ac.play(lt).after(ft);
            ac.play(lastShakeAnim).after(lt);
            ac.addListener(new GraphicPasswordEndListener(this));
            ac.start();
       }
    }

    //init the password cell
    public void addCell(int resId, String value, boolean isThemeEnabled)
    {
        // value must be a decimal digit string or parseInt throws; the number picks the theme's
        // drawables.
        int index = Integer.parseInt(value);
        // The cell is looked up among this layout's children by id, so setup needs inflation done,
        // and the view must be a LockerGraphicPasswordCell for the cast.
        LockerGraphicPasswordCell cell = (LockerGraphicPasswordCell) this.findViewById(resId);
        cell.setContent(this.theme.getDisabledDrawable(index), this.theme.getDrawable(index), this.theme.getSelectedDrawable(index), value, isThemeEnabled);
        allCells.add(cell);
    }

    /**
     * Returns the first unselected cell whose hit rectangle, in this layout's coordinates, holds
     * the point; selected cells are skipped, so a cell can join a gesture at most once.
     */
    private LockerGraphicPasswordCell findCellAt(int x, int y)
    {
        Rect cellRect = new Rect();
        Iterator<LockerGraphicPasswordCell> cItrator = allCells.iterator();
        while (cItrator.hasNext())
        {
            LockerGraphicPasswordCell cell = cItrator.next();
            if (!cell.isChecked())
            {
                cell.getHitRect(cellRect);
                if (cellRect.contains(x, y))
                {
                    return cell;
                }
            }
        }

        return null;
    }

    /**
     * Linear search by grid position; null when no cell reports that row and column.
     */
    private LockerGraphicPasswordCell hitTestCell(int row, int col)
    {
        Iterator<LockerGraphicPasswordCell> itrator = allCells.iterator();

        while (itrator.hasNext())
        {
            LockerGraphicPasswordCell cell = itrator.next();
            if (cell.isAt(row, col))
            {
                return cell;
            }
        }

        return null;
    }

    /**
     * Picks the unselected cell under the point, first adding any unselected cells lying exactly
     * between it and the last picked cell, so a drag cannot skip over a middle cell. Returns the
     * new cell, or null when nothing new was hit.
     */
    private LockerGraphicPasswordCell selectCellAt(int x, int y)
    {
        LockerGraphicPasswordCell tempCell = this.findCellAt(x, y);
        if (tempCell != null)
        {
            int maxStep;
            LockerGraphicPasswordCell c4;
            byte yRowDelta = 1;
            byte xColDelta = 1;
            ArrayList<LockerGraphicPasswordCell> intersections = new ArrayList<LockerGraphicPasswordCell>();
            LockerGraphicPasswordCell lastCell;
            if (!this.selectedCells.isEmpty())
            {
                lastCell = this.selectedCells.get(this.selectedCells.size() - 1);
                // maxStep holds the row difference and htRow the column difference from the last
                // cell.
                maxStep = tempCell.getRow() - lastCell.getRow();
                int htRow = tempCell.getColumn() - lastCell.getColumn();

                if (maxStep > 0)
                {
                    yRowDelta = 1;
                }
                else
                {
                    yRowDelta = -1;
                }

                if (htRow > 0)
                {
                    xColDelta = 1;
                }
                else
                {
                    xColDelta = -1;
                }
                int xi;

                // Cells in between are found only for the same row, the same column or an exact
                // diagonal; e.g. (0,0) to (0,2) adds (0,1), (0,0) to (2,2) adds (1,1), and (0,0)
                // to (1,2) adds nothing.
                if (maxStep == 0)
                {
                    for (xi = 1; xi < Math.abs(htRow); ++xi)
                    {
                        c4 = this.hitTestCell(lastCell.getRow(), lastCell.getColumn() + xColDelta * xi);
                        intersections.add(c4);
                    }
                }
                else if (htRow == 0)
                {
                    for (xi = 1; xi < Math.abs(maxStep); ++xi)
                    {
                        c4 = this.hitTestCell(lastCell.getRow() + yRowDelta * xi, lastCell.getColumn());
                        intersections.add(c4);
                    }
                }
                else if (Math.abs(htRow) == Math.abs(maxStep))
                {
                    xi = Math.abs(maxStep);

                    for (int ii = 1; ii < xi; ++ii)
                    {
                        c4 = this.hitTestCell(lastCell.getRow() + yRowDelta * ii, lastCell.getColumn() + xColDelta * ii);
                        intersections.add(c4);
                    }
                }
            }

            for (LockerGraphicPasswordCell cell: intersections)
            {
                // hitTestCell can give null, and a skipped-over cell that is already picked is not
                // added again.
                if (cell != null && !cell.isChecked())
                {
                    if (this.theme != null)
                    {
                        cell.setState(LockerGraphicPasswordCell.CellState.CHECKED, this.theme.isEnabled());
                    }

                    this.selectedCells.add(cell);
                    this.passwordManager.append(cell.getValue());
                }
            }

            this.selectedCells.add(tempCell);
            if (this.theme != null)
            {
                tempCell.setState(LockerGraphicPasswordCell.CellState.CHECKED, this.theme.isEnabled());
            }

            // The buffer gets values in the same order as selectedCells, with in-between cells
            // first.
            this.passwordManager.append(tempCell.getValue());
         }

        return tempCell;
    }

    /**
     * Works before or after inflation: if the lists do not exist yet, onFinishInflate builds the
     * cells later.
     */
    public void setIGraphicPasswordTheme(SkinSource skinSource)
    {
        this.theme = skinSource;
        if (this.selectedCells != null)
        {
            this.setupCells();
        }

    }

    public void setLockerChangeListener(PasswordCallback changeListener)
    {
        this.changeListener = changeListener;
    }

    /**
     * Returns the buffer object itself, so callers see its later changes.
     */
    public PasswordBuffer getPasswordManager()
    {
        return this.passwordManager;
    }
}
