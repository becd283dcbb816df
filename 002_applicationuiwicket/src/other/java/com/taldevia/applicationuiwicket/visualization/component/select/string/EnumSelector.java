/*
 * Builds a drop-down selector whose choices are a fixed array of enum constants. The constructor
 * wraps the caller's model in a ValueItemModel and hands it to the drop-down base class. With it
 * go a displayer that uses each constant's toString as both name and id, and a provider that
 * copies the array. No filter is passed, and the "all" and "empty" choices are turned off. init
 * runs once the base constructor has finished.
 */
package com.taldevia.applicationuiwicket.visualization.component.select.string;

import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceFilter;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationui.component.select.value.ValueItemModel;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.visualization.component.select.value.dropdown.WicketValueSelectorDropDown;

import java.io.Serializable;
import java.util.ArrayList;

public class EnumSelector<ENUM extends Enum<ENUM> & Serializable> extends WicketValueSelectorDropDown<ENUM>
{
    
    /**
     * Constructeur permettant de créer un sélecteur capable de sélectionner une valeur à partir d'une liste de valeurs d'énumération.
     * 
     * @param aComponentId
     * @param aCurrentForm vue courante {@link IWicketView}
     * @param aModel {@link ObjectModel}
     * @param anAllowedValueList {@link ENUM}
     * @throws Exception
     */
    public EnumSelector(String aComponentId, IWicketView aCurrentForm, ObjectModel<ENUM> aModel, final ENUM[] anAllowedValueList) throws Exception
    {
        // The two false flags turn off the "all" and "empty" choices. The null argument means no
        // filter is applied.
        super(aComponentId,
              aCurrentForm,
              new ValueItemModel<>(aModel),
              new IChoiceDisplayer<>()
              {
                  
                  private static final long serialVersionUID = 1L;
                  
                  @Override
                  public String getNoSelectionLabel() throws Exception
                  {
                      // The null labels here and in getEmptyLabel stand for choices that the false
                      // flags below leave out.
                      return null;
                  };
                  
                  @Override
                  public String getEmptyLabel() throws Exception
                  {
                      return null;
                  };
                  
                  @Override
                  public String getChoiceName(ENUM data) throws Exception
                  {
                      // With the default enum toString, this is the constant's name. For example,
                      // a constant RED shows as "RED".
                      return data.toString();
                  }
                  
                  @Override
                  public String getChoiceId(ENUM data) throws Exception
                  {
                      // The id is the same text as the name. With the default toString, every
                      // constant gets a unique id. An overridden toString that gives two constants
                      // the same text would give their choices the same id.
                      return data.toString();
                  }
              },
              new IChoiceProvider<>()
              {
                  
                  /**
                   * @see java.io.Serializable#serialVersionUID
                   */
                  private static final long serialVersionUID = 1L;
                  
                  /**
                   * @see com.taldevia.applicationui.component.select.value.IChoiceProvider#buildChoices(com.taldevia.applicationui.component.select.value.IChoiceFilter)
                   */
                  @Override
                  public ArrayList<ENUM> buildChoices(IChoiceFilter<ENUM> aFilter) throws Exception
                  {
                      // A new list is built on each call, so changes to the returned list never
                      // reach the array. The filter argument is not used.
                      final ArrayList<ENUM> aValueList = new ArrayList<>();
                      
                      // The order of the array is kept. For example, {B, A} gives [B, A], and
                      // duplicates stay in. The array reference is captured, so later edits to its
                      // contents show up in the next call.
                      for (ENUM aValue : anAllowedValueList)
                          aValueList.add(aValue);
                      
                      return aValueList;
                  }
                  
              },
              null,
              false,
              false); // Pas de all ou empty
                      
        // Runs after the base constructor, so the panel and input it builds already exist.
        init();
    }
}
