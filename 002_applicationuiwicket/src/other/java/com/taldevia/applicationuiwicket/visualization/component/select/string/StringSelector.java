/*
 * Builds a drop-down selector whose choices are a fixed array of strings. The caller's model is
 * wrapped in a ValueItemModel. Each string is its own label and its own id. The provider rebuilds
 * a list from the captured array every time choices are requested. With no filter and the "all"
 * and "empty" flags off, only the given strings are offered. init runs once the base constructor
 * has finished.
 */
package com.taldevia.applicationuiwicket.visualization.component.select.string;

import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceFilter;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationui.component.select.value.ValueItemModel;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.visualization.component.select.value.dropdown.WicketValueSelectorDropDown;

import java.util.ArrayList;

public class StringSelector extends WicketValueSelectorDropDown<String>
{
    
    /**
     * Constructeur permettant de créer un sélecteur capable de sélectionner une valeur à partir d'une liste de chaines de caractères.
     * 
     * @param aComponentId
     * @param aCurrentForm vue courante {@link IWicketView}
     * @param aModel {@link ObjectModel}
     * @param anAllowedValueList {@link String}
     * @throws Exception
     */
    public StringSelector(String aComponentId, IWicketView aCurrentForm, ObjectModel<String> aModel, final String[] anAllowedValueList)
            throws Exception
    {
        // The null argument means no filter is applied. The two false flags leave out the "all"
        // and "empty" choices.
        super(aComponentId,
              aCurrentForm,
              new ValueItemModel<>(aModel),
              new IChoiceDisplayer<String>()
              {
                  
                  private static final long serialVersionUID = 1L;
                  
                  @Override
                  public String getNoSelectionLabel() throws Exception
                  {
                      // Like getEmptyLabel, this returns null because the flags below keep those
                      // choices out of the list.
                      return null;
                  };
                  
                  @Override
                  public String getEmptyLabel() throws Exception
                  {
                      return null;
                  };
                  
                  @Override
                  public String getChoiceName(String data) throws Exception
                  {
                      // The string itself is shown unchanged. For example, "Paris" shows as
                      // "Paris".
                      return data;
                  }
                  
                  @Override
                  public String getChoiceId(String data) throws Exception
                  {
                      // The id is the text itself, so a string repeated in the array produces two
                      // choices with one id.
                      return data;
                  }
              },
              new IChoiceProvider<String>()
              {
                  
                  /**
                   * @see java.io.Serializable#serialVersionUID
                   */
                  private static final long serialVersionUID = 1L;
                  
                  /**
                   * @see com.taldevia.applicationui.component.select.value.IChoiceProvider#buildChoices(com.taldevia.applicationui.component.select.value.IChoiceFilter)
                   */
                  @Override
                  public ArrayList<String> buildChoices(IChoiceFilter<String> aFilter) throws Exception
                  {
                      // A new list is built on each call, so callers may change it without
                      // touching the array. The filter argument is ignored.
                      ArrayList<String> aValueList = new ArrayList<>();
                      
                      // Keeps the array's order and any duplicates. For example, {"b", "a", "b"}
                      // yields ["b", "a", "b"]. An empty array gives an empty list.
                      for (String aValue : anAllowedValueList)
                          aValueList.add(aValue);
                      
                      return aValueList;
                  }
                  
              },
              null,
              false,
              false); // Pas de all ou empty
                      
        // Called after the base constructor has built the panel and input, which this step needs.
        init();
    }
}
