/*
 * Declares an empty public interface with no constants or methods.
 */
package com.taldevia.applicationuiwicket;

public interface ApplicationUIWicketResources {
	
	 
}
