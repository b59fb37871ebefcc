package com.dralatix.conference.logon.view.fingerprint;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dralatix.qmactivity.QMClassicListFragment;
import com.dralatix.quickstart.configuration.QMComponent;

import java.util.ArrayList;
import java.util.List;

public class FingerprintDetailsFragment extends QMClassicListFragment {

    @Override
    protected void bindListViewContents() {
        List<String> names = new ArrayList<>();
        // The "component_id" argument must name a component in the event's map, because the loop
        // below uses the result without a check.
        QMComponent logon = qmQuickEvent.getQMComponentsById().get(getArguments().getString("component_id"));
        for (QMComponent item : logon.getComponentListItems()) names.add(item.getName());
        // Each item name becomes one plain text row.
        setListAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        // No item click handling is supplied, so the rows are for display.
        return null;
    }
}
