/*
 * Builds the input of an equals filter on a date field. The input is a dropdown whose choices are
 * the distinct non-null dates held by the editor's current entities, each labelled by month.
 * createFilterInputComponent gives a provider, a displayer and a comparer to the stage's component
 * provider, and the selection goes to getCheckValueModel. The provider calls getAvailableDates on
 * every request, so the choices follow the entities loaded at that moment. rethrow lets checked
 * exceptions leave the provider lambda unwrapped.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.equals.FieldFilterEquals;
import com.taldevia.applicationui.component.select.value.IChoiceComparer;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.component.selection.DropdownChoiceSelector;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.datatype.util.checker.DateChecker;
import com.taldevia.datatype.util.converter.DateConverterMonth;
import com.taldevia.util.Util;
import com.taldevia.util.collection.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.apache.wicket.Component;

public class FieldFilterEqualsDateMonthPanel extends FieldFilterEqualsPanel<Date> {

    private static final Logger logger = Util.getLogger( FieldFilterEqualsDateMonthPanel.class );

    private static final long   serialVersionUID = 1L;

    public FieldFilterEqualsDateMonthPanel( String aComponentId , IEntityListView aForm , String aFieldName , FieldFilterEquals aFilter ) throws Exception {
        super( aComponentId , aForm , aFieldName , aFilter );
    }

    /**
     * Collects field values into a TreeSet, which drops equal dates and keeps the rest ascending
     * by Date order; for values 5000, 1000 and 5000 ms the result is {1000, 5000}. A null or empty
     * entity list gives an empty set, and the (Date) cast throws ClassCastException for a non-Date
     * value.
     */
    private Set<Date> getAvailableDates() throws Exception {
        Set<Date> dates = new TreeSet<Date>();
        List<FrontendEntity> entities = getForm().getEditor().getEntities();
        if ( !CollectionUtil.isEmptyOrNull( entities ) ) {
            for ( FrontendEntity entity : entities ) {
                Date value = (Date) getFieldFilter().getModelField().getValue( entity );
                // Entities without a value add no choice; an empty selection is allowed through
                // setNullValid instead.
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
        // The intersection cast makes the lambda Serializable, which it must be to be kept with a
        // Wicket component's page state; the aFilter argument is not used.
        IChoiceProvider<Date> aProvider = (IChoiceProvider<Date> & Serializable) aFilter -> {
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
                return DateConverterMonth.getInstance().formatAsString( aChoice );
            }

            @Override
            public String getChoiceId( Date aChoice ) throws Exception {
                // Two dates of one month share their label, not their id.
                return String.valueOf( aChoice.getTime() );
            }
        };
        DropdownChoiceSelector<Date> selector = WicketStage.getStage().getComponentProvider().buildDropdownChoiceSelector( aComponentId , aProvider , null ,
                aDisplayer , new IChoiceComparer<Date>() {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public int compare( Date aChoice1 , Date aChoice2 ) {
                        try {
                            // The minus sign reverses DateChecker's order; if compare throws, the
                            // error is logged and the pair counts as equal.
                            return -DateChecker.getInstance().compare( aChoice1 , aChoice2 );
                        } catch ( Exception e ) {
                            Util.logError( logger , e );
                            return 0;
                        }
                    }
                } , getCheckValueModel() , true );
        // Makes null an allowed selection, so the filter can be left without a date.
        selector.setNullValid( true );
        return selector;
    }

    /**
     * Throws the given Throwable unchanged: the cast to T is erased, so checked exceptions pass
     * out of the lambda without being declared or wrapped, and the RuntimeException return type
     * only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

}
