/*
 * Draws a circular download indicator: a full track ring in the paused color, then a progress arc
 * in the normal or failed color that runs clockwise from 12 o'clock, then an optional filled
 * circle, then a centered state icon. Colors, stroke widths, icons and max are read from styled
 * attributes at construction. setDownloadState switches the arc color and icon, and setProgress
 * requests a redraw.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dornelin.appsmob.public_.R;

public class RoundProgressBar extends View {

	private int pausedColor;
	private int progress;

	private int max;

	private Paint trackPaint;
	private Paint progressPaint;
	private Paint bitmapPaint;
	private Paint fillPaint;

	private int normalColor;
	private int failedColor;

	private int fillColor;

	private int trackStrokeWidth;
	private int progressStrokeWidth;

	/**
	 * -1 matches neither handled state, so the first setDownloadState(1) or setDownloadState(2)
	 * always takes effect.
	 */
	private int downloadState = -1;

	private Drawable currentDrawable;

	private Drawable normalDrawable;

	private Drawable failedDrawable;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes must be read before initPaints(), which copies the colors and stroke widths
		// into the paints.
		readAttributes(context, attrs);

		initPaints();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

		pausedColor = array.getColor(5, getResources().getColor(R.color.downloadview_paused_progress));
		fillColor = array.getColor(4, Color.WHITE);
		normalColor = array.getColor(1, getResources().getColor(R.color.downloadview_normal_progress));
		failedColor = array.getColor(0, getResources().getColor(R.color.download_failed));

		// When the attributes are absent, the track stroke is 4 px and the progress stroke 5 px.
		trackStrokeWidth = array.getDimensionPixelOffset(3, 4);
		progressStrokeWidth = array.getDimensionPixelOffset(2, 5);

		normalDrawable = array.getDrawable(6);
		failedDrawable = array.getDrawable(7);

		max = array.getInteger(8, 100);

		currentDrawable = normalDrawable;

		array.recycle();

		setMax(max);
	}

	private void initPaints() {
		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		trackPaint.setColor(pausedColor);
		trackPaint.setStyle(Style.STROKE);
		trackPaint.setStrokeWidth(trackStrokeWidth);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(normalColor);
		progressPaint.setStyle(Style.STROKE);
		progressPaint.setStrokeWidth(progressStrokeWidth);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setStyle(Style.FILL);

		fillPaint = new Paint();
		fillPaint.setColor(fillColor);
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		float radius = 0;

		RectF rectF = new RectF();
		// This inset works out to (trackStrokeWidth + progressStrokeWidth) / 2; with the defaults
		// 4 and 5 it is 4.5 px on each side.
		rectF.left = radius + trackStrokeWidth + ((progressStrokeWidth - trackStrokeWidth) / 2f);
		rectF.top = radius + trackStrokeWidth + ((progressStrokeWidth - trackStrokeWidth) / 2f);
		rectF.right = width - trackStrokeWidth - ((progressStrokeWidth - trackStrokeWidth) / 2f);
		rectF.bottom = height - trackStrokeWidth - ((progressStrokeWidth - trackStrokeWidth) / 2f);

		canvas.drawArc(rectF, -90, 360, false, trackPaint);

		// Draw progress bar
		rectF.left = progressStrokeWidth - ((progressStrokeWidth - trackStrokeWidth) / 2f);
		// This inset also reduces to (track + progress) / 2, so the progress arc lies exactly on
		// the track ring.
		rectF.top = progressStrokeWidth - ((progressStrokeWidth - trackStrokeWidth) / 2f);
		rectF.right = width - progressStrokeWidth + ((progressStrokeWidth - trackStrokeWidth) / 2f);
		rectF.bottom = height - progressStrokeWidth + ((progressStrokeWidth - trackStrokeWidth) / 2f);

		// The sweep is progress * 360 / max degrees starting at -90 (the top): progress 25 of max
		// 100 sweeps 90 degrees, to 3 o'clock.
		canvas.drawArc(rectF, -90, progress * 360f / max, false, progressPaint);

		// Fill the background with colored circle
		if (fillColor != Color.WHITE) {
			// This circle is drawn after both arcs and covers any part of them inside radius
			// width/2 - trackStrokeWidth; with width 100 and the default track, that radius is 46.
			canvas.drawCircle(width / 2, height / 2, width / 2 - trackStrokeWidth, fillPaint);
		}

		if (currentDrawable != null) {
			// The cast requires the icon drawables to be BitmapDrawables.
			Bitmap src = ((BitmapDrawable) currentDrawable).getBitmap();

			canvas.drawBitmap(src, width / 2f - src.getWidth() / 2f, height / 2f - src.getHeight() / 2f, bitmapPaint);
		}
	}

	public void setDownloadState(int state) {
		if (downloadState == state) {
			return;
		}

		downloadState = state;

		// States other than 1 and 2 are recorded but change neither the icon, the color nor the
		// visibility.
		if (downloadState == 1) {
			currentDrawable = normalDrawable;
			progressPaint.setColor(normalColor);

			setVisibility(View.VISIBLE);
			postInvalidate();
		} else if (downloadState == 2) {
			currentDrawable = failedDrawable;
			progressPaint.setColor(failedColor);

			setVisibility(View.VISIBLE);
			postInvalidate();
		}
	}

	public void setMax(int max) {
		// Changing max does not redraw; the new value applies on the next draw.
		this.max = max;
	}

	public void setProgress(int progress) {
		this.progress = progress;

		// postInvalidate lets progress updates come from a background thread, with the redraw done
		// on the UI thread.
		postInvalidate();
	}

}
