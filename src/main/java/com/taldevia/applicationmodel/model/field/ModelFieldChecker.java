/*
 * Static instanceof tests that tell callers which subclass of ModelField they hold, so they can
 * branch on the kind before casting, as FrontEndModelField does.
 */
package com.taldevia.applicationmodel.model.field;

import com.taldevia.applicationmodel.model.field.enums.ModelFieldEnum;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.relation.child.multiple.ModelFieldRelationChildMultiple;
import com.taldevia.applicationmodel.model.field.relation.child.single.ModelFieldRelationChildSingle;
import com.taldevia.applicationmodel.model.field.relation.foreign.ModelFieldRelationForeign;
import com.taldevia.applicationmodel.model.field.relation.parent.ModelFieldRelationParent;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;

/**
 * Tells the kind of a model field.
 */
public final class ModelFieldChecker {

	private ModelFieldChecker() {
	}

	public static boolean isFieldTyped(ModelField aField) {
		return aField instanceof ModelFieldTyped;
	}

	/**
	 * Takes a ModelFieldTyped rather than a ModelField, so callers check isFieldTyped and cast
	 * first.
	 */
	public static boolean isFieldTypedPrimary(ModelFieldTyped aField) {
		return aField.isPrimary();
	}

	public static boolean isFieldEnum(ModelField aField) {
		return aField instanceof ModelFieldEnum;
	}

	/**
	 * True for foreign, parent and both child kinds, since all extend ModelFieldRelation; a caller
	 * that treats child multiple apart must test isFieldChildMultiple first, as
	 * FrontEndModelField.toValue does.
	 */
	public static boolean isFieldRelation(ModelField aField) {
		return aField instanceof ModelFieldRelation;
	}

	public static boolean isFieldForeign(ModelField aField) {
		return aField instanceof ModelFieldRelationForeign;
	}

	public static boolean isFieldParent(ModelField aField) {
		return aField instanceof ModelFieldRelationParent;
	}

	public static boolean isFieldChildSingle(ModelField aField) {
		return aField instanceof ModelFieldRelationChildSingle;
	}

	public static boolean isFieldChildMultiple(ModelField aField) {
		return aField instanceof ModelFieldRelationChildMultiple;
	}
}
