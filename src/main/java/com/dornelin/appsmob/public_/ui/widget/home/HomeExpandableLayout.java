/*
 * One score card on the home screen. It binds a ScoreItem into a ScoreItemView helper, reports its
 * button clicks to a ScoreClickListener, and redraws the card and logs the outcome once the item's
 * action returns. setScoreBean must run first, then executeScore to launch the item from the
 * activity, then handleScoreResult when control comes back; the last two use the stored item.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.helper.score.item.ScoreItem;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.ui.score.ScoreItemView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

public class HomeExpandableLayout extends RelativeLayout implements View.OnClickListener {
    ScoreItem scoreBean;
    private ScoreItemView homeExpandableViewHelper;
    private ScoreClickListener scoreBtnClickListener;

    public HomeExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created in the constructor so the helper exists before any setScoreBean call.
        homeExpandableViewHelper = new ScoreItemView(context);
        homeExpandableViewHelper.attach(this, this);
    }

    public void setScoreBean(ScoreItem bean) {
        scoreBean = bean;
        homeExpandableViewHelper.bindView(bean);
        // A non-null summary text takes precedence over the title resource; handleScoreResult
        // repeats the same choice when it resets the content.
        if (bean.summaryText != null) {
            homeExpandableViewHelper.setContent(bean.summaryText, bean.actionTipRes, bean.iconRes, bean.buttonRes);
        } else {
            homeExpandableViewHelper.setContent(bean.titleRes, bean.actionTipRes, bean.iconRes, bean.buttonRes);
        }
    }

    public void setScoreBtnClickListener(ScoreClickListener listener) {
        scoreBtnClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (scoreBtnClickListener != null) {
            // The listener receives this whole layout rather than the clicked view, so it can
            // reach the bound item through getScoreBean.
            scoreBtnClickListener.onScoreButtonClick(this);
        }
    }

    public ScoreItem getScoreBean() {
        return scoreBean;
    }

    public ScoreItemView getHomeExpandableViewHelper() {
        return homeExpandableViewHelper;
    }

    public void executeScore(HomeScoreActivity activity){
        scoreBean.launch(activity);
    }

    public void handleScoreResult(HomeScoreActivity activity) {
        // checkDone runs before the flagged test, so it is called even when the flagged branch
        // returns early.
        boolean result = scoreBean.checkDone();
        // There are three outcomes, each logged under the "home_score" event with the item type in
        // lower case. A flagged item shows the done state. A completed item is rebound and
        // animated in. Anything else gets its extra data bound and its content reset.
        if (scoreBean.flagged) {
            //本次无作为
            homeExpandableViewHelper.showDone();
            Analytics.logEvent2(new Analytics.EventBuilder("home_score")
                    .putParam("result_ignore", this.getScoreBean().itemType.toString().toLowerCase()));
            return;
        }
        if (result) {
            scoreBean.bindView(this);
            homeExpandableViewHelper.animateIn();
            Analytics.logEvent2(new Analytics.EventBuilder("home_score")
                    .putParam("result_success", this.getScoreBean().itemType.toString().toLowerCase()));
            return;
        }
        homeExpandableViewHelper.bindExtra(scoreBean);
        if (scoreBean.summaryText != null) {
            homeExpandableViewHelper.setContent(scoreBean.summaryText, scoreBean.actionTipRes, scoreBean.iconRes, scoreBean.buttonRes);
        } else {
            homeExpandableViewHelper.setContent(scoreBean.titleRes, scoreBean.actionTipRes, scoreBean.iconRes, scoreBean.buttonRes);
        }
        Analytics.logEvent2(new Analytics.EventBuilder("home_score")
                .putParam("result_fail", this.getScoreBean().itemType.toString().toLowerCase()));
    }

    public interface ScoreClickListener {
        void onScoreButtonClick(HomeExpandableLayout expandableLayout);
    }
}
