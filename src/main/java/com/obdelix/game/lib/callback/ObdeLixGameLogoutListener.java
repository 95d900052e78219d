/*
 * Carries no data: the game only learns that the session ended.
 */
package com.obdelix.game.lib.callback;

/**
 * Told when the player has logged out from the SDK's side.
 */
public interface ObdeLixGameLogoutListener {

	void onLogoutSuccess();
}
