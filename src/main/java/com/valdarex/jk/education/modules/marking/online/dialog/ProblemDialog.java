/*
 * Lets the user flag a problem paper by picking one of up to six reasons, and for the sixth reason
 * typing a description. onCreateView binds the views, then calls readArguments, which adds the
 * reason radio buttons and copies the paper, group, online, question and student ids from the
 * arguments. Checking a button sets reasonType and enables the text box only for reason 6. The
 * commit button's submit posts these values as JSON, reports the outcome through an optional
 * CommitCallback, and dismisses the dialog after both success and failure.
 */
package com.valdarex.jk.education.modules.marking.online.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.util.DensityUtil;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.marking.CommitMarkContent;
import com.valdarex.jk.education.config.api.ApiUrls2;
import com.valdarex.jk.education.helper.ToastUtils;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;
import com.valdarex.jk.education.views.FlowRadioGroup;

public class ProblemDialog extends DialogFragment implements View.OnClickListener {

    private FlowRadioGroup reasonGroup;
    private EditText otherReasonInput;

    /**
     * Null until a reason button is checked, and submit sends nothing while it is null. After a
     * check it holds 1 to 6, matching the checked button.
     */
    private Integer reasonType = null;

    /**
     * Filled from the arguments by readArguments. Bundle.getLong gives 0 for a missing key, so
     * these stay null only when there are no arguments at all.
     */
    private Long paperId, paperGroupId, onlineId, studentId, sdQuestionId;
    /**
     * Optional. When it is unset, the request's result is dropped and the dialog still closes.
     */
    private CommitCallback resultCallback;

    private void submit() {
        if (reasonType == null) {
            ToastUtils.showText(getContext(), "请选择问题卷原因");
            return;
        }

        // The body is built before the reason 6 check, so returning early there just discards it
        // and no request is sent.
        JSONObject param = new JSONObject();
        param.put("paperId", paperId);
        param.put("paperGroupId", paperGroupId);
        param.put("onlineId", onlineId);
        param.put("sdQuestionId", sdQuestionId);
        param.put("studentId", studentId);
        param.put("type", reasonType);

        // reasonType is unboxed for this comparison and cannot be null here, because the null case
        // returned above.
        if ( reasonType == 6) {
            // 其他原因必须要有描述
            if ( TextUtils.isEmpty(otherReasonInput.getText().toString().trim())) {
                ToastUtils.showText(getContext(), "请输入问题卷原因");
                return;
            }
            // The trimmed text is sent. For reasons 1 to 5 no problemMsg key is added, even if the
            // box still holds text.
            param.put("problemMsg", otherReasonInput.getText().toString().trim());
        }

        RestManager.newResponseBuilder().url(ApiUrls2.problemFileUrl())
                .jsonBody(param.toJSONString())
                .enqueue(new AppHttpCallBack<AppHttpResult<CommitMarkContent>>(getContext()) {
                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        if (resultCallback != null) {
                            resultCallback.onCommitFailed();
                        }
                        ProblemDialog.this.dismiss();
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<CommitMarkContent> response) {
                        if (response == null || response.getData() == null) {
                            if (resultCallback != null) {
                                resultCallback.onCommitFailed();
                            }
                        } else {
                            if (resultCallback != null) {
                                resultCallback.onCommitted(response.getData().getHasNext());
                            }
                        }
                        ProblemDialog.this.dismiss();
                    }
                });
    }

    /**
     * addReasonOptions runs here, after bindViews, so reasonGroup is already set when the buttons
     * are added to it.
     */
    private void readArguments() {
        addReasonOptions();

        if (getArguments() != null) {
            onlineId = getArguments().getLong("onlineId");
            paperGroupId = getArguments().getLong("paperGroupId");
            paperId = getArguments().getLong("paperId");
            sdQuestionId = getArguments().getLong("sdQuestionId");
            studentId = getArguments().getLong("studentId");
        }
    }

    private void addReasonOptions() {
        // Each string becomes a RadioButton whose id comes from ids at the same index. Through the
        // listener in bindViews, the first string therefore maps to reason type 1 and the sixth to
        // 6. The string array must have no more than six entries, because ids has only six.
        String[] reasonArrays = getResources().getStringArray(R.array.problem_feedback_reason);
        int[] ids = {R.id.problem_fd_reason_1, R.id.problem_fd_reason_2, R.id.problem_fd_reason_3,
                R.id.problem_fd_reason_4, R.id.problem_fd_reason_5, R.id.problem_fd_reason_6};
        for (int i = 0; i < reasonArrays.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(ids[i]);
            button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setText(reasonArrays[i]);
            button.setTextColor(Color.parseColor("#ff666666"));
            // The default radio circle is hidden, and the bg_radio_button drawable is drawn to the
            // left of the text instead, 4dp away from it.
            button.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            button.setBackgroundDrawable(null);
            button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bg_radio_button), null, null, null);
            button.setCompoundDrawablePadding(DensityUtil.dp2px(4f));

            reasonGroup.addView(button);
        }


    }

    private void bindViews(View rootView) {
        reasonGroup = rootView.findViewById(R.id.rg_reason);
        otherReasonInput = rootView.findViewById(R.id.et_other_reason);

        rootView.findViewById(R.id.iv_analysis_del).setOnClickListener(this);
        rootView.findViewById(R.id.tv_commit).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the six leaves reasonType as it was. Disabling the text box keeps
                // any text already typed, but submit reads that text only for reason 6.
                switch (checkedId) {
                    case R.id.problem_fd_reason_1:
                        reasonType = 1;
                        otherReasonInput.setEnabled(false);
                        break;
                    case R.id.problem_fd_reason_2:
                        reasonType = 2;
                        otherReasonInput.setEnabled(false);
                        break;
                    case R.id.problem_fd_reason_3:
                        reasonType = 3;
                        otherReasonInput.setEnabled(false);
                        break;
                    case R.id.problem_fd_reason_4:
                        reasonType = 4;
                        otherReasonInput.setEnabled(false);
                        break;
                    case R.id.problem_fd_reason_5:
                        reasonType = 5;
                        otherReasonInput.setEnabled(false);
                        break;
                    case R.id.problem_fd_reason_6:
                        reasonType = 6;
                        otherReasonInput.setEnabled(true);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil.isFastClick returns true the click is dropped, so neither dismiss nor
        // submit runs.
        if (ClickUtil.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.iv_analysis_del:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_commit:
                submit();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so that the no-title style and the transparent theme apply when the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog_Transparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_problem_feedback, container, false);
        bindViews(view);
        readArguments();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(metrics);

            WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
            // Only the width changes, to a fixed 430dp converted to pixels; the height keeps the
            // window's own value.
            param.width = DensityUtil.dp2px(430);

            dialog.getWindow().setAttributes(param);
        }
    }

    public void setResultCallback(CommitCallback callback) {
        this.resultCallback = callback;
    }

    /**
     * onCommitFailed covers both a failed request and a reply without data. onCommitted receives
     * the hasNext flag from the reply's data.
     */
    public interface CommitCallback {
        void onCommitFailed();
        void onCommitted(boolean hasNext);
    }

}
