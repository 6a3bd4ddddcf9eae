/*
 * Opens the instructions, hand-ranking and awards views from the Help button, the options list and
 * the menu, and checks what each one shows. It reuses OptionsMenuTest.tapRow for list positions.
 * It renders the hand-ranking table into a bitmap to compare example card pixels. It reads the
 * awards text and its star colour spans after setting GameState.awardCounts directly. The chosen
 * language is checked through the data URI of the intent that the wiki button starts.
 */
package com.bellatro.videopokerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

/** The instructions, hand-ranking and awards views. */
public class OverlaysTest extends AppTest {
    String startedUrl() {
        // Pops the next started intent and returns its URI string; it fails with a null pointer if
        // nothing was started.
        return shadowOf(main.getApplication()).getNextStartedActivity().getDataString();
    }

    @Test
    public void instructionsViewAndItsWikiButton() {
        click(R.id.BackFTV);
        shadowOf(main.getApplication()).clearNextStartedActivities();
        click(R.id.OptionsButton);
        OptionsMenuTest.tapRow(main, 0);
        // Row 0 has just expanded the first group, whose second child at flat row 2 is the
        // instructions entry.
        OptionsMenuTest.tapRow(main, 2);
        assertTrue(shown(R.id.instructionsview));
        // The shown text is the instructions string with two line breaks appended.
        assertEquals(main.getString(R.string.vp_instructions) + "\n\n", text(R.id.instructions));
        click(R.id.Back);
        assertFalse(shown(R.id.instructionsview));

        // The wiki button closes the view and opens the Wikipedia page of the chosen language.
        String[] language = { "", "fr", "ru", "de", "ja", "it", "pl", "sv", "nl", "es", "zh" };
        // The expected wiki prefix for each language code: the empty code and the last two codes
        // use en.
        String[] wiki = { "en", "fr", "ru", "de", "ja", "it", "pl", "sv", "nl", "en", "en" };
        for (int i = 0; i < language.length; i++) {
            GameState.languageIndex = LanguageList.indexOf(language[i]);
            // Help opens the hand-ranking view, and its instructions button switches to the
            // instructions view.
            click(R.id.Help);
            click(R.id.instructions);
            assertTrue(shown(R.id.instructionsview));
            click(R.id.wiki);
            assertFalse(shown(R.id.instructionsview));
            assertTrue(language[i], startedUrl().startsWith("https://" + wiki[i] + ".wikipedia.org/wiki/"));
        }
    }

    @Test
    public void handRankingViewFromHelpAndList() {
        click(R.id.BackFTV);
        click(R.id.Help);
        assertTrue(shown(R.id.handrankview));
        // The do-not-show-again control stays hidden when Help opens the view.
        assertFalse(shown(R.id.dont_show_again));
        // Nine rows of example cards: row 1 starts with the ace of spades, row 9 ends with a card back.
        View table = ((ViewGroup) main.findViewById(R.id.HandRankCanvasRoot)).getChildAt(0);
        Bitmap drawn = Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888);
        table.draw(new Canvas(drawn));
        // Scales from the table's 420 by 320 design space to the drawn size minus 5 px.
        float sx = (table.getWidth() - 5) / 420f, sy = (table.getHeight() - 5) / 320f;
        Bitmap ace = CardImages.loadCardFace(0), back = CardImages.loadCardBack();
        // Compares the card image's centre pixel with the drawn point on the first card of row 1.
        assertEquals(ace.getPixel(ace.getWidth() / 2, ace.getHeight() / 2), drawn.getPixel((int) (211 * sx), (int) (27 * sy)));
        // Rows are 31 units apart starting at y 27, so row 9 sits at 31 * 8 + 27 = 275; x 387 is
        // its last card.
        assertEquals(back.getPixel(back.getWidth() / 2, back.getHeight() / 2), drawn.getPixel((int) (387 * sx), (int) ((31 * 8 + 27) * sy)));
        click(R.id.instructions);
        assertTrue(shown(R.id.instructionsview));
        assertFalse(shown(R.id.handrankview));
        click(R.id.Back);

        click(R.id.OptionsButton);
        OptionsMenuTest.tapRow(main, 0);
        // With the first group expanded, flat row 5 is its fourth child, the hand-ranking entry.
        OptionsMenuTest.tapRow(main, 5);
        assertTrue(shown(R.id.handrankview));
        click(R.id.Back);
        assertFalse(shown(R.id.handrankview));
    }

    @Test
    public void awardsViewShowsGamesAwardsAndStars() {
        click(R.id.BackFTV);
        Main.phase = ButtonAction.DEAL;
        Main.canDeal = true;
        Main.random.setSeed(7);
        // Each hand is three Deal clicks with no simulated wait, and the ten hands must show as
        // ten games played.
        for (int hand = 0; hand < 10; hand++) {
            click(R.id.deal);
            click(R.id.deal);
            click(R.id.deal);
        }
        click(R.id.OptionsButton);
        OptionsMenuTest.tapRow(main, 1);
        // Both groups start collapsed in this test, so row 1 is the second header; tapping it puts
        // its first child, the awards entry, at row 2.
        OptionsMenuTest.tapRow(main, 2);
        assertTrue(shown(R.id.awardsview));
        // The award region stays hidden when the view opens without a new award.
        assertFalse(shown(R.id.awardregion));
        assertTrue(text(R.id.awards_text).startsWith("Games played: 10\n"));
        assertTrue(text(R.id.awards_text).contains("\n10 Games * x1\n"));
        click(R.id.Back);
        assertFalse(shown(R.id.awardsview));

        // Stars: gold for 9, silver for 3, bronze for 1, five at most; names padded to one column.
        GameState.awardCounts[1] = 14;
        GameState.awardCounts[2] = 50;
        GameState.awardCounts[8] = 1;
        assertTrue(shadowOf(main).clickMenuItem(2));
        idle();
        assertEquals("Games played: 10\n10 Games        * x1\nStraight        ***** x50\nThree of a Kind **** x14\n",
            text(R.id.awards_text));
        Spanned stars = (Spanned) ((TextView) main.findViewById(R.id.awards_text)).getText();
        int gold = 0xFFFFD700, silver = 0xFFC0C0C0, bronze = 0xFFCD7F32;
        int[] colours = { gold, gold, gold, gold, gold, gold, silver, bronze, bronze };
        // lastIndexOf finds the four-star run after the five-star one, and the colour list covers
        // those nine stars in order.
        int five = stars.toString().indexOf("*****"), four = stars.toString().lastIndexOf("****");
        for (int k = 0; k < 9; k++) {
            int at = k < 5 ? five + k : four + k - 5;
            assertEquals(colours[k], stars.getSpans(at, at + 1, ForegroundColorSpan.class)[0].getForegroundColor());
        }
        click(R.id.Back);

        // Opened with a new award (no view of Main opens it so): the award shows above the list.
        AwardsPopup.showAwards(main, 8);
        assertTrue(shown(R.id.awardregion));
        assertEquals("10 Games", text(R.id.awardtext));
        // The icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.starsilver, shadowOf(((ImageView) main.findViewById(R.id.awardicon)).getDrawable()).getCreatedFromResId());
    }
}
