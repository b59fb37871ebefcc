/*
 * Checks the fingerprint details screen started for component logon1. It covers the action bar,
 * the list of logon items, the empty state with its warning, saving and restoring the list's
 * scroll position, and the main background read from Artifacts.
 */
package com.dralatix.qmactivity;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.ActionBar;

import com.dralatix.conference.logon.view.fingerprint.FingerprintDetailsFragmentActivity;
import com.nei.events.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FingerprintDetailsTest {

    private static FingerprintDetailsFragmentActivity start() {
        return Screens.start(FingerprintDetailsFragmentActivity.class, "logon1").get();
    }

    @Test
    public void showsLogonListItemsAndStaysOnBack() {
        FingerprintDetailsFragmentActivity activity = start();
        ActionBar bar = activity.getSupportActionBar();
        assertTrue(bar.isShowing());
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        ListView list = activity.findViewById(R.id.listView);
        // The adapter holds six items, and the first row shows "Right thumb".
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Right thumb", ((TextView) list.getChildAt(0)).getText().toString());
        // A back press doesn't finish this screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logonWithoutListItemsLeavesContentEmptyAndWarns() {
        // The second start sees the cleared list because it gets the same component object; with
        // no items the layout gets no children and a warning is logged.
        start().qmQuickEvent.getQMComponentsById().get("logon1").getComponentListItems().clear();
        assertEquals(0, ((ViewGroup) start().findViewById(R.id.layout)).getChildCount());
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("FingerprintDetailsFragmentActivity").get(0).type);
    }

    /**
     * A 180 dp high screen lets the list scroll, so row 3 can sit at the top.
     */
    @Test
    @Config(qualifiers = "h180dp")
    public void remembersRowOnPauseAndInSavedStateAndReturnsThere() throws Exception {
        // Row 3 is placed at the top, shifted 10 px above the list's top edge.
        ActivityController<FingerprintDetailsFragmentActivity> controller = Screens.start(FingerprintDetailsFragmentActivity.class, "logon1");
        ((ListView) controller.get().findViewById(R.id.listView)).setSelectionFromTop(3, -10);
        Screens.idle();
        controller.pause();
        QMClassicListFragment fragment = controller.get().getCurrentFragmentContent(QMClassicListFragment.class);
        assertEquals(3, fragment.mListPositionToRemember);
        assertEquals(-10, fragment.mListPositionOffset);
        // Pausing stored 3 and -10, and recreating brings the same values back through saved
        // state.
        controller.recreate();
        fragment = controller.get().getCurrentFragmentContent(QMClassicListFragment.class);
        assertEquals(3, fragment.mListPositionToRemember);
        assertEquals(-10, fragment.mListPositionOffset);
        ListView list = controller.get().findViewById(R.id.listView);
        list.setSelection(0);
        Screens.idle();
        // After the list is scrolled to row 0, onBackRestore returns it to row 3 with its top at
        // -10.
        fragment.onBackRestore();
        Screens.idle();
        assertEquals(3, list.getFirstVisiblePosition());
        assertEquals(-10, list.getChildAt(0).getTop());
    }

    @Test
    public void loadsMainBackgroundFromArtifactsAndOnlyLogsItsAbsence() throws Exception {
        // Without main_background.png the fragment view has no background and only an info message
        // is logged.
        assertNull(start().getCurrentFragmentContent(QMFragment.class).mView.getBackground());
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("FingerprintDetailsFragment").get(0).type);
        Screens.writeArtifactImage("main_background.png", 4);
        View view = start().getCurrentFragmentContent(QMFragment.class).mView;
        assertEquals(4, ((BitmapDrawable) view.getBackground()).getBitmap().getWidth());
    }
}
