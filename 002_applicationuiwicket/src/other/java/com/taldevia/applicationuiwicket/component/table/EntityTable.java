package com.taldevia.applicationuiwicket.component.table;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationuiwicket.component.table.column.FieldColumn;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;

/**
 * Table of FrontendEntity rows. Columns come either from a given column list, or from field names
 * built into FieldColumns bound to the view and the entity name. The array overload keeps the
 * array order, and a duplicate name gives a duplicate column. Without names, the entity's visible
 * field names from FrontEndModel are used; that overload may throw. A null or empty set of names
 * gives a table with no columns. Every constructor builds its columns before the superclass
 * constructor runs, so buildColumns must stay static.
 */
public class EntityTable<ENTITY extends FrontendEntity> extends DataTable<ENTITY>
{
    /** Serialization Id. */
    private static final long serialVersionUID = 1;

    /**
     * Constructor.
     * @param aComponentId Component Id.
     * @param aDataList List of objects.
     * @throws Exception Thrown if an error occurs.
     */
    public EntityTable(
            String aComponentId, 
            List<ENTITY> aDataList, 
            List<? extends IColumn<ENTITY,String>> aColumnList) 
                    throws Exception
    {
        // create
        super(aComponentId, aDataList, aColumnList);
    }

    /**
     * Constructor.
     * @param aComponentId Component Id.
     * @param aData Object.
     * @param aView Parent view.
     * @param anEntityName Entity name.
     * @param aFieldNames List of fields to display.
     * @throws Exception Thrown if an error occurs.
     */
    public EntityTable(
            String aComponentId, 
            ENTITY aData, 
            UIView aView,
            String anEntityName,
            String[] aFieldNames) 
                    throws Exception
    {
        // build
        super(aComponentId, aData, buildColumns(aView, anEntityName, aFieldNames));
    }

    /**
     * Constructor.
     * @param aComponentId Component Id.
     * @param aDataList List of objects.
     * @param aView Parent view.
     * @param anEntityName Entity name.
     * @param aFieldNames List of fields to display.
     * @throws Exception Thrown if an error occurs.
     */
    public EntityTable(
            String aComponentId, 
            ENTITY[] aDataList, 
            UIView aView,
            String anEntityName,
            String[] aFieldNames) 
                    throws Exception
    {
        // build
        super(aComponentId, aDataList, buildColumns(aView, anEntityName, aFieldNames));
    }

    /**
     * Constructor.
     * @param aComponentId Component Id.
     * @param aDataList List of objects.
     * @param aView Parent view.
     * @param anEntityName Entity name.
     * @param aFieldNames List of fields to display.
     * @throws Exception Thrown if an error occurs.
     */
    public EntityTable
    (
            String aComponentId, 
            List<ENTITY> aDataList,
            UIView aView,
            String anEntityName,
            String[] aFieldNames
    ) 
            throws Exception
    {
        // build
        super(aComponentId, aDataList, buildColumns(aView, anEntityName, aFieldNames));
    }

    /**
     * Constructor.
     * @param aComponentId Component Id.
     * @param aData Object.
     * @param aView Parent view.
     * @param anEntityName Entity name.
     * @throws Exception Thrown if an error occurs.
     */
    public EntityTable(
            String aComponentId, 
            ENTITY aData, 
            UIView aView,
            String anEntityName
    ) 
            throws Exception
    {
        // build
        super(aComponentId, aData, buildColumns(aView, anEntityName));
    }

    /**
     * Constructor.
     * @param aComponentId Component Id.
     * @param aDataList List of objects.
     * @param aView Parent view.
     * @param anEntityName Entity name.
     * @throws Exception Thrown if an error occurs.
     */
    public EntityTable(
            String aComponentId, 
            ENTITY[] aDataList, 
            UIView aView,
            String anEntityName
    ) 
            throws Exception
    {
        // build
        super(aComponentId, aDataList, buildColumns(aView, anEntityName));
    }

    /**
     * Constructor.
     * @param aComponentId Component Id.
     * @param aDataList List of objects.
     * @param aView Parent view.
     * @param anEntityName Entity name.
     * @throws Exception Thrown if an error occurs.
     */
    public EntityTable(
            String aComponentId, 
            List<ENTITY> aDataList,
            UIView aView,
            String anEntityName
    ) 
            throws Exception
    {
        // build
        super(aComponentId, aDataList, buildColumns(aView, anEntityName));
    }

    /**
     * Build columns.
     * @param aView Parent view.
     * @param anEntityName Entity name.
     * @return List of columns.
     * @throws Exception Thrown if an errro occurs.
     */
    public static <ENTITY extends FrontendEntity> List<FieldColumn<ENTITY>> buildColumns(
            UIView aView,
            String anEntityName
    ) 
            throws Exception
    {
        // build column list
        List<FieldColumn<ENTITY>> aColumnList = new ArrayList<FieldColumn<ENTITY>>();

        // get list of visible fields
        Collection<String> aFieldNameList = FrontEndModel.getInstance().getModel().getVisibleFieldNames(anEntityName); 

        // if not empty or null
        if (!Util.isEmptyOrNullCollection(aFieldNameList))
        {
            // for all field names
            for (String aFieldName : aFieldNameList)
            {
                // build column
                FieldColumn<ENTITY> aColumn = new FieldColumn<ENTITY>(aView, anEntityName, aFieldName);

                // add
                aColumnList.add(aColumn);
            }
        }

        // return columns
        return aColumnList;
    }

    /**
     * Build columns.
     * @param aView Parent view.
     * @param anEntityName Entity name.
     * @param aFieldNames List of constant field names.
     * @return List of columns.
     */
    public static <ENTITY extends FrontendEntity> List<FieldColumn<ENTITY>> buildColumns(
            UIView aView,
            String anEntityName,
            String[] aFieldNames
    ) 
    {
        // build column list
        List<FieldColumn<ENTITY>> aColumnList = new ArrayList<FieldColumn<ENTITY>>();

        // if not empty or null
        if (!Util.isEmptyOrNull(aFieldNames))
        {
            // for all field names
            for (String aFieldName : aFieldNames)
            {
                // build column
                FieldColumn<ENTITY> aColumn = new FieldColumn<ENTITY>(aView, anEntityName, aFieldName);

                // add
                aColumnList.add(aColumn);
            }
        }

        // return columns
        return aColumnList;
    }
}
