/*
 * Extends the pull-to-refresh list with a footer that the user pulls up to request more items. The
 * footer is measured once and hidden by a negative top padding equal to its height. An internal
 * scroll listener tracks the scroll state, arms pulling when the list end is reached, and forwards
 * every event to the caller's listener. onTouchEvent stretches the footer during a drag; on
 * release it calls onLoadMore and keeps the footer open until onLoadMoreComplete hides it.
 */
package com.lanvavio.kingccc.common.hq.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
public class PullRefreshAndLoadMoreListView extends PullToRefreshListView {
    protected static final String TAG = "LoadMoreListView";
    /**
     * Finger movement is divided by this value, so a 100-pixel drag changes the footer padding by
     * 10 pixels.
     */
    private static final int RATIO = 10;

    /**
     * 加载更多的文本
     */
    private TextView mLoadMoreTv;

    private View mFooterView;

    /**
     * Measured footer height; using its negative as top padding collapses the footer out of sight.
     */
    private int mFooterHeight;

    /**
     * 进行中的进度条
     */
    private ProgressBar mProgressBar;

    /**
     * Caller's scroll listener. The list's own listener slot is taken by superOnScrollListener,
     * which forwards events to this one.
     */
    private OnScrollListener mOnScrollListener;

    /**
     * 当前滚动的状态
     */
    private int mCurrentScrollState;

    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * 是否正在加载
     */
    private boolean mIsLoading;
    /**
     * true：可以在触摸时拉动
     */
    private boolean isCanPullToRefresh;
    /**
     * Raw Y of the first move event of a drag. The value 0 means no drag is under way, and it is
     * reset on release.
     */
    float downPositionY, currentPositionY;

    private Context mContext;

    public PullRefreshAndLoadMoreListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PullRefreshAndLoadMoreListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullRefreshAndLoadMoreListView(final Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor runs this: it builds and measures the footer before adding it, and claims
     * the superclass scroll listener slot.
     */
    private void init(final Context context) {
        mContext = context;
        // 初始化 底部加载更多
        mFooterView = View.inflate(context, R.layout.abs__load_more_footer, null);
        mLoadMoreTv = (TextView) mFooterView.findViewById(R.id.load_more_tv);
        mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.load_more_pb);

        // Measuring before attaching gives the height needed to hide the footer straight away.
        measureFooterView(mFooterView);
        mFooterHeight = mFooterView.getMeasuredHeight();

        mFooterView.setPadding(0, -mFooterHeight, 0, 0);
        mFooterView.invalidate();

        // The footer is added once here; afterwards only its padding and child visibility change.
        addFooterView(mFooterView);
        // init end

        super.setOnScrollListener(superOnScrollListener);
    }

    /**
     * 隐藏底部刷新的view
     */
    public void hideFooterView() {
        mFooterView.setPadding(0, -mFooterHeight, 0, 0);
    }

    /**
     * Stores the listener instead of installing it, because the internal listener must stay
     * attached to track scroll state and list end.
     */
    @Override
    public void setOnScrollListener(final OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * 加载更多完毕
     */
    public void onLoadMoreComplete() {
        // Clearing the flag lets a later scroll to the end arm another pull.
        mIsLoading = false;
        hideFooterView();
    }

    public void setLoadMoreTvText(CharSequence text) {
        mLoadMoreTv.setText(text);
    }

    /**
     * 监听底部是否拉动
     */
    private OnScrollListener superOnScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {

            mCurrentScrollState = scrollState;

            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                final int totalItemCount) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // When all items are visible at once, pulling is never armed: the footer is hidden and
            // the flag cleared.
            if (visibleItemCount == totalItemCount) {
                hideFooterView();
                isCanPullToRefresh = false;
                return;
            } else if (!mIsLoading && (firstVisibleItem + visibleItemCount >= totalItemCount)
                    && mCurrentScrollState != SCROLL_STATE_IDLE) {
                // Armed only while no load runs, the last item is on screen and the list is
                // scrolling. Example: 12 items with the first at 8 and 4 visible gives 8 + 4 >=
                // 12.
                isCanPullToRefresh = true;
            }
        }
    };

    /**
     * 监听屏幕拉动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y;

        // Screen-relative Y, so values from different events of one drag can be compared.
        y = ev.getRawY();
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN records nothing, so the first move of a drag sets the start point.
                if (downPositionY == 0) {
                    downPositionY = y;
                }
                mLoadMoreTv.setText("松开加载");
                mProgressBar.setVisibility(View.GONE);

                if (mOnLoadMoreListener != null) {
                    mLoadMoreTv.setVisibility(View.VISIBLE);
                } else {
                    mLoadMoreTv.setVisibility(View.INVISIBLE);
                }

                // 判断是否可以拖动
                if (isCanPullToRefresh) {
                    currentPositionY = y;
                    // An upward drag gives a positive space: down at 600 and now at 400 gives 20,
                    // so the top padding becomes mFooterHeight + 20.
                    float space = (downPositionY - currentPositionY) / RATIO;

                    mFooterView.setPadding(0, (int) (mFooterHeight + space), 0, 0);
                }

                break;

            case MotionEvent.ACTION_UP:
                mLoadMoreTv.setText("正在加载中...");
                // Reset so the next drag takes its start point from its own first move event.
                downPositionY = 0;

                if (!isCanPullToRefresh) {

                    onLoadMoreComplete();
                } else {
                    if (mOnLoadMoreListener != null) {

                        // Skipped while the header is in its release-to-refresh state, so one
                        // release does not start both a refresh and a load.
                        if (getPullToRefreshState() != State.RELEASE_TO_REFRESH) {

                            mLoadMoreTv.setVisibility(View.VISIBLE);
                            mProgressBar.setVisibility(View.VISIBLE);

                            mOnLoadMoreListener.onLoadMore();
                            // Zero padding keeps the footer and its progress bar on screen until
                            // onLoadMoreComplete.
                            mFooterView.setPadding(0, 0, 0, 0);

                            mIsLoading = true;
                            // mIsLoading stops onScroll from arming another pull until the load
                            // completes.
                            isCanPullToRefresh = false;
                        }

                    } else {
                        mProgressBar.setVisibility(View.INVISIBLE);
                        mLoadMoreTv.setVisibility(View.INVISIBLE);
                        onLoadMoreComplete();
                    }
                }

                break;

            default:
                break;
        }

        // Every event is passed on so the superclass can handle pull-to-refresh with the same
        // gesture.
        return super.onTouchEvent(ev);

    }

    /**
     * 加载更多事件监听
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * 测量布局的高度
     */
    private void measureFooterView(View child) {
        // A footer inflated without a parent has no layout params, so full width and wrapped
        // height are assumed.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With an unspecified parent spec of 0, a fixed width is measured exactly, and a match or
        // wrap width is left unspecified. Height is exact only for a fixed positive value.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
}
