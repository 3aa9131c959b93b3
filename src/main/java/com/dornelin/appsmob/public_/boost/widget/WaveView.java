/*
 * Draws a circular gauge filled with an animated sine-wave water surface whose level follows a 0
 * to 100 progress value. start() posts WaveRunnable, which each frame advances the phase, rebuilds
 * wavePath and invalidates the view. It then reposts itself, aiming at about 16 ms per frame,
 * until the window stops being visible. onSizeChanged must run before drawing, as it sizes the
 * bitmaps and the wave geometry. onDraw keeps only the water inside a disc by SRC_IN masking, then
 * outlines the circle.
 */
package com.dornelin.appsmob.public_.boost.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

public class WaveView extends View {

    private int contentWidth;
    private int contentHeight;
    private int radius;

    private Paint bitmapPaint;
    private Paint wavePaint;
    private Paint circlePaint; // 画圆形的画笔

    private Bitmap waveBitmap;
    private Bitmap maskBitmap;
    private Canvas waveCanvas;
    private Canvas maskCanvas;

    private Xfermode xfermode;

    private float waveWidth;
    private int left;
    private int right;
    private double waveFrequency;

    private Path wavePath;

    private int progress = 0;
    private int waveTop;
    /**
     * Wave height in pixels; a fixed 2 in the layout editor, where ScreenUtils is not called.
     */
    private final int amplitude = isInEditMode() ? 2 : ScreenUtils.dpToPx(2.0F);
    private int strokeWidth = 10;
    private WaveRunnable refresher;

    private float waveSpeed = 0.06f;
    private float widthRatio = 0.75f;
    private float phaseOffset = 0.0f;
    private float phaseStep = amplitude * 0.4f;
    private RectF bounds;

    public WaveView(Context context) {
        super(context);
        initPaints();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints() {
        wavePath = new Path();
        bounds = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        /** 遮罩图画笔 */
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setColor(0xffffffff);

        wavePaint = new Paint();
        wavePaint.setDither(true);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(0x33FFFFFF);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(0x33FFFFFF);

        refresher = new WaveRunnable();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        //其他状态就停止
        if (visibility != VISIBLE) {
            // Stops the frame loop when hidden; becoming visible again does not restart it, so
            // start() must be called again.
            removeCallbacks(refresher);
        }
    }

    public void start() {
        removeCallbacks(refresher);
        post(refresher);
    }

    private void buildWavePath() {
        wavePath.reset();

        getWaveOffset();

        // Example: progress 40 and contentHeight 300 put the surface at (1 - 0.4) * 300 = 180 px
        // from the top. The clamp keeps it within one amplitude of either edge, even at 0 or 100.
        this.waveTop = (int) ((1F - progress / 100F) * contentHeight); // 水的高度
        this.waveTop = Math.max(amplitude, Math.min(waveTop, contentHeight - amplitude));
        wavePath.moveTo(left, waveTop); // 把笔移到那个位置
        // The curve is sampled every 20 px and runs 20 px past the right padding, so the last
        // segment reaches the edge; y swings between waveTop and waveTop plus twice the amplitude.
        for(float x = 0; x <= right; x += 20) {
            float y = (float) (amplitude * Math.sin(waveFrequency * x + phaseOffset) + amplitude) + waveTop;
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(right, getBottom());
        wavePath.lineTo(left, getBottom());
        wavePath.close();
    }

    private void getWaveOffset() {
        if(phaseStep > Float.MAX_VALUE) { // 最大值模拟无限
            phaseStep = 0.0f;
        } else {
            phaseStep += waveSpeed;
        }
        if(phaseOffset > Float.MAX_VALUE) {
            phaseOffset = 0.0f;
        } else {
            phaseOffset += waveSpeed;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.contentWidth = w - getPaddingLeft() - getPaddingRight(); // 控件宽度
        this.contentHeight = h - getPaddingBottom() - getPaddingTop(); // 控件高度
        // Uses the smaller content side, so a 300 by 200 content area gives 100; the value is
        // clamped to zero when padding exceeds the size.
        this.radius = (int) (Math.min(contentWidth, contentHeight) / 2F);
        this.radius = Math.max(0, radius);

        // Example: a 400 px wide view gives waveWidth 300 and frequency 2π/300, so one full wave
        // spans 300 px.
        waveWidth = getWidth() * widthRatio;
        waveFrequency = 2 * Math.PI / waveWidth;
        left = getPaddingLeft();
        right = getWidth() - getPaddingRight() + 20;

        bounds.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + contentWidth, getPaddingTop() + contentHeight); // 矩形位置

        // Rebuilt on each size change at the content size; content width and height must be
        // positive, as createBitmap rejects zero sizes.
        this.waveBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888); // 水的图片-矩形
        this.maskBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888); // 遮罩图片-带圆心的矩形图

        this.waveCanvas = new Canvas(waveBitmap);
        this.maskCanvas = new Canvas(maskBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /** 清除矩形和里面的圆心 */
        waveBitmap.eraseColor(Color.parseColor("#00000000"));
        maskBitmap.eraseColor(Color.parseColor("#00000000"));

        /** 画空心的带圆心矩形图用作遮罩层 */
        maskCanvas.drawCircle(contentWidth / 2F, contentHeight / 2F, radius - strokeWidth, bitmapPaint);

        /** 画动态的水面 */
        waveCanvas.drawPath(wavePath, wavePaint);
        /** 层 */
        canvas.saveLayer(0, 0, contentWidth, contentHeight, bitmapPaint, Canvas.ALL_SAVE_FLAG);
        /** 得到遮罩图 */
        canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
        /** 设置为SRC_IN模式，取两层交集部分显示上层 */
        bitmapPaint.setXfermode(xfermode);
        /** 收到遮罩层 */
        canvas.drawBitmap(waveBitmap, 0, 0, bitmapPaint);
        bitmapPaint.setXfermode(null);
        /** 恢复图层 */
        canvas.restore();
        canvas.save();
        // The outline is drawn outside the layer, with a radius half a stroke inside half the
        // content height, while the mask disc sits a full stroke inside radius.
        canvas.drawCircle(contentWidth / 2, contentHeight / 2, contentHeight / 2 - strokeWidth / 2, circlePaint);
        canvas.restore();
    }

    private class WaveRunnable implements Runnable {
        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            buildWavePath();
            invalidate();
            // Example: if building and invalidating took 5 ms, the next frame is posted after 11
            // ms; a frame slower than 16 ms is reposted at once.
            long timeInterval = 16L - (System.currentTimeMillis() - startTime);
            postDelayed(this, timeInterval >= 0 ? timeInterval : 0);
        }
    }

    public void setProgress(int progress) {
        // Values outside 0 to 100 throw; a valid value shows on the next frame that WaveRunnable
        // builds.
        if (progress < 0 || progress > 100) {
            throw new IllegalArgumentException("Progress out of range!!!");
        }
        this.progress = progress;
    }
}
