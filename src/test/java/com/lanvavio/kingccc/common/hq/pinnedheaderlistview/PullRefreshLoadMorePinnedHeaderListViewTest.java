/*
 * Tests PullRefreshLoadMorePinnedHeaderListView through its inner list, filled by a three-section
 * TestAdapter. Touch drags are dispatched with event times 20 ms apart. The tests check that
 * pulling down at the top refreshes, that dragging up at the end loads more and shows the footer,
 * and that the floating header shows the section of the top row.
 */
package com.lanvavio.kingccc.common.hq.pinnedheaderlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvavio.kingccc.R;
import com.lanvavio.kingccc.common.hq.pinnedheaderlistview.PullToRefreshListView.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshLoadMorePinnedHeaderListViewTest {

    /** 三组，每组 10 项，每行 60px，比屏幕长 */
    private static class TestAdapter extends SectionedBaseAdapter {
        public int getSectionCount() { return 3; }
        public int getCountForSection(int section) { return 10; }
        public Object getItem(int section, int position) { return section + "-" + position; }
        /**
         * section * 100 + position keeps ids distinct because each section has fewer than 100
         * items.
         */
        public long getItemId(int section, int position) { return section * 100 + position; }
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            return text(convertView, parent, "项" + getItem(section, position));
        }
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            return text(convertView, parent, "组" + section);
        }
        private static View text(View convertView, ViewGroup parent, String s) {
            // Reuses convertView when the list hands one back, so recycled rows are only
            // relabelled.
            TextView tv = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            tv.setMinHeight(60);
            tv.setText(s);
            return tv;
        }
    }

    private final TestAdapter mAdapter = new TestAdapter();
    private PullRefreshLoadMorePinnedHeaderListView mView;
    private PullRefreshAndLoadMoreListView mList;
    private int mRefreshCount;
    private int mLoadMoreCount;
    private long mTime;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mView = new PullRefreshLoadMorePinnedHeaderListView(activity);
        activity.setContentView(mView);
        mView.setAdapter(mAdapter);
        mView.setOnRefreshListener(() -> mRefreshCount++);
        mView.setOnLoadMoreListener(() -> mLoadMoreCount++);
        // The inner list holds the pull state and the footer, so touches are sent straight to it.
        mList = (PullRefreshAndLoadMoreListView) mView.getListView();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 从 fromY 拖到 toY 再松手 */
    private void drag(int fromY, int toY) {
        // Steps of 30 px toward toY; e.g. drag(50, 400) sends DOWN at 50, MOVEs at 80, 110 … 380
        // (410 would pass 400) and UP at 400.
        int step = toY > fromY ? 30 : -30;
        touch(MotionEvent.ACTION_DOWN, fromY);
        for (int y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
        touch(MotionEvent.ACTION_UP, toY);
    }

    private void touch(int action, int y) {
        mTime += 20;
        // The looper is idled after each event, so whatever the list posts runs before the next
        // one.
        mList.dispatchTouchEvent(MotionEvent.obtain(0, mTime, action, 100, y, 0));
        idle();
    }

    @Test
    public void pullDownAtTopRefreshes() {
        drag(50, 400);
        assertEquals(1, mRefreshCount);
        assertEquals(State.REFRESHING, mList.getPullToRefreshState());

        mView.onRefreshComplete();
        assertEquals(State.PULL_TO_REFRESH, mList.getPullToRefreshState());
    }

    @Test
    public void dragUpAtEndLoadsMore() {
        // The adapter has 33 rows (three headers plus thirty items), so selecting row 25 brings
        // the list near its end and an upward drag reaches the bottom.
        mList.setSelection(25);
        idle();
        drag(400, 0);
        assertEquals(1, mLoadMoreCount);
        View footer = (View) mList.findViewById(R.id.load_more_tv).getParent();
        // While loading, the footer has a height; onLoadMoreComplete collapses it to 0.
        assertTrue(footer.getHeight() > 0);

        mView.onLoadMoreComplete();
        idle();
        assertEquals(0, footer.getHeight());
    }

    @Test
    public void floatViewFollowsTopSection() {
        // Section 0 fills flat positions 0 (its header) to 10, so section 1's header is at 11.
        // Position 13 is section 1's index 1, "1-1", and a header's in-section position is -1.
        assertEquals(11, mAdapter.getPositionForSection(1));
        assertTrue(mAdapter.isSectionHeader(11));
        assertEquals(-1, mAdapter.getPositionInSectionForPosition(11));
        assertEquals(1, mAdapter.getSectionForPosition(13));
        assertEquals(1, mAdapter.getPositionInSectionForPosition(13));
        assertEquals("1-1", mAdapter.getItem(13));

        // The list's header views come before the adapter rows, so their count is added to reach
        // adapter row 13.
        mList.setSelection(mList.getHeaderViewsCount() + 13);
        idle();
        FrameLayout floatRoot = (FrameLayout) mView.findViewById(R.id.TitleFloatRoot);
        assertEquals("组1", ((TextView) floatRoot.getChildAt(0)).getText().toString());
    }
}
