package com.ralvavel.aussiewordoftheday;

/**
 * Data binding variable ids, in the alphabetical order the binding compiler gives them.
 */
public class BR {
  /**
   * 0 stands for every variable. InnerBrLookup in the mapper must hold these same ids with these
   * same names.
   */
  public static final int _all = 0;

  public static final int avm = 1;

  public static final int mainFragment = 2;

  public static final int makePurchaseFragment = 3;

  public static final int mpvm = 4;

  public static final int settingsFragment = 5;

  public static final int sku = 6;

  public static final int skuDetails = 7;
}
