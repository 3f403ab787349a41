package com.mivorio.dev658979.app742049;

/**
 * Holds the states of the media player.
 */
public final class PlayerStates {

	/**
	 * enum to track the state of the selected player.
	 * 
	 */
	enum PlayerState {
		/**
		 * Media is stopped.
		 */
		Stopped,
		/**
		 * The player is preparing the media.
		 */
		Preparing,
		/**
		 * normal state, prepared and is playing
		 */
		Playing,
		/**
		 * prepared but paused.
		 */
		Paused
	}

}
