/*
 * Loads the Nunito Regular typeface from the app's assets afresh on every call.
 */
package com.brimedex.AppUtils;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {
	
	
	public static Typeface setMyriadpro(Context context)
	{
		return Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-Regular.ttf");
	
		
	}

}
