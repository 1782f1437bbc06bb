/*
 * Supplies the main screen's pager with two pages: position 0 gets a new TodayFragment and every
 * other position gets a new UserStatisticsFragment.
 */
package solsatro.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import solsatro.main.TodayFragment;
import solsatro.main.UserStatisticsFragment;

/**
 *
 * 메인 화면에 보여질 프래그먼트 adapter
 *
 */
public class MainFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return new TodayFragment();
        }

        return new UserStatisticsFragment();
    }

    @Override
    public int getCount() {
        // This must match getItem, because only positions 0 and 1 are ever requested, and each
        // maps to a distinct page.
        return 2;
    }
}
