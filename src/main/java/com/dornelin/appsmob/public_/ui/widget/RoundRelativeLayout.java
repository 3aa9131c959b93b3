/*
 * Relative layout that clips its drawn content to a rounded rectangle with 3 dp corners. Each size
 * change rebuilds a white rounded-rectangle mask bitmap of the view's size. draw renders the view
 * into an offscreen layer, then draws the mask with DST_IN, which keeps content only where the
 * mask is opaque. If the bitmap could not be created, drawing falls back to the plain rectangle.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    /**
     * DST_IN scales the content's alpha by the mask's alpha, so the transparent corners of the
     * mask erase the content there.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private final Paint layerPaint = new Paint();
    private Bitmap maskBitmap;
    private Paint maskPaint;


    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

       initPaint();
    }

    private void initPaint() {
        // A layout without a background may be drawn through dispatchDraw alone, which would
        // bypass the draw override that applies the mask.
        setWillNotDraw(false);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(0xffffffff);
    }

    private void buildMask() {
        // The old mask is recycled before one of the new size replaces it.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }

        try {
            // createBitmap throws for zero width or height and can fail for lack of memory. Either
            // way maskBitmap stays null and draw falls back to the unmasked path.
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        } catch (Throwable e) {
            // IGNORE
        }

        if (maskBitmap != null) {
            final float density = getResources().getDisplayMetrics().density;
            // The radius scales with density; for example, 3 dp at density 2.0 gives 6 px.
            final float radis = 3.0f * density;
            Canvas c = new Canvas(maskBitmap);
            c.drawRoundRect(new RectF(0.0f, 0.0f, maskBitmap.getWidth(), maskBitmap.getHeight()), radis, radis, maskPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        buildMask();
    }

    @Override
    public void draw(Canvas c) {
        if (maskBitmap != null) {
            // The offscreen layer confines DST_IN to this view's pixels, so content beneath it on
            // the canvas is untouched.
            final int canvasSave = c.saveLayer(0, 0, getWidth(), getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(c);
            maskPaint.setXfermode(xfermode);
            c.drawBitmap(maskBitmap, 0, 0, maskPaint);
            // The xfermode must be cleared because buildMask draws the rounded rectangle with this
            // same paint. With DST_IN still set, the new mask would come out empty.
            maskPaint.setXfermode(null);
            c.restoreToCount(canvasSave);
        } else {
            super.draw(c);
        }
    }
}
