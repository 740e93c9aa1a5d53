/*
 * SAX callbacks that turn an XML ad configuration into a list of AdNetwork objects. For each child
 * tag, startElement copies its attributes (a name, visible numbers, link and image values) into
 * temp fields. When an adnetwork tag closes, endElement builds an AdNetwork from whatever those
 * fields hold and appends it to the list. The temp fields are not reset between networks, so a
 * network that lacks a tag keeps the previous network's value. Text inside a banner tag goes into
 * a ParsedExampleDataSet, which startDocument replaces on each parse.
 */
package com.es.chat.girls.ava.joy;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ExampleHandler extends DefaultHandler {
	// ===========================================================
	// Fields
	// ===========================================================

	private boolean in_main = false;
	private boolean in_AdNetwork = false;
	/**
	 * True between the opening and closing banner tags; characters checks it to decide which text
	 * to keep.
	 */
	private boolean in_banner = false;

	private Vector<AdNetwork> listOfAdNetworks;

	private AdNetwork ad1;

	private String tmpAdNetwork;
	private int tmpBanner;
	private int tmpWall;
	private int tmpPushNotification;
	private String tmpLink;
	private String tmpImg;
	private int tmpCustomBanner;
	private String tmpImg2;

	/**
	 * startDocument swaps in a fresh instance, so text from an earlier parse is not kept here.
	 */
	private ParsedExampleDataSet myParsedExampleDataSet = new ParsedExampleDataSet();

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public ExampleHandler() {
		// The list is created only here and startDocument does not clear it, so two parses with
		// one handler append the networks of both documents.
		listOfAdNetworks = new Vector<AdNetwork>();
	}

	public ParsedExampleDataSet getParsedData() {
		return this.myParsedExampleDataSet;
	}


	@Override
	public void startDocument() throws SAXException {
		this.myParsedExampleDataSet = new ParsedExampleDataSet();
	}

	@Override
	public void endDocument() throws SAXException {
		// Nothing to do
	}

	/** Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Matching uses localName, which a SAX parser fills only when namespace processing is on.
		if (localName.equals("main")) {
			this.in_main = true;
		}else if (localName.equals("adnetwork")) {
			//Extract an Attribute
			String attrValue = atts.getValue("name");
			tmpAdNetwork=attrValue;
			this.in_AdNetwork = true;
		}else if (localName.equals("customBanner")) {
			//Extract an Attribute
			String attrValue = atts.getValue("visible");
			// A missing visible attribute gives null, and text that is not an integer makes
			// parseInt throw NumberFormatException, which propagates out of the parse.
			int i = Integer.parseInt(attrValue);
			tmpCustomBanner=i;
		}else if (localName.equals("banner")) {
			//Extract an Attribute
			String attrValue = atts.getValue("visible");
			int i = Integer.parseInt(attrValue);
			tmpBanner=i;
			this.in_banner = true;
		}else if (localName.equals("wall")) {
			//Extract an Attribute
			String attrValue = atts.getValue("visible");
			int i = Integer.parseInt(attrValue);
			tmpWall=i;
		}else if (localName.equals("pushNotification")) {
			//Extract an Attribute
			String attrValue = atts.getValue("visible");
			int i = Integer.parseInt(attrValue);
			tmpPushNotification=i;
		}else if (localName.equals("link")) {
			//Extract an Attribute
			String attrValue = atts.getValue("value");
			tmpLink=attrValue;

		}else if (localName.equals("img")) {
			//Extract an Attribute
			String attrValue = atts.getValue("value");
			tmpImg=attrValue;
		}else if (localName.equals("img2")) {
			//Extract an Attribute
			String attrValue = atts.getValue("value");
			tmpImg2=attrValue;
		}
	}

	/** Gets be called on closing tags like:
	 * </tag> */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("main")) {
			this.in_main = false;
		}
		else if (localName.equals("adnetwork")) {
			this.in_AdNetwork = false;
			// The network is built at its closing tag, so its child tags must appear before it
			// closes; values for absent tags come from the previous network, or are 0 and null if
			// none was set yet.
			setAdNetwork(tmpAdNetwork, tmpBanner, tmpWall, tmpPushNotification, tmpLink, tmpImg,tmpCustomBanner,tmpImg2);
		}
		else if (localName.equals("banner")) {
			this.in_banner = false;
		}
	}

	/** Gets be called on the following structure:
	 * <tag>characters</tag> */
	@Override
	public void characters(char ch[], int start, int length) {
		if(this.in_banner){
			// A parser may deliver one text run in several calls, and each call replaces the
			// stored string, so long banner text may keep only its last piece.
			myParsedExampleDataSet.setExtractedString(new String(ch, start, length));
		}
	}

	/**
	 * Every call appends a new object, duplicates included, and callers outside parsing can use it
	 * too.
	 */
	public void setAdNetwork(String name,int banner,int wall,int pushNotification,String link, String img,int customBanner, String img2){
		ad1=new AdNetwork(name, banner, wall, pushNotification, link, img,customBanner,img2);
		listOfAdNetworks.add(ad1);
	}

	/**
	 * Returns the handler's own list rather than a copy, so changes made through it show up here.
	 */
	public Vector<AdNetwork> getAdNetworks(){
		return this.listOfAdNetworks;
	}
}
