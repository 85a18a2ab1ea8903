/*
 * Gives a ViewPager one QuestionAnalysisDetailFragment per question title and remembers which
 * fragment is currently shown. After setQuestionTitles, the caller uses notifyDataSetChanged,
 * which raises the id base so every page gets a new item id. getItemPosition also returns
 * POSITION_NONE, so FragmentPagerAdapter builds new fragments instead of reusing ones cached under
 * old ids.
 */
package com.valdarex.jk.education.modules.learning.adapter.analysis;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valdarex.jk.education.beans.learning.ExamQuestionTitle;
import com.valdarex.jk.education.modules.learning.fragments.QuestionAnalysisDetailFragment;

import java.util.List;

/**
 * fragment adapter for the question analysis ViewPager
 *
 */
public class TabQuestionAnalysisFragmentAdapter extends FragmentPagerAdapter {
	
	private long itemIdBase = 0;
	/**
	 * Holds the highest id getItemId has returned so far, or -1 before any id has been issued.
	 */
	private long maxItemId = -1;
	private QuestionAnalysisDetailFragment currentFragment;
	private List<ExamQuestionTitle> questionTitles;
	
	public TabQuestionAnalysisFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	
	/**
	 * 获取当前的fragment
	 */
	public QuestionAnalysisDetailFragment getCurrentFragment() {
		return currentFragment;
	}
	
	public void setQuestionTitles(List<ExamQuestionTitle> questionTitles) {
		this.questionTitles = questionTitles;
	}
	
	@Override
	public int getCount() {
		return questionTitles == null ? 0 : questionTitles.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		// Positions at or beyond the title count return null rather than throwing.
		return getCount() == 0 || position >= getCount() ? null :
				QuestionAnalysisDetailFragment.newInstance(questionTitles.get(position));
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are offset by the current base: with a base of 3, position 0 gets id 3.
		long id = itemIdBase + position;
		if (id > maxItemId) {
			maxItemId = id;
		}
		return id;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return questionTitles.get(position).getQuestionTitle();
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Starting past the highest id handed out keeps new ids above all old ids: with ids
		// 0–2 issued, new ids start at 3.
		itemIdBase = Math.max(itemIdBase, maxItemId) + 1;
		super.notifyDataSetChanged();
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The primary item is the fragment created by getItem, so getCurrentFragment returns the
		// page the user is viewing.
		currentFragment = (QuestionAnalysisDetailFragment) object;
		super.setPrimaryItem(container, position, object);
	}
	
	@Override
	public int getItemPosition(@NonNull Object object) {
		// Marks every existing page as gone after a change, so the pager drops it and asks getItem
		// for a fresh one.
		return POSITION_NONE;
	}
}
