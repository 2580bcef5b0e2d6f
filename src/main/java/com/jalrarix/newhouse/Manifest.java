/*
 * Holds this module's custom permission names as string constants. Each constant is the package
 * name, then ".permission.", then a short name, so code can refer to them without repeating the
 * literal.
 */
package com.jalrarix.newhouse;

public final class Manifest {
  /**
   * Plain strings that grant nothing by themselves. Each must match the name declared for the app
   * in order to be useful.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.jalrarix.newhouse.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE="com.jalrarix.newhouse.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG="com.jalrarix.newhouse.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER="com.jalrarix.newhouse.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER="com.jalrarix.newhouse.permission.PUSH_WRITE_PROVIDER";

    public static final String RECEIVE_MSG="com.jalrarix.newhouse.permission.RECEIVE_MSG";
  }
}
