/*
 * A horizontal LinearLayout that wraps its content and places the given icon first and the label
 * after it. The two views are exposed as public fields so callers can update them later.
 */
package com.ralsario.worldtimeconverter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyTabLayout extends LinearLayout {

	public
	ImageView img=null;
	public TextView lbl=null;
	
	
	public MyTabLayout(Context context,ImageView img,TextView lbl) {
		super(context);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		this.img=img;
		this.lbl=lbl;
		// Adding img before lbl puts the icon to the left of the text.
		this.addView(img);
		this.addView(lbl);

	}

}
