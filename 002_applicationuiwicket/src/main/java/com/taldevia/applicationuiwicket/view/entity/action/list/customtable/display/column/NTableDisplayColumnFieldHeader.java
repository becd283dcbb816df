/*
 * Builds the header cell of one field column in a custom table display: a localized title and,
 * when the form allows sorting, a clickable title with a sort direction image. The constructor
 * fixes the title and the sortable flag, then init adds the children. A click rebuilds the image
 * from the form's editor and asks the form to sort by this field.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.column;

import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.NTableDisplayForm;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class NTableDisplayColumnFieldHeader extends WicketPanel {

        private static final long serialVersionUID = 1L;

        private final NTableDisplayForm form;
        private final String entityName;
        private final String fieldName;
        private final String title;
        private final boolean sortable;

        public NTableDisplayColumnFieldHeader(
            String aComponentId,
            NTableDisplayForm aForm,
            String anEntityName,
            String aFieldName) throws Exception {

            super(aComponentId);

            this.form = aForm;
            this.entityName = anEntityName;
            this.fieldName = aFieldName;
            // The label comes from the stage's label provider for the session's language, entity
            // and field, so it is fixed at construction in that language.
            this.title = WicketStage.getStage().getLabelProvider().getFieldName(WicketSession.getSession().getLanguage(), this.entityName, this.fieldName);
            // Read once; a later change of the form's sortable setting does not alter a header
            // already built.
            this.sortable = this.form.isSortable();

            this.init();
        }

        /**
         * Both branches give the panel children with the ids title and sort, and properties is an
         * empty child in either case.
         */
        public void init() throws Exception {

            if (this.sortable) {

                WicketStage.getStage().getComponentProvider().addChild(
                    this,
                    WicketStage.getStage().getComponentProvider().buildLink(
                        "title",
                        this.title,
                        new WicketClickProcessor() {

                            private static final long serialVersionUID = 1L;

                            @Override
                            public void onClick(ArrayList<Component> aRefresh) throws Exception {
                                checkSortImage();
                                form.sort(aRefresh, fieldName);
                            }
                        }));

                this.checkSortImage();

            } else {
                WicketStage.getStage().getComponentProvider().addChild(
                    this,
                    WicketStage.getStage().getComponentProvider().buildTitle("title", this.title));

                WicketStage.getStage().getComponentProvider().addChild(
                    this,
                    new Empty("sort"));
            }

            WicketStage.getStage().getComponentProvider().addChild(
                this,
                new Empty("properties"));
        }

        /**
         * Each call adds an image under the id sort: DOWN when the editor sorts ascending, UP
         * otherwise, and visible only on the header of the sorted field; for example with
         * ascending order on a field named name, that header shows DOWN and the other sortable
         * headers hide their image.
         */
        private void checkSortImage() {
            Component aSortImage = WicketStage.getStage().getImageProvider().buildImageComponent(
                "sort",
                this.form.getEditor().isSortedAscending() ? ButtonKey.DOWN : ButtonKey.UP);
            aSortImage.setVisible(Util.equals(this.fieldName, this.form.getEditor().getSortedFieldName()));
            WicketStage.getStage().getComponentProvider().addChild(
                this,
                aSortImage);
        }
    }
