package com.jalrarix.library;

/**
 * Binding variable ids of this module, as listed in its DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int eventImpl = 1;

  public static final int desp = 2;

  public static final int nimUserInfo = 3;

  public static final int adapter = 4;

  public static final int imMessage = 5;

  public static final int recentContact = 6;

  public static final int entry = 7;
}
