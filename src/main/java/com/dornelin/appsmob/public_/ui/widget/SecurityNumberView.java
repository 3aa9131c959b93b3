/*
 * Custom view that draws a filled circle with one line of text centered on it. The setters store
 * the colors, size and text in fields and call invalidate, so onDraw repaints with the new values.
 * Both colors start transparent, so nothing shows until they are set.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SecurityNumberView extends View {
	private String text;
	private int textColor;
	private int bgColor;
	private float textSize;
	private Paint bgPaint;
	private Paint textPaint;
	
	public SecurityNumberView(Context context) {
		super(context);
		initPaints();
	}
	
	public SecurityNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initPaints();
	}
	
	private void initPaints(){
		bgPaint = new Paint();
		textPaint = new Paint();
		bgColor = Color.TRANSPARENT;
		textColor = Color.TRANSPARENT;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		bgPaint.setColor(bgColor);
		bgPaint.setAntiAlias(true);
		
		// 画圆形背景
		canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, bgPaint);
		
		// 画文字
		if (!isNullOrEmpty(text)) {
			textPaint.setColor(textColor);
			// A size of zero or less keeps the paint's current text size.
			if (textSize > 0) {
				textPaint.setTextSize(textSize);
			}
			textPaint.setTextAlign(Paint.Align.CENTER);
			
			final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			final float textHeight = (fontMetrics.bottom - fontMetrics.top);
			// Places the baseline so that the font box is vertically centered. With height 100,
			// top -30 and bottom 10, the box is 40 and the margin is 30, so the baseline is 100 -
			// 30 - 10 = 60 and the text spans 30 to 70.
			final float textPosY = getHeight() - (getHeight() - textHeight) / 2 - fontMetrics.bottom;
			canvas.drawText(text, getWidth() / 2, textPosY, textPaint);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setText(int resId) {
		this.text = getResources().getString(resId);
		invalidate();
	}
	
	public void setText(String text) {
		this.text = text;
		invalidate();
	}
	
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidate();
	}
	
	public void setTextSize(float textSize) {
		this.textSize = textSize;
		invalidate();
	}
	
	public void setContent(String str, float textSize, 
			int bgColor, int textColor) {
		this.text = str;
		this.textSize = textSize;
		this.bgColor = bgColor;
		this.textColor = textColor;
		invalidate();
	}
	
	public void setViewBackGroundColor(int bgColor) {
		this.bgColor = bgColor;
		invalidate();
	}
	
	public static boolean isNullOrEmpty(final String s) {
		return s == null || s.isEmpty();
	}
}
