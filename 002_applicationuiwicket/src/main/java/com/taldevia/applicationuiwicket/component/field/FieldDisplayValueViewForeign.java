/*
 * Shows a foreign-key field read-only. The stored Integer id is resolved against the destination
 * entity named by the model. The record is fetched through getOrFacade and shown as its display
 * text. When the destination entity type is flagged as a coloured indicator and the record has a
 * "color" value, its hex code becomes the text's background. A null id gives an Empty placeholder.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.text.Text;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.datatype.color.Color;

import org.apache.wicket.AttributeModifier;

public class FieldDisplayValueViewForeign extends FieldDisplayValueView {
	private static final long serialVersionUID = 1L;

	public FieldDisplayValueViewForeign(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	protected void init() throws Exception {
		Integer aValue = (Integer) getModelField().getValue(getEntity());
		if (aValue != null) {
			Integer anEntityId = aValue;
			// The destination entity name is looked up from the source entity's name and this
			// field's name, not from the stored id.
			String anEntityName = FrontEndModel.getInstance().getModel().getDestinationEntityName(getModelEntity().getEntity().getName(), getModelField().getField().getName());
			FrontendEntity anEntity = WicketSession.getSession().getDataManager().getOrFacade(anEntityName, anEntityId);
			// The text is built before the null check, so FrontEndModel.display receives anEntity
			// even when the lookup returned null.
			Text aText = WicketStage.getStage().getComponentProvider().buildText("value", FrontEndModel.getInstance().display(anEntity));
			if (anEntity != null) {
				FrontEndModelEntity aDestinationDescriptorEntity = FrontEndModel.getInstance().getEntity(anEntityName);
				// The "color" attribute is read only when the destination descriptor sets the
				// coloured-indicator flag.
				if (aDestinationDescriptorEntity.getEntity().isColoredIndicator()) {
					Color aColor = anEntity.getData().getColor("color");
					if (aColor != null) {
						aText.add(AttributeModifier.replace("style", "background-color:" + aColor.getHexa()));
					}
				}
			}
			// The text is added whether or not a background colour was applied.
			WicketStage.getStage().getComponentProvider().addChild(this, aText);
		} else {
			WicketStage.getStage().getComponentProvider().addChild(this, new Empty("value"));
		}
	}

}
