package com.taldevia.datatype.email;

import java.io.Serializable;

/**
 * An e-mail address, the login of a user.
 */
public class Email implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String value;

	public Email(String anAddress) {
		this.value = anAddress;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}
