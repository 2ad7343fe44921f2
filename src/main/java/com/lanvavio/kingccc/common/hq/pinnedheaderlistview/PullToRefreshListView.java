/*
 * Adds a hidden header above the list and reveals it by changing its top padding while the user
 * drags down from the top. onTouchEvent tracks the drag and switches between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH. Releasing in RELEASE_TO_REFRESH enters REFRESHING and calls the listener,
 * and the owner must then call onRefreshComplete to hide the header and allow the next pull.
 * Because it is a PinnedHeaderListView, no pinned section header is shown while this header row is
 * first visible.
 */
package com.lanvavio.kingccc.common.hq.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvavio.kingccc.R;

/**
 * <pre>
 *
 * 下拉刷新的 ListView
 *
 * 列表在顶部时下拉，露出 header；拉到 header 整个露出（RELEASE_TO_REFRESH）后松手即刷新。
 *
 * </pre>
 *
 */
public class PullToRefreshListView extends PinnedHeaderListView {

    /**
     * 手指移动距离除以它才是 header 露出的距离
     */
    private static final int RATIO = 2;

    public enum State {
        PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * 下拉刷新事件监听
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private View mHeaderView;
    private TextView mHeaderTv;
    private int mHeaderHeight;

    private State mState = State.PULL_TO_REFRESH;
    private CharSequence mRefreshingText;
    private OnRefreshListener mOnRefreshListener;

    /**
     * 手指开始下拉的位置
     */
    private float mStartY;
    /**
     * true：正在下拉，触摸事件由这里处理
     */
    private boolean mIsPulling;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * header 先量出高度，再用负的 top padding 藏起来
     */
    private void init(Context context) {
        mRefreshingText = context.getText(R.string.loading);
        mHeaderView = View.inflate(context, R.layout.pull_to_refresh_header, null);
        mHeaderTv = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_tv);
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Measured unconstrained because it was inflated without a parent, so its height is known
        // before it is hidden.
        mHeaderView.measure(spec, spec);
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        mHeaderView.setPadding(0, -mHeaderHeight, 0, 0);
        // Added as a non-selectable header with no data, so it counts in getHeaderViewsCount and
        // adapter positions stay unchanged.
        addHeaderView(mHeaderView, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setRefreshingText(CharSequence refreshingText) {
        mRefreshingText = refreshingText;
        // Only the visible text changes now; in any other state the new text is shown at the next
        // switch to REFRESHING.
        if (mState == State.REFRESHING) {
            mHeaderTv.setText(refreshingText);
        }
    }

    public State getPullToRefreshState() {
        return mState;
    }

    /**
     * 刷新完毕：藏起 header，回到 PULL_TO_REFRESH
     */
    public void onRefreshComplete() {
        setState(State.PULL_TO_REFRESH);
        mHeaderView.setPadding(0, -mHeaderHeight, 0, 0);
    }

    private void setState(State state) {
        mState = state;
        if (state == State.PULL_TO_REFRESH) {
            mHeaderTv.setText(R.string.pull_to_refresh);
        } else if (state == State.RELEASE_TO_REFRESH) {
            mHeaderTv.setText("松开刷新");
        } else {
            mHeaderTv.setText(mRefreshingText);
        }
    }

    /**
     * 列表是否在最顶部
     */
    private boolean isAtTop() {
        // Row 0 is the refresh header itself, so this is true when that header is first visible
        // and not scrolled past its top, or when there are no children.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Raw screen coordinates stay stable while the changing header padding moves the list
        // content under the finger.
        float y = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // 不在顶部或正在刷新时，起点跟着手指走，到了顶部再往下才算下拉
                if (mState == State.REFRESHING || !isAtTop()) {
                    mStartY = y;
                    break;
                }
                if (mIsPulling || y > mStartY) {
                    mIsPulling = true;
                    // Example: with a 120px header and a start of 300, a finger at 460 gives 80 -
                    // 120 = -40 and the header is partly shown; at 560 the result is 10, so the
                    // state becomes RELEASE_TO_REFRESH.
                    int top = (int) ((y - mStartY) / RATIO) - mHeaderHeight;
                    // Dragging back above the start gives a top below -mHeaderHeight, which is
                    // clamped so the header just stays hidden.
                    mHeaderView.setPadding(0, Math.max(top, -mHeaderHeight), 0, 0);
                    State state = top >= 0 ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    if (state != mState) {
                        setState(state);
                    }
                    // Consuming the move keeps the list from scrolling while the header is being
                    // pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release while not pulling, such as a tap, goes to the list unchanged.
                if (mIsPulling) {
                    mIsPulling = false;
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                        mHeaderView.setPadding(0, 0, 0, 0);
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh();
                        }
                    } else {
                        mHeaderView.setPadding(0, -mHeaderHeight, 0, 0);
                    }
                    // 下拉的事件没交给父类，用 CANCEL 结束它的这次触摸，免得当成点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
