/*
 * Fragment that shows a list of exam-info search results, or a type-specific empty message when
 * there are none. newInstance packs the result list, the search term and a work/exam type into the
 * arguments bundle. onCreateView inflates the layout and wires the RecyclerView to a new adapter,
 * and onViewCreated reads the arguments back and picks showResults or showEmptyState. Both display
 * methods toggle the list and the empty text view, which exist only after onCreateView, so neither
 * may be called before it.
 */
package com.valdarex.jk.education.modules.learning.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ExamInfo;
import com.valdarex.jk.education.modules.base.AppBaseFragment;
import com.valdarex.jk.education.modules.learning.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 认识搜索结果的fragment
 */
public class SearchResultFragment extends AppBaseFragment {

    /**
     * Bundle keys shared by newInstance and onViewCreated; changing one side without the other
     * loses that argument.
     */
    private static final String KEY_SEARCH_STR = "key_search_str";
    private static final String KEY_SEARCH_DATA = "key_search_data";
    private static final String KEY_SEARCH_TYPE = "key_search_type";
    /**
     * Type codes choose which empty message showEmptyState displays; onViewCreated falls back to
     * TYPE_WORK when no type was stored.
     */
    public static final int TYPE_WORK = 0;
    public static final int TYPE_EXAM = 1;

    private SearchResultAdapter adapter;
    private RecyclerView resultList;
    private TextView emptyView;

    public static SearchResultFragment newInstance(ArrayList<ExamInfo> searchResult, String search, int type) {
        Bundle args = new Bundle();
        args.putString(KEY_SEARCH_STR, search);
        // ArrayList is Serializable, which is why the parameter is an ArrayList rather than a
        // List.
        args.putSerializable(KEY_SEARCH_DATA, searchResult);
        args.putInt(KEY_SEARCH_TYPE, type);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示空结果
     *
     * @param type
     */
    private void showEmptyState(int type) {
        emptyView.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        // Any type other than TYPE_WORK or TYPE_EXAM still shows the empty view but keeps whatever
        // text it already had.
        switch (type) {
            case TYPE_WORK:
                emptyView.setText(R.string.search_work_empty);
                break;
            case TYPE_EXAM:
                emptyView.setText(R.string.search_exam_empty);
                break;
        }
    }

    /**
     * 展示数据
     *
     * @param search 搜索词
     * @param data   结果
     */
    public void showResults(String search, List<ExamInfo> data) {
        emptyView.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        // The adapter gets the search term along with the data, so both must come from the same
        // search.
        adapter.updateResults(search, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        adapter = new SearchResultAdapter(getContext());
        resultList = view.findViewById(R.id.rv_results);
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, for example when the fragment was built without newInstance, the work
        // empty message is shown.
        if (args == null) {
            showEmptyState(TYPE_WORK);
            return;
        }
        // Unchecked cast: whatever was stored under KEY_SEARCH_DATA is taken to be a list of
        // ExamInfo.
        List<ExamInfo> data = (List<ExamInfo>) args.getSerializable(KEY_SEARCH_DATA);
        String search = args.getString(KEY_SEARCH_STR);
        int type = args.getInt(KEY_SEARCH_TYPE, TYPE_WORK);
        // An empty list is treated like a missing one, e.g. newInstance(new ArrayList<>(), "x",
        // TYPE_EXAM) shows the exam empty message.
        if (data == null || data.isEmpty()) {
            showEmptyState(type);
        } else {
            showResults(search, data);
        }
    }
}
