/*
 * Keeps a separate overlay frame that shows the header of the section at the top of the list.
 * setAdapter decides whether pinning is active, onScrollChanged maps the first visible row to a
 * section, and setCurrentFloatView rebuilds the overlay only when that section changes.
 */
package com.lanvavio.kingccc.common.hq.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * <pre>
 *
 * 顶部组标题悬浮的 ListView
 *
 * 列表上方盖一个 FrameLayout（setFloatView），里面显示列表顶部所在组的标题。
 *
 * </pre>
 *
 */
public class PinnedHeaderListView extends ListView {

    /**
     * 盖在列表上方、放悬浮标题的 frame
     */
    private FrameLayout mFloatView;

    private SectionedBaseAdapter mAdapter;

    /**
     * 悬浮 frame 当前显示的组，-1 为不显示
     */
    private int mCurrentSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFloatView(FrameLayout floatView) {
        mFloatView = floatView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter type disables pinning, and the overlay is cleared so a stale header
        // from the old adapter does not remain.
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        setCurrentFloatView(-1);
        super.setAdapter(adapter);
    }

    /**
     * 把 section 组的标题放进悬浮 frame；section 为 -1 时清空
     */
    public void setCurrentFloatView(int section) {
        mCurrentSection = section;
        if (mFloatView == null) {
            return;
        }
        mFloatView.removeAllViews();
        if (mAdapter != null && section >= 0 && section < mAdapter.getSectionCount()) {
            // A new header view is built each time because no convertView is passed; an invalid
            // section leaves the frame empty.
            mFloatView.addView(mAdapter.getSectionHeaderView(section, null, mFloatView));
        }
    }

    /**
     * AbsListView 每次滚动和布局后都会在通知 OnScrollListener 之后调用这里，
     * 所以不用占用 setOnScrollListener。
     * 顶部是下拉刷新等 header view 时不显示悬浮标题，免得盖住它。
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mAdapter == null || mFloatView == null) {
            return;
        }
        // Converts to an adapter position: with one list header such as the pull-to-refresh view,
        // first visible row 0 gives -1 and no pinned header, while row 5 gives adapter position 4.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = position < 0 ? -1 : mAdapter.getSectionForPosition(position);
        if (section != mCurrentSection) {
            setCurrentFloatView(section);
        }
    }
}
