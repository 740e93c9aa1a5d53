/*
 * A bot that hands out new conversation sessions through createSession.
 */
package com.es.chat.girls.ava.joy;

public interface ChatterBot {
	public ChatterBotSession createSession();
}
