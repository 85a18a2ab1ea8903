/*
 * Lets the user pick their school from a one-column list that starts with every school the
 * presenter holds and narrows as they type. Typed text is trimmed and compared with the last
 * keyword, so only real changes reach the presenter's search, and an empty keyword shows the full
 * list again. Results come back through showSearchResult, which drops any answer whose keyword is
 * no longer the latest. A tap on a row passes the School stored in that row's tag to the
 * presenter's selectSchool, and a cover view appears while the input has focus.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.School;
import com.valdarex.jk.education.account.presenter.MineSchoolSelectController;
import com.valdarex.jk.education.modules.account.adapter.SelectSchoolAdapter;
import com.valdarex.jk.education.modules.base.AppBaseActivity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择我的学校
 */

public class MineSchoolSelectActivity extends AppBaseActivity {

  @BindView(R.id.view_school_select_cover_bg)
  FrameLayout viewSchoolSelectCoverBg;
  @BindView(R.id.rv_school_list)
  RecyclerView rvSchoolList;
  @BindView(R.id.et_school_name_input)
  EditText etSchoolNameInput;
  @BindView(R.id.tv_school_name_input_hint)
  TextView tvSchoolNameInputHint;

  private MineSchoolSelectController presenter;

  /**
   * Last trimmed keyword acted on; it starts null, so the first edit, even an empty one, counts as
   * a change.
   */
  private String currentKeyword;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mine_school_select);

    // The presenter must exist before setupViews, because showAllSchools reads its school list.
    presenter = new MineSchoolSelectController(this);

    setupViews();
  }

  private void setupViews() {
    SelectSchoolAdapter adapter = new SelectSchoolAdapter(this, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Relies on the adapter storing each row's School in the clicked view's tag.
        School school = (School) v.getTag();
        presenter.selectSchool(MineSchoolSelectActivity.this, school);
      }
    });
    // A grid with a span count of 1 lays the rows out as a single column.
    rvSchoolList.setLayoutManager(new GridLayoutManager(this, 1));
    rvSchoolList.setAdapter(adapter);
    showAllSchools();

    etSchoolNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Hint and search icon are shown in opposite cases: focused or non-empty gives no hint and
        // the icon, while unfocused and empty gives the hint and no drawable (0).
        boolean isEmpty = etSchoolNameInput.length() == 0;
        tvSchoolNameInputHint.setVisibility(hasFocus || !isEmpty ? View.GONE : View.VISIBLE);
        etSchoolNameInput.setCompoundDrawablesWithIntrinsicBounds(hasFocus || !isEmpty ? R.mipmap.icon_search_school : 0, 0, 0, 0);

        // The cover follows focus alone, whatever the text.
        viewSchoolSelectCoverBg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
      }
    });

    etSchoolNameInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        
        // This check uses the raw text, so whitespace alone still hides the hint, and the cover's
        // visibility stands in for focus.
        if (TextUtils.isEmpty(keyword)) {
          // 内容为空时,只有未获得焦点才显示提示
          if (viewSchoolSelectCoverBg.getVisibility() != View.VISIBLE)
            tvSchoolNameInputHint.setVisibility(View.VISIBLE);
        } else {
          tvSchoolNameInputHint.setVisibility(View.GONE);
        }

        // Trimming before the comparison means that adding surrounding spaces, as in 'abc'
        // becoming 'abc ', changes nothing and starts no search.
        keyword = keyword.trim();
        if (TextUtils.equals(currentKeyword, keyword)) {
          return;
        }
        currentKeyword = keyword;
        Logger2.debug("用户输入:", currentKeyword);
        
        if (TextUtils.isEmpty(currentKeyword)) {
          // 展示所有的学校列表
          showAllSchools();
        } else {
          // Each distinct keyword starts a search, and the results may come back out of order,
          // which showSearchResult handles.
          presenter.search(currentKeyword);
        }
      }
    });
    etSchoolNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Moving focus to the cover makes the input lose focus, so the focus listener hides the
        // cover and brings back the hint if the input is empty.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          // 让焦点移到遮罩背景上
          viewSchoolSelectCoverBg.requestFocus();
        }
        // Returning true consumes every editor action, not only done.
        return true;
      }
    });
  }

  private void showAllSchools() {
    // Does nothing until the adapter is set, and the adapter gets a new list holding the
    // presenter's schools rather than the presenter's own list.
    RecyclerAdapter adapter = (SelectSchoolAdapter) rvSchoolList.getAdapter();
    if (adapter != null) {
      adapter.setData(new ArrayList<>(presenter.getSchools()));
    }
  }

  public void refreshList() {
    // Redraws every row from the adapter's current data without giving it a new list.
    RecyclerView.Adapter adapter = rvSchoolList.getAdapter();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * 展示搜索的结果,并丢弃不是最新输入的结果
   */
  public void showSearchResult(List<School> schools, @NonNull String keyword) {
    // Results that arrive after the screen has started closing are ignored.
    if (isFinishing()) return;

    // Example: the user types 'ab' and then 'abc'; if the 'ab' result arrives last, it no longer
    // matches currentKeyword and is dropped, so the list never shows stale matches.
    if (!TextUtils.equals(keyword, currentKeyword)) {
      return;
    }

    RecyclerAdapter adapter = (SelectSchoolAdapter) rvSchoolList.getAdapter();
    if (adapter != null) {
      adapter.setData(schools);
    }
  }
}
