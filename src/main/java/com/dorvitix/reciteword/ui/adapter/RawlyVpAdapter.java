/*
 * Feeds a ViewPager2 with one RawlyItemFragment per VpRawlyWord entry, passing each entry and its
 * index to the fragment's factory.
 */
package com.dorvitix.reciteword.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorvitix.reciteword.model.VpRawlyWord;
import com.dorvitix.reciteword.ui.fragment.RawlyItemFragment;

import java.util.List;

public class RawlyVpAdapter extends FragmentStateAdapter {
    private List<VpRawlyWord> list;

    public RawlyVpAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // getItemCount reports zero until setList supplies a list, so the positions requested here
        // fall within the list's bounds.
        return RawlyItemFragment.newInstance(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public List<VpRawlyWord> getList() {
        return list;
    }

    public void setList(List<VpRawlyWord> list) {
        this.list = list;
    }
}
