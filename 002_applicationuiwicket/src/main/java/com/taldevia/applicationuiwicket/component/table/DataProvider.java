package com.taldevia.applicationuiwicket.component.table;

import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.model.IModel;

/**
 * Provider over an in-memory list. Rows are returned in list order; no sort state is applied here.
 */
public class DataProvider<DATA> extends SortableDataProvider<DATA, String>
{
    private static final long serialVersionUID = 1;

    /** Object list. */
    private final List<DATA> dataList;

    /**
     * Constructor.
     * @param aDataList List of objects.
     * @throws Exception Thrown if an error occurs.
     */
    public DataProvider(List<DATA> aDataList) throws Exception
    {
        // store
        dataList = aDataList;
    }

    /**
     * Constructor.
     * @param aData Object.
     * @throws Exception Thrown if an error occurs.
     */
    public DataProvider(DATA aData) throws Exception
    {
        // build list
        dataList = new ArrayList<DATA>();

        // store
        dataList.add(aData);
    }

    /**
     * Constructor.
     * @param aDataList Array of objects.
     * @throws Exception Thrown if an error occurs.
     */
    public DataProvider(final DATA[] aDataList) throws Exception
    {
        // store
        dataList = Arrays.asList(aDataList);
    }

    /* (non-Javadoc)
     * @see org.apache.wicket.model.IDetachable#detach()
     */
    @Override
    public void detach() {}

    /* (non-Javadoc)
     * @see org.apache.wicket.markup.repeater.data.IDataProvider#iterator(long, long)
     */
    @Override
    public Iterator<DATA> iterator(long aFirst, long aCount) 
    {
        // The long bounds are narrowed to int. For example, first=20 and count=10 give list
        // elements 20 to 29.
        try
        {
            // return with iterator
            return dataList.subList((int)aFirst, (int)(aFirst + aCount)).iterator();
        }
        catch (Exception e)
        {
            // log error
            e.printStackTrace();

            // return nothing
            return null;
        }
    }

    /**
     * Model for a data object.
     * @param anObject Data object.
     * @return Model.
     */
    public IModel<DATA> model(final DATA anObject)
    {
        // return new model
        return new WicketModel<DATA>()
        {
            // The model holds the given object itself instead of reloading it, and setObject
            // leaves it unchanged.
            private static final long serialVersionUID = 1;

            /* (non-Javadoc)
             * @see com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel#getObject()
             */
            @Override
            public DATA getObject() 
            {
                // return data
                return anObject;
            }

            /* (non-Javadoc)
             * @see com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel#setObject(java.lang.Object)
             */
            public void setObject(DATA anObject) 
            {
            }
        };
    }

    /* (non-Javadoc)
     * @see org.apache.wicket.markup.repeater.data.IDataProvider#size()
     */
    @Override
    public long size() 
    {
        // Any exception is printed and reported as zero rows.
        try
        {
            // return size
            return Util.getCollectionLength(dataList);
        }
        catch (Exception e)
        {
            // log error
            e.printStackTrace();

            // return nothing
            return 0;
        }
    }
}
