/*
 * Shows the analysis page for one exam question: a coloured status line with class scores, the
 * question content as a web page or picture, a list of student answers, knowledge tags, and an
 * expandable section of analysis tabs. The fragment keeps only the question title it receives as
 * an argument. It pulls every other piece of data from the hosting
 * QuestionAnalysisFragmentActivity, and it forwards user actions there: adding or removing from
 * lectures, expanding the analysis, and picking an answer. The activity pushes results back
 * through the public refresh, update and showPaperAnalysisList methods. Whether the analysis
 * section is expanded is stored as a Boolean tag on the toggle view, and both the click handler
 * and showPaperAnalysisList read that tag.
 */
package com.valdarex.jk.education.modules.learning.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.DensityUtil;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.baselibrary2.hybrid.WebViewController;
import com.valdarex.baselibrary2.hybrid.urlerror.UrlErrorListener;
import com.valdarex.baselibrary2.model.UrlError;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.learning.ExamQuestionAnalysisParams;
import com.valdarex.jk.education.beans.learning.ExamQuestionSummary;
import com.valdarex.jk.education.beans.learning.ExamQuestionTitle;
import com.valdarex.jk.education.beans.learning.ExamStudentAnswer;
import com.valdarex.jk.education.beans.learning.PaperQuestionAnalysis;
import com.valdarex.jk.education.config.api.ImageUrlHelper;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.base.AppBaseFragment;
import com.valdarex.jk.education.modules.learning.activities.QuestionAnalysisFragmentActivity;
import com.valdarex.jk.education.modules.learning.adapter.analysis.StudentAnswerDistributionListAdapter;
import com.valdarex.jk.education.modules.learning.adapter.analysis.StudentAnswerWithScoreRateListAdapter;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.base.AppBaseWebView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class QuestionAnalysisDetailFragment extends AppBaseFragment {

    /**
     * Bundle key that newInstance uses to store the serialized ExamQuestionTitle and that onCreate
     * uses to read it back.
     */
    public static final String ARG_QUESTION_TITLE = "s_tag";

    /**
     * Key the activity uses to find this question's summary, children, distribution and knowledge
     * lists. It is null when the fragment was created without arguments.
     */
    private ExamQuestionTitle questionTitle;
    private View rootView;
    /**
     * Set only when the question content has HTML. It stays null for picture-only or empty
     * content, and the analysis error listener checks for that.
     */
    private AppBaseWebView contentWebView;
    /**
     * Looked up lazily by hidePaperAnalysis or loadAnalysisContent, whichever runs first. Its
     * settings are applied only in loadAnalysisContent's first-lookup branch.
     */
    private AppBaseWebView analysisWebView;
    private RecyclerView answerList;
    /**
     * Created once and reused across rebuilds of the view. showQuestionContent updates the image
     * path it opens on a tap.
     */
    private QuestionImageTouchListener contentOverlayListener;
    private TextView classroomExplanationStatusView;
    private ImageView ivSimilarTopics;
    private com.valdarex.jk.education.views.ScrollViewPro svScroll;

    /**
     * Takes the question title as the fragment's only input. Everything else is resolved through
     * the host activity once the view exists.
     */
    public static Fragment newInstance(ExamQuestionTitle questionTitle) {
        QuestionAnalysisDetailFragment fragment = new QuestionAnalysisDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_QUESTION_TITLE, questionTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read in onCreate so the title is ready before onViewCreated builds the page.
            questionTitle = (ExamQuestionTitle) getArguments().getSerializable(ARG_QUESTION_TITLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_analysis, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // Runs only after the view is inflated, because every step looks up views through
        // rootView.
        loadQuestionData();
    }

    /**
     * Builds the whole page in a fixed order: status line, content, answer list, knowledge tags,
     * then the analysis toggle. It returns silently, leaving the inflated layout untouched, when
     * the fragment is detached, the activity has no params, or no summary matches the question
     * title. The cast requires the host to be a QuestionAnalysisFragmentActivity.
     */
    private void loadQuestionData() {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity == null) {
            return;
        }

        ExamQuestionAnalysisParams params = activity.getParamsByIntent();
        if (params == null) {
            return;
        }

        ExamQuestionSummary summary = activity.findQuestionSummary(questionTitle);
        if (summary == null) {
            return;
        }
        // Logs a click event with the question id and title, plus a constant "leakout" flag set to
        // true.
        Map<String, String> questionMap = new HashMap<>();
        questionMap.put("originalquestionid", summary.getQuestionId());
        questionMap.put("originalquesnumber", questionTitle.getQuestionTitle());
        questionMap.put("leakout", "true");
        logFeatureWithParams("jk_click", "原题", "C1-07", questionMap, 0);

        svScroll = rootView.findViewById(R.id.scroll_view);
        svScroll.setOnScrollStatusChangedListener(new com.valdarex.jk.education.views.ScrollViewPro.OnScrollStatusChangedListener() {
            @Override
            public void onChanged(com.valdarex.jk.education.views.ScrollViewPro.Status newStatus) {
                switch (newStatus) {
                    case IDLE:
                        break;
                    case SCROLL:
                        break;
                }
            }


        });
        // Stores the exam's grade and subject in UserManager before showQuestionStatus queries
        // UserManager to decide whether to show the lecture button.
        UserManager.updateGradeAndSubject(params.getGradeBaseId(), params.getSubjectBaseId());

        ivSimilarTopics = rootView.findViewById(R.id.similar_topics_recommend);
        ivSimilarTopics.setVisibility(View.GONE);

        showQuestionStatus(params, summary);

        // content web view
        showQuestionContent(params, summary);

        // student answer list
        answerList = rootView.findViewById(R.id.rv_student_answer_list);

        TextView attentionView = rootView.findViewById(R.id.tv_question_analysis_student_answer);
        // The heading depends on the summary's own marking type. Type 6 questions not marked as
        // type 2 get the score-distribution heading, and all other questions get the
        // student-answer heading.
        if (summary.getQuestionType() == 6 && summary.getMarkingType() != 2) {
            attentionView.setText(R.string.score_distribution);
        } else {
            attentionView.setText(R.string.student_answer);
        }

        refreshAnswerList();

        // knowledge list
        showKnowledgeList(getKnowledgeList());

        final TextView paperAnalysisStatusView = rootView.findViewById(R.id.tv_paper_question_analysis);
        // false means collapsed. Each click flips the tag, and showPaperAnalysisList ignores
        // results that arrive while the tag is false.
        paperAnalysisStatusView.setTag(false);
        paperAnalysisStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state from before the click. Expanding does not show anything by
                // itself; it only asks the activity to load answers, which come back through
                // showPaperAnalysisList. Collapsing hides the section at once.
                boolean isVisible = (boolean) v.getTag();
                v.setTag(!isVisible);
                int identifier;
                if (isVisible) {
                    identifier = R.mipmap.icon_arrow_down_1;
                    hidePaperAnalysis();
                } else {
                    identifier = R.mipmap.icon_arrow_up_1;
                    expandPaperAnalysis();
                }

                // The arrow shown is the opposite of the new state: down after collapsing, up
                // after expanding.
                paperAnalysisStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, identifier, 0);
            }
        });
    }

    /**
     * Builds the status line as HTML font markup passed through Html.fromHtml, with three optional
     * segments: class average, class score rate, and comparison with the grade. It also sets the
     * difficulty badge and the add/remove lecture button.
     */
    private void showQuestionStatus(ExamQuestionAnalysisParams params, final ExamQuestionSummary summary) {
        TextView markWithTimeView = rootView.findViewById(R.id.tv_question_analysis_status);
        TextView questionTitleView = rootView.findViewById(R.id.tv_question_title);
        TextView questionStatueView = rootView.findViewById(R.id.tv_question_status);

        StringBuilder markRateBuilder = new StringBuilder();
        // Here the marking type comes from the params, not the summary. With marking type 2 the
        // class-average segment is skipped even when a value exists.
        boolean isGroup = params.getMarkingType() == 2;
        if (!isGroup && !TextUtils.isEmpty(summary.getClzssAvgScore())) {
            markRateBuilder.append("<font color=\"#333333\">班级均分").append("</font>");
            // The average is formatted with isRate false, so "7.25" stays a plain number and is
            // followed by "/" and the full score of the question.
            markRateBuilder.append("<font color=\"#3d88ea\">" + formatRate(summary.getClzssAvgScore(), false) + "</font>");
            markRateBuilder.append("<font color=\"#888888\">" + "/" + summary.getQuestionScore() + "&nbsp;&nbsp;" + "</font>");
        }

        if (!TextUtils.isEmpty(summary.getClzssRate())) {
            String clzssRate = summary.getClzssRate();
            // The rate may arrive either as a percentage or as a fraction, and both are checked
            // against the same 60 percent threshold. For example, "58.5%" becomes 58.5 < 60, which
            // shows in red, while "0.72" gives 0.72 < 0.6 false, which shows in blue.
            boolean lowRate = clzssRate.contains("%") ? Float.valueOf(clzssRate.replace("%", "")) < 60 : Float.valueOf(clzssRate) < 0.6;
            markRateBuilder.append("<font color=\"#333333\">班级得分率" + "</font>");
            markRateBuilder.append(lowRate ? "<font color=\"#ff2856\">" : "<font color=\"#3d88ea\">");
            markRateBuilder.append(formatRate(summary.getClzssRate(), true));
            markRateBuilder.append("&nbsp;&nbsp;"+ "</font>");
        }

        // The grade comparison is hidden only when the params ask to hide the grade module and the
        // exam type is 0. In every other combination it is shown whenever a compare rate exists.
        boolean isYearLevelTextShow = !params.isSpecialHideGradeModule() || params.getExamType() != 0;
        if (isYearLevelTextShow && !TextUtils.isEmpty(summary.getCompareRate())) {
            markRateBuilder.append("<font color=\"#333333\">比年级均值" + summary.getShowGradeScoreRate() + " : </font>");
            // This value is inserted as raw markup directly before the rate text and is closed by
            // the </font> that follows it.
            markRateBuilder.append(summary.getShowCompareRateColor());
            markRateBuilder.append(summary.getShowCompareRate() + "</font>");
        }
        markWithTimeView.setText(Html.fromHtml(markRateBuilder.toString()));

        questionTitleView.setText(questionTitle.getQuestionTitle());

        // Only difficulty levels 2 and 3 show the badge, each with its own text, colour and
        // background. Every other level keeps the normal style and hides the badge.
        boolean show = false;
        int textColor = R.color.question_analysis_normal;
        int background = R.drawable.item_question_bg_normal;
        if (questionTitle.getDifficultyLevel() == 2) {
            show = true;
            textColor = R.color.question_analysis_high_probability;
            background = R.drawable.item_question_bg_high_probability;
            questionStatueView.setText(R.string.high_probability_of_error);
        }
        if (questionTitle.getDifficultyLevel() == 3) {
            show = true;
            textColor = R.color.question_analysis_highest_probability;
            background = R.drawable.item_question_bg_highest_probability;
            questionStatueView.setText(R.string.highest_probability_of_error);
        }
        questionStatueView.setTextColor(getResources().getColor(textColor));
        questionStatueView.setBackgroundResource(background);
        questionStatueView.setVisibility(show ? View.VISIBLE : View.GONE);

        Context context = getContext();
        classroomExplanationStatusView = rootView.findViewById(R.id.classroomExplanationStatus);
        // Reflects the lecture state at build time. refreshExplanationStatus restyles the same
        // view when that state changes later.
        if (summary.isAddLectures()) {
            classroomExplanationStatusView.setText(R.string.classroom_explanation_remove);
            classroomExplanationStatusView.setTextColor(ContextCompat.getColor(context, R.color.classroom_explanation_remove));
            classroomExplanationStatusView.setBackgroundResource(R.drawable.shape_classroom_explanation_remove);
        } else {
            classroomExplanationStatusView.setText(R.string.classroom_explanation_add);
            classroomExplanationStatusView.setTextColor(ContextCompat.getColor(context, R.color.classroom_explanation_add));
            classroomExplanationStatusView.setBackgroundResource(R.drawable.shape_classroom_explanation_add);
        }
        classroomExplanationStatusView.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {
                                                                  // Drops rapid repeated taps so one tap cannot send
                                                                  // two add or remove requests.
                                                                  if (ClickUtil.isFastClick()) {
                                                                      return;
                                                                  }
                                                                  // Reads isAddLectures at tap time rather than at
                                                                  // build time, so the same listener toggles the
                                                                  // action once the summary state changes.
                                                                  if (summary.isAddLectures()) {
                                                                      removeExplanation(summary);
                                                                  } else {
                                                                      requestAddExplanation(summary);
                                                                  }
                                                              }
                                                          }
        );
        UserManager userManager = UserManager.getInstance();
        // The button is hidden when the summary says not to show it or when the new product
        // version is active. Otherwise it appears only for users with a core subject.
        boolean hideAddOrRmButton = !summary.isNeedShowAddOrRemoveBtn() || userManager.isNewProductVersion(getContext());
        if (hideAddOrRmButton) {
            classroomExplanationStatusView.setVisibility(View.GONE);
        } else {
            boolean showAddButton = userManager.hasCoreSubject(getContext());
            classroomExplanationStatusView.setVisibility(showAddButton ? View.VISIBLE : View.GONE);
        }
    }

    private void requestAddExplanation(ExamQuestionSummary summary) {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity != null) {
            activity.addToLectures(questionTitle, summary);
        }
    }

    /**
     * Turns a clean tap on the content web view into opening the image viewer. It tracks one
     * gesture at a time in tapState, and it never consumes events, so the web view still scrolls
     * and handles touches normally.
     */
    class QuestionImageTouchListener implements View.OnTouchListener {
        public static final int TAP_NONE = 0x0;
        public static final int TAP_PRESSED = 0x1;
        public static final int TAP_MOVED = 0x2;
        public static final int TAP_CANCELED = 0x3;

        /**
         * Null or empty means a tap does nothing. It is set by showQuestionContent only when the
         * content has a picture.
         */
        private String imagePath;
        private int tapState = TAP_NONE;
        private float downX;
        private float downY;

        public void setImagePath(String imageUrl) {
            this.imagePath = imageUrl;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // A DOWN that arrives while a gesture is already tracked marks it as
                    // cancelled, so that gesture cannot count as a tap.
                    tapState = tapState == TAP_NONE ? TAP_PRESSED : TAP_CANCELED;
                    break;
                case MotionEvent.ACTION_UP:
                    // A moved gesture resets to NONE on UP without opening anything. A cancelled
                    // gesture stays CANCELED on UP; only ACTION_CANCEL or another unlisted action
                    // resets it.
                    if (tapState == TAP_MOVED || tapState == TAP_CANCELED) {
                        tapState = tapState == TAP_MOVED ? TAP_NONE : TAP_CANCELED;
                    } else {
                        // An UP from PRESSED, or from NONE, is treated as a tap and opens the
                        // viewer when an image path is set.
                        tapState = TAP_NONE;
                        // 这里处理手指抬起的动作
                        if (!TextUtils.isEmpty(imagePath)) {
                            openImageViewer(imagePath);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (tapState == TAP_PRESSED || tapState == TAP_MOVED) {
                        float moveX = event.getX();
                        float moveY = event.getY();
                        float deltaX = moveX - downX;
                        float deltaY = moveY - downY;
                        // Movement beyond 5 pixels on either axis turns the gesture into a drag.
                        // For example, a DOWN at (100, 200) followed by a MOVE to (103, 206) gives
                        // deltaY 6 > 5, so the state becomes MOVED and the UP will not open the
                        // viewer.
                        if (Math.abs(deltaX) > 5f || Math.abs(deltaY) > 5f) {
                            tapState = TAP_MOVED;
                        }
                    } else {
                        // A MOVE without a tracked DOWN, or after cancellation, leaves the gesture
                        // cancelled.
                        tapState = TAP_CANCELED;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                default:
                    tapState = TAP_NONE;
                    break;
            }
            // Returning false passes every event on to the web view's own handling.
            return false;
        }
    }

    /**
     * Chooses how to show the question. HTML content goes into the web view and takes priority;
     * picture-only content is loaded into an image view with Glide; and when there is neither, or
     * no content bean at all, the no-data view is shown.
     */
    private void showQuestionContent(ExamQuestionAnalysisParams params, final ExamQuestionSummary summary) {
        ImageView questionDefaultView = rootView.findViewById(R.id.iv_question_content_default);
        View questionNoDataView = rootView.findViewById(R.id.iv_question_content_no_data);
        final ExamQuestionSummary.QuestionContentBean questionContentBean = summary.getQuestionContent();
        // An early return here leaves contentWebView null and the tap listener's image path
        // unchanged.
        if (questionContentBean == null || (questionContentBean.isNoHtml() && questionContentBean.isNoPic())) {
            questionNoDataView.setVisibility(View.VISIBLE);
            return;
        }
        final View overlayView = rootView.findViewById(R.id.view_question_overlay);
        //qusetion detail
        String imagePath = questionContentBean.getFormatImgPath();
        if (!questionContentBean.isNoHtml()) {
            contentWebView = rootView.findViewById(R.id.wv_question_content);

            WebViewController controller = new WebViewController(contentWebView);
            controller.setUrlErrorListener(new UrlErrorListener() {
                @Override
                public void onUrlError(UrlError urlError) {
                    // Only errors for the page URL itself, current or original, show the
                    // load-failed warning. Errors whose URL matches neither are ignored.
                    if (TextUtils.equals(urlError.getUrl(), contentWebView.getUrl()) ||
                            TextUtils.equals(urlError.getUrl(), contentWebView.getOriginalUrl())) {
                        TextView warnView = rootView.findViewById(R.id.iv_question_content_load_failed);
                        warnView.setVisibility(View.VISIBLE);
                    }
                }
            });

            //WebView 禁止长按网页出现系统提示框
            contentWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            // Asks the web view's parents, including the surrounding scroll view, not to intercept
            // its touch events.
            contentWebView.requestDisallowInterceptTouchEvent(true);
            // Reuses the existing listener if the view is rebuilt, so only its image path changes.
            if (contentOverlayListener == null) {
                contentOverlayListener = new QuestionImageTouchListener();
            }
            contentWebView.setOnTouchListener(contentOverlayListener);
            contentWebView.loadUrl(questionContentBean.getFormatHtmlPath());
        } else if (!questionContentBean.isNoPic()) {
            ImageView imageView = rootView.findViewById(R.id.iv_question_content_pic);
            // Glide.with(this) ties the image request to this fragment's lifecycle.
            Glide.with(this).load(imagePath).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }

        // The listener exists only if the HTML branch has run at some point. The path is cleared
        // to null when the content has no picture, so taps then do nothing.
        if (contentOverlayListener != null) {
            contentOverlayListener.setImagePath(questionContentBean.isNoPic() ? null : imagePath);
        }
    }

    /**
     * Repeats the same detach, params and summary checks as loadQuestionData, then binds a fresh
     * adapter. Type 4 questions with child questions get a score-rate list per child. All other
     * questions get an option distribution list, and the adapter type chosen here is the one
     * updateStudentAnswers casts to.
     */
    private void refreshAnswerList() {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity == null) {
            return;
        }

        ExamQuestionAnalysisParams params = activity.getParamsByIntent();
        if (params == null) {
            return;
        }

        final ExamQuestionSummary summary = activity.findQuestionSummary(questionTitle);
        if (summary == null) {
            return;
        }

        if (summary.getQuestionType() == 4
                && summary.getChildrenList() != null
                && summary.getChildrenList().size() > 0) {
            bindScoreRateList(getScoreRateSummaryList(), getStudentCount(), summary);
        } else {
            bindDistributionList(getDistributionList(), getStudentCount(), summary);
        }
    }

    private void notifyQuestionValue(int value) {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity != null) {
            activity.addToBasket(questionTitle, String.valueOf(value));
        }
    }

    /**
     * Returns null when detached; bindScoreRateList passes that null straight to its adapter.
     */
    private List<ExamQuestionSummary> getScoreRateSummaryList() {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity != null) {
            return activity.getChildrenList(questionTitle);
        }
        return null;
    }

    /**
     * Returns null when detached, which makes bindDistributionList return without binding.
     */
    private List<ExamQuestionSummary.AnswerDistributionBean> getDistributionList() {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity != null) {
            return activity.getAnswerDistribution(questionTitle);
        }
        return null;
    }

    /**
     * This returns the activity's student count, used as the adapters' maximum count. It is 0
     * when the fragment is detached.
     */
    private int getStudentCount() {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity != null) {
            return activity.getStudentCount();
        }
        return 0;
    }

    /**
     * Returns null when detached, which showKnowledgeList treats the same as an empty list.
     */
    private List<ExamQuestionSummary.KnowledgeListBean> getKnowledgeList() {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity != null) {
            return activity.getKnowledgeList(questionTitle);
        }
        return null;
    }

    /**
     * Adds one inflated chip per knowledge item to the FlexboxLayout without removing earlier
     * children. loadQuestionData calls it once per view.
     */
    private void showKnowledgeList(List<ExamQuestionSummary.KnowledgeListBean> knowledgeList) {
        if (knowledgeList == null || knowledgeList.isEmpty()) {
            rootView.findViewById(R.id.fl_knowledge_list).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_knowledge_empty).setVisibility(View.VISIBLE);
        } else {
            FlexboxLayout flexboxLayout = rootView.findViewById(R.id.fl_knowledge_list);
            flexboxLayout.setVisibility(View.VISIBLE);
            for (ExamQuestionSummary.KnowledgeListBean knowledge : knowledgeList) {
                View knowledgeItem = getLayoutInflater().inflate(R.layout.item_knowledge_list, flexboxLayout, false);
                ((TextView) knowledgeItem.findViewById(R.id.tv_item_knowledge_text)).setText(knowledge.getKnowledgeName());
                flexboxLayout.addView(knowledgeItem);
            }
        }
    }

    /**
     * Only requests the data. The tabs and content appear when the activity calls
     * showPaperAnalysisList while the toggle tag is still true.
     */
    private void expandPaperAnalysis() {
        notifyExpandPaperAnalysis();
    }

    private void notifyCollapseAnalysis() {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity != null) {
            activity.removeFromBasket(questionTitle);
        }
    }

    private void notifyExpandPaperAnalysis() {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity != null) {
            activity.loadAnswers(questionTitle);
        }
    }

    /**
     * Hides the tabs, the detail image, the analysis web view and the empty label. It looks the
     * web view up if needed but applies no settings to it.
     */
    private void hidePaperAnalysis() {
        RadioGroup analysisTabView = rootView.findViewById(R.id.rg_paper_question_analysis_title_list);
        analysisTabView.setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_paper_question_analysis_detail).setVisibility(View.GONE);

        if (analysisWebView == null) {
            analysisWebView = rootView.findViewById(R.id.wv_question_analysis_content);
        }
        analysisWebView.setVisibility(View.GONE);

        rootView.findViewById(R.id.tv_paper_question_analysis_empty).setVisibility(View.GONE);
    }

    /**
     * Builds the HTML for one analysis and loads it into analysisWebView against the image host
     * base URL. Content type 1 is HTML whose image sources are rewritten. Content type 2 is a
     * single image path shown under the question title. Any other type is loaded as the raw
     * string.
     */
    private void loadAnalysisContent(PaperQuestionAnalysis.ExamQuestionAnswersBean analysisBean) {
        final String analysisString = analysisBean.getAnalysisContent();
        int analysisType = analysisBean.getAnalysisType();
        int contentType = analysisBean.getAnalysisContentType();
        String content = analysisString;
        if (contentType == 1) {
            if (!TextUtils.isEmpty(analysisString)) {
                content = StringUtils.concat("<d>", 
                analysisString.replace("src=", "tsrc="), 
                "</d>");

                Document parseDoc = Jsoup.parse(content);
                if (parseDoc != null) {
                    ArrayList<Element> imgEleList = parseDoc.select("img[tsrc]");
                    if (imgEleList != null) {
                        for (Element element : imgEleList) {
                            String srcUrl = element.attr("tsrc");
                            if (!TextUtils.isEmpty(srcUrl) && (srcUrl.startsWith("http://") || srcUrl.startsWith("https://"))) {
                                int firstPos = srcUrl.indexOf("/", 10);
                                if (firstPos >= 0) {
                                    srcUrl = srcUrl.substring(firstPos);
                                }
                            }
                            // Non-empty sources other than data URIs are passed through
                            // ImageUrlHelper.imageUrl; inline data images are left as they are.
                            if (!TextUtils.isEmpty(srcUrl) && !srcUrl.startsWith("data:image")) {
                                srcUrl = ImageUrlHelper.imageUrl(srcUrl);
                            }
                            element.attr("tsrc", srcUrl);
                            if (analysisType == 0) {
                                continue;
                            }
                            if (imgEleList.size() == 1) {
                                break;
                            }
                        }
                        // Jsoup serializes a full document, so the loaded HTML includes the html,
                        // head and body wrapper around the <d> content.
                        content = parseDoc.toString();
                    }
                    content = content.replace("tsrc=", "src=");
                }
            }
        } else if (contentType == 2) {
            // Type 2 content is an image path. It becomes an img tag preceded by a paragraph
            // holding the question title.
            content = StringUtils.concat("<img max-width=\"100%\" src=\"", ImageUrlHelper.imageUrl(analysisString), "\">");

            content = StringUtils.concat("<p>", questionTitle.getQuestionTitle(), "</p>", content);
        }

        // First use only: attaches the error listener, applies fit-to-width settings and blocks
        // long-press. Later calls reuse the configured view.
        if (analysisWebView == null) {
            analysisWebView = rootView.findViewById(R.id.wv_question_analysis_content);

            WebViewController controller = new WebViewController(analysisWebView);
            controller.setUrlErrorListener(new UrlErrorListener() {
                @Override
                public void onUrlError(UrlError urlError) {
                    if (contentWebView != null && (TextUtils.equals(urlError.getUrl(), contentWebView.getUrl()) ||
                            TextUtils.equals(urlError.getUrl(), contentWebView.getOriginalUrl()))) {
                        TextView warnView = rootView.findViewById(R.id.iv_question_content_load_failed);
                        warnView.setVisibility(View.VISIBLE);
                    }
                }
            });

            WebSettings settings = analysisWebView.getSettings();
            // Single-column layout with a wide viewport in overview mode scales the page to the
            // view width.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            if(getContext() != null){
                // The default font size is 10.5 dp converted to pixels by DensityUtil. It is
                // skipped when the fragment has no context.
                settings.setDefaultFontSize(DensityUtil.dp2px(getContext(),10.5f));
            }

            // Mixed content mode exists from API 21. ALWAYS_ALLOW lets http resources load even
            // when the page origin is https.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            //WebView 禁止长按网页出现系统提示框
            analysisWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
        analysisWebView.setVisibility(View.VISIBLE);

        analysisWebView.loadDataWithBaseURL(ImageUrlHelper.imageHostUrl(),
                content,
                "text/html", "utf-8", null);
        // The overlay listener is replaced on every load, so a tap always opens the capture of the
        // tab shown last. Nothing opens when that capture URL is empty.
        final String urlStr = analysisBean.getFormatAnalysisCapture();

        View view = rootView.findViewById(R.id.view_question_analysis_overlay);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(urlStr)) {
                    openImageViewer(urlStr);
                }
            }
        });
    }

    /**
     * Returns without touching the list when there is no distribution, so any earlier adapter
     * stays bound. The student count becomes the adapter's maximum count, which is 0 when the
     * fragment is detached.
     */
    private void bindDistributionList(List<ExamQuestionSummary.AnswerDistributionBean> distributionList, int studentCount, final ExamQuestionSummary summary) {
        if (distributionList == null || distributionList.isEmpty()) {
            return;
        }
        StudentAnswerDistributionListAdapter adapter = new StudentAnswerDistributionListAdapter(getContext(), questionTitle, summary, new StudentAnswerDistributionListAdapter.OnAnswerSelectListener() {
            @Override
            public void onSelected(int position, ExamQuestionSummary.AnswerDistributionBean distribution) {
                // Each selection reports a click event before asking the activity for that
                // option's students.
                trackClickEvent("展开学生作答", "C1-03", 1);
                openDistributionAnswerDetail(position, distribution);
            }

            @Override
            public void onDeselected() {
            }
        });
        adapter.setMaxCount(studentCount).setData(distributionList);

        // Scrolling is disabled in both directions, so the list never scrolls by itself and only
        // the page's scroll view moves it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        answerList.setLayoutManager(layoutManager);
        answerList.setAdapter(adapter);
    }

    private void openDistributionAnswerDetail(int optionIndex, ExamQuestionSummary.AnswerDistributionBean distribution) {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity != null) {
            // summaryIndex -1 marks the flat distribution list. updateStudentAnswers uses a
            // negative index to choose the distribution adapter.
            activity.onAnswerOptionSelected(questionTitle, -1, optionIndex, distribution);
        }
    }

    private void openScoreRateAnswerDetail(int summaryIndex, int optionIndex, ExamQuestionSummary.AnswerDistributionBean distribution) {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity != null) {
            activity.onAnswerOptionSelected(questionTitle, summaryIndex, optionIndex, distribution);
        }
    }

    /**
     * Opens the magnify-picture route with a JSON object {"imageUrl": url} passed as the
     * "pageParams" extra.
     */
    private void openImageViewer(String imageUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("imageUrl", imageUrl);

        RouteNavigator.with(getActivity())
                .path(R.string.path_magnify_pic)
                .putExtra("pageParams", JsonUtils.toJson(params))
                .navigate();
    }

    private void removeExplanation(ExamQuestionSummary questionSummary) {
        QuestionAnalysisFragmentActivity activity = ((QuestionAnalysisFragmentActivity) getActivity());
        if (activity != null) {
            activity.removeFromLectures(questionTitle, questionSummary);
        }
    }

    private void trackClickEvent(String action, String clickId, int statType) {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity != null) {
            activity.reportClick(action, clickId, statType);
        }
    }

    /**
     * Binds one row per child question. Selections carry the child's index so updateStudentAnswers
     * routes the results to this adapter.
     */
    private void bindScoreRateList(List<ExamQuestionSummary> subSummaryList, int studentCount, final ExamQuestionSummary summary) {
        StudentAnswerWithScoreRateListAdapter adapter = new StudentAnswerWithScoreRateListAdapter(getContext(), questionTitle,summary,new StudentAnswerWithScoreRateListAdapter.AnswerSelectListener() {
            @Override
            public void onAnswerSelected(int summaryIndex, int optionIndex, ExamQuestionSummary.AnswerDistributionBean distribution) {
                trackClickEvent("展开学生作答", "C1-03", 1);
                openScoreRateAnswerDetail(summaryIndex, optionIndex, distribution);
            }

            @Override
            public void onDismissed() {
            }
        });
        adapter.setMaxCount(studentCount).setData(subSummaryList);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        answerList.setLayoutManager(layoutManager);
        answerList.setAdapter(adapter);
    }

    /**
     * 转换率,比如，班级得分率，班级均分
     * @param rateStr 得分率或均分
     * @param isRate true,是否得分率，得分率乘以100并加上%
     * @return 格式化后的文本，为空时返回空串
     */
    public static String formatRate(String rateStr, boolean isRate) {
        // A null or empty input yields "". Values already containing "分" or "%" come back
        // unchanged.
        if (rateStr != null && !rateStr.isEmpty()) {
            //不为空，且没有带分
            if (!rateStr.contains("分") && !rateStr.contains("%")) {
                // For a rate, "0.856" becomes 85.6, is formatted by NumberFormatUtil.format with 1
                // and true, and has "%" appended. A non-rate such as "7.25" is formatted the same
                // way without the multiplication. Float.valueOf throws on text that is not a
                // number.
                if (isRate) {
                    Float num1 = Float.valueOf(rateStr);
                    Float rate = num1 * 100;
                    String str = NumberFormatUtil.format(rate, 1, true);
                    return str + "%";
                }
                Float num0 = Float.valueOf(rateStr);
                rateStr = NumberFormatUtil.format(num0, 1, true);
            }
            return rateStr;
        }
        return "";
    }

    @NonNull
    public ExamQuestionTitle getQuestionTitle() {
        return questionTitle;
    }

    /**
     * Logs the add or remove event that matches the new state, then restyles the lecture button.
     * It uses the view stored by showQuestionStatus, so it needs loadQuestionData to have reached
     * that step.
     */
    public void refreshExplanationStatus() {
        QuestionAnalysisFragmentActivity activity = (QuestionAnalysisFragmentActivity) getActivity();
        if (activity == null) {
            return;
        }

        ExamQuestionSummary summary = activity.findQuestionSummary(questionTitle);
        if (summary == null) {
            return;
        }

        if (summary.isAddLectures()) {
            Map<String, String> questionMap = new HashMap<>();
            questionMap.put("originalquestionid", summary.getQuestionId());
            logFeatureWithParams("jk_click", "加入课堂讲解", "C1-08", questionMap, 0);
            classroomExplanationStatusView.setText(R.string.classroom_explanation_remove);
            classroomExplanationStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.classroom_explanation_remove));
            classroomExplanationStatusView.setBackgroundResource(R.drawable.shape_classroom_explanation_remove);
        } else {
            Map<String, String> questionMap = new HashMap<>();
            questionMap.put("originalquestionid", summary.getQuestionId());
            logFeatureWithParams("jk_click", "移出课堂讲解", "C1-09", questionMap, 0);
            classroomExplanationStatusView.setText(R.string.classroom_explanation_add);
            classroomExplanationStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.classroom_explanation_add));
            classroomExplanationStatusView.setBackgroundResource(R.drawable.shape_classroom_explanation_add);
        }
    }

    /**
     * Rebuilds the answer list from the activity's current data, replacing the adapter.
     */
    public void refreshStudentAnswers() {
        refreshAnswerList();
    }

    /**
     * The index sign selects the adapter: negative values go to the distribution adapter and
     * others to the score-rate adapter. The cast must match the adapter refreshAnswerList bound,
     * which follows from the -1 sent by openDistributionAnswerDetail.
     */
    public void updateStudentAnswers(int summaryIndex, int optionIndex, List<ExamStudentAnswer> studentAnswers) {
        if (summaryIndex < 0) {

            StudentAnswerDistributionListAdapter adapter = (StudentAnswerDistributionListAdapter) answerList.getAdapter();
            if (adapter != null) {

                adapter.updateStudents(studentAnswers, optionIndex);
            }
        } else {

            StudentAnswerWithScoreRateListAdapter adapter = (StudentAnswerWithScoreRateListAdapter) answerList.getAdapter();
            if (adapter != null) {

                adapter.updateSelectedAnswers(studentAnswers, summaryIndex, optionIndex);
            }
        }
    }

    /**
     * Ignores results that arrive while the section is collapsed. Otherwise it fills at most the
     * first three radio buttons with labels by analysis type, checks and loads the first tab, and
     * scrolls to bring the section into view. An empty list shows the empty label instead.
     */
    public void showPaperAnalysisList(List<PaperQuestionAnalysis.ExamQuestionAnswersBean> answers, String userId) {
        final TextView analysisTab = rootView.findViewById(R.id.tv_paper_question_analysis);
        boolean showTab = (boolean)analysisTab.getTag();
        if (!showTab) {
            return;
        }

        TextView analysisEmpty = rootView.findViewById(R.id.tv_paper_question_analysis_empty);
        RadioGroup analysisTabView = rootView.findViewById(R.id.rg_paper_question_analysis_title_list);
        ImageView analysisDetailView = rootView.findViewById(R.id.iv_paper_question_analysis_detail);
        /*
         * 不管如何，只显示3个tab
         * analysisType: 0 - 极课解析
         *               1 - 学霸解析
         *               其他 - 我的解析 / 他人解析
         */
        if (answers != null && !answers.isEmpty()) {
            analysisEmpty.setVisibility(View.GONE);
            analysisTabView.setVisibility(View.VISIBLE);
            // The group's first three children are assumed to be RadioButtons and are reused in
            // order. For example, five analyses fill only three tabs.
            int count = Math.min(answers.size(), 3);
            for (int i = 0; i < count; i++) {
                PaperQuestionAnalysis.ExamQuestionAnswersBean bean = answers.get(i);
                String personName = bean.getCreateUserName();
                String tabText;
                if (bean.getAnalysisType() == 0) {
                    tabText = "极课解析";
                } else if (bean.getAnalysisType() == 1) {
                    tabText = "学霸解析";
                } else {
                    // "My analysis" is used only when the creator id is non-empty and equals
                    // userId. Any other type 2 or higher gets the creator's name followed by
                    // "的解析".
                    if (!TextUtils.isEmpty(bean.getCreateUser()) && TextUtils.equals(bean.getCreateUser(), userId)) {
                        tabText = "我的解析";
                    } else {
                        tabText = StringUtils.concat(personName, "的解析");
                    }
                }
                RadioButton childView = (RadioButton)analysisTabView.getChildAt(i);
                childView.setTag(bean);
                childView.setText(tabText);
                childView.setVisibility(View.VISIBLE);
                if (i == 0) {
                    // The first call checks the first tab before the change listener is attached,
                    // so the first tab's content is loaded here by a direct call.
                    childView.setChecked(true);
                    loadAnalysisContent(bean);
                }
            }
            analysisTabView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton checkedButton = group.findViewById(checkedId);
                    // Each tab's bean was stored in its tag above, so switching tabs reloads that
                    // bean's content.
                    PaperQuestionAnalysis.ExamQuestionAnswersBean analysisBean = (PaperQuestionAnalysis.ExamQuestionAnswersBean) checkedButton.getTag();
                    loadAnalysisContent(analysisBean);
                }
            });
            final ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
            // Posted to run on a later turn of the UI thread, after the visibility changes above.
            // It moves the page down 150 pixels to reveal the tabs.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollBy(0, 150);
                }
            });
        } else {
            analysisEmpty.setVisibility(View.VISIBLE);
            analysisTabView.setVisibility(View.GONE);
            analysisDetailView.setVisibility(View.GONE);
            final ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
            // With no analyses, the page scrolls to the bottom so the empty label is visible.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }

    }
}
