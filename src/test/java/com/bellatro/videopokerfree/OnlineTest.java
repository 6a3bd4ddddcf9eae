package com.bellatro.videopokerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Ranking, score sync, leaderboard and sharing against the stand-in rank server. */
public class OnlineTest extends AppTest {

    @Before
    public void resetOnlineState() throws Exception {
        // Static state that outlives a test: the once-per-process location prompts, the cached
        // ranks, the open-view queue and the leaderboard's scope and load flag.
        setStatic(Leaderboard.class, "requested", false);
        setStatic(Leaderboard.class, "lastScore", -1L);
        setStatic(LeaderboardManager.class, "promptShown", false);
        setStatic(Main.class, "shareDialogShown", false);
        setStatic(PendingViewQueue.class, "count", 0);
        LeaderboardManager.loadInFlight = false;
        LeaderboardManager.scope = RankScope.CITY;
        Leaderboard.worldRank = Leaderboard.regionRank = Leaderboard.districtRank = Leaderboard.localRank = -1;
        ShadowToast.reset();
        click(R.id.BackFTV);
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A GET on the stand-in server, through the proxy as the app reaches it. */
    String get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://rank.example/vp/" + pathAndQuery).openConnection(
                new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())));
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers another player as the app's i.php call does; returns the server's id. */
    int register(long score, String country, String region, String city) throws Exception {
        String reply = get("i.php?a=" + enc(country) + "&b=" + score + "&c=" + LocationData.getCountryId(country)
                + "&d=" + enc(region) + "&e=" + enc(city) + "&f=x&g=0");
        return Integer.parseInt(reply.substring(5));
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    void type(int id, String s) {
        ((EditText) main.findViewById(id)).setText(s);
    }

    void shot(String name) throws Exception {
        android.view.View root = main.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/" + name + ".png")) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void rankingAsksForLocationThenShowsServerRanks() throws Exception {
        register(9000, "France", "Ile", "Paris");
        register(7000, "France", "Ile", "Versailles");
        register(6000, "France", "Normandie", "Rouen");
        register(8000, "Germany", "Bavaria", "Munich");
        register(100, "France", "Ile", "Paris");

        click(R.id.rank);
        assertTrue(shown(R.id.leaderboard_detailsview));
        type(R.id.yourname, "Ann");
        shot("form");
        type(R.id.country, "France");
        type(R.id.region, "Ile");
        type(R.id.town, "Paris");
        click(R.id.done);
        assertTrue(shown(R.id.rankview));
        awaitNetwork(() -> text(R.id.leaderboard).contains("world"));
        shot("rank");
        assertEquals("Score " + LocaleHelper.currencySymbol() + "5,000\n\nRanking\n 2nd in Paris\n 3rd in Ile\n"
                + " 4th in France\n 5th in the world\n\n 5th in the world today\n", text(R.id.leaderboard));
    }

    void enterLocation(String country, String region, String town) {
        assertTrue(shown(R.id.leaderboard_detailsview));
        type(R.id.country, country);
        type(R.id.region, region);
        type(R.id.town, town);
        click(R.id.done);
    }

    void openLeaderboard() {
        shadowOf(main).clickMenuItem(8);
        idle();
    }

    /** Picks a scope in the spinner and waits for its rows. Under Robolectric the spinner
     *  reports a choice twice (at once and on its next layout), hence the run before the wait. */
    void scope(int pos, int rows) throws InterruptedException {
        ((Spinner) main.findViewById(R.id.leaderboardspin)).setSelection(pos);
        awaitRows(rows);
    }

    static void awaitRows(int rows) throws InterruptedException {
        run(100);
        awaitNetwork(() -> !LeaderboardManager.loadInFlight && LeaderboardManager.rowCount == rows);
    }

    /** The ranks of the rows the leaderboard canvas draws, '*' on the highlighted one. */
    static String ranks() {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < LeaderboardManager.rowCount; r++) {
            sb.append(LeaderboardManager.rows[r][0]).append(r == LeaderboardManager.highlightRow ? "* " : " ");
        }
        return sb.toString().trim();
    }

    @Test
    public void leaderboardListsScopesPagesAndHighlightsPlayer() throws Exception {
        for (int i = 1; i <= 18; i++) {
            register(1000 * i + 7, "Germany", "Bavaria", "Munich");
        }
        register(3007, "France", "Normandie", "Rouen");
        register(9007, "France", "Ile", "Versailles");

        openLeaderboard();
        enterLocation("France", "Ile", "Paris");
        assertTrue(shown(R.id.leaderboardview));
        awaitRows(0);
        assertTrue(LeaderboardManager.isEmpty);
        assertEquals("", ranks());
        assertEquals("Paris Rankings", text(R.id.ranktype));
        shot("empty");

        click(R.id.PostRank);
        awaitRows(1);
        assertEquals("Your rank has been posted.", ShadowToast.getTextOfLatestToast());
        assertEquals("1*", ranks());
        assertEquals("5,000", LeaderboardManager.rows[0][2]);
        assertEquals("France Ile Paris", LeaderboardManager.rows[0][3] + " " + LeaderboardManager.rows[0][4] + " " + LeaderboardManager.rows[0][5]);
        assertTrue(!shown(R.id.PostRank) && !shown(R.id.UpFL));
        shot("city");

        scope(0, 15);
        assertEquals("World Rankings", text(R.id.ranktype));
        assertEquals("7 8 9 10 11 12 13 14 15 16* 17 18 19 20 21", ranks());
        shot("world");
        click(R.id.Up);
        awaitRows(6);
        assertEquals("1 2 3 4 5 6", ranks());
        assertTrue(!shown(R.id.UpFL) && shown(R.id.DownFL));
        click(R.id.Down);
        awaitRows(15);
        assertEquals("7 8 9 10 11 12 13 14 15 16* 17 18 19 20 21", ranks());
        click(R.id.Down);
        awaitNetwork(() -> !shown(R.id.DownFL));
        assertTrue(shown(R.id.UpFL) && !shown(R.id.DownFL));

        scope(1, 3);
        assertEquals("France Rankings", text(R.id.ranktype));
        assertEquals("1 2* 3", ranks());
        scope(2, 2);
        assertEquals("Ile Rankings", text(R.id.ranktype));
        assertEquals("1 2*", ranks());
    }

    /** The player's own row as the server stores it: "score country-id region city". */
    String serverRow() throws Exception {
        String reply = get("lw.php?i=" + GameState.playerId);
        String[] f = reply.substring(reply.indexOf('Y')).split("#");
        return (Long.parseLong(f[2]) >> 14) + " " + f[3] + " " + f[4] + " " + f[5];
    }

    @Test
    public void syncRegistersThenUpdatesScoreAndLocation() throws Exception {
        int other = register(100, "Spain", "Castile", "Avila");
        openLeaderboard();
        enterLocation("Spain", "Castile", "Toledo");
        awaitRows(0);
        click(R.id.PostRank);
        awaitRows(1);
        assertEquals(other + 1, GameState.playerId);
        assertEquals("5000 " + LocationData.getCountryId("Spain") + " Castile Toledo", serverRow());
        click(R.id.Back);

        // A played hand changes the score: opening the leaderboard syncs it first (u.php).
        click(R.id.deal);
        run(2000);
        long credits = GameState.credits;
        assertTrue(credits != 5000);
        openLeaderboard();
        awaitNetwork(() -> GameState.lastScore == credits);
        awaitRows(1);
        assertEquals(StringUtils.addThousandsSeparators(Long.toString(credits)), LeaderboardManager.rows[0][2]);
        assertEquals(credits + " " + LocationData.getCountryId("Spain") + " Castile Toledo", serverRow());
        assertTrue(!shown(R.id.PostRank));
        click(R.id.Back);

        // A new town in the settings: the next opening sends the detailed update (ud.php).
        shadowOf(main).clickMenuItem(3);
        idle();
        type(R.id.town, "Avila");
        click(R.id.Back);
        openLeaderboard();
        awaitNetwork(() -> GameState.lastCity.equals("Avila"));
        awaitRows(2);
        assertEquals(credits + " " + LocationData.getCountryId("Spain") + " Castile Avila", serverRow());
        assertEquals("Avila Rankings", text(R.id.ranktype));
    }

    /** The intent the app started last; for a share sheet, the intent it offers. */
    static Intent started() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(i.getAction()) ? i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
    }

    @Test
    public void shareBuildsMessageForModeAndRanks() throws Exception {
        register(9000, "France", "Ile", "Paris");
        register(8000, "Italy", "Sicily", "Palermo");
        register(7000, "Italy", "Lazio", "Tivoli");
        click(R.id.rank);
        enterLocation("Italy", "Lazio", "Rome");
        awaitNetwork(() -> text(R.id.leaderboard).contains("world"));
        click(R.id.share);
        assertTrue(!shown(R.id.rankview));
        Intent open = started();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        String store = " " + StoreLinks.storeUrl();
        assertEquals("Video Poker" + store, ((TextView) share.findViewById(R.id.share_message)).getText().toString());

        share.findViewById(R.id.share_score).performClick();
        String score = "Video Poker: Score " + LocaleHelper.currencySymbol() + "5,000, 4th in the world";
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(score + store, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.findViewById(R.id.share_ranks).isShown());
        share.findViewById(R.id.share_country).performClick();
        assertEquals(score + ", 3rd in Italy" + store, started().getStringExtra(Intent.EXTRA_TEXT));
        share.findViewById(R.id.share_region).performClick();
        share.findViewById(R.id.share_city).performClick();
        String all = score + ", 3rd in Italy, 2nd in Lazio, 1st in Rome" + store;
        assertEquals(all, started().getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.share_twitter).performClick();
        share.findViewById(R.id.share_send).performClick();
        Intent tweet = started();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertEquals("https://twitter.com/intent/tweet?text=" + StringUtils.urlEncode(all), tweet.getDataString());

        share.findViewById(R.id.share_screenshot).performClick();
        share.findViewById(R.id.share_apps).performClick();
        assertTrue(share.findViewById(R.id.share_image).isShown());
        share.findViewById(R.id.share_send).performClick();
        send = started();
        assertEquals("image/png", send.getType());
        assertEquals("Video Poker" + store, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }
}
