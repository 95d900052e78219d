/*
 * The picture comes from LogUtil.getSplashId, and the caller chooses the orientation through the
 * boolean "across" extra on the Intent.
 */
package com.app.yjy.game;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows the app's splash picture full screen, landscape when the "across" extra is true, else
 * portrait, and closes itself after a short delay.
 */
public class SplashActivity extends Activity {

	/**
	 * In milliseconds: the activity finishes two seconds after onCreate.
	 */
	static final long DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra reads as false, which gives portrait.
		setRequestedOrientation(getIntent().getBooleanExtra("across", false)
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ImageView image = new ImageView(this);
		// FIT_XY stretches the picture to fill the view without keeping its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(LogUtil.getSplashId(this));
		setContentView(image);
		// The delay is counted from onCreate, not from when the picture is first drawn. Posting to
		// the main looper makes finish run on the UI thread.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, DELAY);
	}
}
