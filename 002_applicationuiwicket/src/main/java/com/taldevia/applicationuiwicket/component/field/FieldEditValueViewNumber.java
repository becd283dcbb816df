package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.applicationui.component.text.edition.ITextFieldValueConverter;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextNumber;
import com.taldevia.datatype.util.converter.DataTypeConverter;

import java.util.Locale;

/**
 * Edits an INTEGER, DOUBLE or LONG field in a number input bound through createSimpleFieldModel.
 * The text is parsed as the field parses it: an empty text is no value, and a text its type
 * cannot parse is refused with a conversion error.
 */
public class FieldEditValueViewNumber<T extends Number & Comparable<T>> extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewNumber(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		final DataTypeConverter<?> aConverter = ((ModelFieldTyped) getModelField().getField()).getType().getConverter();
		EditTextNumber<T> anInput = WicketStage.getStage().getComponentProvider().buildEditNumber("value", this.<T>createSimpleFieldModel(), new ITextFieldValueConverter<T>() {
			private static final long serialVersionUID = 1L;

			@SuppressWarnings("unchecked")
			@Override
			public T parse(String aValue, Locale aLocale) throws Exception {
				return (T) getModelField().toValue(aValue);
			}

			@Override
			public String format(T aValue, Locale aLocale) throws Exception {
				return aConverter.genericFormatAsString(aValue);
			}
		}, 10);
		WicketStage.getStage().getComponentProvider().addChild(this, anInput);
	}

}
