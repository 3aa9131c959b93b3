/*
 * Declares two callbacks that each receive a ScoreInfo: one for a click and one for an action.
 */
package com.dornelin.appsmob.public_.helper.score;

import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;

public interface ScoreListener {
    void onScoreClick(ScoreInfo scoreInfo);

    void onScoreAction(ScoreInfo scoreInfo);
}
