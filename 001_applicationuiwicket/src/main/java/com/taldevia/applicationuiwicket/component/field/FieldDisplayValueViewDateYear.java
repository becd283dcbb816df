/*
 * Shows a Date field of an entity as read-only text, formatted by the YEAR data type's converter.
 * init adds either that text or an Empty component under the "value" id.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.datatype.DataType;
import com.taldevia.datatype.util.converter.DateConverter;

import java.util.Date;

public class FieldDisplayValueViewDateYear extends FieldDisplayValueView {

    private static final long serialVersionUID = 1L;

    public FieldDisplayValueViewDateYear(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
        super(aComponentId, aView, anEntity, aFieldName);
    }

    @Override
    protected void init() throws Exception {
        
        // Cast to Date, so the field must hold one. When the value is null, an Empty child fills
        // "value" so the markup still finds that id.
        Date aValue = (Date) getModelField().getValue(getEntity());
        if (aValue != null) {
            // The YEAR converter is cast to DateConverter to get formatAsString.
            WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildText("value", ((DateConverter) DataType.YEAR.getConverter()).formatAsString(aValue)));
        } else {
            WicketStage.getStage().getComponentProvider().addChild(this, new Empty("value"));
        }
        
    }

}
