/*
 * Integer ids for binding variables, matching the name order in InnerBrLookup.
 */
package net.garvedex.radiotape;

public class BR {
  public static final int _all = 0;
  
  public static final int position = 1;
  
  public static final int station = 2;
  
  public static final int viewModel = 3;
  
  public static final int vm = 4;
}
