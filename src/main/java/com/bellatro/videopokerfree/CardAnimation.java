/*
 * Base animation holding the Main, a card slot index and a pivot that defaults to 30, 30.
 */
package com.bellatro.videopokerfree;

import android.view.animation.Animation;

class CardAnimation extends Animation
{
	final Main m;
	int cardIndex;
	int pivotX = 30;
	int pivotY = 30;
	
	CardAnimation(Main m) 
	{
		this.m = m;
	}
}
