/*
 * Draws a full-screen loading animation from its own thread on a transparent SurfaceView: a black
 * fade-in, a repeating spinner arc, then closing steps that fill a circle, shrink it and open a
 * hole in the black. surfaceCreated starts the thread, and its run loop clears each frame and
 * calls draw. draw advances a numbered state machine, timed by the wall clock from stateStartTime.
 * The owner calls requestStop so the spinner ends its current cycle and closes. Listeners hear
 * when the fade-in ends and when the whole animation ends; the second call is posted to the UI
 * thread.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

public class LoadingView extends SurfaceView implements SurfaceHolder.Callback,Runnable
{
    /**
     * totalStartTime is set once, by state 1, and limits how long the spinner runs; stateStartTime
     * is reset by every setState and times the current state.
     */
    private long        totalStartTime, stateStartTime;
    /**
     * Animation state: 1 start, 2 fade-in, 3 spinner, 4 to 7 closing steps, 9 finished.
     */
    private int         state;

    private Paint       paint;
    private int         outerRadius;
    private int         arcRadius;
    private int         strokeWidth;

    /**
     * Keeps the loop in run going; cleared when the surface is destroyed or the animation reaches
     * state 9.
     */
    private boolean     running;
    private Interpolator linearInterpolator;
    private Interpolator anticipateInterpolator;
    private Interpolator decelerateInterpolator;
    private Interpolator accelerateDecelerateInterpolator;
    /**
     * Set by requestStop and read only at the end of a spinner cycle in state 3.
     */
    private boolean      stopRequested = false;

    private SurfaceHolder surfaceHolder;
    private PorterDuffXfermode dstOutXfermode = null;
    private PorterDuffXfermode srcOutXfermode = null;
    private RectF circleRect;
    private RectF arcRect;
    /**
     * True during the first spinner cycle, when the arc fades in with the cycle's alpha; later
     * cycles draw fully opaque until a stop sets it again.
     */
    private boolean showFull = true;
    /**
     * Package-visible so AnimEndNotifier can reach it; may be null, so each use checks it.
     */
    AnimLoadListener animListener;

    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public LoadingView(Context context)
    {
        super(context);
        linearInterpolator = new LinearInterpolator();
        anticipateInterpolator = new AnticipateInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
        accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        state = 1;
        paint = new Paint();
        arcRect = new RectF();

        outerRadius = ScreenUtils.dpToPx(75.0F);
        strokeWidth = ScreenUtils.dpToPx(4.0F);
        // The arc sits one stroke width inside the outer circle; e.g. radii of 150 and 6 pixels
        // give an arc radius of 144.
        arcRadius = outerRadius - strokeWidth;
        dstOutXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT );
        srcOutXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

        this.surfaceHolder = this.getHolder();
        // A transparent surface format lets whatever is behind the view show through wherever a
        // frame is cleared.
        this.surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // Registering this callback is what makes surfaceCreated start the drawing thread.
        this.surfaceHolder.addCallback(this);

        circleRect = new RectF();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void setState(int state)
    {
        this.state = state;
        // Calling this with the current state, as state 3 does, restarts that state's clock and so
        // begins a new cycle.
        stateStartTime = System.currentTimeMillis();
    }

    public void requestStop()
    {
        stopRequested = true;
    }

    @Override
    public void draw(Canvas canvas)
    {
        canvas.setDrawFilter(drawFilter);
        // Starts out opaque; only states 2 and 3 lower it while fading in.
        int alpha = 255;

        long time = System.currentTimeMillis();

        int width = getWidth();
        int height = getHeight();
        int centerX;
        int centerY;
        float radius;

        switch (state)
        {
            case 1:
                // Only state 1 sets the overall start time, so the time limit in state 3 includes
                // the 500 ms fade-in; nothing is drawn on this frame.
                totalStartTime = System.currentTimeMillis();
                setState(2);
                break;

            case 2:
                //fade in
                float fadeInTime = (float)(time - stateStartTime) / 500;
                // The fade-in lasts 500 ms; e.g. 250 ms in, fadeInTime is 0.5 and alpha becomes
                // 127.
                if (fadeInTime < 1)
                {
                    float f = linearInterpolator.getInterpolation(fadeInTime);
                    alpha = (int) (255 * f);
                } else
                {
                    paint.setAlpha(255);
                    // When draw is reached from run, this callback runs on the drawing thread, not
                    // the UI thread.
                    if (animListener != null)
                    {
                        animListener.onFadeInFinished();
                    }
                    setState(3);
                }
                canvas.drawColor(0xffffff * alpha & 0xff000000);
                break;

            case 3:
                //spinner anim
                canvas.drawColor(Color.BLACK);
                // Each spinner cycle lasts 2000 ms; the phase runs from 0 to 1 and also sets the
                // first cycle's alpha, e.g. 1000 ms in gives phase 0.5 and alpha 127.
                float phaseTime = (float)(time - stateStartTime) / 2000;
                if (phaseTime < 1)
                {
                    float f = linearInterpolator.getInterpolation(phaseTime);
                    alpha = (int) (255 * f);
                    phaseTime = f;
                } else
                {
                    // A stop request is seen only at a cycle boundary, so after requestStop the
                    // spinner finishes its current cycle, which can take up to 2000 ms.
                    if(stopRequested)
                    {
                        showFull = true;
                        setState(4);
                        phaseTime = 1;
                    }
                    else
                    {
                        showFull = false;
                        // Re-entering state 3 resets stateStartTime, which repeats the spinner;
                        // this frame uses phase 1, where the arc has zero sweep.
                        setState(3);
                        phaseTime = 1;
                        alpha = 255;
                    }
                }
                // alpha applies only while showFull is true; otherwise the arc is drawn opaque.
                drawSpinner(canvas, phaseTime, showFull ? alpha: 255);

                if((System.currentTimeMillis()-totalStartTime) > 30000)
                {
                    //30秒防止时间过长，强制关闭。
                    setState(4);
                }
                break;

            case 4:
                canvas.drawColor(Color.BLACK);
                // State 4 uses the same 2000 ms scale but leaves at phase 0.5, so it plays the
                // first half of one more spinner cycle, about 1000 ms, at full opacity.
                phaseTime = (float)(time - stateStartTime) / 2000;
                float boldStrokeWidth = this.strokeWidth * 1.6F;
                if (phaseTime < 0.5F)
                {
                    drawSpinner(canvas, linearInterpolator.getInterpolation(phaseTime), 255);
                }
                else
                {
                    drawSpinner(canvas, phaseTime, 255);
                    setState(5);
                }
                break;

            case 5:
                canvas.drawColor(Color.BLACK);
                // Over 200 ms a filled white wedge starting at 90 degrees, the bottom of the
                // circle in Android's clockwise angles, sweeps from 0 to 360 inside the outline;
                // e.g. 100 ms in it covers 180 degrees.
                phaseTime = (float)(time - stateStartTime) / 200;
                float maxDiff = 360;
                float diffDegree;

                if (phaseTime < 1)
                {
                    diffDegree = maxDiff * linearInterpolator.getInterpolation(phaseTime);
                }
                else
                {
                    diffDegree = maxDiff;
                    setState(6);
                }

                centerX = getWidth() / 2;
                centerY = getHeight() / 2;
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setXfermode(null);
                canvas.drawCircle(centerX, centerY, this.outerRadius, paint);
                circleRect.set(width / 2 - outerRadius, height / 2 - outerRadius,
                        width / 2 + outerRadius, height / 2 + outerRadius);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawArc(circleRect, (float) 90, diffDegree, true, paint);
                canvas.rotate(diffDegree, centerX, centerY);
                paint.setXfermode(null);
                break;

            case 6:
                canvas.drawColor(Color.BLACK);
                // Over 400 ms the full white disc is scaled by 1 minus the anticipate curve; that
                // curve dips below 0 before it rises to 1, so the disc first grows slightly past
                // full size and then shrinks to nothing.
                phaseTime = (System.currentTimeMillis() - stateStartTime) / 400.0F;
                float scale;

                if (phaseTime < 1)
                {
                    scale = 1-anticipateInterpolator.getInterpolation(phaseTime);
                }
                else
                {
                    scale = 0;
                    setState(7);
                }

                centerX = getWidth() / 2;
                centerY = getHeight() / 2;
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setXfermode(null);
                // save and restore keep the scale from carrying over to later drawing on this
                // canvas.
                canvas.save();
                canvas.scale(scale, scale, width / 2, height / 2);
                canvas.drawCircle(centerX, centerY, this.outerRadius, paint);
                circleRect.set(width / 2 - outerRadius, height / 2 - outerRadius,
                        width / 2 + outerRadius, height / 2 + outerRadius);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawArc(circleRect, 90, 360, true, paint);
                canvas.restore();
                break;

            case 7:
                canvas.drawColor(Color.BLACK);
                // Over 150 ms a circle grows from the center to half the view height; e.g. 75 ms
                // in, with a view 1920 pixels tall, the radius is 480.
                phaseTime = (System.currentTimeMillis() - stateStartTime) / 150.0F;
                float maxRadius = height / 2;
                float newRadius;

                if (phaseTime < 1)
                {
                    newRadius = maxRadius * linearInterpolator.getInterpolation(phaseTime);
                }
                else
                {
                    newRadius = maxRadius;

                    //finish!
                    setState(9);
                }
                radius = (int) newRadius;
                paint.setColor(Color.WHITE);
                // The paint is still in fill style from state 6; SRC_OUT keeps the source only
                // where the destination is transparent and drops the destination under it, so on
                // the opaque black this opens a cleared hole that shows what lies behind the view.
                paint.setXfermode(srcOutXfermode);
                canvas.drawCircle(width / 2, height / 2, radius, paint);
                paint.setXfermode(null);
                break;

            case 9:
                // Stops the run loop after this frame; the listener is posted rather than called
                // so that it runs on the UI thread, where LockerFloatWindow removes the window.
                running = false;
                post(new AnimEndNotifier(this));
                break;
        }
    }

    /**
     * Draws the arc for a phase from 0 to 1. Tail and head angles both run from 0 to 720 degrees,
     * and the head eases out sooner than the tail, so the sweep between them grows and then
     * shrinks to zero at both ends. E.g. at phase 0.5 the tail is about 190 degrees and the head
     * 480, a sweep of about 290.
     */
    private void drawSpinner(Canvas canvas, float phaseTime, int alpha)
    {
        float startDegree = 720
                * (accelerateDecelerateInterpolator.getInterpolation(phaseTime * phaseTime) * 2 / 3 + phaseTime / 3);
        float currentDegree = 720
                * (decelerateInterpolator.getInterpolation(phaseTime) * 2 / 3 + phaseTime / 3);

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        // Alpha is set on the shared paint, which stays white and stroked from the constructor
        // through states 3 and 4.
        paint.setAlpha(alpha);
        arcRect.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
        canvas.drawArc(arcRect, startDegree, currentDegree - startDegree, false, paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Each newly created surface starts a new drawing thread.
        running = true;
        Thread t = new Thread(this);
        t.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Ends the loop after its current frame; state is not reset, so a recreated surface
        // carries on from where the animation was.
        running = false;
    }

    @Override
    public void run()
    {
        while (running && surfaceHolder != null)
        {
            // lockCanvas gives null when the surface cannot be drawn, and that also ends the loop.
            Canvas canvas = surfaceHolder.lockCanvas(null);
            if (canvas == null)
                break;
            // Clearing to transparent before every frame means each state redraws its whole
            // picture; the loop has no pause between frames.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            draw(canvas);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    public void setOnAnimLoadListener(AnimLoadListener l)
    {
        animListener = l;
    }


    public interface AnimLoadListener
    {
        /**
         * 完全显示加载背景后回调
         */
        public void onFadeInFinished();

        /**
         * 加载动画完成回调
         */
        public void onAnimFinished();
    }
}
