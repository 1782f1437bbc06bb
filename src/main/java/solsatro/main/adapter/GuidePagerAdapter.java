/*
 * Pages are built on demand from their position. The count is fixed, so positions 0 to 3 are the
 * only values newInstance receives.
 */
package solsatro.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import solsatro.main.GuideImageFragment;

/**
 * The four guide pages, one GuideImageFragment per position.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return GuideImageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
