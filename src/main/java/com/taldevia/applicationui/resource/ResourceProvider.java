package com.taldevia.applicationui.resource;

/**
 * Gives the resources of the application.
 */
public interface ResourceProvider {
}
