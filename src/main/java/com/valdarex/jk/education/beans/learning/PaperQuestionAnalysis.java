/*
 * Holds one paper question's answer together with its list of analysis entries, and turns each
 * entry's stored analysis into HTML for display. Type 1 content is HTML: it is parsed with Jsoup
 * so each image address can be rewritten through ImageUrlHelper.imageUrl, then serialised back.
 * Type 2 content is one image path wrapped in an img tag. Any other type is returned as stored.
 */
package com.valdarex.jk.education.beans.learning;

import android.text.TextUtils;

import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.config.api.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class PaperQuestionAnalysis {

    private String answer;
    private Object children;
    private String questionId;

    /**
     * Null until set; the getter hands back this same list object, not a copy.
     */
    private List<ExamQuestionAnswersBean> examQuestionAnswers;

    public String getAnswer() {
        return answer;
    }

    public Object getChildren() {
        return children;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<ExamQuestionAnswersBean> getExamQuestionAnswers() {
        return examQuestionAnswers;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setChildren(Object children) {
        this.children = children;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setExamQuestionAnswers(List<ExamQuestionAnswersBean> examQuestionAnswers) {
        this.examQuestionAnswers = examQuestionAnswers;
    }

    /**
     * One analysis entry; formatAnalysisContent and getFormatAnalysisCapture read its fields
     * without changing any of them.
     */
    public static class ExamQuestionAnswersBean {
        private int analysisType;
        private String id;
        private String paperQuestionId;
        private String jkQuestionId;
        private String kQeustionId;
        private String examQuestionIds;
        private String kQeustionIds;
        private String jkQuestionIds;
        private String analysisCapture;
        private String analysisContent;
        /**
         * Selects the branch in formatAnalysisContent: 1 for markup, 2 for a single image path,
         * anything else leaves the content untouched.
         */
        private int analysisContentType;
        private Object children;
        private String createTime;
        private String createUser;
        private String createUserName;

        public String getAnalysisCapture() {
            return analysisCapture;
        }

        public String getAnalysisContent() {
            return analysisContent;
        }

        public int getAnalysisContentType() {
            return analysisContentType;
        }

        public int getAnalysisType() {
            return analysisType;
        }

        public Object getChildren() {
            return children;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getExamQuestionIds() {
            return examQuestionIds;
        }

        public String getId() {
            return id;
        }

        public String getJkQuestionId() {
            return jkQuestionId;
        }

        public String getJkQuestionIds() {
            return jkQuestionIds;
        }

        public String getKQeustionId() {
            return kQeustionId;
        }

        public String getKQeustionIds() {
            return kQeustionIds;
        }

        public String getPaperQuestionId() {
            return paperQuestionId;
        }

        public void setAnalysisCapture(String analysisCapture) {
            this.analysisCapture = analysisCapture;
        }

        public void setAnalysisContent(String analysisContent) {
            this.analysisContent = analysisContent;
        }

        public void setAnalysisContentType(int analysisContentType) {
            this.analysisContentType = analysisContentType;
        }

        public void setAnalysisType(int analysisType) {
            this.analysisType = analysisType;
        }

        public void setChildren(Object children) {
            this.children = children;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public void setExamQuestionIds(String examQuestionIds) {
            this.examQuestionIds = examQuestionIds;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJkQuestionId(String jkQuestionId) {
            this.jkQuestionId = jkQuestionId;
        }

        public void setJkQuestionIds(String jkQuestionIds) {
            this.jkQuestionIds = jkQuestionIds;
        }

        public void setKQeustionId(String kQeustionId) {
            this.kQeustionId = kQeustionId;
        }

        public void setKQeustionIds(String kQeustionIds) {
            this.kQeustionIds = kQeustionIds;
        }

        public void setPaperQuestionId(String paperQuestionId) {
            this.paperQuestionId = paperQuestionId;
        }

        /**
         * 包括url的格式处理，自定义宽度
         */
        public String formatAnalysisContent() {
            // The raw content is also the result when the type is 1 but the content is null or
            // empty, since TextUtils.isEmpty accepts null.
            String formatContent = analysisContent;
            if (analysisContentType == 1) {
                if (!TextUtils.isEmpty(formatContent)) {
                    // This is a plain text replace, so every "src=" in the string is renamed, not
                    // only img attributes. The select below matches on the renamed name, and the
                    // replace back after serialising restores all of them.
                    formatContent = formatContent.replace("src=", "tsrc=");
                    // Jsoup.parse builds a full document around this d element, so doc.toString()
                    // later returns the html/head/body wrapper as well.
                    formatContent = StringUtils.concat("<d>", formatContent, "</d>");

                    Document doc = Jsoup.parse(formatContent);
                    if (doc != null) {
                        ArrayList<Element> imgs = doc.select("img[tsrc]");
                        if (imgs != null) {
                            int s = imgs.size();
                            for (Element element : imgs) {
                                String url = element.attr("tsrc");
                                // Only absolute http or https addresses have their scheme and host
                                // removed. Relative paths and data URIs go straight to the check
                                // below.
                                if (!TextUtils.isEmpty(url) && (url.startsWith("http://")
                                        || url.startsWith("https://"))) {
                                    int index = url.indexOf("/", 10);
                                    if (index >= 0) {
                                        url = url.substring(index);
                                    }
                                }
                                // base64数据不处理
                                if (!TextUtils.isEmpty(url) && !url.startsWith("data:image")) {
                                    url = ImageUrlHelper.imageUrl(url);
                                }
                                // The value is written back even when empty, so the attribute
                                // stays on the element.
                                element.attr("tsrc", url);
                                if (analysisType != 0 && s == 1) {
                                    break;
                                }
                            }
                            // The text is taken from the parsed tree, so Jsoup's normalised markup
                            // replaces the original string.
                            formatContent = doc.toString();
                        }

                        formatContent = formatContent.replace("tsrc=", "src=");
                    }
                }
            } else if (analysisContentType == 2) {
                // The whole content is taken as one image path and spliced into the tag as is.
                formatContent = StringUtils.concat("<img max-width=\"100%\" src=\"", ImageUrlHelper.imageUrl(formatContent), "\">");
            }
            return formatContent;
        }

        /**
         * Unlike formatAnalysisContent, the capture field goes to the helper even when it is null
         * or empty.
         */
        public String getFormatAnalysisCapture() {
            return ImageUrlHelper.imageUrl(analysisCapture);
        }
    }
}
