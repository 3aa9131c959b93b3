package com.dornelin.appsmob.public_.utils.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A round icon with one letter on a colour picked from the letter.
 */
public class LetterIconUtils {

    private static final int[] COLORS = {
            0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFFFB8C00, 0xFF8E24AA, 0xFF00897B, 0xFF6D4C41
    };

    public static Bitmap createLetterIcon(int width, int height, String letter, int textSizePx) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(COLORS[Math.abs(letter.hashCode()) % COLORS.length]);
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSizePx);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(letter, width / 2f, height / 2f - (fm.ascent + fm.descent) / 2f, paint);
        return bitmap;
    }
}
