/*
 * Shrinks PermissionButton from its full width to a centred square of its own height, while
 * raising the corner radius from 3 to half the height. The 1-to-100 animator created by
 * startAnimation drives it.
 */
package com.dornelin.appsmob.public_.helper.install.widget;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.graphics.RectF;

class ButtonAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    final PermissionButton button;

    private IntEvaluator evaluator;

    ButtonAnimationUpdater(PermissionButton button) {
        this.button = button;
        evaluator = new IntEvaluator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Example: value 50 gives fraction 0.5; with width 300 and height 100 the new width is
        // 200, the rect spans 50 to 250, and the radius is 3 + (int)(0.5 × 47) = 26.
        float fraction = (Integer) animation.getAnimatedValue() / 100f;
        int width = evaluator.evaluate(fraction, button.width, button.height);
        button.radius = evaluator.evaluate(fraction, 3, button.height / 2);

        float ll = (button.width - width) / 2f;
        float rr = button.width - ll;
        button.rect = new RectF(ll, 0, rr, button.height);
        button.invalidate();
    }
}
