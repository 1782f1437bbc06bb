/*
 * Keeps a tab title row and a ViewPager in step in both directions: a tab click moves the pager,
 * and a page change selects the matching tab and reports the page as a screen view. Binding is
 * done in onCreate, and the Unbinder kept from it is used in onDestroy to clear the view fields
 * again.
 */
package solsatro.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solsatro.local.ServiceTrackingEvent;
import solsatro.main.adapter.MainFragmentPagerAdapter;
import solsatro.main.view.SlideTabTitleLayout;
import solsatro.manager.AnalyticsManager;

/**
 * Today and statistics pages under a row of tab titles. The care, quit and quit message views at
 * the bottom belong to this layout; TodayFragment looks them up here.
 */
public class MainActivity extends AppCompatActivity {

  @BindView(R.id.tab_title_layout)
  SlideTabTitleLayout tabTitleLayout;
  @BindView(R.id.main_viewpager)
  ViewPager mViewPager;

  /**
   * Held from onCreate so onDestroy can clear the bound fields.
   */
  private Unbinder unbinder;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    unbinder = ButterKnife.bind(this);

    // Tab order must match the adapter's page order, because tab indexes and page positions are
    // passed to each other unchanged.
    tabTitleLayout.addTab(getString(R.string.tab_today));
    tabTitleLayout.addTab(getString(R.string.tab_statistics));
    // Tab 0 is selected by hand because the page listener is only added below, after the pager has
    // started on page 0.
    tabTitleLayout.selectTab(0);
    tabTitleLayout.setTabClickListener(new SlideTabTitleLayout.TabClickListener() {
      @Override
      public void onSelected(int tabIndex) {
        mViewPager.setCurrentItem(tabIndex);
      }
    });

    mViewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager()));
    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        tabTitleLayout.selectTab(position);
        // The page position goes to PAGE_NAME.getName to choose the reported screen name.
        AnalyticsManager.getInstance().trackScreen(ServiceTrackingEvent.PAGE_NAME.getName(position));
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // After this call the view fields are null.
    unbinder.unbind();
  }
}
