/*
 * Builds the input of an equals filter on a date field as a dropdown of the distinct non-null
 * dates held by the editor's current entities, each labelled by year. createFilterInputComponent
 * hands a provider and a displayer to the stage's component provider. The provider calls
 * getAvailableDates on every request, so the choices follow the entities loaded at that moment,
 * and the selected value goes to getCheckValueModel. rethrow lets checked exceptions escape the
 * provider lambda as they are.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.equals.FieldFilterEquals;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.component.selection.DropdownChoiceSelector;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.datatype.util.converter.DateConverterYear;
import com.taldevia.util.collection.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.wicket.Component;

public class FieldFilterEqualsDateYearPanel extends FieldFilterEqualsPanel<Date> {

    private static final long serialVersionUID = 1L;

    public FieldFilterEqualsDateYearPanel( String aComponentId , IEntityListView aForm , String aFieldName , FieldFilterEquals aFilter ) throws Exception {
        super( aComponentId , aForm , aFieldName , aFilter );
    }

    /**
     * Fills a TreeSet, so equal dates collapse and the rest stay ascending; for values 3000, 3000
     * and 1000 ms it holds {1000, 3000}. With no entities, or a null list, the set is empty.
     */
    private Set<Date> getAvailableDates() throws Exception {
        Set<Date> dates = new TreeSet<Date>();
        List<FrontendEntity> entities = getForm().getEditor().getEntities();
        if ( !CollectionUtil.isEmptyOrNull( entities ) ) {
            for ( FrontendEntity entity : entities ) {
                // The cast throws ClassCastException if the field holds a non-Date value; null
                // values are skipped below.
                Date value = (Date) getFieldFilter().getModelField().getValue( entity );
                if ( value != null ) {
                    dates.add( value );
                }
            }
            return dates;
        } else {
            return dates;
        }
    }

    @SuppressWarnings( "serial" )
    @Override
    protected Component createFilterInputComponent( String aComponentId ) throws Exception {
        // The cast to Serializable lets the lambda be stored with the Wicket component; its
        // aFilter argument is ignored.
        IChoiceProvider<Date> aProvider = (IChoiceProvider<Date> & Serializable ) aFilter -> {
            try {
                return new ArrayList<Date>( getAvailableDates() );
            } catch ( Throwable exception ) {
                throw rethrow(exception);
            }
        };
        IChoiceDisplayer<Date> aDisplayer = new IChoiceDisplayer<Date>() {

            private static final long serialVersionUID = 1L;

            @Override
            public String getNoSelectionLabel() throws Exception {
                return null;
            }

            public String getEmptyLabel() throws Exception {
                return null;
            }

            @Override
            public String getChoiceName( Date aChoice ) throws Exception {
                return DateConverterYear.getInstance().formatAsString( aChoice );
            }

            @Override
            public String getChoiceId( Date aChoice ) throws Exception {
                // Two dates of one year share their label, not their id.
                return String.valueOf( aChoice.getTime() );
            }
        };
        DropdownChoiceSelector<Date> selector = WicketStage.getStage().getComponentProvider().buildDropdownChoiceSelector( aComponentId , aProvider , null ,
                aDisplayer , null , getCheckValueModel() , true );
        // Null is accepted, so leaving the year unchosen is a valid filter state.
        selector.setNullValid( true );
        return selector;
    }

    /**
     * Rethrows the Throwable as is: the erased cast to T means checked exceptions need no
     * declaration, and the return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

}
