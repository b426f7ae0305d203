/*
 * Turns a font key stored on a card into a Typeface loaded from the app's fonts asset folder,
 * mapping each known key to its file name in the fonts array.
 */
package com.tortarix.easygreetingmaker.app.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {
	
	private final Context mContext;
	private static final String[] fonts ={"AlexBrush-Regular.ttf",	"Amatic-Bold.ttf","black_jack.ttf","DroidSerif.ttf","Jumping Running.ttf",	"Roboto-Light.ttf", "Roboto-Bold.ttf", "Roboto-Regular.ttf"};
	
	
	public FontHelper (Context context)
	{
		mContext = context;
	}
	
	
	
	public Typeface getTypeface(String font)
	{
		// Keys not listed here are used unchanged as the file name, and a null key throws
		// NullPointerException from equals.
		if (font.equals("droid-sherif"))	
			font = fonts[3];
	else	if (font.equals("roboto"))	
			font = fonts[5];
	else	if (font.equals("jumping-running"))	
			font = fonts[4];
	else	if (font.equals("amatic"))	
			font = fonts[1];
	else	if (font.equals("blackjack"))	
			font = fonts[2];
	else	if (font.equals("alex-brush"))	
			font = fonts[0];
	else	if (font.equals("roboto-bold"))	
			font = fonts[6];
	else	if (font.equals("roboto-regular"))	
			font = fonts[7];
	
	return Typeface.createFromAsset(mContext.getAssets(),
			"fonts/" + font);
	}
	
}
