/*
 * Builds a panel that pairs a file upload field with a progress bar showing that field's upload.
 * The field is bound to the given list-of-uploads model. The bar is tied to the view's application
 * form and to the field. The constructor creates both components first. init then attaches them as
 * children of this panel through the stage's component provider.
 */
package com.taldevia.applicationuiwicket.visualization.component.select.file;

import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;

import java.util.List;

import org.apache.wicket.extensions.ajax.markup.html.form.upload.UploadProgressBar;
import org.apache.wicket.markup.html.form.upload.FileUpload;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.markup.html.panel.Panel;

public class FileSelector extends Panel
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Read only in the constructor, to reach the form the progress bar watches.
     */
    private final IWicketView view;
    private final FileUploadField input;
    private final UploadProgressBar progressBar;
    
    public FileSelector(String aComponentId, IWicketView aView, final WicketModel<? extends List<FileUpload>> aModel)
    {
        super(aComponentId);
        
        this.view = aView;
        
        this.input = new FileUploadField("input", aModel);
        // Uses the view field assigned just above and the input created on the previous line.
        // Moving this line earlier would pass null values to the bar.
        this.progressBar = new UploadProgressBar("progress", view.getApplicationForm(), input);
        
        // Runs last because it attaches both components, so each must already exist.
        init();
    }
    
    private void init()
    {
        WicketStage.getStage().getComponentProvider().addChild(this, input);
        WicketStage.getStage().getComponentProvider().addChild(this, progressBar);
    }
    
}
