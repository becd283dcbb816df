package com.taldevia.javautil.property;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class PropertyUtil {

	private PropertyUtil() {
	}

	/**
	 * Finds the method of that name on the type or the nearest of its superclasses that declares
	 * it, whose parameters accept arguments of the given types (an ArrayList argument matches a
	 * List parameter). The method is made accessible.
	 */
	public static Method findMethod(String aMethodName, Class<?> aType, Class<?>[] aParameterTypes) throws NoSuchMethodException {
		for (Class<?> aClass = aType; aClass != null; aClass = aClass.getSuperclass()) {
			for (Method aMethod : aClass.getDeclaredMethods()) {
				if (aMethod.getName().equals(aMethodName) && isAssignable(aMethod.getParameterTypes(), aParameterTypes)) {
					aMethod.setAccessible(true);
					return aMethod;
				}
			}
		}
		throw new NoSuchMethodException("No method " + aMethodName + " on " + aType.getName() + " for the parameters " + Arrays.toString(aParameterTypes));
	}

	private static boolean isAssignable(Class<?>[] aDeclaredTypes, Class<?>[] aParameterTypes) {
		if (aDeclaredTypes.length != aParameterTypes.length) {
			return false;
		}
		for (int anIndex = 0; anIndex < aDeclaredTypes.length; anIndex++) {
			if (!aDeclaredTypes[anIndex].isAssignableFrom(aParameterTypes[anIndex])) {
				return false;
			}
		}
		return true;
	}
}
