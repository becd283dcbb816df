/*
 * A callback that receives a chosen file's bytes and its client file name, and may throw any
 * exception.
 */
package com.taldevia.applicationuiwicket.visualization.component.select.file;

public interface FileSelectListener
{
    
    void selected(byte[] aData, String fileName) throws Exception;
    
}
