/*
 * Done button handler for the leaderboard details form. It copies the entered name, country,
 * region and town into settings and GameState, runs pending entry 23 to close the form, then moves
 * on to the screen chosen by Leaderboard.mode.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

final class LeaderboardDoneClick implements View.OnClickListener
{
    final EditText nameField;
    final AutoCompleteTextView countryField;
    final EditText regionField;
    final EditText townField;
    final Activity activity;

    LeaderboardDoneClick(EditText name, AutoCompleteTextView country, EditText region, EditText town, Activity activity)
    {
        nameField = name;
        countryField = country;
        regionField = region;
        townField = town;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        SettingsDialog.setPlayerName(nameField.getText().toString());
        // Each location field passes through StringUtils.replaceChar with '#' before it is stored.
        GameState.country = StringUtils.replaceChar(countryField.getText().toString(), '#');
        GameState.region = StringUtils.replaceChar(regionField.getText().toString(), '#');
        GameState.city = StringUtils.replaceChar(townField.getText().toString(), '#');
        PendingViewQueue.runPendingFor(activity, 23);

        // State is saved first so the next screen reads the new values. Mode 1 shows the rank
        // view, 2 opens the overlay using the country id looked up from the just-saved name, 5
        // starts ShareActivity, and any other mode stops here.
        switch (Leaderboard.mode)
        {
          case 1:
            Leaderboard.showRankView(activity);
            break;
          case 2:
            LeaderboardManager.showLeaderboardOverlay(activity,
                LocationData.getCountryId(GameState.country),
                GameState.region,
                GameState.city);
            break;
          case 5:
            activity.startActivity(new Intent(StringUtils.getContext(),
                ShareActivity.class));
            break;
          default:
        }
    }
}
