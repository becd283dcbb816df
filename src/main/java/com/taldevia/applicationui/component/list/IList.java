package com.taldevia.applicationui.component.list;

/**
 * A component that lists entities.
 */
public interface IList {
}
