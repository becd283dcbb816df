/*
 * Declares the factory the views use to build each kind of UI element as an opaque COMPONENT:
 * editors bound to an ObjectModel, displays and editors for the fields of a UIEntity, plain texts
 * and images, containers, links and interactions. A builder that takes a component id returns a
 * component that the caller then places, either with addChild or by passing it in the collection
 * given to buildContainer or buildIteration. Most builders may throw, since reading models,
 * converting values or building entity views can fail.
 */
package com.taldevia.applicationui.component;

import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceFilter;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationui.component.text.edition.ITextFieldValueConverter;
import com.taldevia.applicationui.entity.UIEntity;
import com.taldevia.applicationui.interaction.IInteraction;
import com.taldevia.applicationui.interaction.InteractionListContainer;
import com.taldevia.applicationui.interaction.InteractionProvider;
import com.taldevia.applicationui.scene.Scene;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Builds the components of the UI.
 */
public interface ComponentProvider<COMPONENT> {

	/**
	 * Both sides are of this provider's COMPONENT type, so the child is normally one returned by a
	 * builder below.
	 */
	void addChild(COMPONENT aParentComponent, COMPONENT aChildComponent);

	//--- Edition

	COMPONENT buildEditDate(String aComponentId, ObjectModel<Date> aModel) throws Exception;

	/**
	 * Like buildEditDate, buildEditTime and buildEditTimeStamp all read and write a java.util.Date
	 * through the model, so one Date model can be bound to any of the three.
	 */
	COMPONENT buildEditTime(String aComponentId, ObjectModel<Date> aModel) throws Exception;

	COMPONENT buildEditTimeStamp(String aComponentId, ObjectModel<Date> aModel) throws Exception;

	<T extends Number & Comparable<T>> COMPONENT buildEditNumber(String aComponentId, ObjectModel<T> aModel, ITextFieldValueConverter<T> aConverter, int aSize) throws Exception;

	/**
	 * The converter parses the typed text into the model's String and formats it back, both with a
	 * Locale; buildEditEmail below takes the same pair of model and converter.
	 */
	COMPONENT buildEditUrl(String aComponentId, ObjectModel<String> aModel, ITextFieldValueConverter<String> aConverter) throws Exception;

	COMPONENT buildEditEmail(String aComponentId, ObjectModel<String> aModel, ITextFieldValueConverter<String> aConverter) throws Exception;

	COMPONENT buildEditBoolean(String aComponentId, ObjectModel<Boolean> aModel) throws Exception;

	/**
	 * aSize is the field size, as for buildEditString; unlike the URL and email editors, the
	 * password editor takes no converter.
	 */
	COMPONENT buildEditPassword(String aComponentId, ObjectModel<String> aModel, int aSize) throws Exception;

	COMPONENT buildEditString(String aComponentId, ObjectModel<String> aModel, int aSize) throws Exception;

	/**
	 * The text area is sized by rows and columns instead of the single size that buildEditString
	 * takes.
	 */
	COMPONENT buildEditTextArea(String aComponentId, ObjectModel<String> aModel, int aRows, int aCols) throws Exception;

	<CHOICE extends Serializable> COMPONENT buildDropDownChoiceSelector(String aComponentId, IChoiceProvider<CHOICE> aProvider, IChoiceFilter<CHOICE> aFilter, IChoiceDisplayer<CHOICE> aDisplayer, ObjectModel<CHOICE> aModel, boolean isAutoSubmit);

	//--- Entities

	COMPONENT buildTypeDisplayView(String aComponentId, UIView aView, UIEntity aData, String[] aFieldNames) throws Exception;

	/**
	 * Takes the same arguments as buildTypeDisplayView; aFieldNames picks the fields of aData that
	 * the view covers.
	 */
	COMPONENT buildTypeEditView(String aComponentId, UIView aView, UIEntity aData, String[] aFieldNames) throws Exception;

	/**
	 * isDisplayTitle says whether the field's title is shown with it; the two ValueView builders
	 * below take no such flag.
	 */
	COMPONENT buildFieldDisplayView(String aComponentId, UIView aView, UIEntity aData, String aFieldName, boolean isDisplayTitle) throws Exception;

	COMPONENT buildFieldEditView(String aComponentId, UIView aView, UIEntity aData, String aFieldName, boolean isDisplayTitle) throws Exception;

	COMPONENT buildFieldDisplayValueView(String aComponentId, UIView aView, UIEntity aData, String aFieldName) throws Exception;

	COMPONENT buildFieldEditValueView(String aComponentId, UIView aView, UIEntity aData, String aFieldName) throws Exception;

	//--- Display

	COMPONENT buildImageComponent(String aComponentId, String aTitle, int aWidth, int aHeight, byte[] aData);

	COMPONENT buildTitle(String aComponentId, String aText);

	COMPONENT buildText(String aComponentId, String aText);

	COMPONENT buildMiniText(String aComponentId, String aText);

	//--- Containers

	InteractionListContainer<COMPONENT> buildInteractionListContainerFromScene(String aComponentId, Scene<? extends UIView, COMPONENT> aScene, Orientation anOrientation, InteractionPosition aPosition) throws Exception;

	/**
	 * Shows the interactions the provider files under aPosition; the provider's refreshAll reaches
	 * this container only once it has been passed to register.
	 */
	InteractionListContainer<COMPONENT> buildInteractionListContainer(String aComponentId, InteractionProvider<COMPONENT> aProvider, Orientation anOrientation, InteractionPosition aPosition) throws Exception;

	COMPONENT buildEmptyIteration(String aComponentId);

	/**
	 * buildIteration takes a Collection and no Orientation, while buildContainer below takes a
	 * List and an Orientation; the two Empty builders give the same kinds of component with no
	 * children.
	 */
	COMPONENT buildIteration(String aComponentId, Collection<? extends COMPONENT> aComponents);

	COMPONENT buildEmptyContainer(String aComponentId, Orientation anOrientation);

	COMPONENT buildContainer(String aComponentId, Orientation anOrientation, List<? extends COMPONENT> aComponents);

	//--- Interactions

	COMPONENT buildLink(String aComponentId, String aText, ClickProcessor<COMPONENT> aClickProcessor);

	COMPONENT buildPaginationLink(String aComponentId, String aText, boolean selected, ClickProcessor<COMPONENT> aClickProcessor);

	/**
	 * The file and its name come as models rather than values, so the built interaction reads them
	 * through getObject instead of receiving them when this method is called.
	 */
	IInteraction<COMPONENT> buildDownloadInteraction(InteractionPosition aPosition, ButtonKey aKey, String aName, ObjectModel<File> aFileModel, ObjectModel<String> aFileNameModel);

	IInteraction<COMPONENT> buildInteraction(InteractionComponentType aComponentType, InteractionPosition aPosition, ButtonKey aKey, ClickProcessor<?> aClickProcessor);

	/**
	 * Same inputs as buildInteraction plus aName; the wildcard on ClickProcessor lets a processor
	 * of any component type be passed.
	 */
	IInteraction<COMPONENT> buildInteractionWithLabel(InteractionComponentType aComponentType, InteractionPosition aPosition, ButtonKey aKey, String aName, ClickProcessor<?> aClickProcessor);

}
