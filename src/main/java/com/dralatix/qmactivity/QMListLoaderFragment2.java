/*
 * Base for list fragments filled by a Loader: it shows the loading layout, restarts loader 0 with
 * itself as callbacks, and builds the adapter from the delivered data.
 */
package com.dralatix.qmactivity;

import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class QMListLoaderFragment2<LV extends ViewGroup, Adapter extends ListAdapter, AdapterData>
        extends QMBaseListFragment<LV, Adapter> implements LoaderManager.LoaderCallbacks<AdapterData> {

    @Override
    protected void bindListViewContents() {
        showLoadingLayout();
        // restartLoader discards any running load for id 0, so each bind starts fresh.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public void onLoadFinished(Loader<AdapterData> loader, AdapterData data) {
        // The empty message goes with the adapter so the list can explain an empty result.
        setListAdapter(createAdapter(data), getEmptyListMessage());
    }

    @Override
    public void onLoaderReset(Loader<AdapterData> loader) {
        // The adapter is dropped because the loader's data is no longer valid.
        setListViewAdapter(null);
    }

    protected abstract Adapter createAdapter(AdapterData data);

    protected abstract String getEmptyListMessage();
}
