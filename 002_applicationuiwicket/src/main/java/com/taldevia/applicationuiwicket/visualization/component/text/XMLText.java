package com.taldevia.applicationuiwicket.visualization.component.text;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.util.Util;
import com.taldevia.util.xml.XMLUtil;

import org.apache.wicket.markup.html.basic.MultiLineLabel;

public class XMLText extends MultiLineLabel  {

	/*****************************************************************/
	/*                                                               */
	/* Initialize Section                                            */
	/*                                                               */
	/*****************************************************************/
	private static final long serialVersionUID = 1L;

	/**
	* Shows the given XML text formatted and HTML-encoded.
	*
	* @param componentId the Wicket component id
	* @param aText the XML text to display, may be null or empty
	*/
	public XMLText(String componentId, String aText) throws Exception {
		super(componentId, convertText(aText));
		// the text is already encoded by convertText
		this.setEscapeModelStrings(false);
	}

	/*****************************************************************/
	/*                                                               */
	/* Methods Section																						   */
	/*                                                               */
	/*****************************************************************/
  private static String convertText(String aText) throws Exception {
  	if (Util.isEmptyOrNullString(aText) == false) {
      // The shown text is the element's own serialized form, not the input as given.
      aText = XMLElement.buildXMLElement(aText).toXMLString();
      aText = XMLUtil.encodeXML(aText);

      // Runs after encoding so the inserted &nbsp; entities are not encoded again, and keeps
      // indentation that HTML would otherwise collapse.
      aText = aText.replaceAll(" " , "&nbsp;");
      // Each tab becomes two non-breaking spaces.
      aText = aText.replaceAll("\t" , "&nbsp;&nbsp;");

      return aText;
    }

    // Null or empty input gives the label a null model rather than an empty string.
    return	null;

  } // End of convertText Method

}
