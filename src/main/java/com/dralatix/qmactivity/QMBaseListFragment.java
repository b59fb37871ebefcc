/*
 * Builds a list screen on top of QMFragment: it finds the list, empty-state, loading spinner,
 * header and footer views in the inflated layout, switches between them as content arrives, and
 * restores the scroll position. Subclasses supply the concrete list widget through abstract hooks
 * for adapter access, first visible row, scroll-to-row and content binding, and the base class
 * calls these from setListAdapter, setListPositions and goToListViewPosition. The scroll position
 * is a row index plus the pixel offset of the top child. It is captured on pause and on state
 * save, written to the Bundle under fixed keys, and read back in onCreate and onCreateView. It is
 * replayed after an adapter is set, on back restore and on configuration change.
 */
package com.dralatix.qmactivity;

import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lumi.sdkui.R;
import com.dralatix.core.tools.file.QMFileManager;
import com.dralatix.core.tools.file.QMFileManagerCore;
import com.dralatix.core.tools.log.QL;
import com.dralatix.utility.TextUtility;

public abstract class QMBaseListFragment<LV extends ViewGroup, Adapter extends ListAdapter> extends QMFragment {

    private static final String TAG = QMBaseListFragment.class.getName();

    protected ProgressBar mListLoadingProgressBar;
    /**
     * Replaced by findListView in setupBaseListFragment, so a value set before that runs does not
     * last.
     */
    protected LV mListView;
    protected TextView mEmptyListTextView;
    protected ViewGroup mHeaderView;
    protected ViewGroup mFooterView;
    protected View mEmptyDetailsView;
    protected Adapter mAdapter;
    /**
     * Closed by clearCursor from onDestroy, so a subclass that stores a cursor here hands over its
     * closing.
     */
    protected Cursor mCursor;
    /**
     * Index of the first visible row; together with a zero offset it means there is nothing to
     * restore, and goToListViewPosition then does nothing.
     */
    protected int mListPositionToRemember = 0;
    /**
     * Pixel top of the first visible child relative to the list; negative when that row is partly
     * scrolled off.
     */
    protected int mListPositionOffset = 0;
    /**
     * Value of R.bool.isLandscapeTablet when the position was captured, compared with the current
     * value in onCreateView.
     */
    protected boolean mListLastOrientationLandscape = false;

    public void setListView(LV listView){
        this.mListView = listView;
    }


    public QMBaseListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation, so the defaults of row 0, offset 0 and portrait apply.
        if (null != savedInstanceState) {
            this.mListPositionToRemember = savedInstanceState.getInt("activityListLastKnownPosition", 0);
            this.mListPositionOffset = savedInstanceState.getInt("activityListLastKnownPositionPixelOffset", 0);
            this.mListLastOrientationLandscape = savedInstanceState.getBoolean("activityListLastOrientation", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);

        // An empty click listener makes the root clickable, so taps on it are consumed instead of
        // reaching views beneath it.
        if (shouldBlockClickingThrough()) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Do nothing and block
                }
            });
        }

        // The orientation default here is the current orientation, so a missing key causes no
        // offset adjustment below.
        if (null != savedInstanceState) {
            this.mListPositionToRemember = savedInstanceState.getInt("activityListLastKnownPosition", 0);
            this.mListPositionOffset = savedInstanceState.getInt("activityListLastKnownPositionPixelOffset", 0);
            this.mListLastOrientationLandscape = savedInstanceState.getBoolean("activityListLastOrientation",
                    getResources().getBoolean(R.bool.isLandscapeTablet));

            //if our last or reloaded orientation differs from our new one, we'll have to adjust our
            //position offset to accomodate for the change.  But only if our view has been initialized
            if (mView != null && mListLastOrientationLandscape != getResources().getBoolean(R.bool.isLandscapeTablet)) {
                // Example: the position was saved in landscape and the view now measures 800 wide
                // by 1200 high, so the offset becomes offset + (800 − 1200), which lowers it by
                // 400; a view not yet laid out reports 0 by 0 and the offset is unchanged.
                if (mListLastOrientationLandscape) {
                    mListPositionOffset += (mView.getWidth() - mView.getHeight());
                } else {
                    mListPositionOffset += (mView.getHeight() - mView.getWidth());
                }
            }
        }
        return mView;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Runs after the parent's initUI because every lookup in setupBaseListFragment reads from
        // mView.
        setupBaseListFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys are written only once a list exists; otherwise restore falls back to the defaults.
        if (mListView != null) {
            setListPositions();
            outState.putInt("activityListLastKnownPosition", this.mListPositionToRemember);
            outState.putInt("activityListLastKnownPositionPixelOffset", this.mListPositionOffset);
            outState.putBoolean("activityListLastOrientation", getResources().getBoolean(R.bool.isLandscapeTablet));
        }
    }

    @Override
    public void onBackRestore() {
        // Jumps without animation to the position captured in onPause.
        goToListViewPosition(false);
    }

    protected void setupBaseListFragment() {
        View headerBar = mView.findViewById(com.nei.events.R.id.headerBarLayout);
        mListView = findListView(mView);
        mEmptyListTextView = mView.findViewById(com.nei.events.R.id.empty);
        mEmptyDetailsView = mView.findViewById(com.nei.events.R.id.emptyDetailsView);
        mListLoadingProgressBar = mView.findViewById(com.nei.events.R.id.listLoadingProgressBar);
        // SRC_IN tints only the drawn pixels of the spinner with the splash color.
        if (mListLoadingProgressBar != null)
            mListLoadingProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(
                    com.nei.events.R.color.splash_spinner_color), PorterDuff.Mode.SRC_IN);
        mHeaderView = mView.findViewById(com.nei.events.R.id.header);
        mFooterView = mView.findViewById(com.nei.events.R.id.footer);
        TextUtility.setViewVisibility(headerBar, View.GONE);
        setupBackgroundImage();
    }

    protected void setupBackgroundImage() {
        // Skips the background only when the arguments set fragmentIgnoreBackground to true; no
        // arguments means it is loaded.
        if (getArguments() == null || !getArguments().getBoolean("fragmentIgnoreBackground", false)) {
            // Turns the stylesheet's main background name into a path under local Artifacts
            // storage.
            final String completeFilePath = new QMFileManagerCore(mContext).getCompleteFilePath(qmContext, QMFileManager.LOCAL_STORAGE_FOLDER_TYPE.Artifacts, getStyleSheet().getMainBackground());
            try {
                qmQuickEvent.getQPicContext().with(mContext).load(completeFilePath).into(getBackgroundQPicTarget());
            } catch (Exception e) {
                QL.with(qmQuickEvent.getQMContext(), this).key(QL.LOG_KEY.Style).i(QL.logFragment(this));
            }
        }
    }

    protected LV findListView(View view) {
        // The unchecked cast checks nothing at this point; a wrong view type surfaces as a
        // ClassCastException where subclass code uses mListView as its concrete type.
        return (LV) view.findViewById(com.nei.events.R.id.listView);
    }

    protected abstract Adapter getListViewAdapter();

    protected abstract int getListViewFirstVisiblePosition();

    protected abstract AdapterView.OnItemClickListener getOnItemClickListener();

    protected abstract void setListViewAdapter(Adapter adapter);

    /**
     * The smooth flag chooses an animated scroll over an immediate jump.
     */
    protected abstract void setListViewSelectionFromTop(int position, int offset, boolean smooth);

    /**
     * The offset is refreshed only when the adapter has rows and a first child exists; otherwise
     * the old offset stays paired with the new row index.
     */
    public void setListPositions() {
        if (mListView != null) {
            this.mListPositionToRemember = getListViewFirstVisiblePosition();
            if (getListViewAdapter() != null && !getListViewAdapter().isEmpty() && this.mListView.getChildAt(0) != null) {
                this.mListPositionOffset = this.mListView.getChildAt(0).getTop();
            }
            this.mListLastOrientationLandscape = getResources().getBoolean(R.bool.isLandscapeTablet);
        }
    }

    /**
     * Makes the next goToListViewPosition a no-op, and leaves the orientation flag untouched.
     */
    public void resetListPositions() {
        this.mListPositionToRemember = 0;
        this.mListPositionOffset = 0;
    }


    protected void goToListViewPosition(boolean smooth) {
        if (this.mListPositionToRemember != 0 || this.mListPositionOffset != 0) {
            // Posting defers the scroll until after the current UI work, so an adapter set just
            // before has time to lay out rows; the fields are read when the runnable runs, not
            // when it is posted.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    setListViewSelectionFromTop(mListPositionToRemember, mListPositionOffset, smooth);
                }
            });
        }
    }

    /**
     * Called from refresh after the contents container is made visible.
     */
    protected abstract void bindListViewContents();

    protected void showListView() {
        TextUtility.setViewVisibility(mListView, View.VISIBLE);
        TextUtility.setViewVisibility(mEmptyListTextView, View.GONE);
        TextUtility.setViewVisibility(mEmptyDetailsView, View.GONE);
        TextUtility.setViewVisibility(mListLoadingProgressBar, View.GONE);
    }

    /**
     * When a details view exists it replaces the plain empty text.
     */
    protected void showEmptyTextView() {
        if (mEmptyDetailsView == null) {
            TextUtility.setTextVisibility(mEmptyListTextView, View.VISIBLE);
            TextUtility.setTextVisibility(mEmptyDetailsView, View.GONE);
        } else {
            TextUtility.setTextVisibility(mEmptyListTextView, View.GONE);
            TextUtility.setTextVisibility(mEmptyDetailsView, View.VISIBLE);
        }
        TextUtility.setViewVisibility(mListLoadingProgressBar, View.GONE);
    }

    /**
     * Override this method to disable it.
     */
    protected boolean needToShowLoadingLayout() {
        return true;
    }

    protected void showLoadingLayout() {
        // When this returns false, every view keeps its current visibility.
        if (needToShowLoadingLayout()) {
            TextUtility.setViewVisibility(mListView, View.GONE);
            if (mEmptyDetailsView == null) {
                TextUtility.setViewVisibility(mEmptyListTextView, View.GONE);
                TextUtility.setViewVisibility(mEmptyDetailsView, View.GONE);
            } else {
                TextUtility.setViewVisibility(mEmptyListTextView, View.GONE);
                TextUtility.setViewVisibility(mEmptyDetailsView, View.GONE);
            }
            TextUtility.setViewVisibility(mListLoadingProgressBar, View.VISIBLE);
        }
    }


    protected void setListAdapter(Adapter adapter, String message) {
        // Passes the message as the subtitle, with no icon and no title.
        setListAdapter(adapter, 0, null, null, message);
    }

    protected void setListAdapter(Adapter adapter, int backgroundImageId,
                                  Drawable backgroundImage, String emptyListTitleText,
                                  String emptyListSubtitleText) {
        mAdapter = adapter;
        // A null or zero-count adapter shows the empty state, but it is still handed to
        // setListViewAdapter, so a null adapter clears the list.
        if (adapter == null || adapter.getCount() == 0) {
            setListHeaderMessage(backgroundImageId, backgroundImage,
                    emptyListTitleText, emptyListSubtitleText);
        } else {
            showListView();
        }
        setListViewAdapter(adapter);
        goToListViewPosition(false);
    }

    protected void setListAdapter(Adapter adapter) {
        mAdapter = adapter;
        // Shows the list even if the adapter is empty or null.
        showListView();
        setListViewAdapter(adapter);
        goToListViewPosition(false);
    }

    protected void setListHeaderMessage(int backgroundImageId, Drawable backgroundImage, String emptyListTitleText, String emptyListSubtitleText) {
        setListHeaderMessage(backgroundImageId, backgroundImage, emptyListTitleText, emptyListSubtitleText, false);
    }

    protected void setListHeaderMessage(int backgroundImageResId, Drawable backgroundImageDrawable, String emptyListTitleText, String emptyListSubtitleText, boolean isDynamic) {
        // When both texts are empty it returns before changing any visibility, so a showing
        // spinner stays visible.
        if (TextUtils.isEmpty(emptyListTitleText) && TextUtils.isEmpty(emptyListSubtitleText)) {
            return;
        }
        // The plain empty text view always gets the subtitle, never the title.
        TextUtility.setText(mEmptyListTextView, emptyListSubtitleText);
        if (null != mEmptyDetailsView) {
            ImageView iconImageView = mEmptyDetailsView.findViewById(com.nei.events.R.id.background_icon_imageView);
            TextView titleTextView = mEmptyDetailsView.findViewById(com.nei.events.R.id.title_textView);
            TextView subtitleTextView = mEmptyDetailsView.findViewById(com.nei.events.R.id.subtitle_textView);

            // Display the empty message
            iconImageView.setVisibility(View.VISIBLE);
            // The drawable takes priority over the resource id; with neither, the icon is hidden.
            if (backgroundImageDrawable != null) {
                iconImageView.setImageDrawable(backgroundImageDrawable);
            } else if (backgroundImageResId != 0) {
                iconImageView.setImageResource(backgroundImageResId);
            } else {
                iconImageView.setVisibility(View.GONE);
            }

            // The title is two size units above the stylesheet default and bold; for example, a
            // default of 14 gives 16.
            TextUtility.setTextStyle(titleTextView, styleSheet.getDefaultTextSize() + 2,
                    styleSheet.getBodyTextColor(),
                    Typeface.BOLD);
            TextUtility.setTextStyle(subtitleTextView, styleSheet.getDefaultTextSize(),
                    styleSheet.getBodyTextColor(),
                    Typeface.NORMAL);
            TextUtility.setText(titleTextView, emptyListTitleText);
            TextUtility.setText(subtitleTextView, emptyListSubtitleText);

            mEmptyDetailsView.setBackgroundColor(styleSheet.getBackgroundColor());
        }
        showEmptyTextView();
    }

    @Override
    public void refresh() {
        super.refresh();
        TextUtility.setViewVisibility(mView.findViewById(com.nei.events.R.id.contents), View.VISIBLE);
        bindListViewContents();
    }

    protected void clearCursor() {
        // Closes only this one cursor; it runs from onDestroy after the parent's onDestroy.
        if (mCursor != null) mCursor.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCursor();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured here so onBackRestore and later adapter changes can return to the same row.
        setListPositions();
    }

    protected boolean shouldBlockClickingThrough() {
        // Override to return false so taps pass through the root view.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the remembered position after an in-place configuration change.
        goToListViewPosition(false);
    }


    @Override
    protected String getAnalyticsKey() {
        return "Listing";
    }

    @Override
    protected String getAnalyticsViewKey() {
        return "listing:primary";
    }

}
