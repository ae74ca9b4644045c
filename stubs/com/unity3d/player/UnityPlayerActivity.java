package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Unity engine's activity: no engine runs, and a plain placeholder shows where
 * the game's screen would be.
 */
public class UnityPlayerActivity extends Activity {
    /**
     * Unlike Unity's activity, this stub overrides no other lifecycle or key-event methods.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("Game");
        game.setTextSize(32);
        game.setTextColor(Color.WHITE);
        game.setGravity(Gravity.CENTER);
        game.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        setContentView(game);
    }
}
