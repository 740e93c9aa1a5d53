/*
 * One conversation that takes a ChatterBotThought or plain text and returns the bot's reply.
 */
package com.es.chat.girls.ava.joy;

import com.google.code.chatterbotapi.ChatterBotThought;

public interface ChatterBotSession {
	public ChatterBotThought think(final ChatterBotThought thought)
			throws Exception;
	public String think(String text)  throws Exception;
}
