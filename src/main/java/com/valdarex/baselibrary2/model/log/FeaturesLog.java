/*
 * Log record for study-related actions: it extends LogInfo with grade, subject, textbook and
 * paper, exam, class and school, question and recommendation, module and function, search, push
 * message, download and student fields. Every field is a String with a plain getter and setter and
 * no logic, so values go out exactly as callers set them. Most fields carry an @JSONField name
 * that maps the camel-case field to an all-lower-case JSON key, for example gradeId to "gradeid";
 * the rest keep their Java names as keys. It extends LogInfo directly rather than PageLog, so its
 * JSON has no from-page or page-timestamp keys.
 */
package com.valdarex.baselibrary2.model.log;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @desc 记录教育相关的属性
 */
public class FeaturesLog extends LogInfo {

    /**
     * 年级
     */
    @JSONField(name = "gradeid")
    private String gradeId;

    /**
     * 学科
     */
    @JSONField(name = "subjectid")
    private String subjectId;

    /**
     * 学科名称
     */
    @JSONField(name = "subjectname")
    private String subjectName;

    /**
     * 教材版本
     */
    @JSONField(name = "paperid")
    private String paperId;

    /**
     * 学段
     */
    private String period;

    /**
     * 试卷名称
     */
    @JSONField(name = "papername")
    private String paperName;

    /**
     * 试卷类型
     */
    private String leakout;

    /**
     * 阶段
     */
    private String ist;

    /**
     * 地域
     */
    private String place;

    /**
     * iId is written as "iid"; the other i-prefixed fields below (iProperty, iAnswer, iBill,
     * iAnalysis, iType) follow the same lower-case key pattern.
     */
    @JSONField(name = "iid")
    private String iId;
    /**
     * cTimeSt goes out as "ctimest"; it is a string, so no time unit or format is enforced here.
     */
    @JSONField(name = "ctimest")
    private String cTimeSt;
    /**
     * cId is keyed "cid" and, like cTimeSt and cType, uses a one-letter lower-case prefix.
     */
    @JSONField(name = "cid")
    private String cId;//变更id
    @JSONField(name = "iproperty")
    private String iProperty;
    @JSONField(name = "ianswer")
    private String iAnswer;
    @JSONField(name = "ibill")
    private String iBill;
    @JSONField(name = "ianalysis")
    private String iAnalysis;
    @JSONField(name = "itype")
    private String iType;
    /**
     * cType is keyed "ctype"; together with cId and cTimeSt it forms the c-prefixed group.
     */
    @JSONField(name = "ctype")
    private String cType;
    /**
     * tolPrice is kept as a string under "tolprice", so no numeric parsing or rounding happens in
     * this class.
     */
    @JSONField(name = "tolprice")
    private String tolPrice;
    /**
     * eduLevel, eduTerm and eduDue map to "edulevel", "eduterm" and "edudue".
     */
    @JSONField(name = "edulevel")
    private String eduLevel;
    private String firk;
    @JSONField(name = "firkcode")
    private String firkCode;
    private String thk;
    @JSONField(name = "thkcode")
    private String thkCode;
    /**
     * sekCode is declared before sek, unlike the other two pairs; declaration order does not
     * change the JSON keys.
     */
    @JSONField(name = "sekcode")
    private String sekCode;
    private String sek;
    @JSONField(name = "eduterm")
    private String eduTerm;
    @JSONField(name = "edudue")
    private String eduDue;
    /**
     * year, stem, number and pagenumber carry no annotation, so they serialize under those exact
     * names; pagenumber is lower case in Java too.
     */
    private String year;
    /**
     * exType, classId, schoolId, examId and examName become "extype", "classid", "schoolid",
     * "examid" and "examname".
     */
    @JSONField(name = "extype")
    private String exType;
    @JSONField(name = "classid")
    private String classId;
    @JSONField(name = "schoolid")
    private String schoolId;
    @JSONField(name = "examid")
    private String examId;
    @JSONField(name = "examname")
    private String examName;
    /**
     * difType goes out as "diftype".
     */
    @JSONField(name = "diftype")
    private String difType;
    private String stem;
    /**
     * sekSearchContent ("seksearchcontent") is a separate field from searchContent
     * ("searchcontent") further down; setting one leaves the other null.
     */
    @JSONField(name = "seksearchcontent")
    private String sekSearchContent;

    /**
     * isSchool holds the whole comma-separated list as one string; no splitting or checking is
     * done here.
     */
    @JSONField(name = "isschool")
    private String isSchool;//是否排除校本 使用逗号分隔
    /**
     * number is a String here, unlike the Integer number in HybridCustomLogParams, so whatever it
     * holds is sent as text.
     */
    private String number;

    /**
     * trendsTypeId and trendsId are keyed "trendstypeid" and "trendsid".
     */
    @JSONField(name = "trendstypeid")
    private String trendsTypeId;
    /**
     * pagenumber is unrelated to LogInfo's pageNameNumber; both are sent as separate keys.
     */
    private String pagenumber;
    @JSONField(name = "trendsid")
    private String trendsId;

    /**
     * judgePick is a string flag, not a boolean, so whatever text the caller sets is sent as is.
     */
    @JSONField(name = "judgepick")
    private String judgePick;//判断是否选中教材版本

    /**
     * judgeWheel is a string too: "1" and "0" are text values, and any other string passes through
     * unchecked.
     */
    @JSONField(name = "judgewheel")
    private String judgeWheel;//判断是否轮巡 1表示轮巡 0表示候选

    private String recommendedid;//推荐Id

    private String originalquestionid;//习题原Id

    private String originalquesnumber;//习题原题号

    private String recomquestionnumber;//推荐习题题号

    /**
     * functionName and searchContent are renamed to "functionname" and "searchcontent"; execution
     * just below keeps its own name.
     */
    @JSONField(name = "functionname")
    private String functionName;//功能名称

    @JSONField(name = "searchcontent")
    private String searchContent;//搜索内容

    /**
     * execution is a single string, so any sequence of steps must be encoded into it by the
     * caller.
     */
    private String execution;//执行步骤

    /**
     * moduleNumber and moduleName map to "modulenumber" and "modulename"; they are separate from
     * LogInfo's pageName and pageNameNumber.
     */
    @JSONField(name = "modulenumber")
    private String moduleNumber;//模块编号

    @JSONField(name = "modulename")
    private String moduleName;//模块名称

    /**
     * pid and message have no annotation and keep their names as JSON keys.
     */
    private String pid;//推送编号

    private String message;//推送内容

    /**
     * downloadTarget, conSource and downloadErrorCont map to "downloadtarget", "consource" and
     * "downloaderrorcont".
     */
    @JSONField(name = "downloadtarget")
    private String downloadTarget;//下载目标

    @JSONField(name = "consource")
    private String conSource;//内容来源

    @JSONField(name = "downloaderrorcont")
    private String downloadErrorCont;//下载失败内容

    /**
     * giftid and flag keep their Java names as keys.
     */
    private String giftid;//礼品Id

    /**
     * errorUesType is keyed "erroruestype"; readers of the JSON must match that key exactly as
     * written.
     */
    @JSONField(name = "erroruestype")
    private String errorUesType;//异常操作类型

    private String flag;//标识

    /**
     * studentType and studentId map to "studenttype" and "studentid"; studentType is a plain
     * string and is not checked against the StudentType constants.
     */
    @JSONField(name = "studenttype")
    private String studentType;//学生类型

    @JSONField(name = "studentid")
    private String studentId;//学生Id

    /**
     * Accessors are listed in ASCII order of name, so getcId and the other lower-case-prefixed
     * ones come last; each only reads the matching field.
     */
    public String getClassId() {
        return classId;
    }

    public String getConSource() {
        return conSource;
    }

    public String getDifType() {
        return difType;
    }

    public String getDownloadErrorCont() {
        return downloadErrorCont;
    }

    public String getDownloadTarget() {
        return downloadTarget;
    }

    public String getEduDue() {
        return eduDue;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public String getEduTerm() {
        return eduTerm;
    }

    public String getErrorUesType() {
        return errorUesType;
    }

    public String getExType() {
        return exType;
    }

    public String getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public String getExecution() {
        return execution;
    }

    public String getFirk() {
        return firk;
    }

    public String getFirkCode() {
        return firkCode;
    }

    public String getFlag() {
        return flag;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getGiftid() {
        return giftid;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getIsSchool() {
        return isSchool;
    }

    public String getIst() {
        return ist;
    }

    public String getJudgePick() {
        return judgePick;
    }

    public String getJudgeWheel() {
        return judgeWheel;
    }

    public String getLeakout() {
        return leakout;
    }

    public String getMessage() {
        return message;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleNumber() {
        return moduleNumber;
    }

    public String getNumber() {
        return number;
    }

    public String getOriginalquesnumber() {
        return originalquesnumber;
    }

    public String getOriginalquestionid() {
        return originalquestionid;
    }

    public String getPagenumber() {
        return pagenumber;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getPeriod() {
        return period;
    }

    public String getPid() {
        return pid;
    }

    public String getPlace() {
        return place;
    }

    public String getRecommendedid() {
        return recommendedid;
    }

    public String getRecomquestionnumber() {
        return recomquestionnumber;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public String getSek() {
        return sek;
    }

    public String getSekCode() {
        return sekCode;
    }

    public String getSekSearchContent() {
        return sekSearchContent;
    }

    public String getStem() {
        return stem;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentType() {
        return studentType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getThk() {
        return thk;
    }

    public String getThkCode() {
        return thkCode;
    }

    public String getTolPrice() {
        return tolPrice;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public String getTrendsTypeId() {
        return trendsTypeId;
    }

    public String getYear() {
        return year;
    }

    /**
     * Accessors for the one-letter-prefixed fields keep that letter lower case right after get or
     * set, as in getcId and setiType.
     */
    public String getcId() {
        return cId;
    }

    public String getcTimeSt() {
        return cTimeSt;
    }

    public String getcType() {
        return cType;
    }

    public String getiAnalysis() {
        return iAnalysis;
    }

    public String getiAnswer() {
        return iAnswer;
    }

    public String getiBill() {
        return iBill;
    }

    public String getiId() {
        return iId;
    }

    public String getiProperty() {
        return iProperty;
    }

    public String getiType() {
        return iType;
    }

    /**
     * Setters assign without validation; leaving or setting a field null keeps it out of fastjson
     * output under its default settings.
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setConSource(String conSource) {
        this.conSource = conSource;
    }

    public void setDifType(String difType) {
        this.difType = difType;
    }

    public void setDownloadErrorCont(String downloadErrorCont) {
        this.downloadErrorCont = downloadErrorCont;
    }

    public void setDownloadTarget(String downloadTarget) {
        this.downloadTarget = downloadTarget;
    }

    public void setEduDue(String eduDue) {
        this.eduDue = eduDue;
    }

    public void setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
    }

    public void setEduTerm(String eduTerm) {
        this.eduTerm = eduTerm;
    }

    public void setErrorUesType(String errorUesType) {
        this.errorUesType = errorUesType;
    }

    public void setExType(String exType) {
        this.exType = exType;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }

    public void setFirk(String firk) {
        this.firk = firk;
    }

    public void setFirkCode(String firkCode) {
        this.firkCode = firkCode;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setIsSchool(String isSchool) {
        this.isSchool = isSchool;
    }

    public void setIst(String ist) {
        this.ist = ist;
    }

    public void setJudgePick(String judgePick) {
        this.judgePick = judgePick;
    }

    public void setJudgeWheel(String judgeWheel) {
        this.judgeWheel = judgeWheel;
    }

    public void setLeakout(String leakout) {
        this.leakout = leakout;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleNumber(String moduleNumber) {
        this.moduleNumber = moduleNumber;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOriginalquesnumber(String originalquesnumber) {
        this.originalquesnumber = originalquesnumber;
    }

    public void setOriginalquestionid(String originalquestionid) {
        this.originalquestionid = originalquestionid;
    }

    public void setPagenumber(String pagenumber) {
        this.pagenumber = pagenumber;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setRecommendedid(String recommendedid) {
        this.recommendedid = recommendedid;
    }

    public void setRecomquestionnumber(String recomquestionnumber) {
        this.recomquestionnumber = recomquestionnumber;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setSek(String sek) {
        this.sek = sek;
    }

    public void setSekCode(String sekCode) {
        this.sekCode = sekCode;
    }

    public void setSekSearchContent(String sekSearchContent) {
        this.sekSearchContent = sekSearchContent;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentType(String studentType) {
        this.studentType = studentType;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setThk(String thk) {
        this.thk = thk;
    }

    public void setThkCode(String thkCode) {
        this.thkCode = thkCode;
    }

    public void setTolPrice(String tolPrice) {
        this.tolPrice = tolPrice;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public void setTrendsTypeId(String trendsTypeId) {
        this.trendsTypeId = trendsTypeId;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public void setcTimeSt(String cTimeSt) {
        this.cTimeSt = cTimeSt;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public void setiAnalysis(String iAnalysis) {
        this.iAnalysis = iAnalysis;
    }

    public void setiAnswer(String iAnswer) {
        this.iAnswer = iAnswer;
    }

    public void setiBill(String iBill) {
        this.iBill = iBill;
    }

    public void setiId(String iId) {
        this.iId = iId;
    }

    public void setiProperty(String iProperty) {
        this.iProperty = iProperty;
    }

    public void setiType(String iType) {
        this.iType = iType;
    }
}
