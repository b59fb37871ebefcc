/*
 * Shows a fingerprint details screen whose fragment comes from the logon component, built from the
 * launching intent's extras. The toolbar's up and home buttons are turned off and back presses are
 * ignored, so the screen has no built-in way back. The layout is a basic single-fragment
 * container.
 */
package com.dralatix.conference.logon.view.fingerprint;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.nei.events.R;
import com.dralatix.conference.logon.QMLogonComponent;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;

public class FingerprintDetailsFragmentActivity extends QMToolbarFragmentActivity {
    private QMFragment mFragment;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        bindContents();
        styleViews();
    }
    
    @Override
    protected void bindFragments() {
        // The cast assumes the activity's component is a logon component, otherwise this throws.
        mFragment = ((QMLogonComponent)qmComponent).getFingerprintDetailFragment(getIntent().getExtras());
        if (mFragment != null) {
            setFragmentContent(mFragment);
        } else {
            // With no fragment, only a warning is logged and the screen stays empty.
            QL.with(qmContext, this).w("Activity does not have a details fragment.");
        }
    }
    
    @Override
    protected void setupActivity() {
        super.setupActivity();
        ActionBar actionBar = getSupportActionBar();
        // Skipped when there is no action bar or it is hidden.
        if (actionBar != null && actionBar.isShowing()) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }
    
    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed(){
    }
    
    @Override
    protected void bindContents() {
        // Overwrites mFragment with whatever fragment is currently shown.
        mFragment = getCurrentFragmentContent(QMFragment.class);
    }
    
    @Override
    protected void styleViews() {
    }
    
    @Override
    protected int getActivityLayout() {
        return R.layout.list_fragment_activity_basic;
    }
}
