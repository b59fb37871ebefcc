/*
 * Base for fragments hosted by QMToolbarFragmentActivity. On attach it copies the host's event,
 * context and stylesheet into fields; it then inflates the subclass layout, runs initUI and
 * refresh once the view exists, and reports a view to analytics on each resume. Subclasses supply
 * the layout and the two analytics keys.
 */
package com.dralatix.qmactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dralatix.core.QMContext;
import com.dralatix.core.tools.image.QPicTarget;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.configuration.QMQuickEvent;

public abstract class QMFragment extends Fragment {
    protected View mView;
    protected Context mContext;
    protected QMQuickEvent qmQuickEvent;
    protected QMContext qmContext;
    protected QMStyleSheet styleSheet;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be a QMToolbarFragmentActivity whose qmQuickEvent is already set; the
        // activity assigns it before super.onCreate, so restored fragments find it here.
        qmQuickEvent = ((QMToolbarFragmentActivity) context).qmQuickEvent;
        qmContext = qmQuickEvent.getQMContext();
        styleSheet = qmQuickEvent.getStyleSheet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getFragmentLayout(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(savedInstanceState);
        // refresh comes after initUI so subclasses can fill views that initUI created.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume records one entry, so returning to the fragment counts again.
        qmQuickEvent.getQMAnalyticsHelper().reportView(getAnalyticsKey(), getAnalyticsViewKey());
    }

    protected abstract int getFragmentLayout();

    protected abstract String getAnalyticsKey();

    protected abstract String getAnalyticsViewKey();

    protected void initUI(Bundle savedInstanceState) {
    }

    public void refresh() {
    }

    public void onBackRestore() {
    }

    protected QMStyleSheet getStyleSheet() {
        return styleSheet;
    }

    protected QPicTarget getBackgroundQPicTarget() {
        return new QPicTarget() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // Uses mView, so the target only works between onCreateView and the view's
                // destruction.
                mView.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        };
    }
}
