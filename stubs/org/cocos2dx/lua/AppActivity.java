/*
 * Stand-in for the Cocos2d-x game that hosts this SDK (a host program, not rebuilt): it does the
 * host's part and no more. It registers with CallToGame and shows each result it hears, creates
 * Entrance19you and initialises it, and forwards its lifecycle to it. The game's own calls
 * (doLogin, doPayment, ...) are made on the public field entrance.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.oblelio.sdk.Entrance19you;
import com.sdk.base.CallToGame;

public class AppActivity extends Activity implements CallToGame.Receiver {

	public Entrance19you entrance;
	public TextView results;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		results = new TextView(this);
		setContentView(results);
		CallToGame.setReceiver(this);
		entrance = new Entrance19you();
		entrance.init(this);
	}

	@Override
	public void onResult(String call, int code, String msg) {
		results.append(call + " " + code + " " + msg + "\n");
	}

	@Override
	protected void onStart() {
		super.onStart();
		entrance.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		entrance.onResume();
	}

	@Override
	protected void onPause() {
		entrance.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		entrance.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		entrance.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		entrance.onBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		entrance.onActivityResult(requestCode, resultCode, data);
	}
}
