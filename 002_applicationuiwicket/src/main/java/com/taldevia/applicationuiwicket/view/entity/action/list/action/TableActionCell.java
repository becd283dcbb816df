/*
 * Gives table rows an action cell: it chains to ActionCell's constructor, then builds the buttons
 * right away through init().
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.action;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.view.IWicketView;

public class TableActionCell extends ActionCell
{
    private static final long serialVersionUID = 1L;

    public TableActionCell( String aComponentId, IWicketView aCurrentForm, FrontendEntity anObject ) throws Exception
    {
        super( aComponentId, aCurrentForm, anObject );
        // This must come after super(), because ActionCell's constructor leaves the child
        // components unbuilt.
        init();
    }
}
