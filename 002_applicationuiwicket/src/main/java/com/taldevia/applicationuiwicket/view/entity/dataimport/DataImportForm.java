/*
 * Form view that imports entities from an uploaded Excel workbook. init attaches the upload field,
 * and onSubmit reads whatever file it received. The upload is copied to a temporary file, and its
 * first sheet is turned into entities by ExcelFrontendEntityImporter. Each entity is then handed
 * to the EntitySaver given at construction. Both buttons built in buildInteractionList call back
 * with the refresh list, so the view returns to the previous one.
 */
package com.taldevia.applicationuiwicket.view.entity.dataimport;

import com.taldevia.applicationfrontend.data.excel.ExcelFrontendEntityImporter;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.annotation.view.AnnotationView;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.interaction.WicketInteractionSubmitButton;
import com.taldevia.applicationuiwicket.processor.entity.action.create.EntitySaver;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.WicketView;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.upload.FileUpload;
import org.apache.wicket.markup.html.form.upload.FileUploadField;

@AnnotationView(identifier = DataImportForm.VIEW_ID)
public class DataImportForm extends WicketView
{
   private static final long serialVersionUID = 1L;

   public static final String VIEW_ID = "view.data.import";

   /**
    * Passed to the importer as both of its first two arguments.
    */
   private final String entityName;

   private final EntitySaver entitySaver;

   private final FileUploadField fileUpload;

   public DataImportForm(String anEntityName, EntitySaver aEntitySaver) throws Exception
   {
      this.entityName = anEntityName;
      this.entitySaver = aEntitySaver;

      this.fileUpload = new FileUploadField("fileUpload");
   }

   @Override
   public void init() throws Exception
   {
      WicketStage.getStage().getComponentProvider().addChild(this, this.fileUpload);
   }

   @Override
   public void onSubmit() throws Exception
   {
      FileUpload aFileUpload = this.fileUpload.getFileUpload();
      // With no file chosen there is no upload object, and submitting imports nothing.
      if (aFileUpload != null)
      {
         // The client file name, stripped of any directory by baseFileName, becomes the temp file
         // suffix, e.g. "clients.xlsx" yields a name like "import…clients.xlsx"; a null name makes
         // createTempFile use ".tmp".
         File aTempFile = File.createTempFile("import", baseFileName(aFileUpload.getClientFileName()));
         // The file is removed once read, else when the JVM exits.
         aTempFile.deleteOnExit();

         aFileUpload.writeTo(aTempFile);

         // Only sheet index 0 is read; if the importer or any save throws, the remaining entities
         // are skipped, but the finally block still closes the workbook and deletes the file.
         XSSFWorkbook aWorkbook = new XSSFWorkbook(aTempFile);
         try
         {
            ExcelFrontendEntityImporter anImporter = new ExcelFrontendEntityImporter(this.entityName, this.entityName, aWorkbook.getSheetAt(0));

            List<FrontendEntity> anEntities = anImporter.processImport();

            for (FrontendEntity anEntity : anEntities)
            {
               this.entitySaver.saveEntity(anEntity);
            }
         }
         finally
         {
            // The workbook is closed before the delete, since it was opened on this file.
            aWorkbook.close();
            aTempFile.delete();
         }
      }
   }

   /**
    * Keeps the part after the last '/' or '\\', so both Unix and Windows client paths work:
    * "C:\\data\\clients.xlsx" has its last separator at index 7 and gives "clients.xlsx"; a name
    * without separators gives -1 and is returned whole; null stays null.
    */
   private static String baseFileName(String aFileName)
   {
      if (aFileName == null)
      {
         return null;
      }
      int aSeparator = Math.max(aFileName.lastIndexOf('/'), aFileName.lastIndexOf('\\'));
      return aFileName.substring(aSeparator + 1);
   }

   @Override
   public void buildInteractionList()
   {
      this.addInteraction(WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.BUTTON, InteractionPosition.FORM_TOP,
         ButtonKey.BACK, new WicketClickProcessor()
         {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(ArrayList<Component> aRefresh) throws Exception
            {
               DataImportForm.this.back(aRefresh);
            }
         }));

      // Both this VALIDATE processor and BACK end in back(aRefresh); any import happens in
      // onSubmit, not in these processors.
      this.addInteraction(new WicketInteractionSubmitButton(this, ButtonKey.VALIDATE, InteractionPosition.FORM_BOTTOM, new WicketClickProcessor()
      {
         private static final long serialVersionUID = 1L;

         @Override
         public void onClick(ArrayList<Component> aRefresh) throws Exception
         {
            DataImportForm.this.back(aRefresh);
         }
      }));
   }
}
