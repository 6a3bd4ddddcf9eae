/*
 * Tests the game's online features against a local RankServer, which the app reaches through an
 * HTTP proxy. Other players are registered with direct GETs. Then the app's location form, rank
 * view, paged leaderboard, score and location sync, share screen and error toasts are driven
 * through the UI. Network replies arrive on other threads, so the steps poll static fields of
 * `LeaderboardManager`, `Leaderboard` and `GameState` through `awaitNetwork`. Those statics
 * outlive a test, so they are cleared before and after every test.
 */
package com.bellatro.videopokerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.bellatro.rankserver.RankServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Ranking, score sync, leaderboard and sharing against the stand-in rank server. */
public class OnlineTest extends AppTest {

    /**
     * Every test starts on the bare table: the welcome overlay is closed, static online state is
     * cleared, and no earlier toast is counted.
     */
    @Before
    public void startFresh() throws Exception {
        click(R.id.BackFTV);
        assertNull(main.findViewById(R.id.firsttimeview));
        resetOnlineState();
        ShadowToast.reset();
    }

    /** Static state that outlives a test: the once-per-process location prompts, the cached ranks,
     *  the open-view queue and the leaderboard's scope and load flag. Cleared before and after. */
    @After
    public void resetOnlineState() throws Exception {
        // The private statics are written through reflection; the public ones are assigned
        // directly below. Leaving any of them set would skip a prompt, or reuse a rank or scope,
        // in the next test.
        setStatic(Leaderboard.class, "requested", false);
        setStatic(Leaderboard.class, "lastScore", -1L);
        setStatic(LeaderboardManager.class, "promptShown", false);
        setStatic(Main.class, "shareDialogShown", false);
        setStatic(PendingViewQueue.class, "count", 0);
        LeaderboardManager.loadInFlight = false;
        LeaderboardManager.scope = RankScope.CITY;
        // A rank of -1 marks it as not yet received, so a check such as `worldRank > 0` waits for
        // a fresh reply.
        Leaderboard.worldRank = Leaderboard.countryRank = Leaderboard.regionRank = Leaderboard.cityRank = -1;
    }

    /**
     * Makes a private static field writable and sets it. The null receiver works only because the
     * field is static.
     */
    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A GET on the stand-in server, through the proxy as the app reaches it. */
    String get(String pathAndQuery) throws Exception {
        // The URL's host is never resolved. The request goes through the proxy to the server's
        // local port, taking the same route as the app's own requests.
        HttpURLConnection c = (HttpURLConnection) new URL("http://rank.example/vp/" + pathAndQuery).openConnection(
                new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())));
        // On a status of 400 or above, the error stream is read instead, so an error body comes
        // back as text rather than as an exception.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers another player as the app's i.php call does; returns the server's id. */
    int register(long score, String country, String region, String city) throws Exception {
        String reply = get("i.php?a=" + enc(country) + "&b=" + score + "&c=" + LocationData.getCountryId(country)
                + "&d=" + enc(region) + "&e=" + enc(city) + "&f=x&g=0");
        // Everything after the reply's first five characters must parse as the new player's
        // integer id.
        return Integer.parseInt(reply.substring(5));
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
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
        // Both reports of a spinner choice can start a load. Running the scheduler first means the
        // wait below sees the load for the final choice.
        awaitRows(rows);
    }

    static void awaitRows(int rows) throws InterruptedException {
        run(100);
        // A page is ready only when no load is in flight and the row count matches. Checking the
        // count alone could pass on the previous page.
        awaitNetwork(() -> !LeaderboardManager.loadInFlight && LeaderboardManager.rowCount == rows);
    }

    /** The ranks of the rows the leaderboard canvas draws, '*' on the highlighted one. */
    static String ranks() {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < LeaderboardManager.rowCount; r++) {
            // Each entry is the rank in column 0. The player's row gets a '*' with no space before
            // it, giving forms such as "16* 17".
            sb.append(LeaderboardManager.rows[r][0]).append(r == LeaderboardManager.highlightRow ? "* " : " ");
        }
        // `trim` drops the trailing space, and an empty board gives "".
        return sb.toString().trim();
    }

    /** The player's own row as the server stores it: "score country-id region city". */
    String serverRow() throws Exception {
        // The player's own row is fetched by the id the app stored at registration.
        String reply = get("lw.php?i=" + GameState.playerId);
        // The row starts at the first 'Y' in the reply, and its fields are separated by '#'.
        String[] f = reply.substring(reply.indexOf('Y')).split("#");
        // The third field, shifted right by 14, gives the plain score that the assertions compare.
        // Fields four to six are the country id, region and city.
        return (Long.parseLong(f[2]) >> 14) + " " + f[3] + " " + f[4] + " " + f[5];
    }

    /** The intent the app started last; for a share sheet, the intent it offers. */
    static Intent started() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A share sheet arrives as `ACTION_CHOOSER`, so the intent inside it is returned. Any
        // other started intent is returned as it is.
        return Intent.ACTION_CHOOSER.equals(i.getAction()) ? i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
    }

    /** Waits for the next toast and returns its text. */
    static String nextToast() throws InterruptedException {
        // The toast may come from a network callback, so this polls until at least one toast has
        // been shown.
        awaitNetwork(() -> ShadowToast.shownToastCount() > 0);
        String text = ShadowToast.getTextOfLatestToast();
        // Resetting the toast record means the next call waits for a new toast, rather than
        // returning this one again.
        ShadowToast.reset();
        return text;
    }

    /** Plays a hand through deal, draw and next (the day's bonus changes the score), then opens
     *  the leaderboard. The table ends as it began: later tests start from a fresh deal. */
    void dealAndOpenLeaderboard() {
        // Three clicks on the same button go through deal, draw and next. Each click gets two
        // seconds for its animation.
        for (int i = 0; i < 3; i++) {
            click(R.id.deal);
            run(2000);
        }
        // Back in the DEAL phase, the table is ready for a fresh hand, as later steps expect.
        assertEquals(ButtonAction.DEAL, Main.phase);
        openLeaderboard();
    }

    /** Enters a new value in a settings field. */
    void setting(int field, String value) {
        // `idle` lets the settings screen open before its field is typed into. Back then stores
        // the new value.
        shadowOf(main).clickMenuItem(3);
        idle();
        type(field, value);
        click(R.id.Back);
    }

    /** Enters a new town in the settings, then opens the leaderboard. */
    void moveTo(String town) {
        setting(R.id.town, town);
        openLeaderboard();
    }

    /** The name on the player's highlighted row. */
    static String playerRowName() {
        // Only valid after a load that included the player: `highlightRow` indexes straight into
        // `rows`.
        return LeaderboardManager.rows[LeaderboardManager.highlightRow][1];
    }

    /** Clicks a button of the given overlay (the table and the overlays share some ids). */
    void clickIn(int overlay, int id) {
        // Searching inside the overlay picks that overlay's button when the table has a view with
        // the same id.
        main.findViewById(overlay).findViewById(id).performClick();
        idle();
    }

    @Test
    public void rankingAsksForLocationThenShowsServerRanks() throws Exception {
        // These registrations give a worked ranking for the player's 5,000. Paris has 9,000 above
        // it, so 2nd. Ile adds 7,000, so 3rd. France adds 6,000, so 4th. The world adds Munich's
        // 8,000, so 5th.
        register(9000, "France", "Ile", "Paris");
        register(7000, "France", "Ile", "Versailles");
        register(6000, "France", "Normandie", "Rouen");
        register(8000, "Germany", "Bavaria", "Munich");
        register(100, "France", "Ile", "Paris");

        // With no location stored yet, the details form opens instead of the ranks.
        click(R.id.rank); // the Stats button: no location yet, so the details form opens
        type(R.id.yourname, "Ann");
        enterLocation("France", "Ile", "Paris");
        assertEquals("Ann", GameState.playerName);
        assertTrue(shown(R.id.rankview));
        // The text fills in only after the rank reply arrives, so the wait is on the word "world".
        awaitNetwork(() -> text(R.id.leaderboard).contains("world"));
        assertEquals("Score " + LocaleHelper.currencySymbol() + "5,000\n\nRanking\n 2nd in Paris\n 3rd in Ile\n"
                + " 4th in France\n 5th in the world\n\n 5th in the world today\n", text(R.id.leaderboard));
    }

    @Test
    public void leaderboardListsScopesPagesAndHighlightsPlayer() throws Exception {
        // This registers 18 Munich players at 1,007 to 18,007. With 3,007 and 9,007 from France,
        // Nina's 5,000 has 15 players above it, so she is 16th of 21.
        for (int i = 1; i <= 18; i++) {
            register(1000 * i + 7, "Germany", "Bavaria", "Munich");
        }
        register(3007, "France", "Normandie", "Rouen");
        register(9007, "France", "Ile", "Versailles");

        setting(R.id.yourname, "Nina");
        openLeaderboard();
        enterLocation("France", "Ile", "Paris");
        assertTrue(shown(R.id.leaderboardview));
        // Before Post Rank, Nina has no server row and nobody else is in Paris, so the Paris board
        // is empty.
        awaitRows(0);
        assertTrue(LeaderboardManager.isEmpty);
        assertEquals("", ranks());
        assertEquals("Paris Rankings", text(R.id.ranktype));

        click(R.id.PostRank);
        // After posting, Paris holds only Nina, so the single row is rank 1 and highlighted.
        awaitRows(1);
        assertEquals("Your rank has been posted.", ShadowToast.getTextOfLatestToast());
        assertEquals("1*", ranks());
        assertEquals("Nina", playerRowName());
        assertEquals("5,000", LeaderboardManager.rows[0][2]);
        assertEquals("France Ile Paris", LeaderboardManager.rows[0][3] + " " + LeaderboardManager.rows[0][4] + " " + LeaderboardManager.rows[0][5]);
        assertTrue(!shown(R.id.PostRank) && !shown(R.id.UpFL));

        scope(0, 15);
        assertEquals("World Rankings", text(R.id.ranktype));
        // A world page holds 15 rows, and Nina's rank of 16 sits 10th on it. It runs from 7 to 21,
        // which is every player from rank 7 down.
        assertEquals("7 8 9 10 11 12 13 14 15 16* 17 18 19 20 21", ranks());
        assertEquals("Nina", playerRowName());
        click(R.id.Up);
        // Up shows the 6 players above this page, and no earlier page exists, so UpFL hides.
        awaitRows(6);
        assertEquals("1 2 3 4 5 6", ranks());
        assertTrue(!shown(R.id.UpFL) && shown(R.id.DownFL));
        click(R.id.Down);
        awaitRows(15);
        assertEquals("7 8 9 10 11 12 13 14 15 16* 17 18 19 20 21", ranks());
        // Down past rank 21 has nothing further to load. Only DownFL hides; the rows stay.
        click(R.id.Down);
        awaitNetwork(() -> !shown(R.id.DownFL));
        assertTrue(shown(R.id.UpFL) && !shown(R.id.DownFL));

        scope(1, 3);
        assertEquals("France Rankings", text(R.id.ranktype));
        // France holds 9,007, Nina and 3,007, so she is 2nd. Ile holds only Versailles' 9,007
        // above her, so she is 2nd of 2.
        assertEquals("1 2* 3", ranks());
        scope(2, 2);
        assertEquals("Ile Rankings", text(R.id.ranktype));
        assertEquals("1 2*", ranks());
    }

    @Test
    public void syncRegistersThenUpdatesScoreAndLocation() throws Exception {
        int other = register(100, "Spain", "Castile", "Avila");
        openLeaderboard();
        enterLocation("Spain", "Castile", "Toledo");
        awaitRows(0);
        click(R.id.PostRank);
        awaitRows(1);
        // The player registered straight after `other`, and this assertion requires the next id.
        assertEquals(other + 1, GameState.playerId);
        assertEquals("5000 " + LocationData.getCountryId("Spain") + " Castile Toledo", serverRow());
        click(R.id.Back);

        // A played hand changes the score: opening the leaderboard syncs it first (u.php).
        dealAndOpenLeaderboard();
        long credits = GameState.credits;
        // The score must have changed, or the sync step below would have nothing to send.
        assertTrue(credits != 5000);
        // `lastScore` only matches `credits` after the sync reply, which must come before the
        // board reloads.
        awaitNetwork(() -> GameState.lastScore == credits);
        awaitRows(1);
        assertEquals(StringUtils.addThousandsSeparators(Long.toString(credits)), LeaderboardManager.rows[0][2]);
        assertEquals(credits + " " + LocationData.getCountryId("Spain") + " Castile Toledo", serverRow());
        // Once registered, the player has no Post Rank button on the board.
        assertTrue(!shown(R.id.PostRank));
        click(R.id.Back);

        // A new town in the settings: the next opening sends the detailed update (ud.php).
        moveTo("Avila");
        awaitNetwork(() -> GameState.lastCity.equals("Avila"));
        // Avila now holds the player and the earlier 100-point player, so it has two rows.
        awaitRows(2);
        assertEquals(credits + " " + LocationData.getCountryId("Spain") + " Castile Avila", serverRow());
        assertEquals("Avila Rankings", text(R.id.ranktype));
        click(R.id.Back);

        // A new name and a played hand: the next opening sends the name too (ud.php).
        setting(R.id.yourname, "Nora");
        dealAndOpenLeaderboard();
        awaitNetwork(() -> GameState.lastPlayerName.equals("Nora"));
        awaitRows(2);
        assertEquals("Nora", playerRowName());
    }

    @Test
    public void shareBuildsMessageForModeAndRanks() throws Exception {
        // Against these scores, the player's 5,000 in Rome is 4th in the world, 3rd in Italy
        // (below 9,000 is in France, so only 8,000 and 7,000), 2nd in Lazio (below Tivoli's 7,000)
        // and 1st in Rome.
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
        // Every shared text ends with a space and the store link.
        String store = " " + StoreLinks.storeUrl();
        // Before any option is chosen, the message is just the game name and link.
        assertEquals("Video Poker" + store, ((TextView) share.findViewById(R.id.share_message)).getText().toString());

        // Choosing the score sends at once with the world rank. The rank checkboxes then add
        // Italy, Lazio and Rome to the text in that order.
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

        // With Twitter chosen, Send opens a tweet URL carrying the URL-encoded message, not a send
        // intent.
        share.findViewById(R.id.share_twitter).performClick();
        share.findViewById(R.id.share_send).performClick();
        Intent tweet = started();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertEquals("https://twitter.com/intent/tweet?text=" + StringUtils.urlEncode(all), tweet.getDataString());

        // With a screenshot chosen, the shared text goes back to the bare game name. The sent PNG
        // must be a non-empty file.
        share.findViewById(R.id.share_screenshot).performClick();
        share.findViewById(R.id.share_apps).performClick();
        assertTrue(share.findViewById(R.id.share_image).isShown());
        share.findViewById(R.id.share_send).performClick();
        send = started();
        assertEquals("image/png", send.getType());
        assertEquals("Video Poker" + store, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void shareScoreBeforeAnyRankWaitsForTheRanks() throws Exception {
        register(9000, "France", "Ile", "Paris");
        option(0, 5);
        enterLocation("Italy", "Lazio", "Rome");
        ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class, started()).setup();
        // Clearing the intents already started means the later checks only see intents started
        // after Share Score is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        share.get().findViewById(R.id.share_score).performClick();
        // Nothing is shared until the ranks come back and reopen the share screen.
        awaitNetwork(() -> Leaderboard.worldRank > 0);
        Intent reopen = started();
        assertEquals(ShareActivity.class.getName(), reopen.getComponent().getClassName());
        // Exactly one intent follows the ranks reply: the share screen is reopened and nothing is
        // sent yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        share.newIntent(reopen);
        share.get().findViewById(R.id.share_send).performClick();
        // Only the Paris player's 9,000 is above 5,000, so the rank is 2nd in the world.
        assertEquals("Video Poker: Score " + LocaleHelper.currencySymbol() + "5,000, 2nd in the world " + StoreLinks.storeUrl(),
                started().getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The list, registration and ranks requests for Rome each end in the connection-failure toast. */
    void listRegisterAndRankFail() throws Exception {
        String connfail = main.getString(R.string.connfail);
        openLeaderboard();
        enterLocation("Italy", "Lazio", "Rome");
        assertEquals(connfail, nextToast()); // lt.php
        click(R.id.PostRank);
        assertEquals(connfail, nextToast()); // i.php
        // A failed registration leaves the id at 0, marking the player as still unregistered.
        assertEquals(0, GameState.playerId);
        clickIn(R.id.leaderboardview, R.id.rank);
        assertEquals(connfail, nextToast()); // r.php
    }

    @Test
    public void stoppedServerShowsConnectionFailureForEachRequest() throws Exception {
        String connfail = main.getString(R.string.connfail);
        // With the server stopped, every proxied request fails at the connection.
        server.stop();
        listRegisterAndRankFail();
        // The rank view still opens, but without a reply its text stays empty.
        assertTrue(shown(R.id.rankview));
        assertEquals("", text(R.id.leaderboard));
        click(R.id.Back);

        // Registered while the server is up, then a score sync and a location sync while it is down.
        server = new RankServer(0);
        // A new server gets a new port, so the proxy port property must follow it. Otherwise the
        // app keeps dialling the stopped server.
        System.setProperty("http.proxyPort", Integer.toString(server.port()));
        openLeaderboard();
        awaitNetwork(() -> GameState.playerId > 0);
        awaitRows(1);
        click(R.id.Back);
        server.stop();
        dealAndOpenLeaderboard();
        // The board does not open when the score sync fails.
        assertEquals(connfail, nextToast()); // u.php
        assertTrue(!shown(R.id.leaderboardview));
        moveTo("Tivoli");
        assertEquals(connfail, nextToast()); // ud.php
        // A failed detailed update keeps the last city the server accepted.
        assertEquals("Rome", GameState.lastCity);
    }

    @Test
    public void repliesWithoutMarkerOrIdShowErrors() throws Exception {
        // A one-element array lets the handler lambda, which cannot reassign a captured local,
        // pick up a reply changed later in the test.
        String[] reply = { "<html>proxy error</html>" };
        HttpServer odd = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        odd.createContext("/", ex -> {
            byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        odd.start();
        // The app's requests now go to this server, which answers 200 with the current reply,
        // whatever was asked.
        System.setProperty("http.proxyPort", Integer.toString(odd.getAddress().getPort()));
        try {
            listRegisterAndRankFail();
            click(R.id.Back);

            // A reply of "GEM:>busy" gives a format error rather than a connection failure, and
            // registration still leaves the id at 0.
            reply[0] = "GEM:>busy";
            openLeaderboard(); // Post Rank turned on the automatic sync: it registers again
            assertEquals(main.getString(R.string.formaterror), nextToast());
            assertEquals(0, GameState.playerId);
            assertTrue(!shown(R.id.leaderboardview));
        } finally {
            // The port is freed even if an assertion fails. A later test's setup must set the
            // proxy port for its own server again.
            odd.stop(0);
        }
    }

    static String parsedRanks(String reply) {
        // `parseRankResponse` stores the four ranks in statics and returns the display text. Any
        // text not starting with "Score" is appended so that failures show.
        String text = Leaderboard.parseRankResponse(reply);
        return Leaderboard.worldRank + " " + Leaderboard.countryRank + " " + Leaderboard.regionRank + " "
                + Leaderboard.cityRank + (text.startsWith("Score") ? "" : " " + text);
    }

    @Test
    public void rankReplyFirstPlaceCarriesDownAndBadRepliesSayUnavailable() {
        // world, country, region, city; a first place at one level is first at every level below.
        assertEquals("5 4 3 2", parsedRanks("9:4:3:2:1:"));
        assertEquals("1 1 1 1", parsedRanks("3:0:7:7:7:"));
        assertEquals("7 1 1 1", parsedRanks("3:6:0:7:7:"));
        assertEquals("7 3 1 1", parsedRanks("3:6:2:0:7:"));
        String unavailable = main.getString(R.string.serverunavail);
        // An unparsable reply zeroes all four ranks and returns the unavailable message. A partly
        // numeric reply such as "1:x:" is treated the same way.
        assertEquals("0 0 0 0 " + unavailable, parsedRanks("busy"));
        assertEquals("0 0 0 0 " + unavailable, parsedRanks("1:x:"));
    }
}
