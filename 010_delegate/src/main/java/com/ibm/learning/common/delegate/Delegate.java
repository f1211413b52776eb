package com.ibm.learning.common.delegate;

/**
 * Delegate is the main abstraction for the Delegate Pattern (Session
 * Command Pattern).
 */
public interface Delegate 
{  
}
