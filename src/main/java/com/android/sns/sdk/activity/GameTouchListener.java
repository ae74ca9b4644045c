package com.android.sns.sdk.activity;

import android.view.MotionEvent;

/**
 * Receives every touch that the game activity dispatches.
 */
public interface GameTouchListener {
    /**
     * The event can be any action, not only a down; the cover listener filters for ACTION_DOWN
     * itself.
     */
    void touch(MotionEvent event);
}
