/*
 * Drives WeLazyListFragment's paging through a real WrapperRecyclerView under Robolectric. A
 * minimal Host activity holds a Feed fragment whose reLoadData and loadMoreData only record the
 * page asked for, and the test answers each request by hand through answer. A full page followed
 * by a scroll to the end asks once for the next page, and a short page stops paging and shows the
 * no-more footer. A retry from the error view starts over at page 0. The main looper is idled
 * after each step because the footer and scroll callbacks post their work to it.
 */
package com.lorrivex.sunflower.view;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemModel;
import com.lorrivex.sunflower.uniqueadapter.library.R;
import com.lorrivex.sunflower.uniqueadapter.library.databinding.DataBindingVariableIdBindingImpl;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagers;
import com.solnorio.android.support.library.BaseWeActivity;
import com.solnorio.android.support.library.WeLazyListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The paging rule of WeLazyListFragment over WrapperRecyclerView and BaseWrapperRecyclerAdapter. */
@RunWith(RobolectricTestRunner.class)
public class WeLazyListPagingTest {

  /**
   * Only a place to host the fragment; its title and retry hooks do nothing here.
   */
  public static class Host extends BaseWeActivity {
    @Override public void init(Bundle savedInstanceState) {
      setContentView(new FrameLayout(this));
    }

    @Override public String getToolbarTitle() {
      return "";
    }

    @Override public void onRetryLoad() {
    }
  }

  /**
   * Every row uses the adapter library's test layout, and that layout id is also the view type
   * that onCreateViewHolder inflates.
   */
  static class Row implements ItemModel {
    @Override public int getItemViewLayoutId() {
      return R.layout.data_binding_variable_id;
    }
  }

  /** A list screen as the app writes them: pages from 0, the reply handled as the screens do. */
  public static class Feed extends WeLazyListFragment<Row> {
    /**
     * Pages in the order the fragment asked for them; the test compares its toString, for example
     * "[0, 1]".
     */
    final List<Integer> requested = new ArrayList<>();

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
      return new WrapperRecyclerView(getActivity());
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The test expects page 0 to be requested right after the commit, and no pager is there to
      // mark the fragment visible, so the fragment marks itself visible once its view exists.
      setUserVisibleHint(true);
      mRecyclerView = (WrapperRecyclerView) view;
      mRecyclerView.setLayoutManager(LayoutManagers.linear().create(getActivity()));
      // The fragment itself receives the list's refresh and load-more callbacks.
      mRecyclerView.setRecyclerViewListener(this);
      mAdapter = new BaseWrapperRecyclerAdapter<Row>() {
        // rows 100 px high made with the adapter library's own binding class, so no app layout
        // or app mapper is needed
        @Override public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          View row = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
          // A fixed minimum height gives each row a real size, so the scroll in scrollToEnd has a
          // length to move through before it reaches the footer.
          row.setMinimumHeight(100);
          return new BindingHolder(new DataBindingVariableIdBindingImpl(null, row));
        }
      };
      mRecyclerView.setAdapter(mAdapter);
      mAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
    }

    @Override public void reLoadData() {
      // The counter is reset before page 0 is recorded, matching the page that answer(0, ...)
      // later stores.
      mCurPageNum = 0;
      requested.add(0);
    }

    @Override public void loadMoreData(int page) {
      requested.add(page);
    }

    @Override public boolean enableLoadMore() {
      return true;
    }

    /**
     * Plays back the server's reply for one page. Page 0 replaces the rows and later pages append;
     * rows are added without per-item notifications, followed by one full notify. It then stores
     * the page and lets checkLoadMoreStatus judge from this page's size whether more may follow.
     * For example, answer(2, 3) after two pages of 10 leaves 23 rows.
     */
    void answer(int page, int count) {
      if (page == 0) {
        mAdapter.clear(false);
      }
      List<Row> rows = new ArrayList<>();
      for (int i = 0; i < count; i++) {
        rows.add(new Row());
        mAdapter.add(rows.get(i), false);
      }
      mAdapter.notifyDataSetChanged();
      mCurPageNum = page;
      // Only this page's rows are passed, so a count below a full page ends paging whatever the
      // list's total.
      checkLoadMoreStatus(rows);
      onRefreshComplete();
      // Runs the footer and layout work that these calls posted, before the test reads anything.
      ShadowLooper.idleMainLooper();
    }

    void scrollToEnd() {
      RecyclerView list = mRecyclerView.getRecyclerView();
      // Far more than the total height of the rows, so the list stops at its end however many
      // pages it holds.
      list.scrollBy(0, 100000);
      ShadowLooper.idleMainLooper();
    }

    String footer() {
      // Child 1 of the footer holds the message. A hidden message counts as no text, which is what
      // follows a full page once it has been answered.
      TextView text = (TextView) mAdapter.getLoadMoreFooterView().getChildAt(1);
      return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }
  }

  @Test public void firstPageThenLoadMoreUntilAShortPage() {
    Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
    Feed feed = new Feed();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
    ShadowLooper.idleMainLooper();
    // Committing the fragment is enough to trigger the first load.
    assertEquals("[0]", feed.requested.toString());

    feed.answer(0, 10);
    feed.scrollToEnd();
    assertEquals("[0, 1]", feed.requested.toString());
    // While page 1 is outstanding, the footer shows the loading text.
    assertEquals(host.getString(R.string.we_load_more_loading), feed.footer());
    // A second scroll during a pending load asks for nothing, so only one page request is open at
    // a time.
    feed.scrollToEnd();
    assertEquals("[0, 1]", feed.requested.toString());

    feed.answer(1, 10);
    assertEquals("", feed.footer());
    feed.scrollToEnd();
    assertEquals("[0, 1, 2]", feed.requested.toString());

    // 3 rows is less than a full page: 10 + 10 + 3 = 23 rows, and loading stops with the no-more
    // footer.
    feed.answer(2, 3);
    assertEquals(23, feed.mAdapter.getItemCount());
    assertEquals(host.getString(R.string.we_load_more_no_more), feed.footer());
    feed.scrollToEnd();
    // Once there is no more, reaching the end again requests nothing.
    assertEquals("[0, 1, 2]", feed.requested.toString());

    // retry from the network-error view starts over from the first page
    feed.getDefaultEmptyView();
    // getDefaultEmptyView is called first, then setNetErrorView returns the view whose tv_refresh
    // is tapped.
    feed.setNetErrorView().findViewById(R.id.tv_refresh).performClick();
    // The retry goes through reLoadData, so a 0 is appended after the earlier pages.
    assertEquals("[0, 1, 2, 0]", feed.requested.toString());
  }
}
