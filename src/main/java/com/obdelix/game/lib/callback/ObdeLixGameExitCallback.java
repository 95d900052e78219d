/*
 * One call with no arguments, made after the player confirms leaving.
 */
package com.obdelix.game.lib.callback;

/**
 * Told once the player has confirmed leaving the game.
 */
public interface ObdeLixGameExitCallback {

	void exitGame();
}
