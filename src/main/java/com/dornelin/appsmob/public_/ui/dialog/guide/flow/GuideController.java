/*
 * Drives the rating guide: requestGuide either posts the first dialog at once or schedules an
 * automatic check two seconds later, and the dialog callbacks chain on from there to the mark,
 * mark-again or feedback dialog. The controller keeps the context, the latest instance of each
 * dialog and two flags that runnables and callbacks in this package read directly. When no market
 * app is installed, requestGuide does nothing.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.flow;

import android.content.Context;
import android.os.Handler;

import com.dornelin.appsmob.public_.helper.MarketHelper;
import com.dornelin.appsmob.public_.ui.dialog.guide.FeedbackGuideDialog;
import com.dornelin.appsmob.public_.ui.dialog.guide.GuideDialog;
import com.dornelin.appsmob.public_.ui.dialog.guide.MarkAgainGuideDialog;
import com.dornelin.appsmob.public_.ui.dialog.guide.MarkGuideDialog;

public class GuideController {

    Context context;

    GuideDialog guideDialog;
    MarkGuideDialog markDialog;
    MarkAgainGuideDialog markAgainDialog;
    FeedbackGuideDialog feedbackDialog;

    private Handler handler;

    /**
     * Set by each requestGuide; the callbacks write the show mode to preferences only when this is
     * false, so only the immediate flow changes the mode.
     */
    boolean delayedShow=false;

    /**
     * Read when a posted runnable runs, so cancel stops a pending show but does not close a dialog
     * already on screen.
     */
    boolean cancelled=false;

    public GuideController(Context context) {
        this.context=context;
        // Handler() binds to the Looper of the constructing thread and throws on a thread without
        // one; posted runnables run on that thread.
        this.handler=new Handler();
    }

    public boolean isEnabled(){
        return MarketHelper.getInstance().isMarketInstalled();
    }

    public void requestGuide(boolean delayedShow){
        if (isEnabled()){
            this.delayedShow=delayedShow;
            this.cancelled=false;

            if (delayedShow){
                scheduleAutoGuide();
            }else {
                showGuideNow();
            }
        }
    }

    public void cancel(){
        cancelled =true;
    }

    private void scheduleAutoGuide(){
        // The runnable rechecks cancellation and the stored need-show flag when it fires, 2000 ms
        // later.
        handler.postDelayed(new AutoGuideRunnable(this),2000);
    }

    private void showGuideNow(){
        handler.post(new ShowGuideRunnable(this));
    }

    final void showGuideDialog(){
        guideDialog=new GuideDialog(context);
        guideDialog.setListener(new GuideDialogCallback(this));
        guideDialog.show();
    }

    final void showMarkAgainDialog(){
        markAgainDialog=new MarkAgainGuideDialog(context);
        markAgainDialog.setListener(new MarkAgainCallback(this));
        markAgainDialog.show();
    }

    final void showFeedbackDialog(){
        feedbackDialog=new FeedbackGuideDialog(context);
        feedbackDialog.setListener(new FeedbackCallback(this));
        feedbackDialog.show();
    }

    final void showMarkDialog(){
        markDialog=new MarkGuideDialog(context);
        markDialog.setListener(new MarkCallback(this));
        markDialog.show();
    }

}
