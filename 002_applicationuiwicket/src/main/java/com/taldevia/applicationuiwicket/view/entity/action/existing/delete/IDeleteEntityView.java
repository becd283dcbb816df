package com.taldevia.applicationuiwicket.view.entity.action.existing.delete;

import com.taldevia.applicationuiwicket.processor.entity.EntityProcessor;
import com.taldevia.applicationuiwicket.view.IWicketView;

/**
 * A view that asks to confirm the deletion of one entity; its editor deletes it.
 */
public interface IDeleteEntityView extends IWicketView {

  EntityProcessor getEditor();
}
