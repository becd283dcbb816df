/*
 * A displayer built on a DataTypeConverter through its parent class. It fixes the "all" and
 * "empty" labels to the keys "select.all" and "select.empty", and reuses each value's displayed
 * name as its id.
 */
package com.taldevia.applicationuiwicket.visualization.component.select.value;

import com.taldevia.applicationui.component.select.value.DataTypeConverterDisplayer;
import com.taldevia.datatype.util.converter.DataTypeConverter;

import java.io.Serializable;

public class WicketValueConverterDisplayer<VALUE extends Serializable> extends DataTypeConverterDisplayer<VALUE>
{
    
    private static final long serialVersionUID = 1L;
    
    public WicketValueConverterDisplayer(DataTypeConverter<VALUE> aConverter)
    {
        super(aConverter);
    }
    
    @Override
    public String getNoSelectionLabel() throws Exception
    {
        return "select.all";
    }
    
    @Override
    public String getEmptyLabel() throws Exception
    {
        return "select.empty";
    }
    
    @Override
    public String getChoiceId(VALUE aValue) throws Exception
    {
        // The id equals the displayed name. Two values that the converter shows with the same name
        // would therefore share one id.
        return getChoiceName(aValue);
    }
    
}
