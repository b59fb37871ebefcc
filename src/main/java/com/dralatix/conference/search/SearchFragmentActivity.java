/*
 * Hosts one SearchFragment under the toolbar and puts a SearchView in the options menu whose text
 * changes go to the fragment's filter. onCreate runs setupActivity, which adds the fragment, and
 * then bindContents, which keeps a reference to it.
 */
package com.dralatix.conference.search;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.nei.events.R;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;

public class SearchFragmentActivity extends QMToolbarFragmentActivity {
    private SearchFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        bindContents();
    }

    @Override
    protected void bindFragments() {
        SearchFragment fragment = new SearchFragment();
        // The intent extras, including "component_id", become the fragment's arguments.
        fragment.setArguments(getIntent().getExtras());
        setFragmentContent(fragment);
    }

    @Override
    protected void bindContents() {
        // Works right after setupActivity because setFragmentContent commits synchronously; after
        // recreation it finds the restored fragment instead.
        mFragment = getCurrentFragmentContent(SearchFragment.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The themed context makes the view match the action bar's styling.
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change refilters the list.
                mFragment.filter(newText);
                return true;
            }
        });
        // SHOW_AS_ACTION_ALWAYS keeps the search field in the toolbar rather than the overflow
        // menu.
        menu.add(R.string.search).setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.list_fragment_activity_basic;
    }
}
