/*
 * Forwards every touch on the Unity game activity to listeners kept in a tag-keyed map, then lets
 * normal dispatch go on. Listeners arrive either from the SDK, through the updater registered in
 * onStart, or from addGameTouchListener; both write the same map, so a repeated tag replaces the
 * earlier listener. When the cover view shows, the SDK is set up and ads, login and the age icon
 * follow. When it closes, the icon is hidden and clickBtn is raised.
 */
package com.game;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.sns.sdk.activity.GameTouchListener;
import com.android.sns.sdk.decompose.DecomposeTouchListener;
import com.android.sns.sdk.decompose.IDecomposeGameInterface;
import com.android.sns.sdk.decompose.SNSGameApi;
import com.android.sns.sdk.util.SDKLog;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerActivity extends com.unity3d.player.UnityPlayerActivity implements IDecomposeGameInterface {
    private Map<String, GameTouchListener> listenerMap = new HashMap<>();
    /**
     * Set to true once the cover view closes and never reset in this class.
     */
    public static boolean clickBtn = false;

    /**
     * SDK通过此接口按tag注册touch监听
     */
    private DecomposeTouchListener touchListenerUpdater = new DecomposeTouchListener() {
        @Override
        public void updateListener(String tag, GameTouchListener gameTouchListener) {
            SDKLog.i("decompose", tag + "设置 touch 监听 ");
            listenerMap.put(tag, gameTouchListener);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SDKLog.e("decompose", "game activity create...");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        SDKLog.w("decompose", "设置 touch updater...");
        SNSGameApi.setTouchListenerUpdater(touchListenerUpdater);
        super.onStart();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //调用监听的touch事件
        for (GameTouchListener gameTouchListener : listenerMap.values()) {
            gameTouchListener.touch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public void addGameTouchListener(String tag, GameTouchListener gameTouchListener) {
        SDKLog.i("decompose", "设置touch监听..." + tag);
        listenerMap.put(tag, gameTouchListener);
    }

    @Override
    public void onCoverViewShown() {
        SDKLog.w("decompose", "封面view展示");
        //初始化SDK
        SNSGameApi.initSNSSDK();
        // The ad, banner and interstitial calls come only after initSNSSDK has run just above.
        SNSGameApi.showAd("903");
        SNSGameApi.showBanner("126");
        SNSGameApi.show50sInterstitial();
        SNSGameApi.showAd("120");
        //登录
        SNSGameApi.login();
        //显示适龄提示图标
        SNSGameApi.showAgeIcon();
    }

    @Override
    public void onCoverViewDismiss() {
        SDKLog.w("decompose", "封面view关闭");
        SNSGameApi.dismissAgeIcon();
        clickBtn = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SDKLog.w("onKeyDown", "onKeyDown:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //调用我们SDK退出
            SNSGameApi.exit();
            // Returning true consumes the back key, so the default back handling does not run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
