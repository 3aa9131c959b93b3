/*
 * A ScoreInfo holds the data for one scoring row: an icon, a title, a state that starts as
 * LOADING, a score and an extra count. The same class also defines ScoreItemType, the type tag
 * that ScoreItem subclasses carry and that ScoreManager uses to classify them.
 */
package com.dornelin.appsmob.public_.helper.score.item;

/**
 * 待优化项辅助类
 *
 */
public class ScoreInfo {
    public int iconResId;
    public String title;
    public ScoreState state;



    public enum ScoreState {
        LOADING, SAFE, DANGER
    }

    public ScoreInfo(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
        // Every new ScoreInfo starts as LOADING; the constructor leaves score and extra at 0.
        this.state = ScoreState.LOADING;
    }

    public int score;

    /**
     * Count found by the scan step (images, videos, apps, records); 0 when the step sets none.
     */
    public int extra;


    /**
     * ScoreSummary treats six of these types as danger and HIDE_IMAGE and HIDE_VIDEO as warning;
     * the others only add to the count.
     */
    public enum ScoreItemType {
        LOCK_NO_PERMISSION,
        UNINSTALL_PROTECT,
        LOCK_RECOMMEND_APP,
        HIDE_IMAGE,
        HIDE_VIDEO,
        DATA_CLEAN,
        PHONE_SECUR,
        INTRUDER,
        POWER_SAVE,
        HIDE_HISTORY,
        HIDE_BOOKMARKS,
        LOCK_SCREEN,
        HOME_SET,
    }
}
