/*
 * Edits a foreign-key field as a drop-down of every record of the destination entity. The records
 * are fetched once, when init runs, and indexed by id in a TreeMap. The model uses that map to
 * turn the stored Integer id into a record and writes the id back on change. Each choice's id is
 * the entity id formatted by IntegerConverter, and its label is the FrontEndModel display text.
 * When there are no records, a "No values" text replaces the selector.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceFilter;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.datatype.util.converter.IntegerConverter;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.TreeMap;

public class FieldEditValueViewForeign extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewForeign(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		// The records are a snapshot taken at init. Records created later appear only once the
		// panel is built again.
		final FrontendEntity[] anEntities = WicketSession.getSession().getDataManager().getAllOrFacade(Model.getInstance().getDestinationEntityName(getEntity().getEntityName(), getModelField().getField().getName()));
		if (!Util.isEmptyOrNull(anEntities)) {
			// The map exists only for getObject's id lookup. If two records share an id, the one
			// put last wins.
			final TreeMap<Integer, FrontendEntity> anEntityMap = new TreeMap<Integer, FrontendEntity>();
			for (FrontendEntity anEntity : anEntities) {
				anEntityMap.put(anEntity.getEntityId(), anEntity);
			}
			IChoiceProvider<FrontendEntity> aProvider = new IChoiceProvider<FrontendEntity>() {
				private static final long serialVersionUID = 1L;

				@Override
				public ArrayList<? extends FrontendEntity> buildChoices(IChoiceFilter<FrontendEntity> aFilter) throws Exception {
					ArrayList<FrontendEntity> aValues = new ArrayList<FrontendEntity>();
					for (FrontendEntity aValue : anEntities) {
						aValues.add(aValue);
					}

					return aValues;
				}
			};
			IChoiceDisplayer<FrontendEntity> aDisplayer = new IChoiceDisplayer<FrontendEntity>() {
				private static final long serialVersionUID = 1L;

				@Override
				public String getNoSelectionLabel() throws Exception {
					return "----";
				}

				@Override
				public String getEmptyLabel() throws Exception {
					return "----";
				}

				@Override
				public String getChoiceName(FrontendEntity aChoice) throws Exception {
					return FrontEndModel.getInstance().display(aChoice);
				}

				@Override
				public String getChoiceId(FrontendEntity aChoice) throws Exception {
					// Choice ids come from entity ids, so they stay distinct as long as the ids
					// do.
					return IntegerConverter.getInstance().formatAsString(aChoice.getEntityId());
				}
			};
			ObjectModel<FrontendEntity> aModel = new ObjectModel<FrontendEntity>() {
				private static final long serialVersionUID = 1L;

				@Override
				public FrontendEntity getObject() throws Exception {
					// A stored id with no record in the snapshot makes getObject return null, so
					// the selector shows no selection.
					Integer anId = (Integer) getModelField().getValue(getEntity());
					if (anId != null) {
						return anEntityMap.get(anId);
					}
					return null;
				}

				@Override
				public void setObject(FrontendEntity aValue) throws Exception {
					// Only the chosen record's id is written to the field. Clearing the selection
					// writes null.
					if (aValue != null) {
						getModelField().setValue(getEntity(), aValue.getEntityId());
					} else {
						getModelField().setValue(getEntity(), null);
					}
				}
			};
			// No filter is passed here, unlike the colour editor, which passes one that accepts
			// everything.
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildDropDownChoiceSelector("value", aProvider, null, aDisplayer, aModel, false));
		} else {
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildText("value", "No values"));
		}
	}
}
