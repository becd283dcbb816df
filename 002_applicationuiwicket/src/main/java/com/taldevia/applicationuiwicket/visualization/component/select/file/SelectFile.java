/*
 * An upload field that keeps listeners in the order they were added. Each call to register passes
 * the given bytes, with the uploaded file's client name, to every listener in turn.
 */
package com.taldevia.applicationuiwicket.visualization.component.select.file;

import java.util.ArrayList;

import org.apache.wicket.markup.html.form.upload.FileUploadField;

public class SelectFile extends FileUploadField
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    private final ArrayList<FileSelectListener> listenerList = new ArrayList<>();
    
    public SelectFile(String aComponentId)
    {
        super(aComponentId);
    }
    
    public void addListener(FileSelectListener aListener)
    {
        listenerList.add(aListener);
    }
    
    public void register(byte[] aData) throws Exception
    {
        for (FileSelectListener aListener : listenerList)
        {
            // An exception from one listener leaves the loop, so the listeners after it are not
            // called.
            aListener.selected(aData, getFileUpload().getClientFileName());
        }
    }
    
}
