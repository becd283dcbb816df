package com.taldevia.datatype.color;

/**
 * A colour that has a CSS hex form; the constants of Color are such colours.
 */
public interface ColorEnum {

	String getHexa();
}
