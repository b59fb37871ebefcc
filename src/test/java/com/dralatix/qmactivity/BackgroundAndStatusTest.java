/*
 * Checks which background an activity gets, across real activity lifecycles. It checks how
 * QMCommonActionsImpl sets backgrounds and colours. It also checks what stopping, starting, screen
 * broadcasts and destroying do to analytics sessions, beacon background mode, stored cursors and
 * registered receivers.
 */
package com.dralatix.qmactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.dralatix.conference.logon.view.fingerprint.FingerprintDetailsFragmentActivity;
import com.dralatix.conference.start.MainDrawerActivity;
import com.nei.events.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import analytics.AnalyticsServer;
import beacons.BeaconScanner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundAndStatusTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final QMCommonActionsImpl actions = new QMCommonActionsImpl();

    @Before
    public void clearStandIns() {
        // The session list and the background mode are static and outlive each test, so they are
        // reset here; starting in background mode lets a test see an activity start switch it off.
        AnalyticsServer.sessions.clear();
        BeaconScanner.setBackgroundMode(true);
    }

    @Test
    public void startScreenShowsEventBackgroundFileElseMainBackground() throws Exception {
        // Each image's width identifies it: with only main_background.png (3 px) that file is
        // used, and once event_background.png (2 px) exists it takes precedence.
        Screens.writeArtifactImage("main_background.png", 3);
        assertEquals(3, startScreenBackground().getBackground().getIntrinsicWidth());
        Screens.writeArtifactImage("event_background.png", 2);
        assertEquals(2, startScreenBackground().getBackground().getIntrinsicWidth());
    }

    @Test
    public void otherComponentsGetStyleSheetColourExceptInMainDrawer() throws Exception {
        // The main drawer gets no style-sheet colour, while the fingerprint screen gets
        // 0xFFF5F5F5.
        assertNull(Screens.start(MainDrawerActivity.class, "logon1").get().findViewById(R.id.layout).getBackground());
        FingerprintDetailsFragmentActivity activity = Screens.start(FingerprintDetailsFragmentActivity.class, "logon1").get();
        View layout = activity.findViewById(R.id.layout);
        assertEquals(0xFFF5F5F5, ((ColorDrawable) layout.getBackground()).getColor());
        layout.setBackground(null);
        // A null style leaves the layout without a background.
        actions.setBackground(activity, "Logon", null, activity.qmQuickEvent);
        assertNull(layout.getBackground());
        actions.setBackgroundColor(activity, Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) layout.getBackground()).getColor());
        // A plain Activity has no R.id.layout, so the call only logs a message naming it under the
        // ActivityUtility tag.
        actions.setBackgroundColor(Robolectric.setupActivity(Activity.class), Color.RED);
        assertTrue(ShadowLog.getLogsForTag("ActivityUtility").get(0).msg.contains("R.id.layout"));
    }

    @Test
    public void lastStopSendsAnalyticsAndBackgroundsBeaconsAndStartUndoesIt() {
        ActivityController<FingerprintDetailsFragmentActivity> first = Screens.start(FingerprintDetailsFragmentActivity.class, "logon1");
        assertFalse(BeaconScanner.isBackgroundMode());
        // Stopping one of two started activities sends nothing and keeps beacons in the
        // foreground. Only the last stop sends a session, which is the app id followed by the
        // reported views, and switches beacons to background mode.
        Screens.start(FingerprintDetailsFragmentActivity.class, "logon1").pause().stop();
        assertTrue(AnalyticsServer.sessions.isEmpty());
        assertFalse(BeaconScanner.isBackgroundMode());
        first.pause().stop();
        assertEquals(Collections.singletonList("event1 [Listing listing:primary, Listing listing:primary]"), AnalyticsServer.sessions);
        assertTrue(BeaconScanner.isBackgroundMode());
        first.start();
        assertFalse(BeaconScanner.isBackgroundMode());
    }

    @Test
    public void screenOffAndOnActOnlyWhileNoActivityIsStarted() {
        ActivityController<FingerprintDetailsFragmentActivity> controller = Screens.start(FingerprintDetailsFragmentActivity.class, "logon1");
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertTrue(AnalyticsServer.sessions.isEmpty());
        controller.pause().stop();
        broadcast(Intent.ACTION_SCREEN_ON);
        assertFalse(BeaconScanner.isBackgroundMode());
        // The last stop already sent one session, so screen off adds a second one.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(2, AnalyticsServer.sessions.size());
        assertTrue(BeaconScanner.isBackgroundMode());
    }

    @Test
    public void destroyClosesStoredCursorsAndUnregistersScreenReceiver() {
        ActivityController<FingerprintDetailsFragmentActivity> controller = Screens.start(FingerprintDetailsFragmentActivity.class, "logon1");
        MatrixCursor cursor = new MatrixCursor(new String[]{"title"});
        controller.get().cursorRepo.put("titles", cursor);
        // Counting before destroy shows that exactly one receiver, the screen receiver, is
        // unregistered.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        controller.pause().stop().destroy();
        assertTrue(cursor.isClosed());
        assertEquals(receivers - 1, shadowOf(app).getRegisteredReceivers().size());
    }

    private View startScreenBackground() {
        return Screens.start(MainDrawerActivity.class, "start1").get().findViewById(R.id.layout);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling delivers the broadcast before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
