package com.android.sns.sdk.decompose;

import com.android.sns.sdk.activity.GameTouchListener;

/**
 * Handed to the SDK by the game activity, so that the SDK can register touch listeners by tag.
 */
public interface DecomposeTouchListener {
    /**
     * SNSGameApi registers its cover listener here under "sns_cover"; that listener ignores
     * touches once the cover is gone.
     */
    void updateListener(String tag, GameTouchListener gameTouchListener);
}
