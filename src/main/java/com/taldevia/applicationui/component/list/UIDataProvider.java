package com.taldevia.applicationui.component.list;

/**
 * Gives the data of a list.
 */
public interface UIDataProvider<DATA> {
}
