/*
 * Builds and removes the leaderboard details form, where the player enters a name and location.
 * showLeaderboard registers a LeaderboardCloser with PendingViewQueue under 23 and builds the form
 * only if the queue accepts it. Fields are prefilled from GameState, the country field suggests
 * entries from LocationData.countryNames, and the Done button's LeaderboardDoneClick reads the
 * fields back when pressed.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LeaderboardView
{
	static void showLeaderboard(Activity activity)
	{
		if (PendingViewQueue.add(23,0,10,
				new LeaderboardCloser(activity)))
		{
			buildLeaderboardView(activity);
		}
	}

    private static void buildLeaderboardView(Activity activity)
    {
        Window mWindow = activity.getWindow();
        View mView = mWindow.getDecorView();
        mView = mView.findViewById(android.R.id.content);
        FrameLayout mViewRoot = (FrameLayout) mView.findViewById(R.id.fullroot);
        // Attaching to fullroot makes inflate return fullroot, so the lookups below search that
        // container.
        ViewGroup listView = (ViewGroup) Main.layoutInflater.inflate(
            R.layout.leaderboard_detailsview, mViewRoot);

        TextView textView = (TextView) listView.findViewById(R.id.title);
        textView.setText(StringUtils.getString(R.string.leaderboard));

        EditText yourName = (EditText) listView.findViewById(R.id.yourname);
        yourName.setText(GameState.playerName);

        // Suggestions for the country field come from LocationData.countryNames as the player
        // types.
        ArrayAdapter<String> lbAdapter =
            new ArrayAdapter<String>(StringUtils.getContext().getApplicationContext(),
            R.layout.list_item, LocationData.countryNames);
        AutoCompleteTextView country = (AutoCompleteTextView)
            listView.findViewById(R.id.country);
        country.setAdapter(lbAdapter);
        country.setText(GameState.country);

        EditText region = (EditText) listView.findViewById(R.id.region);
        region.setText(GameState.region);

        EditText town = (EditText) listView.findViewById(R.id.town);
        town.setText(GameState.city);

        Button button = (Button) listView.findViewById(R.id.done);
        // The listener keeps the live field objects and reads their text only when Done is
        // pressed.
        button.setOnClickListener(new LeaderboardDoneClick
                                  (yourName, country,
                                   region, town, activity));
    }
    
    static void hideLeaderboard(Activity activity) 
    {
        if (activity == null) return;

        LinearLayout ll = (LinearLayout)
                (activity.findViewById(R.id.leaderboard_detailsview));
        // Clears every child of the form's parent, not only the form.
        ViewGroup listView = (ViewGroup)ll.getParent();
        listView.removeAllViews();
    }
}
