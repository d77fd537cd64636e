package com.zaltetra.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments, added in page order. Pages can be selected by
 * index or by fragment class once the adapter is set on a ViewPager.
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragmentSet = new ArrayList<>();

    /** The fragment of the page shown now. */
    private F mCurrentFragment;

    /** The ViewPager this adapter is set on (known from the first page update). */
    private ViewPager mViewPager;

    public BaseFragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public BaseFragmentAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public BaseFragmentAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (mCurrentFragment != object) {
            mCurrentFragment = (F) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        if (container instanceof ViewPager) {
            mViewPager = (ViewPager) container;
        }
    }

    public void addFragment(F fragment) {
        mFragmentSet.add(fragment);
    }

    /** The fragment shown now; before the first page is shown, the one at the pager's index. */
    public F getCurrentFragment() {
        if (mCurrentFragment == null && !mFragmentSet.isEmpty()) {
            return mFragmentSet.get(mViewPager != null ? mViewPager.getCurrentItem() : 0);
        }
        return mCurrentFragment;
    }

    public List<F> getAllFragment() {
        return mFragmentSet;
    }

    public void setCurrentItem(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /** Shows the first page whose fragment is of this class. */
    public void setCurrentItem(Class<? extends F> clazz) {
        for (int i = 0; i < mFragmentSet.size(); i++) {
            if (mFragmentSet.get(i).getClass() == clazz) {
                setCurrentItem(i);
                return;
            }
        }
    }
}
