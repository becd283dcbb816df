/*
 * Base panel for one field filter in a list's filter area, plus the factory that picks the
 * concrete panel for a field and check type. The factory looks up the field in the front-end model
 * and chooses a subclass from the check type and the field's kind or data type. The base
 * constructor stores the list filter, entity and field names and asks the subclass for its
 * FieldFilter. Subclasses then call init to add the remove button, and use the text input or the
 * check value model to bind their inputs to that filter's check value. Removing goes back through
 * the owning ListFilter.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter;

import com.taldevia.applicationfrontend.domain.filter.FieldFilter;
import com.taldevia.applicationfrontend.domain.filter.FieldFilterWithValue;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower.FieldFilterLowerDatePanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower.FieldFilterLowerNumberPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower.FieldFilterLowerOrEqualsDatePanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower.FieldFilterLowerOrEqualsNumberPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower.FieldFilterLowerOrEqualsTimePanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower.FieldFilterLowerOrEqualsTimeStampPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower.FieldFilterLowerTimePanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower.FieldFilterLowerTimeStampPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.upper.FieldFilterUpperDatePanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.upper.FieldFilterUpperNumberPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.upper.FieldFilterUpperOrEqualsDatePanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.upper.FieldFilterUpperOrEqualsNumberPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.upper.FieldFilterUpperOrEqualsTimePanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.upper.FieldFilterUpperOrEqualsTimeStampPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.upper.FieldFilterUpperTimePanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.upper.FieldFilterUpperTimeStampPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.contains.FieldFilterContainsPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.contains.FieldFilterNotContainsPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterEqualsBooleanPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterEqualsDatePanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterEqualsForeignPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterEqualsNumberPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterEqualsParentPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterEqualsStringPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterEqualsTimePanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterEqualsTimeStampPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterNotEqualsBooleanPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterNotEqualsDatePanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterNotEqualsForeignPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterNotEqualsNumberPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterNotEqualsParentPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterNotEqualsStringPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterNotEqualsTimePanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals.FieldFilterNotEqualsTimeStampPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.notnull.FieldFilterNotNullPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.notnull.FieldFilterNullPanel;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextString;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.datatype.DataType;
import com.taldevia.datatype.DataTypeCategory;
import com.taldevia.datatype.util.checker.CheckType;
import com.taldevia.datatype.util.converter.DataTypeConverter;

import java.util.ArrayList;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

/**
 * Holds one FieldFilter for the whole life of the panel; the filter is built in the constructor
 * and the final field is never reassigned.
 */
public abstract class FieldFilterPanel extends WicketPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The owning filter area; it supplies the form, and so the entity name, and it removes this
     * panel when the delete button is clicked.
     */
    private final ListFilter listFilter;
    private final String entityName;
    private final String fieldName;
    /**
     * Created by the subclass through createFieldFilter; the text input and the check value model
     * cast it to FieldFilterWithValue.
     */
    private final FieldFilter fieldFilter;

    public FieldFilterPanel(
            String aComponentId,
            ListFilter aListFilter,
            String aFieldName) throws Exception {

        super(aComponentId);

        this.listFilter = aListFilter;
        // The entity name is taken from the list filter's form, so the list filter and its form
        // must be set before a panel is built.
        this.entityName = this.listFilter.getForm().getEntityName();
        this.fieldName = aFieldName;
        // createFieldFilter runs inside this constructor, before any field initializer of the
        // subclass has run, so an override may rely only on listFilter, entityName and fieldName,
        // which are assigned just above.
        this.fieldFilter = this.createFieldFilter();
    }

    /**
     * Called once, from the constructor; the result is what getFieldFilter returns and what the
     * input models read and write.
     */
    public abstract FieldFilter createFieldFilter() throws Exception;

    public FieldFilter getFieldFilter() {
        return this.fieldFilter;
    }

    public final ListFilter getListFilter() {
        return this.listFilter;
    }

    public String getEntityName() {

        return this.entityName;
    }

    public String getFieldName() {

        return this.fieldName;
    }

    /**
     * The constructor does not call this; a subclass calls it to add the image button with the id
     * button-remove, whose click passes the refresh list and this panel to the list filter for
     * removal.
     */
    protected void init() throws Exception {

        WicketStage.getStage().getComponentProvider().addChild(
                this,
                WicketStage.getStage().getComponentProvider().buildInteraction(
                        InteractionComponentType.IMAGEBUTTON,
                        null,
                        ButtonKey.DELETE,
                        new WicketClickProcessor() {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public void onClick(ArrayList<Component> aRefresh) throws Exception {

                        // FieldFilterPanel.this is needed because inside the anonymous processor
                        // plain this is the processor, not the panel that the list filter must
                        // remove.
                        FieldFilterPanel.this.listFilter.removeFilter(aRefresh, FieldFilterPanel.this);
                    }
                }).buildComponent("button-remove"));
    }

    /**
     * The text input of the typed filters: the text goes to the filter as it is typed, and the
     * filter reads it as a value of the field's type, keeping its former value while the text is no
     * such value. The check value is shown through the converter, or as it is when there is none.
     */
    @SuppressWarnings("unchecked")
    protected Component createTextFilterInputComponent(final String aComponentId, final DataTypeConverter<?> aConverter) throws Exception {
        // The cast to FieldFilterWithValue fails with a ClassCastException when the subclass's
        // filter is of another kind, so only panels whose filter carries a check value may call
        // this.
        final FieldFilterWithValue<Object> aFieldFilter = (FieldFilterWithValue<Object>) this.fieldFilter;
        // The model reads the filter each time it is asked, so the shown text follows the filter's
        // current check value rather than a copy taken here.
        final EditTextString anInput = WicketStage.getStage().getComponentProvider().buildEditString(aComponentId, new ObjectModel<String>() {

            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() throws Exception {
                // With a converter the value is formatted by it; without one, String.valueOf is
                // used, and a missing value gives null rather than the text null that
                // String.valueOf would produce.
                if (aConverter != null) {
                    return aConverter.genericFormatAsString(aFieldFilter.getCheckValue());
                }
                return aFieldFilter.getCheckValue() != null ? String.valueOf(aFieldFilter.getCheckValue()) : null;
            }

            @Override
            public void setObject(final String aValue) throws Exception {
                try {
                    // The raw text is handed over for the filter to parse; an
                    // IllegalArgumentException is the only failure swallowed here, so any other
                    // exception still propagates to the caller of setObject.
                    aFieldFilter.setCheckValue(aValue);
                }
                catch (IllegalArgumentException e) {
                    // a text that is no value of the field's type yet, as a partial one
                }
            }
        }, 15);
        // The empty onUpdate is enough: the behaviour pushes each change into the model, and so
        // into the filter, without a form submit.
        anInput.getInput().add(new OnChangeAjaxBehavior() {

            private static final long serialVersionUID = 1L;

            @Override
            protected void onUpdate(final AjaxRequestTarget aRefresh) {
            }
        });
        return anInput;
    }

    /**
     * The filter's check value, for the inputs that edit it in the field's type.
     */
    @SuppressWarnings("unchecked")
    protected <T> ObjectModel<T> getCheckValueModel() {
        // Same cast as in the text input: the filter must be a FieldFilterWithValue.
        final FieldFilterWithValue<Object> aFieldFilter = (FieldFilterWithValue<Object>) this.fieldFilter;
        return new ObjectModel<T>() {

            private static final long serialVersionUID = 1L;

            @Override
            public T getObject() throws Exception {
                // The cast to T is erased at compile time, so a T that does not match the stored
                // value's class shows up only as a ClassCastException where the caller uses the
                // value, not here.
                return (T) aFieldFilter.getCheckValue();
            }

            @Override
            public void setObject(final T aValue) throws Exception {
                // Sets the value as given, with no parsing and no catch, so unlike the text input
                // any exception from the filter reaches the caller.
                aFieldFilter.setCheckValue(aValue);
            }
        };
    }

    /**
     * Picks the panel from the check type first and the field's kind second: enum, then relation
     * (parent or foreign), then typed by data type. For example EQUALS on an INTEGER field gives
     * FieldFilterEqualsNumberPanel, while LOWER on a BOOLEAN field finds no match in any of the
     * four comparison cases and ends with FieldFilterNullPanel.
     */
    public static FieldFilterPanel createComponent(
            String aComponentId,
            ListFilter aListFilter,
            String aFieldName,
            CheckType aCheckType) throws Exception {

        // The lookup is done before the switch, so it happens even for CONTAINS, NOTCONTAINS, NULL
        // and NOTNULL, which never read the field.
        FrontEndModelField aField = FrontEndModel.getInstance().getField(aListFilter.getForm().getEntityName(), aFieldName);

        ModelFieldRelation aFieldRelation;
        ModelFieldTyped aFieldTyped;
        // Cases without a matching panel fall through to the next one and end with the null filter panel
        switch (aCheckType) {
            case CONTAINS:
                return new FieldFilterContainsPanel(aComponentId, aListFilter, aFieldName);
            case NOTCONTAINS:
                return new FieldFilterNotContainsPanel(aComponentId, aListFilter, aFieldName);
            case EQUALS:
                // Enum is tested before relation and typed, so an enum field gets the string panel
                // whatever the later tests would say.
                if (ModelFieldChecker.isFieldEnum(aField.getField())) {
                    return new FieldFilterEqualsStringPanel(aComponentId, aListFilter, aFieldName);
                } else if (ModelFieldChecker.isFieldRelation(aField.getField())) {
                     aFieldRelation = (ModelFieldRelation)aField.getField();
                    // A relation that is neither parent nor foreign returns nothing here and falls
                    // into the NOTEQUALS case, whose enum and relation tests are the same, so it
                    // cannot match there either.
                    if (ModelFieldChecker.isFieldParent(aFieldRelation)) {
                        return new FieldFilterEqualsParentPanel(aComponentId, aListFilter, aFieldName);
                    } else if (ModelFieldChecker.isFieldForeign(aFieldRelation)) {
                        return new FieldFilterEqualsForeignPanel(aComponentId, aListFilter, aFieldName);
                    }
                } else if (ModelFieldChecker.isFieldTyped(aField.getField())) {
                     aFieldTyped = (ModelFieldTyped)aField.getField();
                    // String is matched by category, so any data type of the STRING category
                    // qualifies, while the other types are matched one by one by identity.
                    if (aFieldTyped.getType().getCategory() == DataTypeCategory.STRING) {
                        return new FieldFilterEqualsStringPanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.DAY) {
                        return new FieldFilterEqualsDatePanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.TIME) {
                        return new FieldFilterEqualsTimePanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.TIMESTAMP) {
                        return new FieldFilterEqualsTimeStampPanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.BOOLEAN) {
                        return new FieldFilterEqualsBooleanPanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.INTEGER) {
                        // INTEGER, DOUBLE and LONG share one generic number panel class, with the
                        // type argument left to inference.
                        return new FieldFilterEqualsNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.DOUBLE) {
                        return new FieldFilterEqualsNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.LONG) {
                        return new FieldFilterEqualsNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    }
                }
            // Reached directly for NOTEQUALS, and also by fall-through from EQUALS when no panel
            // matched; since both cases test the same field kinds and the same data types, such a
            // fall-through never matches here.
            case NOTEQUALS:
                if (ModelFieldChecker.isFieldEnum(aField.getField())) {
                    return new FieldFilterNotEqualsStringPanel(aComponentId, aListFilter, aFieldName);
                } else if (ModelFieldChecker.isFieldRelation(aField.getField())) {
                     aFieldRelation = (ModelFieldRelation)aField.getField();
                    if (ModelFieldChecker.isFieldParent(aFieldRelation)) {
                        return new FieldFilterNotEqualsParentPanel(aComponentId, aListFilter, aFieldName);
                    } else if (ModelFieldChecker.isFieldForeign(aFieldRelation)) {
                        return new FieldFilterNotEqualsForeignPanel(aComponentId, aListFilter, aFieldName);
                    }
                } else if (ModelFieldChecker.isFieldTyped(aField.getField())) {
                     aFieldTyped = (ModelFieldTyped)aField.getField();
                    if (aFieldTyped.getType().getCategory() == DataTypeCategory.STRING) {
                        return new FieldFilterNotEqualsStringPanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.DAY) {
                        return new FieldFilterNotEqualsDatePanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.TIME) {
                        return new FieldFilterNotEqualsTimePanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.TIMESTAMP) {
                        return new FieldFilterNotEqualsTimeStampPanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.BOOLEAN) {
                        return new FieldFilterNotEqualsBooleanPanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.INTEGER) {
                        return new FieldFilterNotEqualsNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.DOUBLE) {
                        return new FieldFilterNotEqualsNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.LONG) {
                        return new FieldFilterNotEqualsNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    }
                }
            // The comparison cases accept only DAY, TIME, TIMESTAMP and the three number types; a
            // field that is not typed, or is typed with another data type, falls through all four
            // of them.
            case LOWER:
                if (ModelFieldChecker.isFieldTyped(aField.getField())) {
                     aFieldTyped = (ModelFieldTyped)aField.getField();
                    if (aFieldTyped.getType() == DataType.DAY) {
                        return new FieldFilterLowerDatePanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.TIME) {
                        return new FieldFilterLowerTimePanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.TIMESTAMP) {
                        return new FieldFilterLowerTimeStampPanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.INTEGER) {
                        return new FieldFilterLowerNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.DOUBLE) {
                        return new FieldFilterLowerNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.LONG) {
                        return new FieldFilterLowerNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    }
                }
            case UPPER:
                if (ModelFieldChecker.isFieldTyped(aField.getField())) {
                     aFieldTyped = (ModelFieldTyped)aField.getField();
                    if (aFieldTyped.getType() == DataType.DAY) {
                        return new FieldFilterUpperDatePanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.TIME) {
                        return new FieldFilterUpperTimePanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.TIMESTAMP) {
                        return new FieldFilterUpperTimeStampPanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.INTEGER) {
                        return new FieldFilterUpperNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.DOUBLE) {
                        return new FieldFilterUpperNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.LONG) {
                        return new FieldFilterUpperNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    }
                }
            case LOWER_OR_EQUALS:
                if (ModelFieldChecker.isFieldTyped(aField.getField())) {
                     aFieldTyped = (ModelFieldTyped)aField.getField();
                    if (aFieldTyped.getType() == DataType.DAY) {
                        return new FieldFilterLowerOrEqualsDatePanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.TIME) {
                        return new FieldFilterLowerOrEqualsTimePanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.TIMESTAMP) {
                        return new FieldFilterLowerOrEqualsTimeStampPanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.INTEGER) {
                        return new FieldFilterLowerOrEqualsNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.DOUBLE) {
                        return new FieldFilterLowerOrEqualsNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.LONG) {
                        return new FieldFilterLowerOrEqualsNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    }
                }
            case UPPER_OR_EQUALS:
                if (ModelFieldChecker.isFieldTyped(aField.getField())) {
                     aFieldTyped = (ModelFieldTyped)aField.getField();
                    if (aFieldTyped.getType() == DataType.DAY) {
                        return new FieldFilterUpperOrEqualsDatePanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.TIME) {
                        return new FieldFilterUpperOrEqualsTimePanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.TIMESTAMP) {
                        return new FieldFilterUpperOrEqualsTimeStampPanel(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.INTEGER) {
                        return new FieldFilterUpperOrEqualsNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.DOUBLE) {
                        return new FieldFilterUpperOrEqualsNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    } else if (aFieldTyped.getType() == DataType.LONG) {
                        return new FieldFilterUpperOrEqualsNumberPanel<>(aComponentId, aListFilter, aFieldName);
                    }
                }
            // NULL and NOTNULL need no field kind, so they suit every field; NULL is also where
            // each unmatched case above ends, by fall-through.
            case NULL:
                return new FieldFilterNullPanel(aComponentId, aListFilter, aFieldName);
            case NOTNULL:
                return new FieldFilterNotNullPanel(aComponentId, aListFilter, aFieldName);
            // Only check types not listed above reach this, and they throw rather than fall back
            // to a panel; a null check type fails earlier, since switching on a null enum throws a
            // NullPointerException.
            default:
                throw new Exception("Unhandled check type(" + aCheckType + ") and field(" + aFieldName + ")");
        }
    }
}
