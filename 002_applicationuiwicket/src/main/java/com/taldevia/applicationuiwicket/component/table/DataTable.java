package com.taldevia.applicationuiwicket.component.table;

import com.taldevia.applicationuiwicket.component.table.column.IColumnWidth;

import java.util.List;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.extensions.markup.html.repeater.data.table.HeadersToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;

/**
 * Table that shows every row on a single page, with a header toolbar. Columns that implement
 * IColumnWidth get a pixel width on each cell; for example, getWidth() of 120 writes
 * width="120px".
 */
public class DataTable<DATA> extends org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable<DATA, String>
{
    /** Serialization Id. */
    private static final long serialVersionUID = 1;

    /**
     * Constructor.
     * @param aComponentId Component Id.
     * @param aDataList List of objects.
     * @throws Exception Thrown if an error occurs.
     */
    public DataTable(String aComponentId, DATA[] aDataList, List<? extends IColumn<DATA,String>> aColumnList) throws Exception
    {
        // Arrays.asList gives a fixed-size list backed by the array, so changes to the array show
        // up in the table.
        this(aComponentId, new DataProvider<DATA>(aDataList), aColumnList);
    }

    /**
     * Constructor.
     * @param aComponentId Component Id.
     * @param aDataList List of objects.
     * @throws Exception Thrown if an error occurs.
     */
    public DataTable(String aComponentId, List<DATA> aDataList, List<? extends IColumn<DATA,String>> aColumnList) throws Exception
    {
        this(aComponentId, new DataProvider<DATA>(aDataList), aColumnList);
    }

    /**
     * Constructor.
     * @param aComponentId Component Id.
     * @param aData Object. 
     * @throws Exception Thrown if an error occurs.
     */
    public DataTable(String aComponentId, DATA aData, List<? extends IColumn<DATA,String>> aColumnList) throws Exception
    {
        // A single object becomes a one-row table.
        this(aComponentId, new DataProvider<DATA>(aData), aColumnList);
    }

    /**
     * Constructor.
     * @param aComponentId Component Id.
     * @param aDataProvider Data Provider.
     * @throws Exception Thrown if an error occurs.
     */
    public DataTable(String aComponentId, DataProvider<DATA> aDataProvider, List<? extends IColumn<DATA,String>> aColumnList) throws Exception
    {
        // Integer.MAX_VALUE items per page puts every row on one page, so no paging ever happens.
        super(aComponentId, aColumnList, aDataProvider, Integer.MAX_VALUE);

        // set output
        setOutputMarkupId(true);
        // The placeholder tag keeps an element in the markup while the table is invisible, so an
        // Ajax update can show it again.
        setOutputMarkupPlaceholderTag(true);

        // add top toolbar
        addTopToolbar(new HeadersToolbar(this, null));
    }

    /**
     * New row item.
     */
    protected Item<DATA> newRowItem(String id, int index, IModel<DATA> model)
    {
        // build new item
        Item<DATA> anItem  = super.newRowItem(id, index, model);

        // set id
        anItem.add(
                AttributeModifier.replace("id", "tablerow"));

        // return item
        return anItem;
    }
    /** (non-Javadoc)
     * @see org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable#newCellItem(java.lang.String, int, org.apache.wicket.model.IModel)
     */
    protected Item<IColumn<DATA, String>> newCellItem(String aComponentId, int anIndex, IModel<IColumn<DATA, String>> aModel)
    {
        // get column
        IColumn<DATA, String> aColumn = aModel.getObject();

        // build item
        Item<IColumn<DATA, String>> anItem = super.newCellItem(aComponentId, anIndex, aModel);

        // set style
        anItem.add(AttributeModifier.replace("valign", "top"));

        // set style
        anItem.add(AttributeModifier.replace("align", "center"));

        // set style
        anItem.add(AttributeModifier.replace("id", "tablecell"));

        // if columnn width
        if (aColumn instanceof IColumnWidth)
        {
            // get width
            int aWidth = ((IColumnWidth)aColumn).getWidth();

            // set width
            anItem.add(AttributeModifier.replace("width", aWidth + "px"));
        }

        // return item
        return anItem;
    }
}
