/*
 * Eases animation progress along a half cosine, mapping 0 to 1, 0.5 to 0.5 and 1 to 0.
 */
package app.core;

import android.view.animation.Interpolator;

public class CosineInterpolator implements Interpolator
{
    @Override
    public float getInterpolation(float x) {
    	 return Math.abs((float) (Math.cos((x+1) * Math.PI)/2) + 0.5F - 1);
    }    
}
