/*
 * Tests whether a field's text contains the check value, ignoring case. accept returns true early
 * when no check value is set. Otherwise contains lower-cases both sides, and getText supplies the
 * text. For a foreign or parent relation, getText fetches the referenced entity, or its facade,
 * through the data manager and uses the model's display text. For any other field it uses the
 * field's string form.
 */
package com.taldevia.applicationfrontend.domain.filter.contains;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.FieldFilterWithValue;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;

/**
 * Keeps the entities whose value, as text, contains the check value, regardless of case.
 */
public class FieldFilterContains extends FieldFilterWithValue<String> {

	private static final long serialVersionUID = 1L;

	public FieldFilterContains(String anEntityName, String aFieldName) {
		super(anEntityName, aFieldName);
	}

	@Override
	public boolean accept(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception {
		return !hasCheckValue() || contains(aDataManager, anEntity);
	}

	protected boolean contains(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception {
		// Both sides are lower-cased, so "Paris" contains "AR". A missing text becomes "", which
		// never contains a non-empty check value.
		return getText(aDataManager, anEntity).toLowerCase().contains(getCheckValue().toLowerCase());
	}

	/**
	 * A foreign or parent reference reads as the display of the entity it points to.
	 */
	private String getText(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception {
		FrontEndModelField aField = getModelField();
		String aText;
		if (ModelFieldChecker.isFieldForeign(aField.getField()) || ModelFieldChecker.isFieldParent(aField.getField())) {
			// The relation's value is the referenced entity's id. Each entity tested costs one
			// lookup.
			Integer anId = (Integer) aField.getValue(anEntity);
			aText = anId == null ? null : FrontEndModel.getInstance().display(
					aDataManager.getOrFacade(((ModelFieldRelation) aField.getField()).getDestinationEntity().getName(), anId));
		} else {
			aText = aField.getStringValue(anEntity);
		}
		// A null display or a null string value is turned into "" here, so contains never sees
		// null.
		return aText != null ? aText : "";
	}
}
