package com.zenlevia.search;

/**
 * The data binding field ids of this package's layouts, in the form the data binding compiler
 * generates: only _all, since the layouts declare no variables.
 */
public class BR {
  public static final int _all = 0;
}
