/*
 * Switches between three rank boards kept in parallel arrays, indexed 0 to 2. showBoard marks one
 * tab as selected and replaces the content area with a new details fragment built from that
 * board's string id. initView picks the first board from the intent, and tab clicks pick the board
 * after that.
 */
package com.valdarex.jk.education.modules.account.activities.jk_rank;

import android.os.Bundle;
import android.view.View;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.account.fragments.jk_rank.JkRankDetailsFragment;
import com.valdarex.jk.education.modules.base.AppBaseActivity;

/**
 * 使用排行榜: the boards of login days, papers written and papers read, one shown at a time; the
 * extra "s_tag" (login, write or read) picks the first.
 */
public class JkRankListSummaryActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * TABS, TYPES and TAGS must stay the same length and in the same order, because index i of
     * each describes one board.
     */
    private static final int[] TABS = {R.id.tab_rank_login, R.id.tab_rank_write, R.id.tab_rank_read};
    private static final int[] TYPES = {R.string.rank_list_about_login, R.string.rank_list_about_write,
            R.string.rank_list_about_read};
    private static final String[] TAGS = {"login", "write", "read"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_rank_summary);
    }

    @Override
    protected void initView() {
        super.initView();
        // Defaults to the login board when the extra is missing or matches no tag. For example,
        // s_tag "read" gives index 2.
        int first = 0;
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setOnClickListener(this);
            // The known tag calls equals, so an absent extra (null) simply fails to match instead
            // of throwing.
            if (TAGS[i].equals(getIntent().getStringExtra("s_tag"))) {
                first = i;
            }
        }
        showBoard(first);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            // A tap on the tab that is already selected is ignored, so its fragment is not
            // rebuilt.
            if (TABS[i] == v.getId() && !v.isSelected()) {
                showBoard(i);
            }
        }
    }

    private void showBoard(int index) {
        for (int i = 0; i < TABS.length; i++) {
            // Exactly one tab ends up selected, and onClick relies on that flag to skip it.
            findViewById(TABS[i]).setSelected(i == index);
        }
        // replace, not add, keeps a single board fragment in the container; each switch builds a
        // new fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_jk_rank_content, JkRankDetailsFragment.newInstance(TYPES[index]))
                .commit();
    }
}
