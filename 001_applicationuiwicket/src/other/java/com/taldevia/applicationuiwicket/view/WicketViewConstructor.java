/*
 * Builds a Wicket view by reflection from the stored view class, after first writing the entity
 * name, if one was given, into the view parameters. buildView tries a constructor that takes the
 * parameters object and falls back to a no-argument constructor. Any failure, including one from
 * the fallback, is rethrown with the key, class name and parameters in the message.
 */
package com.taldevia.applicationuiwicket.view;

import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationui.view.IViewConstructor;
import com.taldevia.lang.JavaInterface;

import org.apache.wicket.request.mapper.parameter.PageParameters;

public class WicketViewConstructor implements IViewConstructor<IWicketView, PageParameters> {

	private final Class<? extends IWicketView> viewType;
	private final String entityName;

	public WicketViewConstructor(final Class<? extends IWicketView> aViewType) {
		this(aViewType, null);
	}

	public WicketViewConstructor(final Class<? extends IWicketView> aViewType, final String anEntityName) {
		this.viewType = aViewType;
		this.entityName = anEntityName;
	}

	public Class<? extends IWicketView> getViewType() {
		return this.viewType;
	}

	public String getEntityName() {
		return this.entityName;
	}

	@Override
	public IWicketView buildView(final String aKey, final IViewParameters<PageParameters> aViewParameters)
			throws Exception {
		try {
			// A null entity name leaves whatever entity name the parameters already carry.
			if (entityName != null) {
				aViewParameters.setEntityName(this.entityName);
			}
			try {
				// The lookup uses the runtime class of aViewParameters as the single constructor
				// parameter type, not the IViewParameters interface.
				return JavaInterface.getInstance().getReflectionInterface().<IWicketView> newInstance(
						this.viewType, new Class<?>[] { aViewParameters.getClass() },
						new Object[] { aViewParameters });
			} catch (final NoSuchMethodException exception) {
				// On this path the view gets no parameters, so the entity name set above is not
				// passed to it.
				return JavaInterface.getInstance().getReflectionInterface()
						.<IWicketView> newInstance(this.viewType, null, null);
			}
		} catch (final Exception exception) {
			throw new Exception("Error while building form(" + viewType.getName() + ") from key(" + aKey
					+ ") with parameters(" + aViewParameters + ")", exception);
		}
	}
}
