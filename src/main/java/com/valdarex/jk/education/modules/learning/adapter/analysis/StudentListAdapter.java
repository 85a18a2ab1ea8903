/*
 * Shows student names, with a star for tracked students, and opens a hybrid page with a student's
 * answer when a name is tapped. The tap reads the exam parameters and the question summary from
 * the hosting QuestionAnalysisFragmentActivity and returns quietly if any of them is missing. It
 * then builds a JSON parameter map that includes the ids of every listed student, stores the
 * question id on the parameters, and navigates with request code 10021. Question types 1, 2 and 3
 * open nothing.
 */
package com.valdarex.jk.education.modules.learning.adapter.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.learning.ExamQuestionAnalysisParams;
import com.valdarex.jk.education.beans.learning.ExamQuestionSummary;
import com.valdarex.jk.education.beans.learning.ExamQuestionTitle;
import com.valdarex.jk.education.beans.learning.ExamStudentAnswer;
import com.valdarex.jk.education.config.api.AppUrls;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.modules.learning.activities.QuestionAnalysisFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * list adapter for student result
 *
 */
public class StudentListAdapter extends RecyclerAdapter<ExamStudentAnswer, StudentListAdapter.StudentHolder> {
	
	private ExamQuestionTitle questionTitle;
	/**
	 * When non-empty, this replaces the summary's question id both in the page parameters and in
	 * the id stored on the parameters.
	 */
	private String overrideQuestionId;
	
	public StudentListAdapter(Context context, ExamQuestionTitle title, String questionId) {
		super(context);
		questionTitle = title;
		overrideQuestionId = questionId;
	}
	
	@Override
	public void onBindViewHolder(StudentHolder holder, int position, int viewType) {
		ExamStudentAnswer student = getItem(position);
		
		holder.nameView.setText(student.getStudentName());
		// The student is kept as the tag, and the click handler reads it back instead of capturing
		// the position.
		holder.nameView.setTag(student);
		holder.nameView.setCompoundDrawablesWithIntrinsicBounds(student.isTracked() ? R.mipmap.star : 0, 0, 0, 0);
		holder.nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExamStudentAnswer studentAnswer = (ExamStudentAnswer) v.getTag();
				if (studentAnswer == null) {
					return;
				}
				openStudentAnswer(studentAnswer);
			}
		});
	}
	
	private void openStudentAnswer(ExamStudentAnswer studentAnswer) {
		// The adapter has to be created with a QuestionAnalysisFragmentActivity as its context;
		// with any other context this cast throws.
		QuestionAnalysisFragmentActivity targetActivity = (QuestionAnalysisFragmentActivity) mContext;
		if (targetActivity == null) {
			return;
		}
		ExamQuestionAnalysisParams params = targetActivity.getParamsByIntent();
		if (params == null) {
			return;
		}
		ExamQuestionSummary examQuestionSummary = targetActivity.findQuestionSummary(questionTitle);
		if (examQuestionSummary == null) {
			return;
		}
		String questionType = params.getQuestionType();
		if (TextUtils.isEmpty(questionType)) {
			return;
		}
		int questionTypeCode = StringUtils.toInt(questionType);
		// Question type codes 1, 2 and 3 end here, so their rows are tappable but open no page.
		if (questionTypeCode == 1
				|| questionTypeCode == 2
				|| questionTypeCode == 3) {
			return;
		}
		// 选择对应的一个学生作答
		targetActivity.reportClick("选择学生", "C1-04", 1);
		Map<String, Object> pageParams = new HashMap<>();
		// The access token travels inside the JSON page parameters together with the exam
		// identifiers.
		pageParams.put("accessToken", UserManager.getInstance().getAccessToken(mContext));
		pageParams.put("teacherId", params.getTeacherId());// 老师Id
		pageParams.put("classId", params.getClassId());// 班级Id
		pageParams.put("schoolId", params.getSchoolId());// 学校Id
		pageParams.put("examId", params.getExamId());// 考试Id
		pageParams.put("subjectId", params.getSubjectId());// 科目Id
		pageParams.put("schoolYear", params.getSchoolYear());
		
		Map<String, Object> questionInfo = new HashMap<>();
		// A non-empty override id takes precedence over the question id from the summary.
		questionInfo.put("questionId", TextUtils.isEmpty(overrideQuestionId) ? examQuestionSummary.getQuestionId() : overrideQuestionId);// 题目Id
		questionInfo.put("questionType", examQuestionSummary.getQuestionType());// 题目类型
		questionInfo.put("answerCode", studentAnswer.getAnswerCode());// 作答代码
		questionInfo.put("answerQuality", studentAnswer.getAnswerQuality());// 作答质量
		questionInfo.put("answerType", studentAnswer.getAnswerType());// 作答类型
		pageParams.put("questionInfo", questionInfo);
		
		pageParams.put("studentId", studentAnswer.getStudentId());// 学生id
		
		List<ExamStudentAnswer> studentData = getData();
		StringBuilder studentIds = new StringBuilder();
		if (studentData != null) {
			for (ExamStudentAnswer answer : studentData) {
				studentIds.append(answer.getStudentId())
						.append(",");
			}
			// Removes the trailing comma: with ids 11 and 12 the builder holds "11,12," and
			// becomes "11,12"; with no students it stays empty.
			if (studentIds.length() > 0) {
				studentIds.setLength(studentIds.length() - 1);
			}
		}
		pageParams.put("studentIds", studentIds.toString());// 学生ids
		// The tapped student's answer image is sent alongside the full list of student ids.
		pageParams.put("answerImg", studentAnswer.getAnswerImg());
		pageParams.put("jump_type", "3");
		pageParams.put("jump_title", "学生作答");
		pageParams.put("isHybrid", "1");
		// 记录学生作答对应的题目id
		params.setQuestionIdForStudentAnswer(TextUtils.isEmpty(overrideQuestionId) ? examQuestionSummary.getQuestionId() : overrideQuestionId);
		
		// 跳转到学生作答页面
		RouteNavigator.with(mContext)
				.path(R.string.host_app_hybrid)
				.putExtra("url", AppUrls.studentAnswerUrl())
				.putExtra("pageParams", JsonUtils.toJson(pageParams))
				.requestCode(10021)
				.navigate();
	}
	
	@Override
	public StudentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.item_question_analysis_student, parent, false);
		return new StudentHolder(view, viewType);
	}
	
	class StudentHolder extends Holder {
		
		TextView nameView;
		
		StudentHolder(View itemView, int viewType) {
			super(itemView, viewType);
			nameView = itemView.findViewById(R.id.tv_question_analysis_student_name);
		}
		
	}
}
