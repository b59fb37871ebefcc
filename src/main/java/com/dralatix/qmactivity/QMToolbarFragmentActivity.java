/*
 * Base activity for event screens. onCreate injects the shared actions and the event manager,
 * picks a state bundle from the saved state or the intent, and restores the event, component and
 * context through QMCommonActions before fragments come back. Subclasses call setupActivity to set
 * the layout, background and fragments, and keep one fragment in R.id.layout. Start and stop
 * update the application-wide started count and the application status, and a screen broadcast
 * receiver updates the status on screen changes.
 */
package com.dralatix.qmactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.nei.events.R;
import com.dralatix.application.QMApplication;
import com.dralatix.core.QMContext;
import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.Hashtable;

import javax.inject.Inject;

public abstract class QMToolbarFragmentActivity extends AppCompatActivity {
    @Inject
    QMCommonActions qmCommonActions;
    @Inject
    QMMultiEventManager qmMultiEventManager;
    protected QMQuickEvent qmQuickEvent;
    protected QMComponent qmComponent;
    protected QMContext qmContext;
    /**
     * Cursor table handed to QMCommonActions.onDestroy when the activity is destroyed.
     */
    protected final Hashtable<String, Cursor> cursorRepo = new Hashtable<>();
    /**
     * Saved state when there is one, otherwise the launching extras; onSaveInstanceState copies
     * its ids back so a recreated activity restores the same event and component.
     */
    private Bundle mState;
    private final BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen off resets the application status; every other action delivered to this
            // receiver initializes it again.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                qmCommonActions.resetApplicationStatus(context, qmQuickEvent);
            } else {
                qmCommonActions.initApplicationStatus(context, qmQuickEvent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((QMApplication) getApplication()).getComponent().inject(this);
        mState = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        // The event is restored before super.onCreate, which reattaches saved fragments that read it.
        qmCommonActions.initActivity(mState, this, mScreenStateReceiver, qmMultiEventManager);
        qmQuickEvent = qmCommonActions.initQMQuickEvent(this, mState, qmMultiEventManager);
        qmComponent = qmCommonActions.initQMComponent(mState, qmMultiEventManager);
        // qmContext stays null when no event was restored, and QL.with accepts a null context.
        if (qmQuickEvent != null) qmContext = qmQuickEvent.getQMContext();
        super.onCreate(savedInstanceState);
    }

    protected void setupActivity() {
        setContentView(getActivityLayout());
        try {
            // A failure here, a null component included, is logged with the app id, and the
            // fragments are still bound.
            qmCommonActions.setBackground(this, qmComponent.getKey(), qmComponent.getLayout(), qmQuickEvent);
        } catch (Exception e) {
            QL.with(qmContext, this).w("Background not set: " + e);
        }
        bindFragments();
    }

    protected void bindFragments() {
    }

    protected void bindContents() {
    }

    protected void styleViews() {
    }

    protected abstract int getActivityLayout();

    protected void setFragmentContent(QMFragment fragment) {
        // Adds only when the container is empty, so a fragment restored after recreation is kept
        // rather than duplicated; commitNow makes the new fragment findable at once.
        if (getSupportFragmentManager().findFragmentById(R.id.layout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout, fragment).commitNow();
        }
    }

    protected <T> T getCurrentFragmentContent(Class<T> type) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout);
        // Returns null when the container is empty or holds another type.
        return type.isInstance(fragment) ? type.cast(fragment) : null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mState != null) {
            outState.putString("snapEventAppId", mState.getString("snapEventAppId"));
            outState.putString("component_id", mState.getString("component_id"));
            // list_item_index is copied only when present, since getInt would otherwise store 0.
            if (mState.containsKey("list_item_index")) outState.putInt("list_item_index", mState.getInt("list_item_index"));
        }
    }

    @Override
    protected void onStart() {
        // Status is initialized before super.onStart, which starts the fragments.
        qmCommonActions.initApplicationStatus(this, qmQuickEvent);
        super.onStart();
        // Paired with the decrement in onStop, so QMApplication can tell when no activity is
        // started.
        QMApplication.setActivityStarted(true);
        qmCommonActions.onStart(this, mState, qmMultiEventManager);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QMApplication.setActivityStarted(false);
        qmCommonActions.resetApplicationStatus(this, qmQuickEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qmCommonActions.onDestroy(this, mScreenStateReceiver, cursorRepo);
    }
}
