package com.torberio.example;

import android.content.Intent;
import android.graphics.Color;

import com.torberio.game.proxy.XMSplashActivity;

/**
 * The host game's launcher: plays the SDK's splash images, then opens the game.
 */
public class SplashActivity extends XMSplashActivity {

	@Override
	public int getBackgroundColor() {
		// Shown behind the SDK's splash images.
		return Color.BLACK;
	}

	@Override
	public void onSplashStop() {
		// Finishing the splash keeps Back from returning to it.
		startActivity(new Intent(this, GameActivity.class));
		finish();
	}
}
