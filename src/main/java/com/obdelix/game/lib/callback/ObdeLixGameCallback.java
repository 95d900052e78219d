/*
 * NetAsyncTask calls only the first two methods; cancel comes from other callers.
 */
package com.obdelix.game.lib.callback;

/**
 * The outcome of an SDK call or of a request to the platform.
 */
public interface ObdeLixGameCallback {

	void onObdeLixGameSucess(String msg);

	void onObdeLixGameFailure();

	void onObdeLixGameCancel();
}
