/*
 * Rotates a card view about its X axis through the shared camera. The first half turns it from 0
 * to 90 degrees, edge-on, and the second from 270 to 360, so the new face turns back into view.
 */
package com.bellatro.videopokerfree;

import android.graphics.Matrix;
import android.view.animation.Transformation;

class FlipAnimation extends CardAnimation
{
	final Main m;
	
	FlipAnimation(Main m)
	{
		super(m);
		
		this.m = m;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) 
	{
	    final Matrix matrix = t.getMatrix();
	    
	    if (!Main.flipFirstHalf[cardIndex]) 
	    {
		    // Saving and restoring around the rotation keeps rotations from piling up in the
		    // camera across frames.
		    m.camera.save();
		
		    m.camera.rotateX(270 + 90 * interpolatedTime);
		    m.camera.getMatrix(matrix);
		    m.camera.restore();
	    }
	    else
	    {
		    m.camera.save();
	
		    m.camera.rotateX(90 * interpolatedTime);
		    m.camera.getMatrix(matrix);
		    m.camera.restore();
	    }
	    
	    // Shifting by the pivot before and back after centres the rotation on (pivotX, pivotY)
	    // rather than on the view's corner.
	    matrix.preTranslate(-pivotX, -pivotY);
	    matrix.postTranslate(pivotX, pivotY);
	}
}
