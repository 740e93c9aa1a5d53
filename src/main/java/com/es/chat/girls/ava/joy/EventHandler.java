package com.es.chat.girls.ava.joy;

/**
 * Receives the multiplayer client's events for the chat screen it was made for.
 */
public class EventHandler {
	private final MainGameNew callBack;

	public EventHandler(MainGameNew callBack) {
		this.callBack = callBack;
	}
}
