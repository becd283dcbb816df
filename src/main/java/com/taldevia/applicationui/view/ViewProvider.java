package com.taldevia.applicationui.view;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The view classes by identifier (in lower case); builds the views through their public
 * constructors.
 */
public class ViewProvider<VIEW extends UIView> {

	//==========================================================================
	private final Map<String, Class<? extends VIEW>> viewTypes = new ConcurrentHashMap<String, Class<? extends VIEW>>();
	//==========================================================================

	//==========================================================================
	public ViewProvider() throws Exception {
	}
	//==========================================================================

	//==========================================================================
	/**
	 * Registers the view class of an identifier, in place of any earlier one.
	 */
	public void registerView(String aViewIdentifier, Class<? extends VIEW> aViewType) {
		viewTypes.put(aViewIdentifier.toLowerCase(), aViewType);
	}

	/**
	 * True when a view class is registered for the identifier and has a constructor taking these
	 * arguments.
	 */
	public boolean matchesConstructorArgs(String aViewIdentifier, Object[] anArgs) throws Exception {
		final Class<? extends VIEW> aViewType = viewTypes.get(aViewIdentifier.toLowerCase());
		return aViewType != null && findConstructor(aViewType, anArgs) != null;
	}

	/**
	 * Builds the view of the identifier with these arguments; null or none for the constructor
	 * without parameters.
	 */
	public VIEW buildView(String aViewIdentifier, Object[] anArgs) throws Exception {
		final Class<? extends VIEW> aViewType = viewTypes.get(aViewIdentifier.toLowerCase());
		if (aViewType == null) {
			throw new Exception("No view registered for identifier(" + aViewIdentifier + ")");
		}
		final Constructor<?> aConstructor = findConstructor(aViewType, anArgs);
		if (aConstructor == null) {
			throw new Exception("No constructor of view(" + aViewType.getName() + ") for the arguments of identifier(" + aViewIdentifier + ")");
		}
		try {
			return aViewType.cast(aConstructor.newInstance(anArgs != null ? anArgs : new Object[0]));
		} catch (InvocationTargetException e) {
			// the failure of the view itself
			if (e.getCause() instanceof Exception) {
				throw (Exception) e.getCause();
			}
			throw e;
		}
	}
	//==========================================================================

	//==========================================================================
	private static Constructor<?> findConstructor(Class<?> aViewType, Object[] anArgs) {
		final Object[] aValues = anArgs != null ? anArgs : new Object[0];
		for (Constructor<?> aConstructor : aViewType.getConstructors()) {
			final Class<?>[] aParameterTypes = aConstructor.getParameterTypes();
			if (aParameterTypes.length == aValues.length) {
				boolean matches = true;
				for (int i = 0; i < aValues.length; i++) {
					if (aValues[i] != null && !aParameterTypes[i].isInstance(aValues[i])) {
						matches = false;
					}
				}
				if (matches) {
					return aConstructor;
				}
			}
		}
		return null;
	}
	//==========================================================================
}
