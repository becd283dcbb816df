package com.taldevia.util.math;

import java.util.concurrent.ThreadLocalRandom;

public final class MathUtil {

	private MathUtil() {
	}

	/**
	 * A random number of at most aDigitCount digits: 0 to 999999 for 6.
	 */
	public static long generateRandom(int aDigitCount) {
		return ThreadLocalRandom.current().nextLong((long) Math.pow(10, aDigitCount));
	}
}
