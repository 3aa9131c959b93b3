/*
 * Step indicator made of four step images joined by three lines, held in one list in screen order.
 * setTotal hides the images and lines beyond the last step. setIndex marks every image and line up
 * to the current step as done and the rest as pending.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

import java.util.ArrayList;
import java.util.List;

public class ProcessStepView extends RelativeLayout {
    private List<View> steps;

    public ProcessStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        steps = new ArrayList<>();
        steps.add(findViewById(R.id.guide_image1));
        steps.add(findViewById(R.id.guide_line2));
        steps.add(findViewById(R.id.guide_image2));
        steps.add(findViewById(R.id.guide_line3));
        steps.add(findViewById(R.id.guide_image3));
        steps.add(findViewById(R.id.guide_line4));
        steps.add(findViewById(R.id.guide_image4));
    }

    /**
     * For example, total 3 gives max 4, so indices 0 to 4 stay visible and the last line and image
     * are hidden. Total 1 leaves only the first image. Any total above 4 makes max exceed the list
     * size, and visibility is left untouched.
     */
    public void setTotal(int total) {
        // images and connecting lines alternate, so step n sits at index (n - 1) * 2
        int max = (total - 1) * 2;

        if (steps.size() >= max) {
            for (int i = 0; i < steps.size(); i++) {
                steps.get(i).setVisibility(max >= i ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * idx is 1-based. For example, idx 2 becomes 2, so image 1, the line after it and image 2 get
     * the done drawable and colour, and the rest get the pending ones. An idx above 4 changes
     * nothing.
     */
    public void setIndex(int idx) {
        idx = (idx - 1) * 2;

        if (steps.size() >= idx) {
            for (int i = 0; i < steps.size(); i++) {
                View view = steps.get(i);
                if (ImageView.class.isInstance(view)) {
                    ((ImageView) view).setImageResource(idx >= i ? R.drawable.img_step_1 : R.drawable.img_step_2);
                } else if (TextView.class.isInstance(view)) {
                    ((TextView) view).setBackgroundResource(idx >= i ? R.color.cb : R.color.c5);
                }
            }
        }
    }
}
