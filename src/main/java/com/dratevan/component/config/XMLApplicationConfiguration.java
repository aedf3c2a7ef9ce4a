package com.dratevan.component.config;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Settings read from an XML document: the value of a key is the text of the first element of that name.
 */
public class XMLApplicationConfiguration implements ApplicationConfiguration {

	private final Document document;

	public XMLApplicationConfiguration(InputStream stream) throws Exception {
		document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
	}

	@Override
	public String getValue(String key) {
		NodeList nodes = document.getElementsByTagName(key);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}
}
