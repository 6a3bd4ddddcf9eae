package com.bellatro.videopokerfree;

import android.app.Activity;
import android.os.Bundle;

final class PendingViewQueue
{
	// Queued views: id, parameter, option flags and the callback
	// that closes the view, one slot per entry.

	private static int count = 0;
	/**
	 * Fixed capacity of four. ids[i], params[i], flags[i] and listeners[i] describe one entry and
	 * shift together.
	 */
	private static final int[] ids = new int[4];
	private static final int[] params = new int[4];
	private static final int[] flags = new int[4];
	private static final ActionCallback[] listeners = new ActionCallback[4];
	
	static void runPendingFor(Activity activity, int id)
	{
		/// Run any callbacks registered for this view.
		
		for (int i = 0; i < count; i++)
		{
			if (ids[i] == id)
			{
				listeners[i].invoke();
				remove(i);
			}
		}
		
		/// Show any views which came after this view in the queue.
		for (int i = 0; i < count; i++)
		{
			// Run any callbacks any subsequent views have registered.
			listeners[i].invoke();
			
			// Get the ID of that view.
			int subId = ids[i];
			int p = params[i];
			
			// Removed before dispatch because show methods such as NoMoneyView.showNoMoney call
			// add(), which ignores an id still pending.
			remove(i);
			
			// Show the next view in the queue.
			dispatchView(activity, subId, p);
		}
	}
	
	private static void dispatchView(Activity activity, int id, int param)
	{
		// Always hide the ad
		Main.hideAd(activity);
		
    	// Unknown ids do nothing beyond hiding the ad. param is used only for id 2.
    	switch (id)
    	{
    		case 25: NoMoneyView.showNoMoney(activity); break;
    		case 3: SettingsDialog.showSettings(activity); break;
    		case 15: OptionsMenu.showOptions(activity); break;
    		case 27: ScoreHistory.showProgress(activity); break;
    		case 23: LeaderboardView.showLeaderboard(activity); break;
    		case 24: ScoreEntryDialog.showScoreEntry(activity); break;
    		case 9: Leaderboard.openRanking(activity); break;
    		case 36: FirstTimeView.showFirstTime(activity); break;
    		case 46: FeatureUnavailablePopup.show(activity); break;
    		case 5: CommentaryView.showCommentary(activity); break;
    		case 16: StatsPopup.show(activity); break;
    		case 33: InstructionsOverlay.showInstructions(activity); break;
    		case 2: AwardsPopup.showAwards(activity, param); break;
    		case 8: LeaderboardManager.openLeaderboard(activity); break;
    		case 20: HandRankOverlay.showHandRank(activity); break;
    	}		
	}

	// Restore the state of the view queue from a bundle,
	// and re-raise all the pop ups which were up when the 
	// activity died.
	
	static void restore(Activity activity, Bundle bundle)
	{
		// Count is cleared, not refilled from the bundle. Each re-shown view queues itself again
		// through add(), which supplies its flags and callback; only ids and params are saved.
		count = 0;
		
		// A bundle without VIEWS yields 0, so nothing is re-raised.
		int viewCount = bundle.getInt("VIEWS");
		
		for (int i = 0; i < viewCount; i++)
		{
			int id = bundle.getInt("ID" + Integer.toString(i));
			int param = bundle.getInt("PARAM" + Integer.toString(i));
			
			dispatchView(activity, id,param);
		}
	}
	
	// Save the state of the view queue to the bundle.
	
	static void save(Bundle bundle)
	{
		// Keys are VIEWS, then ID0/PARAM0, ID1/PARAM1 and so on, matching restore().
		bundle.putInt("VIEWS", count);
		
		for (int i = 0; i < count; i++)
		{
			bundle.putInt("ID" + Integer.toString(i), ids[i]);
			bundle.putInt("PARAM" + Integer.toString(i), params[i]);
		}
	}
	
	// Return true if any pending view has flag 8 set.
	
	static boolean hasModalPending()
	{
		boolean ret = false;
				
		for (int i = 0; i < count; i++)
		{
			if ((flags[i] & 8) != 0)
			{
				ret = true;
				break;
			}
		}
		
    	return ret;
	}
	
	// Return true if the specified view is currently pending.
	
	private static boolean isPending(int id)
	{
		boolean ret = false;
		
		for (int i = 0; i < count; i++)
		{
			if (ids[i] == id)
			{
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	// Attempt to add a view to the view queue. If the view is
	// already queued, this call has no effect and returns false;
	// otherwise the view is queued and this call will return
	// true. Entries without flag 4 are flushed first.
	
	static boolean add(int viewId, int param, int queueFlags, ActionCallback action)
	{
		boolean ret = false;
		
		if (!isPending(viewId))
		{
			// Entries without flag 4 are closed first, so a new view replaces them. Flag 4 entries
			// stay stacked under it.
			flushUnlocked();
			
			// Appends at the tail, so the queue keeps arrival order.
			ids[count] = viewId;
			params[count] = param;
			flags[count] = queueFlags;
			listeners[count] = action;
			
			count++;
						
			ret =true;
		}
	
		return ret;
	}

	// Invoke the callback of and remove every entry whose
	// flag 4 is unset.
	
	private static void flushUnlocked()
	{
		for (int i = 0; i < count; i++)
		{
			if ((flags[i] & 4) == 0)
			{
		    	listeners[i].invoke();
		    	remove(i);
			}
		}
	}
	
	// Remove a view from the pending queue.

	private static void remove(int q)
	{
		// Shifts later entries down one, keeping their order.
		count--;
		
		for (int i = q; i < count; i++)
		{
			ids[i] = ids[i + 1];
			params[i] = params[i + 1];
			flags[i] = flags[i + 1];
			listeners[i] = listeners[i + 1];
		}
	}
	
    // Process any pending callbacks in the event queue,
    // then display the requested pop up.
	
	static void flushAndDispatch(Activity activity, int id)
	{
		flushUnlocked();

		for (int i = 0; i < count; i++)
		{
			// Run any callbacks needed before showing the view.
			listeners[i].invoke();
			
			// Get the ID of that view.
			int subId = ids[i];
			int p = params[i];
			
			remove(i);
			
			// Show the next view in the queue.
			dispatchView(activity, subId, p);
		}
    	
    	// The requested view is shown last, always with param 0.
    	dispatchView(activity, id, 0);
	}
}
