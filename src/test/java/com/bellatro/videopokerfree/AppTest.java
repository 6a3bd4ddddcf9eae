/*
 * Base class for the table tests. Before each test it starts a RankServer, makes it the JVM's HTTP
 * proxy, resets Main's static table fields and builds Main through its full start-up; after each
 * test it stops the server. The helpers drive Robolectric's main looper, either running what is
 * due now or advancing the clock in 50 ms steps, and they tap or read Main's views by id.
 */
package com.bellatro.videopokerfree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bellatro.rankserver.RankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Starts the stand-in rank server (reached as the JVM's HTTP proxy) and Main under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    RankServer server;
    ActivityController<Main> controller;
    Main main;

    @Before
    public void startApp() throws Exception {
        server = new RankServer(0);
        // Java's URL connections read these properties for http URLs, so the app's rank requests
        // go to the local server; they are set before Main is built so that start-up requests
        // already do.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.port()));
        // Main's static table state outlives a test (Robolectric keeps its class loader).
        Main.phase = ButtonAction.DEAL;
        Main.canDeal = true;
        Main.bet = 1;
        // setup runs create, start, post-create, resume and visible, so the views are laid out
        // before the first click.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        main.resetHand();
        idle();
    }

    @After
    public void stopServer() {
        // Stopping the server here frees its port and thread before the next test starts its own.
        server.stop();
    }

    /** Runs the main looper, letting animations and timers run for the given time. */
    static void run(long millis) {
        // Timers fire in order within each 50 ms step, and a time that is not a multiple of 50
        // rounds up; for example, run(125) advances 150 ms in three steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (bounded) until the stand-in server's reply has reached the main looper. */
    static void awaitNetwork(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s; when done never turns true it returns quietly,
        // so callers must still assert the result.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    void type(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    /** Opens the options view with its button and taps an entry, expanding its group first. */
    void option(int group, int child) {
        click(R.id.OptionsButton);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.ExpandableListView01);
        // Clicking an expanded group collapses it, so the group is tapped only while it is closed.
        if (!list.isGroupExpanded(group)) tap(list, ExpandableListView.getPackedPositionForGroup(group));
        tap(list, ExpandableListView.getPackedPositionForChild(group, child));
    }

    static void tap(ExpandableListView list, long packed) {
        // Gives pending layout and animation 100 ms before the row positions are read.
        run(100);
        int flat = list.getFlatListPosition(packed);
        // getChildAt takes an index among the rows on screen, so the flat position is shifted by
        // the first visible one; a row scrolled off screen would give null here.
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
        idle();
    }

    boolean shown(int id) {
        View v = main.findViewById(id);
        // isShown also needs every ancestor visible and the view attached, and a removed view
        // gives null from findViewById, so both cases count as not shown.
        return v != null && v.isShown();
    }
}
