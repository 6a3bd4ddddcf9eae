package com.bellatro.videopokerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The settings view. */
public class SettingsTest extends AppTest {
    void openSettings() {
        assertTrue(shadowOf(main).clickMenuItem(3));
        idle();
        assertTrue(shown(R.id.settingsview));
    }

    void choose(int spinner, int position) {
        ((Spinner) main.findViewById(spinner)).setSelection(position);
        run(50);
    }

    int resId(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fieldsAreSavedOnCloseAndUsed() throws Exception {
        click(R.id.BackFTV);
        Main.phase = ButtonAction.DEAL;
        Main.canDeal = true;
        openSettings();
        type(R.id.yourname, "Ann#Lee");
        AutoCompleteTextView country = (AutoCompleteTextView) main.findViewById(R.id.country);
        // The window has focus on a device; here it is given, so the suggestions can show.
        ((ShadowViewRootImpl) Shadow.extract(main.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        country.requestFocus();
        type(R.id.country, "Germ");
        awaitNetwork(country::isPopupShowing);
        assertEquals(1, country.getAdapter().getCount());
        // Tap the one suggestion in the drop-down.
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0));
        assertEquals("Germany", country.getText().toString());
        type(R.id.region, "Bavaria");
        type(R.id.town, "Munich");
        click(R.id.playsounds);
        choose(R.id.currencyspin, 5);
        assertEquals("Bet €1", text(R.id.bet));
        choose(R.id.cardbackspin, 1);
        choose(R.id.cardspin, 3);
        click(R.id.Back);
        assertFalse(shown(R.id.settingsview));

        // Saved: a new load reads them back.
        GameState.playerName = GameState.country = GameState.region = GameState.city = "";
        GameState.playSounds = true;
        GameState.load(main);
        assertEquals("Ann_Lee/Germany/Bavaria/Munich/false/5", GameState.playerName + "/" + GameState.country + "/"
            + GameState.region + "/" + GameState.city + "/" + GameState.playSounds + "/" + GameState.currencyIndex);
        assertEquals("Credit €5,000", text(R.id.credit));

        // The next deal starts from the chosen back (before the flips run), then shows faces of the chosen deck.
        main.findViewById(R.id.deal).performClick();
        assertEquals(R.drawable.cardback2, resId((ImageView) main.findViewById(R.id.card5)));
        run(3000);
        for (ImageView card : Main.cardViews) {
            assertTrue(java.util.Arrays.stream(CardImages.smallNumbers1CardIds).anyMatch(id -> id == resId(card)));
        }
    }

    @Test
    public void backgroundsPaintTheTableAndCustomShowsThePickedPicture() throws Exception {
        click(R.id.BackFTV);
        View root = main.findViewById(R.id.Root);
        int[] colours = { R.drawable.backgroundgreen, R.drawable.backgroundblue, R.drawable.backgroundred,
            R.drawable.backgroundmarble, R.drawable.backgroundwood };
        assertEquals(colours[0], shadowOf(root.getBackground()).getCreatedFromResId());
        for (int i : new int[] { 1, 2, 3, 4, 0 }) {
            openSettings();
            choose(R.id.backgroundspin, i);
            click(R.id.Back);
            assertEquals(colours[i], shadowOf(root.getBackground()).getCreatedFromResId());
        }

        // "Custom" asks for a picture; the one picked is shown at once.
        openSettings();
        choose(R.id.backgroundspin, 5);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(Color.MAGENTA, ((BitmapDrawable) root.getBackground()).getBitmap().getPixel(4, 4));
        click(R.id.Back);
        assertEquals(uri.toString(), GameState.customBackgroundUri);
        assertEquals(Color.MAGENTA, ((BitmapDrawable) root.getBackground()).getBitmap().getPixel(4, 4));
    }

    /** Main was finished and started again with its own intent; returns the new Main, now running. */
    Main restarted() {
        assertTrue(main.isFinishing());
        Intent again = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Main.class.getName(), again.getComponent().getClassName());
        ActivityController<Main> old = controller;
        controller = Robolectric.buildActivity(Main.class, again).setup();
        main = controller.get();
        old.pause().stop().destroy();
        idle();
        // The old Main's destroy leaves the new one's house ad in place.
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.ad)).getChildCount());
        return main;
    }

    @Test
    public void newLanguageAndResetRestartMain() {
        click(R.id.BackFTV);
        shadowOf(main.getApplication()).clearNextStartedActivities();
        openSettings();
        choose(R.id.languagespin, 8);
        assertEquals("French", ((Spinner) main.findViewById(R.id.languagespin)).getSelectedItem());
        click(R.id.Back);
        assertEquals("fr", restarted().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(2, LocaleHelper.languageId());
        openSettings();
        choose(R.id.languagespin, 0);
        click(R.id.Back);
        assertEquals("en", restarted().getResources().getConfiguration().getLocales().get(0).getLanguage());

        // RESET asks first; "no" keeps everything, "yes" restarts with a fresh bankroll.
        GameState.credits = 1234;
        GameState.gamesPlayed = 12;
        GameState.awardCounts[8] = 1;
        openSettings();
        View sure = main.findViewById(R.id.sure);
        assertFalse(sure.isShown());
        click(R.id.RESET);
        assertTrue(sure.isShown());
        click(R.id.no);
        assertFalse(sure.isShown());
        assertFalse(main.isFinishing());
        click(R.id.RESET);
        click(R.id.yes);
        restarted();
        assertEquals("Credit $5,000", text(R.id.credit));
        assertEquals(0, GameState.gamesPlayed + GameState.awardCounts[8]);
    }
}
