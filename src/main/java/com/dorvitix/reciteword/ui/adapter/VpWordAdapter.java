/*
 * Serves one WordItemFragment per word in the list it holds, passing each fragment the word, its
 * page index and the current action value. The list is kept by reference, so changes the caller
 * makes to it show through getItemCount and createFragment.
 */
package com.dorvitix.reciteword.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorvitix.reciteword.model.Words;
import com.dorvitix.reciteword.ui.fragment.WordItemFragment;

import java.util.HashSet;
import java.util.List;

//单词 ViewPager2 的适配器，每个单词对应一个 Fragment
public class VpWordAdapter extends FragmentStateAdapter {


    private List<Words> list;
    private int action;

    public VpWordAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public VpWordAdapter(@NonNull FragmentActivity fragmentActivity, List<Words> list) {
        super(fragmentActivity);
        this.list = list;
    }

    /**
     * Records the IDs of words that had a fragment created; setList empties it.
     */
    private HashSet<Long> creatIds = new HashSet<>();

    @Override
    public Fragment createFragment(int position) {
        Words words = list.get(position);
        creatIds.add(words.getWordID());
        // action is 0 until setWordListAction is called and is read when each page is created, so
        // it must be set before pages are built.
        return WordItemFragment.newInstance(words, position, action);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public List<Words> getList(){
        return list;
    }

    public void setList(List<Words> list) {
        this.list = list;
        creatIds.clear();
    }

    public void setWordListAction(int action) {
        this.action = action;
    }

}
