/*
 * Binds the base list fragment to a ListView backed by a BaseAdapter, inflating R.layout.list_view
 * and mapping the position, adapter and scroll hooks directly onto ListView calls.
 */
package com.dralatix.qmactivity;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nei.events.R;

public abstract class QMClassicListFragment extends QMBaseListFragment<ListView, BaseAdapter> {

    public QMClassicListFragment() {
    }

    @Override
    protected int getListViewFirstVisiblePosition() {
        return mListView.getFirstVisiblePosition();
    }

    @Override
    protected BaseAdapter getListViewAdapter() {
        return (BaseAdapter) mListView.getAdapter();
    }

    @Override
    protected void setListViewSelectionFromTop(int positionToRemember, int positionOffset, boolean smooth) {
        // setSelectionFromTop jumps instantly, and smoothScrollToPositionFromTop animates to the
        // same row and offset.
        if (!smooth) mListView.setSelectionFromTop(positionToRemember, positionOffset);
        else mListView.smoothScrollToPositionFromTop(positionToRemember, positionOffset);
    }

    @Override
    protected void setListViewAdapter(BaseAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.list_view;
    }

}
