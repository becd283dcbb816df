package com.taldevia.applicationuiwicket.view.entity.action.create;

import com.taldevia.applicationuiwicket.view.IWicketView;

/**
 * A view that fills a new entity; its submit saves it.
 */
public interface ICreateEntityView extends IWicketView {

}
