/*
 * The share screen keeps its choices in static fields (mode, target, the three rank boxes and the
 * last built message), which its listener classes read and write directly. onCreate resets these
 * fields and wires one listener per choice, giving each the same set of views. It then calls
 * refreshOptions, which every listener calls again after changing a field. The message is always
 * rebuilt from the static state by buildShareMessage. showShareDialog sends it either to
 * TwitterShare or through an ACTION_SEND chooser started on the game's activity.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;

/**
 * Lets the player share the app, the score with its ranks, or a screenshot of the table, through
 * the share sheet or Twitter.
 */
public class ShareActivity extends Activity
{
    /** 0 tell about the app, 1 score and ranks, 2 screenshot. */
    static int shareMode = 0;
    /** 0 share sheet, 2 Twitter. */
    static int shareTarget = 0;
    /**
     * Rewritten from the static choices by refreshOptions and showShareDialog; text typed into the
     * message box is never read back into it.
     */
    static String shareMessage = "";
    /** Which ranks the message names besides the world rank: country, region, city. */
    static boolean shareCountry, shareRegion, shareCity;

    /**
     * Indexed by shareMode, so the mode must stay within 0..2; a value of 3 would make
     * refreshOptions throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] modeLabelIds = {R.string.share_about, R.string.share_score, R.string.share_screenshot};

    /** The game's activity: the screenshot is taken from it and the share sheet started on it. */
    private Activity activity;
    private Button button;
    private LinearLayout rankOptions;
    private ImageView screenshot;
    private RadioButton twitterButton;
    private EditText message;
    private TextView caption;

    static void launch(Context context)
    {
        // A share screen already on top is refreshed (onNewIntent) rather than stacked.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);

        // Every share screen starts at the layout's checked choices.
        shareMode = 0;
        shareTarget = 0;
        shareCountry = false;
        shareRegion = false;
        shareCity = false;

        // The holder can yield null; the share screen itself is then used as the activity for
        // screenshots and the chooser.
        activity = ActivityHolder.get().get();
        if (activity == null)
            activity = this;
        button = (Button) findViewById(R.id.share_send);
        rankOptions = (LinearLayout) findViewById(R.id.share_ranks);
        screenshot = (ImageView) findViewById(R.id.share_image);
        twitterButton = (RadioButton) findViewById(R.id.share_twitter);
        message = (EditText) findViewById(R.id.share_message);
        caption = (TextView) findViewById(R.id.share_caption);
        RadioButton appsButton = (RadioButton) findViewById(R.id.share_apps);

        // All five choice listeners get this instance and the same views, so each one can change a
        // single static field and call refreshOptions to redraw.
        findViewById(R.id.share_about).setOnClickListener(new ShareResetListener(
                this, appsButton, activity, button, rankOptions, screenshot, twitterButton, message, caption));
        findViewById(R.id.share_score).setOnClickListener(new ShareScoreListener(
                this, activity, button, rankOptions, screenshot, twitterButton, message, caption));
        findViewById(R.id.share_screenshot).setOnClickListener(new ShareScreenshotListener(
                this, activity, button, rankOptions, screenshot, twitterButton, message, caption));
        appsButton.setOnClickListener(new ShareAppsListener(
                this, activity, button, rankOptions, screenshot, twitterButton, message, caption));
        twitterButton.setOnClickListener(new ShareTwitterListener(
                this, activity, button, rankOptions, screenshot, twitterButton, message, caption));

        CheckBox box = (CheckBox) findViewById(R.id.share_country);
        box.setOnClickListener(new ShareCountryCheckListener(this, box, activity));
        box = (CheckBox) findViewById(R.id.share_region);
        box.setOnClickListener(new ShareRegionCheckListener(this, box, activity));
        box = (CheckBox) findViewById(R.id.share_city);
        box.setOnClickListener(new ShareCityCheckListener(this, box, activity));

        // The send button always goes through showShareDialog with the game's activity, using
        // whatever mode and target are current at the moment of the tap.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showShareDialog(activity);
            }
        });

        // Draws the reset choices once, so the message box and labels match the static state
        // before any choice is tapped.
        refreshOptions(activity, button, rankOptions, screenshot, twitterButton, message, caption);
    }

    /** launch() after new ranks arrived: the message now names them. */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        refreshOptions(activity, button, rankOptions, screenshot, twitterButton, message, caption);
    }

    /**
     * Shows what the current mode shares: the rank choices in mode 1, the screenshot in mode 2,
     * the message, and the button for the current target.
     */
    void refreshOptions(Activity activity, Button button, LinearLayout layout, ImageView imageView,
            RadioButton radioButton, EditText editText, TextView textView)
    {
        // Rebuilding first means a change of mode or of rank boxes shows in the message box at
        // once.
        shareMessage = buildShareMessage();
        editText.setText(shareMessage);
        textView.setText(modeLabelIds[shareMode]);
        layout.setVisibility(shareMode == 1 ? View.VISIBLE : View.GONE);
        // In mode 2 a fresh screenshot is captured on every refresh, so even switching the target
        // in that mode captures the activity again.
        if (shareMode == 2)
            imageView.setImageBitmap(ScreenshotCapture.captureScreen(activity));
        imageView.setVisibility(shareMode == 2 ? View.VISIBLE : View.GONE);
        // Only target 2 checks the Twitter radio button; at target 0 it is set unchecked, and the
        // send button gets the plain share label.
        radioButton.setChecked(shareTarget == 2);
        button.setText(shareTarget == 2 ? R.string.share_twitter : R.string.share);
    }

    /**
     * The app's name, in mode 1 the score with the world rank and the chosen ranks, and the store
     * link. Ranks not known yet are left out.
     */
    static String buildShareMessage()
    {
        StringBuilder sb = new StringBuilder(StringUtils.getString(R.string.en_vp_app_name));
        if (shareMode == 1)
        {
            sb.append(": ").append(StringUtils.getString(R.string.score)).append(' ')
                    .append(LocaleHelper.currencySymbol())
                    .append(StringUtils.addThousandsSeparators(Long.toString(GameState.credits)));
            // Trace: with credits 5018, worldRank 12, shareCountry on and countryRank 0, the text
            // is the app name, ": ", the score label, a space, the currency symbol and 5018 with
            // separators, then ", 12" with its ordinal suffix, the "in" text and the world label.
            // No country part follows, and the space and store URL come last.
            appendRank(sb, Leaderboard.worldRank, StringUtils.getString(R.string.world));
            if (shareCountry)
                appendRank(sb, Leaderboard.countryRank, GameState.country);
            if (shareRegion)
                appendRank(sb, Leaderboard.regionRank, GameState.region);
            if (shareCity)
                appendRank(sb, Leaderboard.cityRank, GameState.city);
        }
        // The store link is appended in every mode, so mode 0 and mode 2 messages are just the app
        // name followed by the link.
        return sb.append(' ').append(StoreLinks.storeUrl()).toString();
    }

    private static void appendRank(StringBuilder sb, int rank, String place)
    {
        // A rank of 0 or below counts as not known, and an empty place name also drops the part,
        // so a rank never appears without its place.
        if (rank > 0 && place.length() != 0)
            sb.append(", ").append(StringUtils.addThousandsSeparators(Integer.toString(rank)))
                    .append(StringUtils.ordinalSuffix(rank))
                    .append(' ').append(StringUtils.getString(R.string.in))
                    .append(' ').append(place);
    }

    /**
     * Shares the message: at target 2 on Twitter, otherwise through the share sheet, with the
     * screenshot attached in mode 2.
     */
    static void showShareDialog(Activity activity)
    {
        shareMessage = buildShareMessage();
        // Twitter gets text only: the return comes before the screenshot step, so mode 2 with
        // target 2 sends no image.
        if (shareTarget == 2)
        {
            TwitterShare.share(shareMessage);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        if (shareMode == 2)
        {
            // A new name each time: saveScreenshot leaves an existing file as it is.
            String path = ScreenshotCapture.saveScreenshot(activity,
                    "videopoker" + System.currentTimeMillis() + ".png");
            // When saving gives no path, the intent stays text/plain with only the message, and
            // the share still goes ahead.
            if (path != null)
            {
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            }
        }
        try
        {
            // createChooser makes the system show its app picker every time rather than going to a
            // remembered default.
            activity.startActivity(Intent.createChooser(intent, StringUtils.getString(R.string.share)));
        }
        catch (Exception e)
        {
            // A failure to start the chooser is only logged under tag "PT", and the player sees no
            // message.
            Log.i("PT", "Unable to start activity for share");
        }
    }
}
