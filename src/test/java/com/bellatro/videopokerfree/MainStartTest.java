/*
 * Drives a first launch from start to finish. The splash intent that `main` starts is run until
 * the splash closes itself, and the welcome overlay is dismissed. The window is then saved as a
 * PNG, and the test checks the table's starting bet and credit, one payout entry, the Deal button
 * and five card images that all match.
 */
package com.bellatro.videopokerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.FileOutputStream;

public class MainStartTest extends AppTest {
    @Test
    public void startShowsTableAndSavesWindow() throws Exception {
        // A fresh launch starts the splash, which closes itself after a short delay.
        Intent splash = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        // The splash is built from the intent `main` actually started, so it runs with that
        // intent's extras.
        Activity shown = Robolectric.buildActivity(SplashScreenActivity.class, splash).setup().get();
        // Two seconds of scheduler time cover the splash's delayed close. `isFinishing` then shows
        // that the close ran.
        run(2000);
        assertTrue(shown.isFinishing());

        // A first start shows the welcome view over the table; Done closes it.
        assertTrue(shown(R.id.firsttimeview));
        click(R.id.BackFTV);
        assertNull(main.findViewById(R.id.firsttimeview));
        View root = main.getWindow().getDecorView();
        // The decor view is drawn into an ARGB bitmap of its laid-out size. The bitmap is written
        // as a lossless PNG to the path in the `screenshot` system property, or to
        // `target/main.png` if that property is unset.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot", "target/main.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertEquals(800L, Main.payouts[8]);
        assertEquals("Bet " + LocaleHelper.currencySymbol() + "1", text(R.id.bet));
        assertEquals("Credit " + LocaleHelper.currencySymbol() + "5,000", text(R.id.credit));
        assertTrue(shown(R.id.deal));
        // The first card's source resource id is the reference. Each of the five cards must be
        // visible and drawn from that same resource, so no card differs before Deal is pressed.
        int back = Shadows.shadowOf(((ImageView) main.findViewById(R.id.card1)).getDrawable()).getCreatedFromResId();
        for (int id : new int[] { R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5 }) {
            ImageView card = (ImageView) main.findViewById(id);
            assertTrue(card.isShown());
            assertEquals(back, Shadows.shadowOf(card.getDrawable()).getCreatedFromResId());
        }
    }
}
