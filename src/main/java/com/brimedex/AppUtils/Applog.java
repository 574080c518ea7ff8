/*
 * Thin static wrappers over android.util.Log; E logs at error level under one fixed tag, while e,
 * d, v and i pass the caller's tag through.
 */
package com.brimedex.AppUtils;

import android.util.Log;

public class Applog {

	public static void E(String Message)
	{
		Log.e("MissingX", Message);
	}
	
	public static void e(String Tag,String Message)
	{
		Log.e(Tag, Message);
	}
	
	public static void d(String Tag,String Message)
	{
		Log.d(Tag, Message);
	}
	
	public static void v(String Tag,String Message)
	{
		Log.v(Tag, Message);
	}
	
	public static void i(String Tag,String Message)
	{
		Log.i(Tag, Message);
	}
}
