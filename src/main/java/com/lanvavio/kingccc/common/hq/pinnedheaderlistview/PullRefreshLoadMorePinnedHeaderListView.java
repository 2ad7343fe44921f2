/*
 * Inflates one layout holding a PullRefreshAndLoadMoreListView and a FrameLayout, then hands that
 * FrameLayout to the list through setFloatView. Adapter, listener, text and completion calls on
 * this wrapper are passed straight to the inner list. The layout must therefore contain a view
 * with id pinnedListView of the list type and one with id TitleFloatRoot that is a FrameLayout.
 */
package com.lanvavio.kingccc.common.hq.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.lanvavio.kingccc.R;

/**
 * <pre>
 *
 * ListView 下拉刷新 和加载更多 封装的类
 *
 *
 * </pre>
 *
 */
public class PullRefreshLoadMorePinnedHeaderListView extends FrameLayout {

    private PullRefreshAndLoadMoreListView mPullRefreshAndLoadMoreListView;
    private FrameLayout mTitleFloatRoot;

    public PullRefreshLoadMorePinnedHeaderListView(Context context) {
        // Both shorter constructors delegate to the three-argument one, so inflation happens
        // exactly once.
        this(context, null);
    }

    public PullRefreshLoadMorePinnedHeaderListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLoadMorePinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.pinned_header_list_layout, this, true);
        mPullRefreshAndLoadMoreListView = (PullRefreshAndLoadMoreListView)findViewById(R.id.pinnedListView);
        mTitleFloatRoot = (FrameLayout)findViewById(R.id.TitleFloatRoot);
        mPullRefreshAndLoadMoreListView.setFloatView(mTitleFloatRoot);
    }

    /**
     * Returns the inner list widened to PinnedHeaderListView, for calls this wrapper does not
     * forward.
     */
    public PinnedHeaderListView getListView() {
        return mPullRefreshAndLoadMoreListView;
    }

    public void setAdapter(SectionedBaseAdapter sectionedBaseAdapter) {
        mPullRefreshAndLoadMoreListView.setAdapter(sectionedBaseAdapter);
    }

    public void setOnRefreshListener(PullToRefreshListView.OnRefreshListener listener) {
        mPullRefreshAndLoadMoreListView.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(PullRefreshAndLoadMoreListView.OnLoadMoreListener listener) {
        mPullRefreshAndLoadMoreListView.setOnLoadMoreListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mPullRefreshAndLoadMoreListView.setOnItemClickListener(listener);
    }

    /**
     * 停止下拉刷新progressBar
     */
    public void onRefreshComplete() {
        // Ends only the header refresh; the load-more footer is closed separately by
        // onLoadMoreComplete.
        mPullRefreshAndLoadMoreListView.onRefreshComplete();
    }

    /**
     * 停止加载更多progressBar
     */
    public void onLoadMoreComplete() {
        mPullRefreshAndLoadMoreListView.onLoadMoreComplete();
    }

    public void setCurrentFloatView(int section) {
        mPullRefreshAndLoadMoreListView.setCurrentFloatView(section);
    }

    public void setRefreshingText(final CharSequence refreshingText) {
        mPullRefreshAndLoadMoreListView.setRefreshingText(refreshingText);
    }

    /**
     * 设置加载更多文本
     */
    public void setLoadMoreTvText(CharSequence text) {
        mPullRefreshAndLoadMoreListView.setLoadMoreTvText(text);
    }

}
