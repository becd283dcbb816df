/*
 * Builds the table for an entity display list. The component has the id table; its first column
 * holds row actions, followed by one column for each visible field of the editor's entity. getForm
 * and getComponent narrow the inherited getters by casting, so the form passed in must be an
 * NTableDisplayForm. Column building reads the entity name from the form's editor and the visible
 * field names from the front-end model.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.component.list.table.column.NTableColumn;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.column.NTableDisplayColumnField;
import com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.column.action.NTableDisplayColumnAction;
import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;

public class NTableDisplayPanel extends AbstractListPanel {
    private static final long serialVersionUID = 1L;

    public NTableDisplayPanel(String aComponentId, IEntityListView aForm) throws Exception {
        super(aComponentId, aForm);
        init();
    }
    
    @Override
    public NTableDisplayForm getForm() {
        // Throws ClassCastException if the panel was built with any other kind of IEntityListView.
        return (NTableDisplayForm) super.getForm();
    }

    @Override
    public NTableDisplayComponent getComponent() {
        return (NTableDisplayComponent) super.getComponent();
    }
    
    @Override
    protected NTableDisplayComponent createComponent() throws Exception {
        // The column list is built anew on each call. Each call yields fresh column objects for
        // the current set of visible fields.
        return new NTableDisplayComponent("table", this, createTableColumnList());
    }
    
    private ArrayList<NTableColumn<FrontendEntity>> createTableColumnList() throws Exception {
        ArrayList<NTableColumn<FrontendEntity>> aColumnList = new ArrayList<NTableColumn<FrontendEntity>>();
        // The action column always comes first, even when the entity has no visible fields.
        aColumnList.add(new NTableDisplayColumnAction(getForm()));
        
        // Field columns follow in the iteration order of this collection. A null or empty
        // collection gives a table with only the action column.
        Collection<String> aFieldNameList = FrontEndModel.getInstance().getModel().getVisibleFieldNames(getForm().getEditor().getEntityName());
        if(!CollectionUtil.isEmptyOrNull(aFieldNameList)) {
            for(String aFieldName : aFieldNameList) {
                NTableDisplayColumnField aColumn = new NTableDisplayColumnField(getForm(), getForm().getEditor().getEntityName(), aFieldName);
                aColumnList.add(aColumn);
            }
        }
        return aColumnList;
    }
}
