package com.es.chat.girls.ava.joy;

/**
 * Holds the text that ExampleHandler reads between banner tags.
 */
public class ParsedExampleDataSet {
	private String extractedString = null;

	public void setExtractedString(String extractedString) {
		this.extractedString = extractedString;
	}
}
