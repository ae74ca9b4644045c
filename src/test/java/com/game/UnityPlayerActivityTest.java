/*
 * Starts UnityPlayerActivity under Robolectric, where SNSApplication hands it to SNSGameApi. It
 * checks the views on screen, the interstitial timing, touch dispatch by tag, the exit dialog on
 * back and the drawable IDs.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.sns.sdk.decompose.SNSApplication;
import com.android.sns.sdk.entry.GlobalEntryHolder;
import com.example.snscenteradapter.drawable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private UnityPlayerActivity activity;
    private long startedAt;

    @Before
    public void start() {
        // clickBtn is static, so a true left by the touch test would otherwise carry into the next
        // test.
        UnityPlayerActivity.clickBtn = false;
        // Taken before setup, so the launch time saved during start must be at or after it.
        startedAt = System.currentTimeMillis();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /**
     * Searches every view under the decor view by its text.
     */
    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private void touch() {
        // Sends a single ACTION_DOWN, the only action the cover's listener reacts to.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void startShowsCoverAdsAndSignsIn() {
        GlobalEntryHolder holder = GlobalEntryHolder.getInstance();
        assertTrue(activity.getApplication() instanceof SNSApplication);
        assertTrue(holder.isSdkInitDone());
        assertTrue(holder.getLaunchTime() >= startedAt);
        assertTrue(shows("Tap to start") && shows("Ad 903") && shows("Ad 120") && shows("Banner 126") && shows("12+"));
        // Sign-in runs during start, and its user ID is cached under userId.
        assertTrue(holder.getIDCache("userId").startsWith("guest-"));
        assertFalse(UnityPlayerActivity.clickBtn);
    }

    @Test
    public void interstitialComesAfterFiftySeconds() {
        // show50sInterstitial posts with a delay of launch time + 50000 ms - now. Idling the main
        // looper 49 s stays short of that; one more second reaches it.
        ShadowLooper.idleMainLooper(49, TimeUnit.SECONDS);
        assertFalse(shows("Interstitial 50s"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shows("Interstitial 50s"));
    }

    @Test
    public void touchesReachListenersAndFirstTapDismissesCover() {
        List<String> seen = new ArrayList<>();
        // The second listener under tag a replaces the first, so only a and b run: two entries per
        // touch, four after two touches.
        activity.addGameTouchListener("a", event -> seen.add("first a"));
        activity.addGameTouchListener("a", event -> seen.add("a"));
        activity.addGameTouchListener("b", event -> seen.add("b"));
        touch();
        // The first tap removes both the cover and the age icon, and sets clickBtn.
        assertFalse(shows("Tap to start") || shows("12+"));
        assertTrue(UnityPlayerActivity.clickBtn);
        touch();
        assertEquals(4, seen.size());
        assertFalse(seen.contains("first a"));
    }

    @Test
    public void backAsksBeforeExitAndOtherKeysGoOn() {
        // Keys other than back are not consumed and open no dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through the main looper, so it is idled before
        // checking.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawableIdsResolveToAppDrawables() throws Exception {
        // Each public constant in drawable must be the ID of a drawable that loads and whose entry
        // name matches the constant's name.
        for (Field field : drawable.class.getFields()) {
            int id = field.getInt(null);
            assertEquals(field.getName(), activity.getResources().getResourceEntryName(id));
            assertNotNull(activity.getDrawable(id));
        }
    }
}
