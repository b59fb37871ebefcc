/*
 * Binds QMListLoaderFragment2 to a ListView by inflating R.layout.list_view and forwarding the
 * position, adapter and scroll hooks to the ListView; subclasses still choose the adapter and its
 * data types.
 */
package com.dralatix.qmactivity;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.nei.events.R;

public abstract class QMClassicListLoaderFragment2<Adapter extends ListAdapter, AdapterData> extends QMListLoaderFragment2<ListView, Adapter, AdapterData> {
    
    protected QMClassicListLoaderFragment2() {
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.list_view;
    }

    @Override
    protected int getListViewFirstVisiblePosition() {
        return mListView.getFirstVisiblePosition();
    }

    @Override
    protected Adapter getListViewAdapter() {
        return (Adapter) mListView.getAdapter();
    }

    @Override
    protected void setListViewAdapter(Adapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    protected void setListViewSelectionFromTop(int positionToRemember, int positionOffset, boolean smooth) {
        if (!smooth) mListView.setSelectionFromTop(positionToRemember, positionOffset);
        else mListView.smoothScrollToPositionFromTop(positionToRemember, positionOffset);
    }

    /**
     * Makes the list scroll to the bottom whenever its data changes, wherever the user is; it
     * needs mListView to be set first.
     */
    public void setTranscriptMode() {
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

}
