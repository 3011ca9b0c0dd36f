package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The segment list's pull to refresh (PullRefreshRecyclerView with its PullController): the
 * header row follows a pull at the top, says "Release to refresh" once pulled past its height,
 * and a release there asks the widget for a refresh and puts the header away.
 */
@RunWith(RobolectricTestRunner.class)
public class SegmentListPullTest {

    /** The segment's rows as its adapter gives them: the pull header first, then 40 px rows. */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final PullRefreshRecyclerView list;

        Rows(PullRefreshRecyclerView list) {
            this.list = list;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == 1 ? list.getTopContainer() : new TextView(parent.getContext());
            if (viewType == 0) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position > 0) {
                ((TextView) holder.itemView).setText("row " + position);
            }
        }

        @Override
        public int getItemCount() {
            return 11;
        }
    }

    private static MotionEvent touch(long down, int action, float y) {
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 150, y, 0);
    }

    @Test
    public void aPullPastTheHeaderAsksForARefresh() throws Exception {
        KonyMain main = RunningProgram.start();
        final List<String> calls = new ArrayList<>();
        RefreshCallback widget = ListFixtures.refresh(calls, true, false);
        PullRefreshRecyclerView list = new PullRefreshRecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setRefreshCallback(widget);
        list.showTopRefresh();
        list.setAdapter(new Rows(list));
        FrameLayout root = new FrameLayout(main);
        root.addView(list, new FrameLayout.LayoutParams(320, 200));
        main.setContentView(root);
        ShadowLooper.idleMainLooper();

        LinearLayout header = (LinearLayout) list.getTopContainer();
        View content = header.getChildAt(0);
        TextView label = (TextView) ((ViewGroup) content).getChildAt(0);
        int headerHeight = list.topHeight;
        assertTrue(headerHeight > 0);
        // hidden above the list by a negative margin as high as the header
        assertEquals(-headerHeight, ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin);

        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 10));
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 15));
        assertEquals("Pull to refresh", label.getText().toString());
        assertEquals(5 - headerHeight, ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin);

        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 20 + headerHeight));
        assertEquals("Release to refresh", label.getText().toString());

        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 20 + headerHeight));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("pull"), calls);
        assertEquals("Refresh .. ", label.getText().toString());
    }
}
