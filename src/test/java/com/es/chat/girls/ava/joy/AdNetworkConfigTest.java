/*
 * Checks two things: how AdNetwork turns visibility numbers into flags, and how ExampleHandler,
 * fed by a SAX parser, builds its list of ad networks. The list comes either from the shipped
 * adnetworks.xml through ParsingXML or from inline XML. The parse helper lets a test choose
 * namespace awareness and pass in its own handler, so the handler's list can still be read after a
 * parse throws.
 */
package com.es.chat.girls.ava.joy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkConfigTest {
	/**
	 * Two entries share the name 'a'. The second sets only banner, so every other value it reports
	 * must come from the first entry.
	 */
	private static final String TWO = "<main><adnetwork name='a'><banner visible='1'/><wall visible='1'/>"
			+ "<pushNotification visible='1'/><customBanner visible='3'/><link value='L'/><img value='I'/>"
			+ "<img2 value='J'/></adnetwork><adnetwork name='a'><banner visible='0'/></adnetwork></main>";

	/**
	 * Any exception from the parser or the handler reaches the caller. The handler keeps whatever
	 * it collected before the failure.
	 */
	private static List<AdNetwork> parse(String xml, boolean namespaceAware, ExampleHandler handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(namespaceAware);
		factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
		return handler.getAdNetworks();
	}

	private static void assertFlags(AdNetwork a, boolean banner, boolean wall, boolean push) {
		assertEquals(banner, a.getBanner());
		assertEquals(wall, a.getWall());
		assertEquals(push, a.getPush());
	}

	@Test
	public void onlyExactlyOneTurnsAFlagOn() {
		// The second, third and fourth constructor arguments are the banner, wall and push values.
		// Only 1 turns a flag on; 0, 2 and -1 all leave it off.
		for (int v : new int[] { 0, 2, -1 }) {
			assertFlags(new AdNetwork("n", 1, v, v, "", "", 0, ""), true, false, false);
			assertFlags(new AdNetwork("n", v, 1, v, "", "", 0, ""), false, true, false);
			assertFlags(new AdNetwork("n", v, v, 1, "", "", 0, ""), false, false, true);
		}
	}

	@Test
	public void theShippedConfigNamesTheBotAndTheLinkBubble() {
		// Reads the class-path resource itself, so editing adnetworks.xml changes what this test
		// sees.
		ParsingXML xml = new ParsingXML();
		xml.iterateXML();
		List<AdNetwork> list = xml.getAdNetworks();
		assertEquals(2, list.size());
		AdNetwork app = list.get(0);
		assertEquals("com.es.chat.girls.ava.joy", app.getName());
		assertEquals("1", app.getLink());
		assertEquals("7", app.getImg());
		AdNetwork rubius = list.get(1);
		assertEquals("elRubiusChat", rubius.getName());
		assertTrue(rubius.getPush());
		assertFalse(rubius.getLink().isBlank());
		assertTrue(rubius.getImg(), rubius.getImg().matches("https?://\\S+"));
	}

	@Test
	public void entriesKeepThePreviousValuesAndDuplicatesStayInOrder() throws Exception {
		// Banner 0 turns off only the banner. Wall, push, link, img, img2 and customBanner 3 carry
		// over from the first entry, and the duplicate name is kept in order.
		List<AdNetwork> list = parse(TWO, true, new ExampleHandler());
		assertEquals(2, list.size());
		assertFlags(list.get(0), true, true, true);
		AdNetwork second = list.get(1);
		assertEquals("a", second.getName());
		assertFlags(second, false, true, true);
		assertEquals("L", second.getLink());
		assertEquals("I", second.getImg());
		assertEquals("J", second.getImg2());
		assertEquals(3, second.getCustomBanner());
	}

	@Test
	public void aMissingVisibleStopsTheParseAndOnlyANamespaceAwareParserCollects() throws Exception {
		ExampleHandler handler = new ExampleHandler();
		// 'a' has no child tags and is collected. 'b' has a wall tag with no visible attribute, so
		// reading it throws and 'c' is never reached.
		assertThrows(NumberFormatException.class, () -> parse("<main><adnetwork name='a'/><adnetwork name='b'>"
				+ "<wall/></adnetwork><adnetwork name='c'/></main>", true, handler));
		assertEquals(1, handler.getAdNetworks().size());
		assertEquals("a", handler.getAdNetworks().get(0).getName());

		// The handler matches on localName, which a parser without namespace awareness leaves
		// empty here, so no tag is recognised.
		assertTrue(parse(TWO, false, new ExampleHandler()).isEmpty());
	}
}
