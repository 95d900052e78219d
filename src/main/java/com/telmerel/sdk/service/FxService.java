/*
 * Adds one label that cannot take focus as an overlay window when the service is created, and
 * removes it when the service is destroyed. The layout is published through the static
 * mFloatLayout so other code can reach it, and onDestroy sets it back to null. Manager starts and
 * stops the service; it cannot be bound.
 */
package com.telmerel.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a small floating layout over the game while it runs, kept in mFloatLayout so that screens
 * can hide it while paused.
 */
public class FxService extends Service {

	/**
	 * Static and shared: it holds the layout from onCreate until onDestroy clears it.
	 */
	public static LinearLayout mFloatLayout;

	private WindowManager windowManager;

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// TYPE_APPLICATION_OVERLAY requires API 26 or later and permission to draw over other
		// apps; without them addView fails.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// Anchored to the top-left corner, since x and y stay 0.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		mFloatLayout = new LinearLayout(this);
		TextView label = new TextView(this);
		label.setText("客服");
		label.setBackgroundColor(0xFF1976D2);
		label.setTextColor(0xFFFFFFFF);
		label.setPadding(16, 8, 16, 8);
		mFloatLayout.addView(label);
		windowManager.addView(mFloatLayout, params);
	}

	@Override
	public void onDestroy() {
		// Clearing the static field releases the layout and marks that no overlay is shown.
		if (mFloatLayout != null) {
			windowManager.removeView(mFloatLayout);
			mFloatLayout = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service is only started and stopped.
		return null;
	}
}
