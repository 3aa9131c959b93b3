/*
 * Lists score items that can be improved. ScoreManager renders them into this activity, and the
 * header widget decides whether the "perfect" layout is shown. A score button click stores its
 * layout in the static pendingLayout and runs it. On the next resume that layout handles its
 * result, the field is cleared and the header state is checked again.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.ui.widget.home.HomeExpandableLayout;
import com.dornelin.appsmob.public_.ui.widget.home.HomeScoreHeaderWidget;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

public class HomeScoreActivity extends BaseAppActivity
        implements View.OnClickListener, HomeExpandableLayout.ScoreClickListener {

    /**
     * Static, so it holds the clicked layout while the user is away for the item's action. It is
     * set by onScoreButtonClick and consumed once in onResume.
     */
    public static HomeExpandableLayout pendingLayout;

    private RelativeLayout perfectLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_score);

        RelativeLayout normalLayout = (RelativeLayout) findViewById(R.id.rl_canbetter);
        perfectLayout = (RelativeLayout) findViewById(R.id.rl_perfect);
        headerWidget = (HomeScoreHeaderWidget) findViewById(R.id.fg_score_header);

        headerWidget.setOnBackClickListener(this);
        // A true result reveals the perfect layout; nothing here hides it again.
        if (headerWidget.updateScoreState(this)) {
            perfectLayout.setVisibility(View.VISIBLE);
        }

        // Both layouts share one layout animation lasting 500 ms that runs their children in
        // normal order.
        Animation animationTop = AnimationUtils.loadAnimation(this, R.anim.activity_enter);
        animationTop.setDuration(500);
        LayoutAnimationController layoutAnimationControllerTop = new LayoutAnimationController(animationTop);
        layoutAnimationControllerTop.setOrder(LayoutAnimationController.ORDER_NORMAL);

        perfectLayout.setLayoutAnimation(layoutAnimationControllerTop);
        normalLayout.setLayoutAnimation(layoutAnimationControllerTop);

        ScoreManager.getInstance().renderItems(this);
    }

    private HomeScoreHeaderWidget headerWidget;

    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that follows a score click does work here; clearing the field keeps the
        // same result from being handled twice.
        if (pendingLayout != null) {
            pendingLayout.handleScoreResult(this);
            pendingLayout = null;
            if (headerWidget.updateScoreState(this)) {
                perfectLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Registered only as the header's back listener, so any click goes back.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onScoreButtonClick(HomeExpandableLayout layout) {
        pendingLayout = layout;
        pendingLayout.executeScore(this);
        Analytics.logEvent2(new Analytics.EventBuilder("home_score").putParam("click",pendingLayout.getScoreBean().itemType.toString().toLowerCase()));
    }
}
