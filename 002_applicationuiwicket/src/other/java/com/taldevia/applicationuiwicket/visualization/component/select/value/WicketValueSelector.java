package com.taldevia.applicationuiwicket.visualization.component.select.value;

import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceFilter;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationui.component.select.value.ISelectValue;
import com.taldevia.applicationui.component.select.value.ValueSelector;
import com.taldevia.applicationui.component.select.value.model.ValueItem;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

import java.io.Serializable;

import org.apache.wicket.Component;

/**
 * ValueSelector whose input is hosted in a Wicket panel built by the subclass.
 */
public abstract class WicketValueSelector<VALUE extends Serializable> extends ValueSelector<VALUE>
{
    
    private final WicketPanel panel;
    
    /**
     * Constructeur permettant de créer un sélecteur de valeur générique
     * 
     * @param aComponentId identifiant du panneau contenant le sélecteur
     * @param aCurrentForm formulaire courant
     * @param aModel modèle permettant d'accéder et de modifier la valeur sélectionnée
     * @param aDisplayer objet capable d'afficher une valeur de type {@link ValueItem}
     * @param aProvider objet fournissant les valeurs possibles
     * @param aFilter filtre appliqué aux valeurs possibles
     */
    protected WicketValueSelector(String aComponentId,
            IWicketView aCurrentForm,
            ObjectModel<ValueItem<VALUE>> aModel,
            IChoiceDisplayer<VALUE> aDisplayer,
            IChoiceProvider<VALUE> aProvider,
            IChoiceFilter<VALUE> aFilter,
            boolean isAllAllowed,
            boolean isEmptyAllowed) throws Exception
    {
        super(aCurrentForm,
              aModel,
              aDisplayer,
              aProvider,
              aFilter,
              isAllAllowed,
              isEmptyAllowed);
        
        // createPanel runs from this constructor, before subclass field initializers, so an
        // override must not rely on its own fields.
        this.panel = createPanel(aComponentId);
    }
    
    protected abstract ISelectValue<VALUE> createInput(boolean isAllAllowed, boolean isEmptyAllowed) throws Exception;
    
    protected abstract WicketPanel createPanel(String aComponentId);
    
    /**
     * @see com.taldevia.applicationui.component.select.value.ValueSelector#getCurrentForm()
     */
    @Override
    public IWicketView getCurrentForm()
    {
        // Valid while the form ValueSelector returns is the IWicketView passed to this
        // constructor.
        return (IWicketView) super.getCurrentForm();
    }
    
    /**
     * Subclasses call this at the end of their constructor; getInput() must be a Wicket Component
     * or the cast throws ClassCastException.
     */
    public void init() throws Exception
    {
        WicketStage.getStage().getComponentProvider().addChild(panel, (Component) getInput());
    }
    
    public final WicketPanel getPanel()
    {
        return this.panel;
    }
}
