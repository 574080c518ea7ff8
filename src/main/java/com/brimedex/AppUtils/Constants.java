/*
 * Process-wide mutable static values that any class can read or overwrite.
 */
package com.brimedex.AppUtils;

public class Constants {
    public static String DOC_TYPE = "";
    public static boolean endConsu;
}
