package com.taldevia.applicationui.entity;

import java.io.Serializable;

/**
 * An entity shown by the UI; the views hand it on to the component provider.
 */
public interface UIEntity extends Serializable {
}
