/*
 * Names the three bot services a caller can choose among.
 */
package com.es.chat.girls.ava.joy;

public enum ChatterBotType {
	CLEVERBOT, JABBERWACKY, PANDORABOTS
}
