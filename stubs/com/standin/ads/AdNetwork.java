package com.standin.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network: each ad is a plain placeholder on the activity that names its kind
 * and placement, the banner along the bottom and the others stacked at the top.
 */
public class AdNetwork {
    private static final String STACK = "ad_stack";

    public static void showAd(Activity activity, String placement) {
        stack(activity).addView(label(activity, "Ad " + placement, Color.rgb(0xFF, 0xD5, 0x4F), Color.BLACK));
    }

    public static void showInterstitial(Activity activity, String placement) {
        stack(activity).addView(label(activity, "Interstitial " + placement, Color.rgb(0x6A, 0x1B, 0x9A), Color.WHITE));
    }

    public static void showBanner(Activity activity, String placement) {
        activity.addContentView(label(activity, "Banner " + placement, Color.rgb(0x15, 0x65, 0xC0), Color.WHITE),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static LinearLayout stack(Activity activity) {
        LinearLayout stack = activity.getWindow().getDecorView().findViewWithTag(STACK);
        if (stack == null) {
            stack = new LinearLayout(activity);
            stack.setOrientation(LinearLayout.VERTICAL);
            stack.setTag(STACK);
            activity.addContentView(stack, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        return stack;
    }

    private static TextView label(Activity activity, String text, int background, int textColor) {
        TextView ad = new TextView(activity);
        ad.setText(text);
        ad.setTextSize(20);
        ad.setTextColor(textColor);
        ad.setBackgroundColor(background);
        ad.setGravity(Gravity.CENTER);
        ad.setPadding(32, 16, 32, 16);
        return ad;
    }
}
