package app.core;

import android.view.View;
import android.view.ViewGroup;

/**
 *	Class to provide the type of insets to override. Currently the below types are supported.
 *	1. Margin  2.Padding
 */
public class LayoutInsets{
	
	public static boolean useViewPadding;
	/**
	 *  Method to update margin or padding with given value
	 * @param insets
	 * @param view
	 * @param layoutParms
	 */
	public static void applyInsets(int[] insets, View view, ViewGroup.MarginLayoutParams layoutParms){
		// insets are left, top, right, bottom and need at least four elements. One mode writes
		// padding on the view, the other writes margins on the layout params.
		if(useViewPadding){
			if(view != null)
				view.setPadding(insets[0], insets[1], insets[2], insets[3]);
		}else{
			if(layoutParms != null)
				layoutParms.setMargins(insets[0], insets[1], insets[2], insets[3]);
		}
	}
	
	/**
	 * Method to adjust final size based on insets
	 * @param originalSize
	 * @param insets
	 * @return adjusted size
	 */
	public static int subtractInsets(int originalSize, int[] insets){
		// Only margin mode shrinks the size, and only vertically. For example, 500 with {0, 20, 0,
		// 30} becomes 450; padding mode returns 500 unchanged.
		if(!useViewPadding && insets != null)
			originalSize = originalSize - (insets[1] + insets[3]);
		return originalSize;
	}
}
