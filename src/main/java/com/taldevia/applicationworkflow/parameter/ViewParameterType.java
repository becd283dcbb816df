package com.taldevia.applicationworkflow.parameter;

/**
 * PATTERN: the value is a pattern resolved against an entity; VALUE: the value is taken as it is.
 */
public enum ViewParameterType {
	PATTERN,
	VALUE
}
