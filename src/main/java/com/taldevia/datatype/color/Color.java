package com.taldevia.datatype.color;

/**
 * The colours a COLOR field may hold. Each name is a CSS colour keyword, so the stored name can go
 * into CSS as it is, and getHexa gives the same colour. The declaration order is the order offered
 * to the user.
 */
public enum Color implements ColorEnum {
	RED("#FF0000"),
	ORANGE("#FFA500"),
	YELLOW("#FFFF00"),
	GREEN("#008000"),
	BLUE("#0000FF"),
	PURPLE("#800080"),
	PINK("#FFC0CB"),
	BROWN("#A52A2A"),
	GRAY("#808080"),
	BLACK("#000000"),
	WHITE("#FFFFFF");

	private final String hexa;

	Color(String aHexa) {
		this.hexa = aHexa;
	}

	@Override
	public String getHexa() {
		return hexa;
	}
}
