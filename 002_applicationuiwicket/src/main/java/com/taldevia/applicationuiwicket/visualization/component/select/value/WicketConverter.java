package com.taldevia.applicationuiwicket.visualization.component.select.value;

import com.taldevia.applicationui.component.text.edition.ITextFieldValueConverter;

import java.util.Locale;

import org.apache.wicket.util.convert.ConversionException;
import org.apache.wicket.util.convert.IConverter;

/**
 * Bridges an ITextFieldValueConverter to Wicket's IConverter.
 */
public class WicketConverter<VALUE> implements IConverter<VALUE>
{
    
    /**
     * @see java.io.Serializable#serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    
    private final ITextFieldValueConverter<VALUE> converter;
    
    /**
     * Constructeur
     * 
     * @param aConverter objet capable de réaliser la conversion entre valeur et texte
     */
    public WicketConverter(ITextFieldValueConverter<VALUE> aConverter)
    {
        this.converter = aConverter;
    }
    
    /**
     * @see org.apache.wicket.util.convert.IConverter#convertToObject(java.lang.String, java.util.Locale)
     */
    @Override
    public VALUE convertToObject(String aValue, Locale aLocale) throws ConversionException
    {
        try
        {
            return converter.parse(aValue, aLocale);
        }
        catch (Exception e)
        {
            // Any parse failure is wrapped in ConversionException, which Wicket reports as a
            // conversion error on the field.
            throw new ConversionException(e);
        }
    }
    
    /**
     * @see org.apache.wicket.util.convert.IConverter#convertToString(java.lang.Object, java.util.Locale)
     */
    @Override
    public String convertToString(VALUE aValue, Locale aLocale)
    {
        try
        {
            return converter.format(aValue, aLocale);
        }
        catch (Exception e)
        {
            // As for parsing: the field does not render empty, to be saved so later.
            throw new ConversionException(e);
        }
    }
    
}
