/*
 * Builds the concrete Wicket components behind the framework-neutral ComponentProvider contract,
 * so the rest of the UI can ask for editors, field views, lists, links and interactions without
 * touching Wicket types. Neutral inputs are adapted on the way in: ObjectModel values are wrapped
 * in WicketModelWrapper, and UIView, UIEntity and ClickProcessor arguments are cast to
 * IWicketView, FrontendEntity and WicketClickProcessor, so callers must pass those implementations
 * or get a ClassCastException. Field-level builders look up the field's metadata in the
 * FrontEndModel singleton by entity name and field name, then pick a component by field kind
 * (enum, relation, typed) and by DataType. The edit-value builder sends fields that cannot be
 * edited here back through the display-value builder. The provider keeps no state of its own;
 * click processors and interactions are anonymous classes that capture their arguments and run
 * them later, when the user clicks.
 */
package com.taldevia.applicationuiwicket.component;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.applicationui.component.ComponentProvider;
import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceFilter;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationui.component.text.edition.ITextFieldValueConverter;
import com.taldevia.applicationui.entity.UIEntity;
import com.taldevia.applicationui.interaction.InteractionProvider;
import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationui.scene.Scene;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationuiwicket.component.button.ButtonDownload;
import com.taldevia.applicationuiwicket.component.container.Container;
import com.taldevia.applicationuiwicket.component.container.InteractionComponentListContainer;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.field.FieldDisplayValueView;
import com.taldevia.applicationuiwicket.component.field.FieldDisplayValueViewBoolean;
import com.taldevia.applicationuiwicket.component.field.FieldDisplayValueViewChildMultiple;
import com.taldevia.applicationuiwicket.component.field.FieldDisplayValueViewChildSingle;
import com.taldevia.applicationuiwicket.component.field.FieldDisplayValueViewColor;
import com.taldevia.applicationuiwicket.component.field.FieldDisplayValueViewDate;
import com.taldevia.applicationuiwicket.component.field.FieldDisplayValueViewFileData;
import com.taldevia.applicationuiwicket.component.field.FieldDisplayValueViewForeign;
import com.taldevia.applicationuiwicket.component.field.FieldDisplayValueViewParent;
import com.taldevia.applicationuiwicket.component.field.FieldDisplayValueViewTime;
import com.taldevia.applicationuiwicket.component.field.FieldDisplayValueViewTimeStamp;
import com.taldevia.applicationuiwicket.component.field.FieldDisplayView;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueView;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewBoolean;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewColor;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewDate;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewEmail;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewEnum;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewFileData;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewForeign;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewNumber;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewPassword;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewText;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewTextArea;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewTime;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewTimeStamp;
import com.taldevia.applicationuiwicket.component.field.FieldEditValueViewUrl;
import com.taldevia.applicationuiwicket.component.field.FieldEditView;
import com.taldevia.applicationuiwicket.component.field.FieldEditViewBoolean;
import com.taldevia.applicationuiwicket.component.image.ImageDisplayer;
import com.taldevia.applicationuiwicket.component.link.Link;
import com.taldevia.applicationuiwicket.component.link.PaginationLink;
import com.taldevia.applicationuiwicket.component.link.PaginationLinkSelected;
import com.taldevia.applicationuiwicket.component.list.ComponentIteration;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.component.list.ComponentListHorizontal;
import com.taldevia.applicationuiwicket.component.list.ComponentListVertical;
import com.taldevia.applicationuiwicket.component.selection.DropdownChoiceSelector;
import com.taldevia.applicationuiwicket.component.text.Text;
import com.taldevia.applicationuiwicket.component.title.Title;
import com.taldevia.applicationuiwicket.component.type.TypeDisplayView;
import com.taldevia.applicationuiwicket.component.type.TypeEditView;
import com.taldevia.applicationuiwicket.interaction.IWicketInteraction;
import com.taldevia.applicationuiwicket.interaction.WicketInteraction;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditBoolean;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditDate;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextAreaString;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextEmail;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextNumber;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextPassword;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextString;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextUrl;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModelWrapper;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.action.Action;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.applicationworkflow.interaction.transition.Transition;
import com.taldevia.datatype.DataType;
import com.taldevia.javautil.property.PropertyUtil;
import com.taldevia.util.Util;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.extensions.yui.calendar.DateField;
import org.apache.wicket.extensions.yui.calendar.DateTimeField;
import org.apache.wicket.extensions.yui.calendar.TimeField;
import org.apache.wicket.markup.html.form.FormComponent;
import org.springframework.stereotype.Component;

/**
 * Registered as the Spring bean "componentProvider". It is Serializable because the anonymous
 * processors and interactions built below are inner classes that hold a reference to this
 * provider, so they can only be serialized along with it.
 */
@Component("componentProvider")
public class WicketComponentProvider implements ComponentProvider<org.apache.wicket.Component>, Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The body only calls super(), so the declared exception never comes from this constructor
   * itself.
   */
  public WicketComponentProvider() throws Exception {
    super();
  }

  /**
   * The parent must be a MarkupContainer or the cast fails. addOrReplace swaps out an existing
   * child that has the same Wicket id instead of rejecting it, so the same slot can be filled
   * again when a view is rebuilt.
   */
  @Override
  public void addChild(org.apache.wicket.Component aParentComponent, org.apache.wicket.Component aChildComponent) {
    ((MarkupContainer) aParentComponent).addOrReplace(aChildComponent);
  }

  /**
   * Date editors bind straight to the wrapped model; any conversion is left to EditDate.
   */
  @Override
  public EditDate buildEditDate(String aComponentId, ObjectModel<Date> aModel) throws Exception {
    return new EditDate(aComponentId, new WicketModelWrapper<>(aModel));
  }

  /**
   * Uses an anonymous TimeField subclass only to change how a blank entry is converted.
   */
  @Override
  public TimeField buildEditTime(String aComponentId, ObjectModel<Date> aModel) throws Exception {
    return new TimeField(aComponentId, new WicketModelWrapper<>(aModel)) {

      private static final long serialVersionUID = 1L;

      @Override
      public void convertInput() {
        // The default conversion runs first, so the hour and minute children already hold their
        // converted input when they are checked below. The result is replaced only when both parts
        // are blank; every other combination keeps what the superclass produced.
        super.convertInput();
        // TimeField makes empty hours and minutes into midnight: an empty time stays empty.
        if (((FormComponent<?>) get(HOURS)).getConvertedInput() == null && ((FormComponent<?>) get(MINUTES)).getConvertedInput() == null) {
          // A null converted input makes the bound Date model receive null rather than a midnight
          // value.
          setConvertedInput(null);
        }
      }
    };
  }

  /**
   * Unlike buildEditTime, the timestamp editor keeps DateTimeField's default conversion unchanged.
   */
  @Override
  public DateTimeField buildEditTimeStamp(String aComponentId, ObjectModel<Date> aModel) throws Exception {
    return new DateTimeField(aComponentId, new WicketModelWrapper<>(aModel));
  }

  @Override
  public <T extends Number & Comparable<T>> EditTextNumber<T> buildEditNumber(String aComponentId,
      ObjectModel<T> aModel, ITextFieldValueConverter<T> aConverter, int aSize) throws Exception {
    // The wrapper turns the framework-neutral ObjectModel into the IModel the Wicket component
    // expects.
    EditTextNumber<T> anInput = new EditTextNumber<>(aComponentId, new WicketModelWrapper<>(aModel), aConverter);
    // Sets the HTML size attribute on the inner input, replacing any value the markup already had.
    // For example, aSize 12 renders as size="12". The attribute only sets the visible width and
    // does not limit how many characters can be typed.
    anInput.getInput().add(AttributeModifier.replace("size", String.valueOf(aSize)));
    return anInput;
  }

  /**
   * The converter is handed to EditTextUrl unchanged, so parsing and formatting of the URL text
   * happen there.
   */
  @Override
  public EditTextUrl buildEditUrl(String aComponentId, ObjectModel<String> aModel, ITextFieldValueConverter<String> aConverter)
      throws Exception {
    return new EditTextUrl(aComponentId, new WicketModelWrapper<>(aModel), aConverter);
  }

  /**
   * Same shape as buildEditUrl, but builds the email editor.
   */
  @Override
  public EditTextEmail buildEditEmail(String aComponentId, ObjectModel<String> aModel, ITextFieldValueConverter<String> aConverter)
      throws Exception {
    return new EditTextEmail(aComponentId, new WicketModelWrapper<>(aModel), aConverter);
  }

  @Override
  public EditBoolean buildEditBoolean(String aComponentId, ObjectModel<Boolean> aModel) throws Exception {
    return new EditBoolean(aComponentId, new WicketModelWrapper<>(aModel));
  }

  @Override
  public EditTextPassword buildEditPassword(String aComponentId, ObjectModel<String> aModel, int aSize) throws Exception {
    EditTextPassword anInput = new EditTextPassword(aComponentId, new WicketModelWrapper<>(aModel));
    anInput.getInput().add(AttributeModifier.replace("size", String.valueOf(aSize)));
    return anInput;
  }

  @Override
  public EditTextString buildEditString(String aComponentId, ObjectModel<String> aModel, int aSize) throws Exception {
    EditTextString anInput = new EditTextString(aComponentId, new WicketModelWrapper<>(aModel));
    anInput.getInput().add(AttributeModifier.replace("size", String.valueOf(aSize)));
    return anInput;
  }

  @Override
  public EditTextAreaString buildEditTextArea(String aComponentId, ObjectModel<String> aModel, int aRows, int aCols)
      throws Exception {
    // Both attributes go on the inner text area. For example, aRows 5 and aCols 40 render as
    // rows="5" cols="40".
    EditTextAreaString anInput = new EditTextAreaString(aComponentId, new WicketModelWrapper<>(aModel));
    anInput.getInput().add(AttributeModifier.replace("rows", String.valueOf(aRows)));
    anInput.getInput().add(AttributeModifier.replace("cols", String.valueOf(aCols)));
    return anInput;
  }

  @Override
  public org.apache.wicket.Component buildTypeDisplayView(String aComponentId, UIView aView, UIEntity aData, String[] aFieldNames)
      throws Exception {
    // The cast requires the UI entity to be a FrontendEntity; the view is likewise cast to
    // IWicketView on the next line.
    FrontendEntity anEntity = (FrontendEntity) aData;

    TypeDisplayView aTypeView = new TypeDisplayView(aComponentId, (IWicketView) aView, anEntity, aFieldNames);
    // init() runs before the view is returned, so callers receive a view that has already done its
    // own setup.
    aTypeView.init();

    return aTypeView;
  }

  @Override
  public org.apache.wicket.Component buildTypeEditView(String aComponentId, UIView aView, UIEntity aData, String[] aFieldNames)
      throws Exception {
    // Edit counterpart of buildTypeDisplayView: the same casts, then construction followed by
    // init().
    FrontendEntity anEntity = (FrontendEntity) aData;

    TypeEditView aTypeView = new TypeEditView(aComponentId, (IWicketView) aView, anEntity, aFieldNames);
    aTypeView.init();

    return aTypeView;
  }

  @Override
  public org.apache.wicket.Component buildFieldDisplayView(String aComponentId, UIView aView, UIEntity aData, String aFieldName,
      boolean isDisplayTitle) throws Exception {
    // One field rather than a list of field names; isDisplayTitle is passed through to the view
    // unchanged.
    FrontendEntity anEntity = (FrontendEntity) aData;

    FieldDisplayView aFieldView = new FieldDisplayView(aComponentId, (IWicketView) aView, anEntity, aFieldName,
        isDisplayTitle);
    aFieldView.init();

    return aFieldView;
  }

  @Override
  public org.apache.wicket.Component buildFieldEditView(String aComponentId, UIView aView, UIEntity aData, String aFieldName, boolean isDisplayTitle)
      throws Exception {
    FrontendEntity anEntity = (FrontendEntity) aData;
    // Looks up the field metadata through the model singleton, keyed by the entity's name and the
    // requested field name.
    FrontEndModelField aField = FrontEndModel.getInstance().getField(anEntity.getEntityName(), aFieldName);

    // Only a typed field of DataType.BOOLEAN gets the boolean-specific edit view. Enum fields,
    // relation fields and every other data type fall through to the plain FieldEditView below.
    if (ModelFieldChecker.isFieldTyped(aField.getField())) {
      ModelFieldTyped aFieldTyped = (ModelFieldTyped) aField.getField();

      if (aFieldTyped.getType() == DataType.BOOLEAN) {
        FieldEditView aFieldView = new FieldEditViewBoolean(aComponentId, (IWicketView) aView, anEntity, aFieldName,
            isDisplayTitle);
        aFieldView.init();

        return aFieldView;
      }
    }

    // Default path, also taken by typed fields that are not BOOLEAN.
    FieldEditView aFieldView = new FieldEditView(aComponentId, (IWicketView) aView, anEntity, aFieldName, isDisplayTitle);
    aFieldView.init();

    return aFieldView;
  }


  /**
   * Chooses a read-only value component from the field's metadata. The checks run in a fixed order
   * and the first match wins: enum, then relation subkinds, then typed data types, then a generic
   * fallback. For example, a typed field of DataType.DAY returns FieldDisplayValueViewDate. The
   * components are returned without an init() call here.
   */
  @Override
  public org.apache.wicket.Component buildFieldDisplayValueView(String aComponentId, UIView aView, UIEntity aData, String aFieldName)
      throws Exception {
    FrontendEntity anEntity = (FrontendEntity) aData;
    FrontEndModelField aField = FrontEndModel.getInstance().getField(anEntity.getEntityName(), aFieldName);

    // Enum is checked before relation and typed, so an enum field always gets the plain value
    // view, whatever other checks it would match.
    if (ModelFieldChecker.isFieldEnum(aField.getField())) {
      return new FieldDisplayValueView(aComponentId, (IWicketView) aView, anEntity, aFieldName);
    }

    // Relation subkinds are tried in the order parent, foreign, child single, child multiple. A
    // relation matching none of them leaves this block and reaches the fallback at the end of the
    // method.
    if (ModelFieldChecker.isFieldRelation(aField.getField())) {
      if (ModelFieldChecker.isFieldParent(aField.getField())) {
        return new FieldDisplayValueViewParent(aComponentId, (IWicketView) aView, anEntity, aFieldName);
      }

      if (ModelFieldChecker.isFieldForeign(aField.getField())) {
        return new FieldDisplayValueViewForeign(aComponentId, (IWicketView) aView, anEntity, aFieldName);
      }

      if (ModelFieldChecker.isFieldChildSingle(aField.getField())) {
        return new FieldDisplayValueViewChildSingle(aComponentId, (IWicketView) aView, anEntity, aFieldName);
      }

      if (ModelFieldChecker.isFieldChildMultiple(aField.getField())) {
        return new FieldDisplayValueViewChildMultiple(aComponentId, (IWicketView) aView, anEntity, aFieldName);
      }

    } else if (ModelFieldChecker.isFieldTyped(aField.getField())) {
      // The cast relies on the isFieldTyped check just above.
      ModelFieldTyped aFieldTyped = (ModelFieldTyped) aField.getField();

      if (aFieldTyped.getType() == DataType.FILEDATA) {
        return new FieldDisplayValueViewFileData(aComponentId, (IWicketView) aView, anEntity, aFieldName);
      }

      if (aFieldTyped.getType() == DataType.COLOR) {
        return new FieldDisplayValueViewColor(aComponentId, (IWicketView) aView, anEntity, aFieldName);
      }

      if (aFieldTyped.getType() == DataType.DAY) {
        return new FieldDisplayValueViewDate(aComponentId, (IWicketView) aView, anEntity, aFieldName);
      }

      if (aFieldTyped.getType() == DataType.BOOLEAN) {
        return new FieldDisplayValueViewBoolean(aComponentId, (IWicketView) aView, anEntity, aFieldName);
      }

      if (aFieldTyped.getType() == DataType.TIME) {
        return new FieldDisplayValueViewTime(aComponentId, (IWicketView) aView, anEntity, aFieldName);
      }

      if (aFieldTyped.getType() == DataType.TIMESTAMP) {
        return new FieldDisplayValueViewTimeStamp(aComponentId, (IWicketView) aView, anEntity, aFieldName);
      }

      if (aFieldTyped.getType() == DataType.TIMESTAMP) {
        return new FieldDisplayValueViewTimeStamp(aComponentId, (IWicketView) aView, anEntity, aFieldName);
      }

      // Typed fields whose DataType has no dedicated view, for example INTEGER or TEXT, get the
      // generic value view.
      return new FieldDisplayValueView(aComponentId, (IWicketView) aView, anEntity, aFieldName);
    }

    // Reached for relations that matched no subkind and for fields that are neither enum, relation
    // nor typed.
    return new FieldDisplayValueView(aComponentId, (IWicketView) aView, anEntity, aFieldName);
  }

  /**
   * Picks an editor for one field, using the same metadata lookup as the display builder. Every
   * editor built here has init() called before it is returned. Cases with no editor delegate to
   * buildFieldDisplayValueView, so a caller asking for an edit component can receive a read-only
   * one.
   */
  @Override
  public org.apache.wicket.Component buildFieldEditValueView(String aComponentId, UIView aView, UIEntity aData, String aFieldName) throws Exception {
    FrontendEntity anEntity = (FrontendEntity) aData;
    FrontEndModelField aField = FrontEndModel.getInstance().getField(anEntity.getEntityName(), aFieldName);

    // Unlike the display path, enum fields have a dedicated editor.
    if (ModelFieldChecker.isFieldEnum(aField.getField())) {
      FieldEditValueView aFieldView = new FieldEditValueViewEnum(aComponentId, (IWicketView) aView, anEntity, aFieldName);
      aFieldView.init();

      return aFieldView;
    }

    if (ModelFieldChecker.isFieldRelation(aField.getField())) {
      // Foreign is the only relation kind that gets an editor. It is checked before parent here,
      // which is the reverse of the display builder's order.
      if (ModelFieldChecker.isFieldForeign(aField.getField())) {
        FieldEditValueView aFieldView = new FieldEditValueViewForeign(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }

      // Parent and child relations (this check and the next two) are shown read-only through the
      // display builder, so they cannot be changed from this component.
      if (ModelFieldChecker.isFieldParent(aField.getField())) {
        return buildFieldDisplayValueView(aComponentId, aView, anEntity, aFieldName);
      }

      if (ModelFieldChecker.isFieldChildMultiple(aField.getField())) {
        return buildFieldDisplayValueView(aComponentId, aView, anEntity, aFieldName);
      }

      if (ModelFieldChecker.isFieldChildSingle(aField.getField())) {
        return buildFieldDisplayValueView(aComponentId, aView, anEntity, aFieldName);
      }

    } else if (ModelFieldChecker.isFieldTyped(aField.getField())) {
      ModelFieldTyped aFieldTyped = (ModelFieldTyped) aField.getField();

      // A primary typed field is always shown read-only. This check comes before every DataType
      // check, so it wins even for types that would otherwise get an editor; a primary INTEGER
      // field, for example, gets a value view, not a number editor.
      if (ModelFieldChecker.isFieldTypedPrimary(aFieldTyped)) {
        return buildFieldDisplayValueView(aComponentId, aView, anEntity, aFieldName);
      }

      // From here on each DataType maps to its own editor class. Types without a branch reach the
      // generic FieldEditValueView at the end.
      if (aFieldTyped.getType() == DataType.FILEDATA) {
        FieldEditValueView aFieldView = new FieldEditValueViewFileData(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }

      // The password editor is a separate class from the text editors below.
      if (aFieldTyped.getType() == DataType.PASSWORD) {
        FieldEditValueView aFieldView = new FieldEditValueViewPassword(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }

      // EMAIL and URL (next branch) each have their own editor class.
      if (aFieldTyped.getType() == DataType.EMAIL) {
        FieldEditValueView aFieldView = new FieldEditValueViewEmail(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }

      if (aFieldTyped.getType() == DataType.URL) {
        FieldEditValueView aFieldView = new FieldEditValueViewUrl(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }

      // DAY, TIME and TIMESTAMP map to separate date, time and timestamp editors, with COLOR
      // handled between them.
      if (aFieldTyped.getType() == DataType.DAY) {
        FieldEditValueView aFieldView = new FieldEditValueViewDate(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }

      if (aFieldTyped.getType() == DataType.COLOR) {
        FieldEditValueView aFieldView = new FieldEditValueViewColor(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }

      if (aFieldTyped.getType() == DataType.TIME) {
        FieldEditValueView aFieldView = new FieldEditValueViewTime(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }

      if (aFieldTyped.getType() == DataType.TIMESTAMP) {
        FieldEditValueView aFieldView = new FieldEditValueViewTimeStamp(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }

      // The value editor for BOOLEAN is chosen here, apart from the title-level
      // FieldEditViewBoolean picked in buildFieldEditView.
      if (aFieldTyped.getType() == DataType.BOOLEAN) {
        FieldEditValueView aFieldView = new FieldEditValueViewBoolean(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }

      // TEXT and TEXTAREA use different editors; TEXTAREA is checked last, below the number types.
      if (aFieldTyped.getType() == DataType.TEXT) {
        FieldEditValueView aFieldView = new FieldEditValueViewText(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }

      if (aFieldTyped.getType() == DataType.INTEGER) {
        // INTEGER, DOUBLE and LONG share FieldEditValueViewNumber. The type argument only guides
        // compile-time typing; Java erases it, so at runtime the three branches build instances of
        // the same class.
        FieldEditValueView aFieldView = new FieldEditValueViewNumber<Integer>(aComponentId, (IWicketView) aView, anEntity,
            aFieldName);
        aFieldView.init();

        return aFieldView;
      }


      if (aFieldTyped.getType() == DataType.DOUBLE) {
        FieldEditValueView aFieldView = new FieldEditValueViewNumber<Double>(aComponentId, (IWicketView) aView, anEntity,
            aFieldName);
        aFieldView.init();

        return aFieldView;
      }

      if (aFieldTyped.getType() == DataType.LONG) {
        FieldEditValueView aFieldView = new FieldEditValueViewNumber<Long>(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }


      if (aFieldTyped.getType() == DataType.TEXTAREA) {
        FieldEditValueView aFieldView = new FieldEditValueViewTextArea(aComponentId, (IWicketView) aView, anEntity, aFieldName);
        aFieldView.init();

        return aFieldView;
      }
    }

    // Fallback for any typed DataType not listed above, for relations matching no subkind, and for
    // fields that are neither enum, relation nor typed.
    FieldEditValueView aFieldView = new FieldEditValueView(aComponentId, (IWicketView) aView, anEntity, aFieldName);
    aFieldView.init();

    return aFieldView;
  }

  @Override
  public org.apache.wicket.Component buildImageComponent(String aComponentId, String aTitle, int aWidth, int aHeight, byte[] aData) {
    // The constructor takes its arguments in a different order from this method: data first, then
    // title, width and height, followed by the fixed final argument 1.
    return new ImageDisplayer(aComponentId, aData, aTitle, aWidth, aHeight, 1);
  }

  @Override
  public Title buildTitle(String aComponentId, String aText) {
    return new Title(aComponentId, aText);
  }

  @Override
  public Text buildText(String aComponentId, String aText) {
    return new Text(aComponentId, aText);
  }

  @Override
  public Text buildMiniText(String aComponentId, String aText) {
    // Differs from buildText only by the extra argument 11 passed to Text.
    return new Text(aComponentId, aText, 11);
  }

  @Override
  public InteractionComponentListContainer buildInteractionListContainerFromScene(String aComponentId,
      Scene<? extends UIView, org.apache.wicket.Component> aScene, Orientation anOrientation, InteractionPosition aPosition) throws Exception {
    // This overload and the next build the same container type from either a scene or an
    // interaction provider. The constructor takes the position before the orientation, the reverse
    // of this method's parameters.
    return new InteractionComponentListContainer(aComponentId, aScene, aPosition, anOrientation);
  }

  @Override
  public InteractionComponentListContainer buildInteractionListContainer(String aComponentId,
      InteractionProvider<org.apache.wicket.Component> aProvider, Orientation anOrientation, InteractionPosition aPosition) throws Exception {
    return new InteractionComponentListContainer(aComponentId, aProvider, aPosition, anOrientation);
  }

  @Override
  public ComponentIteration buildEmptyIteration(String aComponentId) {
    // Returns an iteration with no children; components can be added to it later.
    return new ComponentIteration(aComponentId);
  }

  @Override
  public ComponentIteration buildIteration(String aComponentId, Collection<? extends org.apache.wicket.Component> aComponents) {
    // Children are added in the collection's iteration order. An empty collection gives the same
    // result as buildEmptyIteration, and a null collection throws NullPointerException in the
    // for-each loop.
    ComponentIteration aComponentIteration = new ComponentIteration(aComponentId);

    for (org.apache.wicket.Component aComponent : aComponents) {
      aComponentIteration.addComponent(aComponent);
    }
    return aComponentIteration;
  }

  @Override
  public ComponentList buildEmptyContainer(String aComponentId, Orientation anOrientation) {
    // Switching on a null orientation throws NullPointerException.
    switch (anOrientation) {
      case VERTICAL :
        return new ComponentListVertical(aComponentId);

      case HORIZONTAL :
        return new ComponentListHorizontal(aComponentId);
    }

    // Any orientation that is not matched above ends here as a horizontal list; this return also
    // gives the method a result on every path, which the switch alone does not.
    return new ComponentListHorizontal(aComponentId);
  }

  @Override
  public org.apache.wicket.Component buildContainer(String aComponentId, Orientation anOrientation,
      List<? extends org.apache.wicket.Component> aComponents) {
    // Picks the lightest wrapper for the list. A null or empty list gives an Empty component,
    // exactly one component is wrapped in a Container and the orientation is ignored, and two or
    // more go into an oriented list. For example, three components with VERTICAL give a
    // ComponentListVertical holding them in list order.
    if (!Util.isEmptyOrNullCollection(aComponents)) {
      if (aComponents.size() == 1) {
        return new Container(aComponentId, aComponents.get(0));
      } else {
        ComponentList aContainer = buildEmptyContainer(aComponentId, anOrientation);

        for (org.apache.wicket.Component aComponent : aComponents) {
          aContainer.addComponent(aComponent);
        }

        return aContainer;
      }
    } else {
      return new Empty(aComponentId);
    }
  }

  @Override
  public Link buildLink(String aComponentId, String aText, ClickProcessor<org.apache.wicket.Component> aClickProcessor) {
    // The click processor must be a WicketClickProcessor; a null processor passes the cast
    // unchanged.
    return new Link(aComponentId, aText, (WicketClickProcessor) aClickProcessor);
  }


  @Override
  public PaginationLink buildPaginationLink(String aComponentId, String aText, boolean selected,
      ClickProcessor<org.apache.wicket.Component> aClickProcessor) {
    // The selected flag only chooses the component class, so the current page can be rendered
    // differently from the other page links.
    if (selected) {
      return new PaginationLinkSelected(aComponentId, aText, (WicketClickProcessor) aClickProcessor);
    } else {
      return new PaginationLink(aComponentId, aText, (WicketClickProcessor) aClickProcessor);

    }
  }

  /**
   * Maps an Action to a view method called by reflection. The method is looked up on every click,
   * not when the processor is built, using the action's method name, the view's runtime class and
   * a single parameter of the refresh list's runtime class (ArrayList). The list is passed through
   * so the action can add components to be refreshed after the click.
   */
  public ClickProcessor<?> buildActionProcessor(final UIView aView, final Action anAction) {
    return new WicketClickProcessor() {

      private static final long serialVersionUID = 1L;

      @Override
      public void onClick(ArrayList<org.apache.wicket.Component> aRefresh) throws Exception {
        Method aMethod = PropertyUtil.findMethod(anAction.getMethodName(), aView.getClass(),
            new Class<?>[]{aRefresh.getClass()});
        // An exception thrown by the view method arrives wrapped in InvocationTargetException by
        // Method.invoke and propagates through onClick's throws clause.
        aMethod.invoke(aView, aRefresh);
      }
    };
  }

  /**
   * Builds a click processor that navigates through the view's navigator when clicked.
   */
  public ClickProcessor<?> buildTransitionProcessor(final UIView aView, final Transition aTransition,
      final IViewParameters<?> aViewParameters) {
    return new WicketClickProcessor() {

      private static final long serialVersionUID = 1L;

      @Override
      public void onClick(ArrayList<org.apache.wicket.Component> aRefresh) throws Exception {
        // Explicit view parameters take precedence. When they are present the transition's
        // destination is not read, so aTransition is only needed when aViewParameters is null.
        if (aViewParameters != null) {
          aView.getViewNavigator().navigateToParameters(aViewParameters);
        } else {
          aView.getViewNavigator().navigateToKey(aTransition.getDestination());
        }
      }
    };
  }

  @Override
  public IWicketInteraction buildDownloadInteraction(InteractionPosition aPosition, ButtonKey aKey, final String aName,
      final ObjectModel<File> aFileModel, final ObjectModel<String> aFileNameModel) {

    // The interaction gets no component type and no click processor; its component is supplied by
    // the buildComponent override below.
    return new WicketInteraction(null, aPosition, aKey, null) {

      private static final long serialVersionUID = 1L;

      @Override
      public org.apache.wicket.Component buildComponent(String aComponentId) throws Exception {
        // Each call wraps the file and file-name models again, so every component built from this
        // interaction reads the current model values when the download runs.
        return ButtonDownload.buildButtonFile(aComponentId, aName, new WicketModelWrapper<>(aFileModel),
            new WicketModelWrapper<>(aFileNameModel));
      }
    };
  }

  @Override
  public IWicketInteraction buildInteraction(InteractionComponentType aComponentType, InteractionPosition aPosition,
      ButtonKey aKey, ClickProcessor<?> aClickProcessor) {
    // As with links, the processor must be a WicketClickProcessor or null to pass the cast.
    return new WicketInteraction(aComponentType, aPosition, aKey, (WicketClickProcessor) aClickProcessor);
  }

  @Override
  public IWicketInteraction buildInteractionWithLabel(InteractionComponentType aComponentType,
      InteractionPosition aPosition, ButtonKey aKey, String aName, ClickProcessor<?> aClickProcessor) {
    // Same as buildInteraction but also passes a label name to the interaction.
    return new WicketInteraction(aComponentType, aPosition, aKey, aName, (WicketClickProcessor) aClickProcessor);
  }

  @Override
  public <CHOICE extends Serializable> org.apache.wicket.Component buildDropDownChoiceSelector(String aComponentId,
      IChoiceProvider<CHOICE> aProvider, IChoiceFilter<CHOICE> aFilter, IChoiceDisplayer<CHOICE> aDisplayer,
      ObjectModel<CHOICE> aModel, boolean isAutoSubmit) {
    // Unlike the edit builders, the ObjectModel is handed to DropdownChoiceSelector as it is,
    // without a WicketModelWrapper. isAutoSubmit is passed through unchanged.
    return new DropdownChoiceSelector<>(aComponentId, aProvider, aFilter, aDisplayer, aModel, isAutoSubmit);
  }
}
