/*
 * Called on the main thread from the confirm button of Manager.exitGame's dialog.
 */
package com.telmerel.sdk.listener;

/**
 * Told when the player confirms the exit, before the activity finishes: save the game here.
 */
public interface ExitGame {

	void exitGame();
}
