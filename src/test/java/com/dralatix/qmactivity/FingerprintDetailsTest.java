package com.dralatix.qmactivity;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.dralatix.conference.logon.view.fingerprint.FingerprintDetailsFragmentActivity;
import com.dralatix.core.QMContext;
import com.dralatix.core.tools.file.QMFileManager;
import com.dralatix.core.tools.file.QMFileManagerCore;
import com.nei.events.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FingerprintDetailsTest {

    @Test
    public void showsLogonListItemsAndStaysOnBack() {
        FingerprintDetailsFragmentActivity activity = Screens.start(FingerprintDetailsFragmentActivity.class, "logon1").get();
        ActionBar bar = activity.getSupportActionBar();
        assertTrue(bar.isShowing());
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Right thumb", ((TextView) list.getChildAt(0)).getText().toString());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logonWithoutListItemsLeavesContentEmptyAndWarns() {
        QMToolbarFragmentActivity first = Screens.start(FingerprintDetailsFragmentActivity.class, "logon1").get();
        first.qmQuickEvent.getQMComponentsById().get("logon1").getComponentListItems().clear();
        FingerprintDetailsFragmentActivity activity = Screens.start(FingerprintDetailsFragmentActivity.class, "logon1").get();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.layout)).getChildCount());
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("FingerprintDetailsFragmentActivity").get(0).type);
    }

    @Test
    @Config(qualifiers = "h180dp")
    public void remembersRowOnPauseAndInSavedStateAndReturnsThere() throws Exception {
        ActivityController<FingerprintDetailsFragmentActivity> controller = Screens.start(FingerprintDetailsFragmentActivity.class, "logon1");
        ((ListView) controller.get().findViewById(R.id.listView)).setSelectionFromTop(3, -10);
        Screens.idle();
        controller.pause();
        QMClassicListFragment fragment = controller.get().getCurrentFragmentContent(QMClassicListFragment.class);
        assertEquals(3, fragment.mListPositionToRemember);
        assertEquals(-10, fragment.mListPositionOffset);
        controller.recreate();
        Screens.idle();
        fragment = controller.get().getCurrentFragmentContent(QMClassicListFragment.class);
        assertEquals(3, fragment.mListPositionToRemember);
        assertEquals(-10, fragment.mListPositionOffset);
        ListView list = controller.get().findViewById(R.id.listView);
        list.setSelection(0);
        Screens.idle();
        fragment.onBackRestore();
        Screens.idle();
        assertEquals(3, list.getFirstVisiblePosition());
        assertEquals(-10, list.getChildAt(0).getTop());
    }

    @Test
    public void loadsMainBackgroundFromArtifactsAndOnlyLogsItsAbsence() throws Exception {
        QMFragment fragment = Screens.start(FingerprintDetailsFragmentActivity.class, "logon1").get().getCurrentFragmentContent(QMFragment.class);
        assertNull(fragment.mView.getBackground());
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("FingerprintDetailsFragment").get(0).type);
        File file = new QMFileManagerCore(RuntimeEnvironment.getApplication()).getFile(new QMContext("event1"),
                QMFileManager.LOCAL_STORAGE_FOLDER_TYPE.Artifacts, "main_background.png");
        writeImage(file, 4);
        fragment = Screens.start(FingerprintDetailsFragmentActivity.class, "logon1").get().getCurrentFragmentContent(QMFragment.class);
        assertEquals(4, ((BitmapDrawable) fragment.mView.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void loadingAndEmptyStatesShowTheirViews() {
        FingerprintDetailsFragmentActivity activity = Screens.start(FingerprintDetailsFragmentActivity.class, "logon1").get();
        QMClassicListFragment fragment = activity.getCurrentFragmentContent(QMClassicListFragment.class);
        fragment.showLoadingLayout();
        assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listLoadingProgressBar).getVisibility());
        fragment.setListAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>()), "None enrolled");
        assertEquals(View.GONE, activity.findViewById(R.id.listLoadingProgressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyDetailsView).getVisibility());
        assertEquals("None enrolled", ((TextView) activity.findViewById(R.id.subtitle_textView)).getText().toString());
    }

    static void writeImage(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
