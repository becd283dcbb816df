package com.taldevia.applicationuiwicket.view.entity.action.existing.edit;

import com.taldevia.applicationuiwicket.view.IWicketView;

/**
 * A view that edits one existing entity; its submit saves it.
 */
public interface IEditEntityView extends IWicketView {

}
