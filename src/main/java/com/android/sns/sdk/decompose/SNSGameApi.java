package com.android.sns.sdk.decompose;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.sns.sdk.entry.GlobalEntryHolder;
import com.android.sns.sdk.util.SDKLog;
import com.standin.ads.AdNetwork;
import com.standin.signin.SignIn;

/**
 * The SDK's calls for the game. SNSApplication hands it the game activity when that starts; the
 * SDK then covers the game until the first tap and shows its ads, age icon and exit dialog there.
 */
public class SNSGameApi {
    private static final String TAG = "SNSGameApi";
    private static final String COVER_TAG = "sns_cover";
    private static final String USER_ID = "userId";
    private static final long INTERSTITIAL_DELAY = 50 * 1000;
    /**
     * Must be set before a game activity starts, since onGameStarted calls it without a null
     * check.
     */
    private static DecomposeTouchListener touchListenerUpdater;
    /**
     * The latest game activity that started; showAd, showBanner, showAgeIcon and exit act on it,
     * so they need a start first.
     */
    private static Activity gameActivity;
    private static View ageIcon;

    public static void setTouchListenerUpdater(DecomposeTouchListener updater) {
        touchListenerUpdater = updater;
    }

    /**
     * Only the first start of a game activity shows the cover; the first touch that reaches the
     * cover's listener removes it.
     */
    static void onGameStarted(Activity activity) {
        // Keeps one cover per activity instance across background and foreground cycles.
        if (activity == gameActivity) return;
        gameActivity = activity;
        TextView cover = label(activity, "Tap to start", Color.rgb(0x37, 0x47, 0x4F));
        activity.addContentView(cover, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener ignores every action but ACTION_DOWN, and does nothing once the cover has
        // no parent, so dismissal happens once.
        touchListenerUpdater.updateListener(COVER_TAG, event -> {
            if (cover.getParent() == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) return;
            ((ViewGroup) cover.getParent()).removeView(cover);
            ((IDecomposeGameInterface) activity).onCoverViewDismiss();
        });
        ((IDecomposeGameInterface) activity).onCoverViewShown();
    }

    public static void initSNSSDK() {
        GlobalEntryHolder.getInstance().saveLaunchTime();
        GlobalEntryHolder.getInstance().setSdkInitDone(true);
        SDKLog.i(TAG, "sdk init done");
    }

    public static void showAd(String placement) {
        AdNetwork.showAd(gameActivity, placement);
    }

    public static void showBanner(String placement) {
        AdNetwork.showBanner(gameActivity, placement);
    }

    /**
     * Shows the interstitial once 50 seconds have passed since the launch time that initSNSSDK
     * saved; a negative delay posts it at once.
     */
    public static void show50sInterstitial() {
        // Captured now, so the interstitial goes to this activity even if another game activity
        // starts during the delay.
        Activity activity = gameActivity;
        // Launch at 1 000 000 ms, call at 1 020 000 ms: 1 000 000 + 50 000 − 1 020 000 = 30 000
        // ms. A launch time of 0 gives a large negative delay.
        long delay = GlobalEntryHolder.getInstance().getLaunchTime() + INTERSTITIAL_DELAY - System.currentTimeMillis();
        // Posted on the main looper because views are added, and this may be called from any
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> AdNetwork.showInterstitial(activity, "50s"), delay);
    }

    public static void login() {
        String userId = SignIn.signIn();
        // Cached under "userId" so GlobalEntryHolder.getIDCache can return it later.
        GlobalEntryHolder.getInstance().cacheID(USER_ID, userId);
        SDKLog.i(TAG, "login " + userId);
    }

    public static void showAgeIcon() {
        // The reference is replaced, so dismissAgeIcon removes only the icon from the latest call.
        ageIcon = label(gameActivity, "12+", Color.rgb(0x2E, 0x7D, 0x32));
        gameActivity.addContentView(ageIcon, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public static void dismissAgeIcon() {
        // Calling it twice, or before showAgeIcon, does nothing.
        if (ageIcon != null && ageIcon.getParent() != null) ((ViewGroup) ageIcon.getParent()).removeView(ageIcon);
        ageIcon = null;
    }

    /**
     * Asks to confirm; confirming finishes the game activity, cancelling leaves it running.
     */
    public static void exit() {
        // Captured so the dialog finishes the activity that showed it.
        Activity activity = gameActivity;
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> activity.finish())
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * setTextSize takes sp here, while setPadding takes raw pixels.
     */
    private static TextView label(Activity activity, String text, int background) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 12, 24, 12);
        view.setBackgroundColor(background);
        return view;
    }
}
