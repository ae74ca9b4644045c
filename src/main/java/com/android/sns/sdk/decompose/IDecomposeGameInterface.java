package com.android.sns.sdk.decompose;

/**
 * Implemented by the game activity; the SDK calls it when its cover view is shown and dismissed.
 */
public interface IDecomposeGameInterface {
    /**
     * Called once per activity, right after the cover is added.
     */
    void onCoverViewShown();

    /**
     * Called on the first ACTION_DOWN that reaches the cover.
     */
    void onCoverViewDismiss();
}
