/*
 * Carries one similar question for display, with public fields filled from data and helper methods
 * that views can bind to. Content arrives as an HTML path or an image path. The format methods
 * turn these paths into full URLs, and the has and show checks decide which one appears, with HTML
 * taking precedence. Analysis entries and knowledge points are optional lists whose emptiness the
 * helpers test without failing on null.
 */
package com.valdarex.jk.education.beans;

import android.text.TextUtils;
import android.view.View;

import com.valdarex.jk.education.beans.learning.PaperQuestionAnalysis;
import com.valdarex.jk.education.config.api.AppUrls;
import com.valdarex.jk.education.config.api.ImageUrlHelper;

import java.util.List;

/**
 * 相似题
 */
public class SimilarQuestion {
    /**
     * 是否在考试讲评中
     */
    public boolean inExamLecture;
    /**
     * 是否显示解析
     */
    public boolean isShowAnalysis;
    /**
     * htmlPath : /data/ques/resource/2020/06/02/ques/1777620/cd95f7a3683c0cc9e5d78c170f3b30e2.html
     * imgPath : /data/ques/resource/2019/09/26/ques/527521903/6dc76f597416306834cea00958bcb58c.png
     * difficultDegree : 0.875
     * teacherUseTimes : 16
     * analysisTitle1 : 分析
     * analysisTitle2 : 答案
     * analysisTitle3 : 解析
     * currentAnalysisPosition : 0
     * questionId : 014ab67b-0f01-43d3-b39f-101f0e39f9e4
     * sourceType : 1
     */

    public String htmlPath;
    public String imgPath;
    public double difficultDegree;
    public String teacherUseTimes;
    public String analysisTitle1;
    public String analysisTitle2;
    public String analysisTitle3;
    public int currentAnalysisPosition;
    public String questionId;
    public String sourceType;

    /**
     * 所有解析
     */
    public List<PaperQuestionAnalysis.ExamQuestionAnswersBean> analysisList;
    /**
     * 当前显示的解析
     */
    public PaperQuestionAnalysis.ExamQuestionAnswersBean currentAnalysis;

    /**
     * 知识点
     */
    public List<Knowledge> knowledgeList;

    /**
     * 格式化解析展示内容
     */
    public String getFormatCurrentAnalysis() {
        // Returns an empty string rather than null when no analysis is selected, so a bound text
        // field simply shows nothing.
        if (currentAnalysis == null) {
            return "";
        }
        return currentAnalysis.formatAnalysisContent();
    }

    /**
     * 格式化html地址
     */
    public String getFormatHtmlPath() {
        return AppUrls.questionFileUrl(htmlPath);
    }

    /**
     * 格式化图片地址
     */
    public String getFormatImgPath() {
        return ImageUrlHelper.imageUrl(imgPath);
    }

    public int getNoDryVisibility() {
        boolean htmlEmpty = TextUtils.isEmpty(htmlPath);
        boolean imgEmpty = TextUtils.isEmpty(imgPath);
        // VISIBLE only when both paths are empty; e.g. an image path with no HTML path still gives
        // GONE.
        if (!htmlEmpty) {
            return View.GONE;
        }
        if (!imgEmpty) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    /**
     * 是否有解析数据
     */
    public boolean hasAnalysis() {
        // False for both a null list and an empty one.
        return analysisList != null && !analysisList.isEmpty();
    }


    /**
     * 是否有 html
     */
    public boolean hasHtml() {
        return !TextUtils.isEmpty(htmlPath);
    }

    /**
     * 是否有 知识点
     */
    public boolean hasKnowledge() {
        return knowledgeList != null && !knowledgeList.isEmpty();
    }

    /**
     * 是否有图片
     */
    public boolean hasPic() {
        return !TextUtils.isEmpty(imgPath);
    }

    /**
     * 是否显示 H5
     */
    public boolean showHtml() {
        return hasHtml();
    }

    /**
     * 是否显示 图片
     */
    public boolean showPic() {
        // HTML wins when both paths exist: with both set, showHtml is true and showPic is false,
        // so only one content view shows.
        return hasPic() && !hasHtml();
    }

}
