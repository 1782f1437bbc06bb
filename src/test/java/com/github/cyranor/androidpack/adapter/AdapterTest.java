/*
 * Robolectric tests for a family of RecyclerView adapters. Each test renders every row the way a
 * RecyclerView would and compares the row texts. Where an adapter is wrapped by observe(), the
 * test also compares the exact sequence of change notices. Adapters combine items with optional
 * headers, a placeholder for an empty list and a trailing progress row. The tests fix the order of
 * those parts, and show that item positions passed in and reported out count any headers.
 */
package com.github.cyranor.androidpack.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

  /**
   * Parent for every holder created in rows().
   */
  private final ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
  /**
   * Filled by the observer from observe(). JUnit makes a new test instance per test, so each test
   * starts with an empty list.
   */
  private final List<String> notified = new ArrayList<>();

  @Test
  public void itemListBindsEachItemAndNotifiesEachChange() {
    RecyclerViewAdapter<String> adapter = observe(new RecyclerViewAdapter<String>() {
      @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup p, int type) { return holder(); }
      @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder h, String item, int position) { show(h, "item " + item); }
    });
    adapter.addItem("a");
    adapter.addItem(0, "b");
    adapter.addAllItems(Arrays.asList("c"));
    // b went in at position 0, ahead of a, and c was appended.
    assertEquals("[item b, item a, item c]", rows(adapter));
    adapter.removeItem(1);
    assertEquals("[item b, item c]", rows(adapter));
    adapter.setItems(new ArrayList<>(Arrays.asList("d")));
    assertEquals("[item d]", rows(adapter));
    adapter.clearItem();
    assertEquals("[]", rows(adapter));
    // There is one notice per call, in call order. Single inserts and removes report their
    // position, while the bulk add, set and clear calls report a general change.
    assertEquals("[inserted 0, inserted 0, changed, removed 1, changed, changed]", notified.toString());
  }

  @Test
  public void placeholderRowStandsInForAnEmptyList() {
    EmptyRecyclerViewAdapter<String, String> adapter = new EmptyRecyclerViewAdapter<String, String>() {
      @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup p, int type) { return holder(); }
      @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder h, String item, int position) { show(h, "item " + item); }
      @Override protected RecyclerView.ViewHolder createPlaceholderViewHolder(ViewGroup p) { return holder(); }
      @Override protected void onBindPlaceholderViewHolder(RecyclerView.ViewHolder h, String placeholder) { show(h, "placeholder " + placeholder); }
    };
    // With no items and no placeholder there are no rows at all.
    assertEquals("[]", rows(adapter));
    adapter.setPlaceholder("none");
    assertEquals("[placeholder none]", rows(adapter));
    adapter.addItem("a");
    // An item replaces the placeholder, which shows only while the list is empty.
    assertEquals("[item a]", rows(adapter));
    adapter.clearItem();
    // After clearItem the placeholder would show again, so it is removed as well to get an empty
    // list.
    adapter.removePlaceHolder();
    assertEquals("[]", rows(adapter));
  }

  @Test
  public void headersLeadTheItemsAndItemPositionsCountThem() {
    HeaderRecyclerViewAdapter<String, String> adapter = observe(new HeaderRecyclerViewAdapter<String, String>() {
      @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup p, int type) { return holder(); }
      @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder h, String item, int position) { show(h, "item " + item); }
      @Override protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup p) { return holder(); }
      @Override protected void onBindHeaderViewHolder(RecyclerView.ViewHolder h, String header) { show(h, "header " + header); }
    });
    adapter.addHeader("x");
    adapter.addHeaders(Arrays.asList("y"));
    adapter.setItems(new ArrayList<>(Arrays.asList("a", "b", "c", "d")));
    assertEquals("[header x, header y, item a, item b, item c, item d]", rows(adapter));
    // Only notices from here on are checked; those from setting up headers and items are dropped.
    notified.clear();

    // Positions count the headers. With two headers, position 3 is the second item, b, and the
    // notice reports the same 3.
    adapter.removeItem(3);
    assertEquals("[header x, header y, item a, item c, item d]", rows(adapter));
    // Position 2 is just past the headers, so e becomes the first item.
    adapter.addItem(2, "e");
    assertEquals("[header x, header y, item e, item a, item c, item d]", rows(adapter));
    adapter.removeHeader(0);
    assertEquals("[header y, item e, item a, item c, item d]", rows(adapter));
    // Appended after one header and four items, so it is reported at position 5.
    adapter.addItem("f");
    assertEquals("[header y, item e, item a, item c, item d, item f]", rows(adapter));
    assertEquals("[removed 3, inserted 2, removed 0, inserted 5]", notified.toString());
  }

  @Test
  public void progressRowFollowsTheItemsWhileLoadingIsEnabled() {
    EndlessRecyclerViewAdapter<String> adapter = observe(new EndlessRecyclerViewAdapter<String>() {
      @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup p, int type) { return holder(); }
      @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder h, String item, int position) { show(h, "item " + item); }
    });
    adapter.setItems(new ArrayList<>(Arrays.asList("a", "b")));
    // Loading is on by default, so a progress row follows the items.
    assertEquals("[item a, item b, progress]", rows(adapter));
    adapter.setLoadingEnabled(false);
    assertEquals("[item a, item b]", rows(adapter));
    // setItems and switching loading off are each reported as a whole-list change.
    assertEquals("[changed, changed]", notified.toString());
  }

  @Test
  public void scrollingNearTheEndAsksForMoreOnceUntilLoadingEnds() {
    final int[] requests = {0};
    EndlessRecyclerViewAdapter<String> adapter = new EndlessRecyclerViewAdapter<String>(com.github.cyranor.androidpack.R.layout.view_progress, 2) {
      @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup p, int type) { return holder(); }
      @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder h, String item, int position) { show(h, "item " + item); }
    };
    List<String> items = new ArrayList<>();
    // Forty items followed by one progress row, so the progress row sits at position 40.
    for (int i = 0; i < 40; i++) {
      items.add(String.valueOf(i));
    }
    adapter.setItems(items);
    adapter.setLoadMoreListener(() -> requests[0]++);
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    list.setAdapter(adapter);
    // Connects the adapter to the list's scrolling; the load requests counted below come from
    // scroll events.
    adapter.setupScrollListenerToRecyclerView(list);
    activity.setContentView(list);
    // Runs pending main-thread work such as layout and scroll callbacks.
    ShadowLooper.idleMainLooper();
    // No request has fired while the top of the list is shown.
    assertEquals(0, requests[0]);

    list.scrollToPosition(40);
    ShadowLooper.idleMainLooper();
    // After jumping to the progress row at position 40, a one-pixel scroll produces a scroll event
    // near the end, and by now exactly one request has been made.
    list.scrollBy(0, -1);
    ShadowLooper.idleMainLooper();
    assertEquals(1, requests[0]);
    // Ending the load allows a new request, so the next scroll near the end asks again, making
    // two.
    adapter.setLoading(false);
    list.scrollBy(0, 1);
    ShadowLooper.idleMainLooper();
    assertEquals(2, requests[0]);
  }

  @Test
  public void placeholderWithProgressShowsOnlyOnceLoadingIsOff() {
    EmptyEndlessRecyclerViewAdapter<String, String> adapter = new EmptyEndlessRecyclerViewAdapter<String, String>(com.github.cyranor.androidpack.R.layout.view_progress) {
      @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup p, int type) { return holder(); }
      @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder h, String item, int position) { show(h, "item " + item); }
      @Override protected RecyclerView.ViewHolder createPlaceholderViewHolder(ViewGroup p) { return holder(); }
      @Override protected void onBindPlaceholderViewHolder(RecyclerView.ViewHolder h, String placeholder) { show(h, "placeholder " + placeholder); }
    };
    adapter.setPlaceholder("none");
    // While loading is on and there are no items, only the progress row shows, not the
    // placeholder.
    assertEquals("[progress]", rows(adapter));
    adapter.setLoadingEnabled(false);
    // With loading off, the placeholder takes the empty list's place.
    assertEquals("[placeholder none]", rows(adapter));
    adapter.addItem("a");
    // The item replaces the placeholder, and no progress row follows because loading is still off.
    assertEquals("[item a]", rows(adapter));
  }

  @Test
  public void headersStayAboveThePlaceholder() {
    HeaderEmptyRecyclerViewAdapter<String, String, String> adapter = observe(new HeaderEmptyRecyclerViewAdapter<String, String, String>() {
      @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup p, int type) { return holder(); }
      @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder h, String item, int position) { show(h, "item " + item); }
      @Override protected RecyclerView.ViewHolder createPlaceholderViewHolder(ViewGroup p) { return holder(); }
      @Override protected void onBindPlaceholderViewHolder(RecyclerView.ViewHolder h, String placeholder) { show(h, "placeholder " + placeholder); }
      @Override protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup p) { return holder(); }
      @Override protected void onBindHeaderViewHolder(RecyclerView.ViewHolder h, String header) { show(h, "header " + header); }
    });
    adapter.addHeader("x");
    adapter.setPlaceholder("none");
    // The placeholder sits below the headers, not in place of them.
    assertEquals("[header x, placeholder none]", rows(adapter));
    adapter.setItems(new ArrayList<>(Arrays.asList("a", "b")));
    assertEquals("[header x, item a, item b]", rows(adapter));
    notified.clear();
    adapter.addItem("c");
    adapter.addItem(1, "d");
    adapter.removeItem(2);
    assertEquals("[header x, item d, item b, item c]", rows(adapter));
    // Positions include the one header. c is appended at 3 after a and b, d goes in at 1 ahead of
    // a, and removing position 2 drops a.
    assertEquals("[inserted 3, inserted 1, removed 2]", notified.toString());
  }

  @Test
  public void headersItemsAndProgressKeepTheirOrder() {
    HeaderEndlessRecyclerViewAdapter<String, String> adapter = observe(new HeaderEndlessRecyclerViewAdapter<String, String>(com.github.cyranor.androidpack.R.layout.view_progress) {
      @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup p, int type) { return holder(); }
      @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder h, String item, int position) { show(h, "item " + item); }
      @Override protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup p) { return holder(); }
      @Override protected void onBindHeaderViewHolder(RecyclerView.ViewHolder h, String header) { show(h, "header " + header); }
    });
    adapter.addHeader("x");
    adapter.addHeader("y");
    adapter.setItems(new ArrayList<>(Arrays.asList("a", "b", "c")));
    assertEquals("[header x, header y, item a, item b, item c, progress]", rows(adapter));
    notified.clear();
    adapter.removeItem(3);
    adapter.addItem(4, "d");
    adapter.addItem("e");
    assertEquals("[header x, header y, item a, item c, item d, item e, progress]", rows(adapter));
    // With two headers, position 3 is b, so it is removed. Position 4 then falls just after c, so
    // d lands there, and e is appended at 5. The progress row stays last throughout.
    assertEquals("[removed 3, inserted 4, inserted 5]", notified.toString());
  }

  @Test
  public void headersThenPlaceholderOrItemsThenProgress() {
    HeaderEmptyEndlessRecyclerViewAdapter<String, String, String> adapter = observe(new HeaderEmptyEndlessRecyclerViewAdapter<String, String, String>(com.github.cyranor.androidpack.R.layout.view_progress) {
      @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup p, int type) { return holder(); }
      @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder h, String item, int position) { show(h, "item " + item); }
      @Override protected RecyclerView.ViewHolder createPlaceholderViewHolder(ViewGroup p) { return holder(); }
      @Override protected void onBindPlaceholderViewHolder(RecyclerView.ViewHolder h, String placeholder) { show(h, "placeholder " + placeholder); }
      @Override protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup p) { return holder(); }
      @Override protected void onBindHeaderViewHolder(RecyclerView.ViewHolder h, String header) { show(h, "header " + header); }
    });
    adapter.addHeader("x");
    adapter.setPlaceholder("none");
    // Loading with no items shows progress under the header rather than the placeholder.
    assertEquals("[header x, progress]", rows(adapter));
    adapter.setLoadingEnabled(false);
    assertEquals("[header x, placeholder none]", rows(adapter));
    // Loading is switched back on before the items arrive, so the progress row trails them.
    adapter.setLoadingEnabled(true);
    adapter.setItems(new ArrayList<>(Arrays.asList("a", "b")));
    assertEquals("[header x, item a, item b, progress]", rows(adapter));
    notified.clear();
    adapter.addItem(1, "c");
    adapter.addItem("d");
    adapter.removeItem(2);
    assertEquals("[header x, item c, item b, item d, progress]", rows(adapter));
    // c is inserted at the first item slot, d is appended at 4 after three items, and removing
    // position 2 drops a, with each position counting the header.
    assertEquals("[inserted 1, inserted 4, removed 2]", notified.toString());
  }

  /**
   * Records each notice only as its kind plus the start position; counts are not kept. Range
   * changes and moves are not overridden, so they leave no trace. Returns the adapter itself so
   * the call can wrap a constructor.
   */
  private <A extends RecyclerView.Adapter<?>> A observe(A adapter) {
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onChanged() { notified.add("changed"); }
      @Override public void onItemRangeInserted(int start, int count) { notified.add("inserted " + start); }
      @Override public void onItemRangeRemoved(int start, int count) { notified.add("removed " + start); }
    });
    return adapter;
  }

  /** Creates and binds a holder for every row, as a RecyclerView does, and reads what each shows. */
  private String rows(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
    List<String> rows = new ArrayList<>();
    for (int position = 0; position < adapter.getItemCount(); position++) {
      // The view type picks which of the adapter's holder factories runs, so headers, placeholder,
      // items and progress each get their own kind of holder.
      RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
      adapter.bindViewHolder(holder, position);
      // Rows whose view is a ProgressBar are named progress; every other row is a TextView from
      // holder(), read by its text.
      rows.add(holder.itemView instanceof ProgressBar ? "progress" : ((TextView) holder.itemView).getText().toString());
    }
    // List.toString gives the bracketed, comma-separated form the tests compare against.
    return rows.toString();
  }

  /**
   * An anonymous subclass is used because ViewHolder is abstract.
   */
  private static RecyclerView.ViewHolder holder() {
    return new RecyclerView.ViewHolder(new TextView(RuntimeEnvironment.getApplication())) {
    };
  }

  /**
   * Assumes the holder came from holder(), so its view is a TextView.
   */
  private static void show(RecyclerView.ViewHolder holder, String text) {
    ((TextView) holder.itemView).setText(text);
  }
}
