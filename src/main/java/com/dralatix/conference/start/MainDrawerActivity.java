/*
 * Minimal toolbar activity that sets its layout and background through setupActivity and adds no
 * fragment, because it keeps the empty default bindFragments.
 */
package com.dralatix.conference.start;

import android.os.Bundle;

import com.nei.events.R;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;

public class MainDrawerActivity extends QMToolbarFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.list_fragment_activity_basic;
    }
}
