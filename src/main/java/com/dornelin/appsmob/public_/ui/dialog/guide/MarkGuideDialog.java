/*
 * Shows the dialog_guide_mark layout and routes its positive button, negative button and dismissal
 * to one GuideCallback; with no callback set, all three do nothing.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.dornelin.appsmob.public_.R;

public class MarkGuideDialog extends BaseGuideDialog {

    private Button positiveButton;
    private Button negativeButton;

    /**
     * Package-private because the button listeners read it on each click, so a callback set after
     * show still takes effect.
     */
    GuideCallback listener;

    public MarkGuideDialog(Context context) {
        super(context);
    }

    @Override
    protected void notifyDismissed() {
        if (listener!=null)
            listener.onDismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_guide_mark);

        // The layout must hold this id, or findViewById returns null and the next line throws.
        positiveButton=(Button)findViewById(R.id.button_positive);
        positiveButton.setOnClickListener(new MarkPositiveListener(this));
        negativeButton=(Button)findViewById(R.id.button_negative);
        negativeButton.setOnClickListener(new MarkNegativeListener(this));
    }

    public void setListener(GuideCallback listener) {
        this.listener=listener;
    }
}
