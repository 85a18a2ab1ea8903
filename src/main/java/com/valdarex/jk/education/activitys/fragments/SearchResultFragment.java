/*
 * Shows search hits as an expandable list of groups keyed by string, where each group holds exam
 * records. When the view is created, the fragment reads the result map, keyword and search type
 * from its arguments. It sorts the groups in descending key order and each group's records newest
 * first, then either fills the list or shows the empty panel. The sorted TreeMap is the shared
 * state: the adapter renders it, and the child-click handler walks it again to find the tapped
 * record. That record's fields become URL parameters for a detail page opened through Router.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.BaseActivity;
import com.valdarex.jk.education.adapters.SearchResultAdapter;
import com.valdarex.jk.education.beans.ExamInfoBean;
import com.valdarex.jk.education.config.UrlConfig;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.navigation.Router;
import com.valdarex.jk.education.presenter.HomeSchoolConnPresenter;
import com.valdarex.jk.education.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Description:搜索结果
 */
public class SearchResultFragment extends Fragment {

    @Bind(R.id.listview_search_result_task)
    protected ExpandableListView listView;

    @Bind(R.id.data_empty_container)
    protected RelativeLayout rlDataEmptyContainer;

    @Bind(R.id.empty_detail)
    protected TextView tvEmptyDetail;

    /**
     * Search text handed to the adapter along with the results; it is set only from the 'keyword'
     * argument.
     */
    private String keyword;

    /**
     * Read from the 'type' argument; only 0 and 1 choose a specific empty-state message in
     * refreshView.
     */
    private int searchType;//搜索类型

    /**
     * Groups in descending key order, each list sorted newest first; null until loadArguments
     * runs.
     */
    private TreeMap<String, List<ExamInfoBean>> sortedResults;

    private SearchResultAdapter adapter;

    public SearchResultFragment() {

    }

    /**
     * Expects arguments holding a serializable map under 'data', plus 'keyword' and 'type'; a
     * missing int 'type' reads as 0.
     */
    @SuppressWarnings("unchecked")
    private void loadArguments() {
        HashMap<String, List<ExamInfoBean>> searchResult = (HashMap<String, List<ExamInfoBean>>) getArguments().getSerializable
                ("data");
        sortResults(searchResult);

        keyword = getArguments().getString("keyword");

        searchType = getArguments().getInt("type");
    }

    /**
     * Rebuilds sortedResults from scratch. The lists from the argument map are sorted in place and
     * then stored as the group values, so the argument map and sortedResults share the same list
     * objects.
     */
    private void sortResults(HashMap<String, List<ExamInfoBean>> searchResult) {
        sortedResults = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                // Negating the natural order puts larger keys first: '2' comes before '10',
                // because '2' is greater than '10' character by character.
                return -left.compareTo(right);//倒序;
            }
        });

        Iterator iter_result = searchResult.entrySet().iterator();
        while (iter_result.hasNext()) {
            Map.Entry entry = (Map.Entry) iter_result.next();
            final List<ExamInfoBean> children_sort = (List<ExamInfoBean>) entry.getValue();
            Collections.sort(children_sort, new Comparator<ExamInfoBean>() {
                @Override
                public int compare(ExamInfoBean object1, ExamInfoBean object2) {
                    // Both times are formatted to a fixed-width, year-first pattern, so comparing
                    // the strings matches comparing the instants to the second; negating the
                    // result puts the later record first.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dt1 = df.format(object1.getProduceTime());
                    String dt2 = df.format(object2.getProduceTime());
                    return -dt1.compareTo(dt2);//倒序
                }
            });
            sortedResults.put((String) entry.getKey(), children_sort);
        }
    }

    private void setListeners() {
        // Returning true consumes the group click, so a tap never collapses the groups that
        // refreshView expands.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;//不展开分组
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long
                    id) {
                // Finds the tapped record by counting entries of sortedResults in iteration order
                // until the count reaches groupPosition; if no group matches, selectedBean stays
                // null and nothing opens.
                int index = 0;
                ExamInfoBean selectedBean = null;
                for (Map.Entry<String, List<ExamInfoBean>> entry : sortedResults.entrySet()) {
                    if (index == groupPosition) {
                        selectedBean = entry.getValue().get(childPosition);
                        break;
                    }
                    index++;
                }
                if (selectedBean != null) {
                    //跳转详情页
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String produceTime = df.format(selectedBean.getProduceTime());
                    //统一参数
                    HashMap<String, String> params = HomeSchoolConnPresenter.getInstance(getContext()).getBaseParams();
                    // Records with isNewExam equal to 1 get the newest-exam title and page; every
                    // other value gets the score-report title and page.
                    params.put("jump_title", selectedBean.getIsNewExam() == 1 ? getString(R
                            .string.newest_exam) : getString(R.string.score_report));
                    params.put("examId", String.valueOf(selectedBean.getExamId()));
                    params.put("examType", String.valueOf(selectedBean.getExamType()));
                    params.put("examName", selectedBean.getExamName());
                    params.put("examTime", produceTime);
                    params.put("examScore", String.valueOf(selectedBean.getExamScore()));
                    params.put("markingType", String.valueOf(selectedBean.getMarkingType()));
                    String url = selectedBean.getIsNewExam() == 1 ? UrlConfig.getInstance().getUrl(getContext(), R
                            .string.html_new_exam) : UrlConfig.getInstance().getUrl(getContext(),
                            R.string.html_score_report);
                    // The same parameters go both into the query string and, as a map, into the
                    // saved bundle.
                    url = url + "?" + HomeSchoolConnPresenter.toQueryString(params);
                    Logger.debug("跳转url：" + url);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("url_params", params);
                    bundle.putString("html_url", url);
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                    }
                    // The bundle is stored in DataStore before Router.open is called, and it
                    // carries the host page name only when the activity is a BaseActivity.
                    DataStore.getInstance(getContext()).saveBundle(bundle);
                    Router.open(getContext(), R.string.scheme, 0, R.string.path_with_class);
                }
                return false;
            }
        });
    }

    /**
     * Chooses between the list and the empty panel based on sortedResults; a null or empty map
     * shows the panel.
     */
    private void refreshView() {
        if (sortedResults != null && sortedResults.size() != 0) {
            rlDataEmptyContainer.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter is created once per list view; later calls on the same view only toggle
            // visibility and never rebind fresh data.
            if (adapter == null || listView.getExpandableListAdapter() != adapter) {
                adapter = new SearchResultAdapter(getContext(), sortedResults, keyword);
                listView.setAdapter(adapter);

                //默认全部展开
                for (int i = 0; i < sortedResults.size(); i++) {
                    listView.expandGroup(i);
                }
            }
        } else {
            //搜索结果为空
            switch (searchType) {
                case 0:
                    tvEmptyDetail.setText(R.string.search_work_empty);
                    break;
                case 1:
                    tvEmptyDetail.setText(R.string.search_exam_empty);
                    break;
            }
            // Reached for any searchType; a value other than 0 or 1 leaves the text of
            // tvEmptyDetail unchanged before the panel is shown.
            rlDataEmptyContainer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_result_task, container, false);
        // Views must be bound before setListeners and refreshView touch them, and loadArguments
        // must fill sortedResults before refreshView reads it.
        ButterKnife.bind(this, rootView);
        loadArguments();
        setListeners();
        refreshView();
        return rootView;
    }
}
