package com.es.chat.girls.ava.joy;

import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import android.util.Log;

/**
 * Reads the ad-network config shipped with the app (adnetworks.xml on the class path) through
 * ExampleHandler. The parser is namespace-aware, since the handler matches tags on localName.
 */
public class ParsingXML {
	private final ExampleHandler handler = new ExampleHandler();

	public void iterateXML() {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			InputStream in = ParsingXML.class.getResourceAsStream("/adnetworks.xml");
			try {
				parser.parse(in, handler);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("ParsingXML", "ad-network config not read", e);
		}
	}

	public Vector<AdNetwork> getAdNetworks() {
		return handler.getAdNetworks();
	}
}
