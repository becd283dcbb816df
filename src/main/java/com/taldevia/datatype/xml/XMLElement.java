package com.taldevia.datatype.xml;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The root element of an XML text.
 */
public class XMLElement {

	private final Element element;

	private XMLElement(Element anElement) {
		this.element = anElement;
	}

	/**
	 * Reads the text as an XML document; a text that is no XML throws.
	 */
	public static XMLElement buildXMLElement(String anXml) throws Exception {
		return new XMLElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(anXml))).getDocumentElement());
	}

	/**
	 * The element written back as XML, one tag a line and indented, without the XML declaration.
	 */
	public String toXMLString() throws Exception {
		final Transformer aTransformer = TransformerFactory.newInstance().newTransformer();
		aTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		aTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
		final StringWriter aWriter = new StringWriter();
		aTransformer.transform(new DOMSource(element), new StreamResult(aWriter));
		return aWriter.toString();
	}
}
