/*
 * Registers lifecycle callbacks when the Application is created, before any activity exists, so
 * the first game start is caught. Only onActivityStarted acts: an activity that implements
 * IDecomposeGameInterface goes to SNSGameApi.onGameStarted, and every other callback does nothing.
 */
package com.android.sns.sdk.decompose;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The SDK's Application: it follows the app's activities and hands each game activity that
 * starts to SNSGameApi.
 */
public class SNSApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // This fires again each time the activity comes back to the foreground.
                // onGameStarted returns early for the activity it already holds, so the cover is
                // added once per activity instance.
                if (activity instanceof IDecomposeGameInterface) SNSGameApi.onGameStarted(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
