/*
 * Holds the error codes as int constants, each equal to the number in its name, in a 40000 group
 * and a 50000 group.
 */
package com.valdarex.baselibrary2.error;

/**
 * 错误码
 */
public class ErrorCodes {

    public static final int CODE_40001 = 40001;
    public static final int CODE_40002 = 40002;
    public static final int CODE_40003 = 40003;

    public static final int CODE_50001 = 50001;
    public static final int CODE_50002 = 50002;
    public static final int CODE_50003 = 50003;
    public static final int CODE_50004 = 50004;
    public static final int CODE_50005 = 50005;

}
