package com.taldevia.applicationuiwicket.component.skin;

import com.taldevia.util.Util;
import com.taldevia.util.file.FileUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The mapping is read once from the classpath resource css/css-mapping.properties when the enum is
 * first used. For example, a line "align=left:class=pull-left" makes getCssMapping("align",
 * "left") return {class=pull-left}.
 */
public enum SKIN
{
    BOOTSTRAP;

    /** CSS mapping. */
    private final Map<String,String> cssMappingMap = new HashMap<String,String>();

    /**
     * Constructor.
     */
    private SKIN()
    {
        // get stream
        InputStream aStream = getClass().getClassLoader().getResourceAsStream("css/css-mapping.properties");

        // if exists
        if (aStream != null)
        {
            // If the resource is missing or parsing fails, the map stays empty and every lookup
            // returns null. The exception is only printed, so loading the enum never fails because
            // of it.
            try
            {
                // build css mapping map
                Map<String,String> aMappingMap = Util.parseAsStringMap(FileUtil.getContent(aStream), '\n', ':');

                // if not empty or null
                if (!Util.isEmptyOrNullMap(aMappingMap))
                {
                    // store
                    cssMappingMap.putAll(aMappingMap);
                }
            }
            catch (Exception e)
            {
                // log error
                e.printStackTrace();
            }
        }
    }

    /**
     * Get CSS mapping.
     * @param aKey CSS key.
     * @param aValue CSS value.
     * @return CSS Mapping map. Null if no mapping of the CSS key and value exists.
     */
    public Map<String, String> getCssMapping(String aKey, String aValue)
    {
        // build full key
        String aFullKey = aKey + '=' + aValue;

        // if exists
        if (cssMappingMap.containsKey(aFullKey))
        {
            // get full value
            String aFullValue = cssMappingMap.get(aFullKey);

            // parse - assume '&' element separator and '=' key value separator 
            return Util.parseAsStringMap(aFullValue, '&', '=');
        }
        else
        {
            // Null rather than an empty map, so callers must check for it. A null key or value is
            // concatenated as the text "null".
            return null;
        }
    }
}
