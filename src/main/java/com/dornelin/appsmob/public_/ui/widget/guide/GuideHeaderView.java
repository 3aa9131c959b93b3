/*
 * Heads each guide step with a progress indicator, an icon, a title and a description.
 * onFinishInflate looks up the four children. setTotal and setStep then drive them: setStep moves
 * the ProcessStepView and swaps the icon and texts for the given GuideStep.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

public class GuideHeaderView extends LinearLayout {
    private ProcessStepView stepIndicator;

    private ImageView titleImage;
    private TextView titleText;
    private TextView contentText;

    public GuideHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        stepIndicator = (ProcessStepView) findViewById(R.id.indicator);
        titleImage = (ImageView) findViewById(R.id.guide_header_title_img);
        titleText = (TextView) findViewById(R.id.guide_header_title);
        contentText = (TextView) findViewById(R.id.guide_header_content);
    }

    /**
     * Forwards the number of steps to the indicator. The indicator only has room for four steps.
     */
    public void setTotal(int size) {
        stepIndicator.setTotal(size);
    }

    /**
     * idx is passed on as the 1-based position in the indicator, so 2 marks the first two step
     * images and the line between them as done. Each of the five steps has its own icon and
     * strings. A null step moves the indicator but leaves the icon and texts unchanged.
     */
    public void setStep(int idx, GuideStep step) {
        stepIndicator.setIndex(idx);

        if (step == GuideStep.IMAGE) {
            titleImage.setImageResource(R.drawable.icon_step_img);
            titleText.setText(R.string.gud_1_title);
            contentText.setText(R.string.gud_1_content);
        } else if (step == GuideStep.VIDEO) {
            titleImage.setImageResource(R.drawable.icon_step_video);
            titleText.setText(R.string.gud_2_title);
            contentText.setText(R.string.gud_2_content);
        } else if (step == GuideStep.LOCKER) {
            titleImage.setImageResource(R.drawable.icon_step_app);
            titleText.setText(R.string.gud_3_title);
            contentText.setText(R.string.gud_3_content);
        } else if (step == GuideStep.PASSWORD) {
            titleImage.setImageResource(R.drawable.icon_step_lock);
            titleText.setText(R.string.gud_4_title);
            contentText.setText(R.string.gud_4_content);
        } else if (step == GuideStep.SECURITY) {
            titleImage.setImageResource(R.drawable.icon_power_question);
            titleText.setText(R.string.set_psd_protect);
            contentText.setText(R.string.guide_question_content);
        }
    }

    /**
     * The steps setStep knows. Each maps to one icon, one title and one content string, and
     * SECURITY uses the password-protection title instead of a numbered guide string.
     */
    public enum GuideStep {
        IMAGE,
        VIDEO,
        LOCKER,
        PASSWORD,
        SECURITY
    }
}
