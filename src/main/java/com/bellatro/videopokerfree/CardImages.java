/*
 * Loads card bitmaps from drawable resources, choosing the back by GameState.cardBackIndex and the
 * face set by GameState.deckStyle. Five parallel id arrays share one card order, so one card index
 * selects the matching face in any style. Every call decodes a new Bitmap through BitmapFactory
 * with the resources of StringUtils.getContext(), and nothing is cached here.
 */
package com.bellatro.videopokerfree;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class CardImages
{
	/**
	 * Maps cardBackIndex to a back image: 1 loads cardback2, 2 loads cardback1, and 0 or any other
	 * value, negatives included, loads cardback3. For example, cardBackIndex 5 matches no case,
	 * reaches default and gives cardback3.
	 */
	static Bitmap loadCardBack()
	{
		// The null start is always replaced, because default catches every index not matched
		// above.
		Bitmap ret = null;
		
		// The static cardBackIndex is read at call time, so a change takes effect on the next
		// load.
		switch (GameState.cardBackIndex)
		{
			case 1:
				ret = BitmapFactory.decodeResource(StringUtils.getContext().getResources(), R.drawable.cardback2);
				break;
				
			case 2:
				ret = BitmapFactory.decodeResource(StringUtils.getContext().getResources(), R.drawable.cardback1);
				break;
				
			// Case 0 shares the default branch, so an unset or out-of-range index still gets a
			// back.
			case 0:
			default:
				ret = BitmapFactory.decodeResource(StringUtils.getContext().getResources(), R.drawable.cardback3);
				break;
		}
		
		return ret;
	}
	
    /**
     * Each of the five arrays holds 52 ids in the same order, four groups of thirteen.
     * loadCardFace indexes them all with the same card number, so reordering one array changes the
     * face a card number shows in that style only.
     */
    static final int[] standardCardIds = {R.drawable.cmcas,R.drawable.cmc2s,R.drawable.cmc3s,R.drawable.cmc4s,R.drawable.cmc5s,R.drawable.cmc6s,R.drawable.cmc7s,R.drawable.cmc8s,R.drawable.cmc9s,R.drawable.cmcts,R.drawable.cmcjs,R.drawable.cmcqs,R.drawable.cmcks,R.drawable.cmcac,R.drawable.cmc2c,R.drawable.cmc3c,R.drawable.cmc4c,R.drawable.cmc5c,R.drawable.cmc6c,R.drawable.cmc7c,R.drawable.cmc8c,R.drawable.cmc9c,R.drawable.cmctc,R.drawable.cmcjc,R.drawable.cmcqc,R.drawable.cmckc,R.drawable.cmcad,R.drawable.cmc2d,R.drawable.cmc3d,R.drawable.cmc4d,R.drawable.cmc5d,R.drawable.cmc6d,R.drawable.cmc7d,R.drawable.cmc8d,R.drawable.cmc9d,R.drawable.cmctd,R.drawable.cmcjd,R.drawable.cmcqd,R.drawable.cmckd,R.drawable.cmcah,R.drawable.cmc2h,R.drawable.cmc3h,R.drawable.cmc4h,R.drawable.cmc5h,R.drawable.cmc6h,R.drawable.cmc7h,R.drawable.cmc8h,R.drawable.cmc9h,R.drawable.cmcth,R.drawable.cmcjh,R.drawable.cmcqh,R.drawable.cmckh};
    static final int[] smallNumbers1CardIds = 	 {R.drawable.cs1cas,R.drawable.cs1c2s,R.drawable.cs1c3s,R.drawable.cs1c4s,R.drawable.cs1c5s,R.drawable.cs1c6s,R.drawable.cs1c7s,R.drawable.cs1c8s,R.drawable.cs1c9s,R.drawable.cs1cts,R.drawable.cs1cjs,R.drawable.cs1cqs,R.drawable.cs1cks,R.drawable.cs1cac,R.drawable.cs1c2c,R.drawable.cs1c3c,R.drawable.cs1c4c,R.drawable.cs1c5c,R.drawable.cs1c6c,R.drawable.cs1c7c,R.drawable.cs1c8c,R.drawable.cs1c9c,R.drawable.cs1ctc,R.drawable.cs1cjc,R.drawable.cs1cqc,R.drawable.cs1ckc,R.drawable.cs1cad,R.drawable.cs1c2d,R.drawable.cs1c3d,R.drawable.cs1c4d,R.drawable.cs1c5d,R.drawable.cs1c6d,R.drawable.cs1c7d,R.drawable.cs1c8d,R.drawable.cs1c9d,R.drawable.cs1ctd,R.drawable.cs1cjd,R.drawable.cs1cqd,R.drawable.cs1ckd,R.drawable.cs1cah,R.drawable.cs1c2h,R.drawable.cs1c3h,R.drawable.cs1c4h,R.drawable.cs1c5h,R.drawable.cs1c6h,R.drawable.cs1c7h,R.drawable.cs1c8h,R.drawable.cs1c9h,R.drawable.cs1cth,R.drawable.cs1cjh,R.drawable.cs1cqh,R.drawable.cs1ckh};
    /**
     * Also serves every negative deckStyle and every deckStyle above 3.
     */
    static final int[] smallNumbers2CardIds = 	 {R.drawable.cs2cas,R.drawable.cs2c2s,R.drawable.cs2c3s,R.drawable.cs2c4s,R.drawable.cs2c5s,R.drawable.cs2c6s,R.drawable.cs2c7s,R.drawable.cs2c8s,R.drawable.cs2c9s,R.drawable.cs2cts,R.drawable.cs2cjs,R.drawable.cs2cqs,R.drawable.cs2cks,R.drawable.cs2cac,R.drawable.cs2c2c,R.drawable.cs2c3c,R.drawable.cs2c4c,R.drawable.cs2c5c,R.drawable.cs2c6c,R.drawable.cs2c7c,R.drawable.cs2c8c,R.drawable.cs2c9c,R.drawable.cs2ctc,R.drawable.cs2cjc,R.drawable.cs2cqc,R.drawable.cs2ckc,R.drawable.cs2cad,R.drawable.cs2c2d,R.drawable.cs2c3d,R.drawable.cs2c4d,R.drawable.cs2c5d,R.drawable.cs2c6d,R.drawable.cs2c7d,R.drawable.cs2c8d,R.drawable.cs2c9d,R.drawable.cs2ctd,R.drawable.cs2cjd,R.drawable.cs2cqd,R.drawable.cs2ckd,R.drawable.cs2cah,R.drawable.cs2c2h,R.drawable.cs2c3h,R.drawable.cs2c4h,R.drawable.cs2c5h,R.drawable.cs2c6h,R.drawable.cs2c7h,R.drawable.cs2c8h,R.drawable.cs2c9h,R.drawable.cs2cth,R.drawable.cs2cjh,R.drawable.cs2cqh,R.drawable.cs2ckh};
	static final int[] large1CardIds = {R.drawable.clscas,R.drawable.clsc2s,R.drawable.clsc3s,R.drawable.clsc4s,R.drawable.clsc5s,R.drawable.clsc6s,R.drawable.clsc7s,R.drawable.clsc8s,R.drawable.clsc9s,R.drawable.clscts,R.drawable.clscjs,R.drawable.clscqs,R.drawable.clscks,R.drawable.clscac,R.drawable.clsc2c,R.drawable.clsc3c,R.drawable.clsc4c,R.drawable.clsc5c,R.drawable.clsc6c,R.drawable.clsc7c,R.drawable.clsc8c,R.drawable.clsc9c,R.drawable.clsctc,R.drawable.clscjc,R.drawable.clscqc,R.drawable.clsckc,R.drawable.clscad,R.drawable.clsc2d,R.drawable.clsc3d,R.drawable.clsc4d,R.drawable.clsc5d,R.drawable.clsc6d,R.drawable.clsc7d,R.drawable.clsc8d,R.drawable.clsc9d,R.drawable.clsctd,R.drawable.clscjd,R.drawable.clscqd,R.drawable.clsckd,R.drawable.clscah,R.drawable.clsc2h,R.drawable.clsc3h,R.drawable.clsc4h,R.drawable.clsc5h,R.drawable.clsc6h,R.drawable.clsc7h,R.drawable.clsc8h,R.drawable.clsc9h,R.drawable.clscth,R.drawable.clscjh,R.drawable.clscqh,R.drawable.clsckh};
	static final int[] large2CardIds = {R.drawable.clcas,R.drawable.clc2s,R.drawable.clc3s,R.drawable.clc4s,R.drawable.clc5s,R.drawable.clc6s,R.drawable.clc7s,R.drawable.clc8s,R.drawable.clc9s,R.drawable.clcts,R.drawable.clcjs,R.drawable.clcqs,R.drawable.clcks,R.drawable.clcac,R.drawable.clc2c,R.drawable.clc3c,R.drawable.clc4c,R.drawable.clc5c,R.drawable.clc6c,R.drawable.clc7c,R.drawable.clc8c,R.drawable.clc9c,R.drawable.clctc,R.drawable.clcjc,R.drawable.clcqc,R.drawable.clckc,R.drawable.clcad,R.drawable.clc2d,R.drawable.clc3d,R.drawable.clc4d,R.drawable.clc5d,R.drawable.clc6d,R.drawable.clc7d,R.drawable.clc8d,R.drawable.clc9d,R.drawable.clctd,R.drawable.clcjd,R.drawable.clcqd,R.drawable.clckd,R.drawable.clcah,R.drawable.clc2h,R.drawable.clc3h,R.drawable.clc4h,R.drawable.clc5h,R.drawable.clc6h,R.drawable.clc7h,R.drawable.clc8h,R.drawable.clc9h,R.drawable.clcth,R.drawable.clcjh,R.drawable.clcqh,R.drawable.clckh};
	
	/**
	 * The nested conditionals test deckStyle in the order 0, 1, 2, 3 and stop at the first match,
	 * so each call decodes only one bitmap. An out-of-range card throws
	 * ArrayIndexOutOfBoundsException while the decode argument is evaluated, before anything is
	 * decoded.
	 */
	static Bitmap loadCardFace(int card)
	{
		// deckStyle 0 is standard, 1 large 1, 2 large 2 and 3 small numbers 1; any other value is
		// small numbers 2. card must be 0 to 51, e.g. card 13 takes the fourteenth id of whichever
		// array.
		return (GameState.deckStyle == 0 ? BitmapFactory.decodeResource(StringUtils.getContext().getResources(), standardCardIds[card]) :
			(GameState.deckStyle == 1 ? BitmapFactory.decodeResource(StringUtils.getContext().getResources(), large1CardIds[card]) :
			(GameState.deckStyle == 2 ? BitmapFactory.decodeResource(StringUtils.getContext().getResources(), large2CardIds[card]) :
			(GameState.deckStyle == 3 ? BitmapFactory.decodeResource(StringUtils.getContext().getResources(), smallNumbers1CardIds[card]) :
			BitmapFactory.decodeResource(StringUtils.getContext().getResources(), smallNumbers2CardIds[card])))));
	}
}
