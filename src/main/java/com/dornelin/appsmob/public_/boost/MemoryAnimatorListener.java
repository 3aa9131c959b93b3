/*
 * Per-frame update for the memory counter. It writes the animated value with its unit into the
 * controller's memory text. On the frame that reaches targetValue, it stops and hides both pieces
 * and starts the result animations.
 */
package com.dornelin.appsmob.public_.boost;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;

class MemoryAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanResultController controller;

    MemoryAnimatorListener(CleanResultController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float currentValue = ((Float) animation.getAnimatedValue()).floatValue();
        if (this.controller.format == null) {
            this.controller.format = new DecimalFormat(".0");
        }
        try {
            // Formatting with ".0" and parsing back keeps one decimal, so 12.345 shows as 12.3;
            // where the locale writes a decimal comma, the parse throws and the raw float is shown
            // instead.
            this.controller.memoryText.setText(Float.valueOf(this.controller.format.format((double) currentValue)) + this.controller.unit);
        } catch (Exception e) {
            e.printStackTrace();
            this.controller.memoryText.setText(currentValue + this.controller.unit);
        }
        // The animation starts at 0, so its last frame evaluates to exactly targetValue and this
        // exact float comparison matches.
        if (currentValue == this.controller.targetValue) {
            this.controller.piecesView.clearAnimation();
            this.controller.piece2View.clearAnimation();
            // Visibility 8 is View.GONE, so both pieces also stop taking up layout space.
            this.controller.piece2View.setVisibility(8);
            this.controller.piecesView.setVisibility(8);
            this.controller.showResultAnimations();
        }
    }
}
