/*
 * Shows the teacher record from DataStore and lets the nickname be edited in place. onCreateView
 * picks one of two layouts depending on whether any teaching classes are stored, then binds views
 * and calls setupViews. Tapping the update view swaps the nickname label for an EditText. Pressing
 * Done runs updateNickName, which validates the name and sends it through ApiClient behind a
 * ProgressDialog. On success it saves the name to DataStore and restores the label.
 */
package com.valdarex.jk.education.activitys.dialog;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.BaseActivity;
import com.valdarex.jk.education.adapters.TeachClassesAdapter;
import com.valdarex.jk.education.api.ApiClient;
import com.valdarex.jk.education.beans.BaseResponseBean;
import com.valdarex.jk.education.beans.TeacherBean;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.navigation.ActivityNavigator;
import com.valdarex.jk.education.util.Callback;
import com.valdarex.jk.education.util.ClickGuard;
import com.valdarex.jk.education.util.DialogUtils;
import com.valdarex.jk.education.util.ResponseCallback;
import com.valdarex.jk.education.util.ToastUtil;

public class TeacherInfoDialog extends DialogFragment implements View.OnClickListener {
    @Bind(R.id.tv_iKnow)
    protected TextView tvIKnow;
    @Bind(R.id.et_nickName)
    protected EditText etNickName;
    @Bind(R.id.tv_phoneNum)
    protected TextView tvPhoneNum;
    @Bind(R.id.tv_name)
    protected TextView tvName;
    @Bind(R.id.tv_nickName)
    protected TextView tvNickName;
    @Bind(R.id.tv_updateName)
    protected TextView tvUpdateName;
    @Bind(R.id.tv_callHotLine)
    protected TextView tvCallHotLine;
    @Bind(R.id.tv_position)
    protected TextView tvPosition;
    @Bind(R.id.postLayout)
    protected LinearLayout postLayout;
    @Bind(R.id.rootLayout)
    protected RelativeLayout rootLayout;

    /**
     * Optional. When set, it is called with null on a tv_iKnow tap, before a() runs.
     */
    public Callback listener;

    private void setupViews() {
        // If no teacher is stored, nothing is filled in and no click or editor listener is
        // attached.
        TeacherBean bean = DataStore.getInstance(j()).getTeacher();
        if (bean != null) {
            tvPhoneNum.setText(bean.getLoginPhone());
            tvName.setText(bean.getNickname());
            tvNickName.setText(bean.getNickname());

            // TextUtils.isEmpty covers both null and "", so in either case postLayout keeps the
            // visibility the layout declared.
            if (!TextUtils.isEmpty(bean.getPostName())){
                postLayout.setVisibility(View.VISIBLE);
                tvPosition.setText(bean.getPostName());
            }

            tvCallHotLine.setOnClickListener(this);
            tvIKnow.setOnClickListener(this);
            tvUpdateName.setOnClickListener(this);
            rootLayout.setOnClickListener(this);

            etNickName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Only the Done action submits. Returning false for any other action leaves it
                    // to the EditText's default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        updateNickName(etNickName.getText().toString().trim());
                        handled = true;
                    }
                    return handled;
                }
            });
        }
    }

    private void showNickNameEditor() {
        // Copies the current label text into the editor so editing starts from the shown name.
        etNickName.setText(tvNickName.getText());
        tvNickName.setVisibility(View.GONE);
        tvUpdateName.setVisibility(View.GONE);
        etNickName.setVisibility(View.VISIBLE);
    }

    private void updateNickName(final String nickName) {
        // The caller trims the input, so a name of only spaces arrives here empty and is rejected
        // with a toast while the editor stays open.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show(j(), "姓名不可为空");
            return;
        }
        // An unchanged name skips the request and restores display mode. This method is reached
        // only through the Done listener, which setupViews attaches only after getTeacher()
        // returned a teacher.
        if (nickName.equals(DataStore.getInstance(j()).getTeacher().getNickname())) {
            tvNickName.setVisibility(View.VISIBLE);
            tvUpdateName.setVisibility(View.VISIBLE);
            etNickName.setVisibility(View.GONE);
            return;
        }
        // If checkNickName returns false, the update stops and the editor stays visible.
        if (!ActivityNavigator.checkNickName(getActivity(), nickName))
            return;

        // getActivity() is cast to BaseActivity for the request, so this dialog must be hosted by one.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "修改姓名");
        ApiClient.getInstance().updateTeacherInfo(null, nickName, null, (BaseActivity) getActivity(), dialog, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponseBean bean) {
                // On failure the editor stays visible with the rejected text, and no view is
                // switched back.
                ToastUtil.show(getActivity(), "该用户名已被使用！\n重新取个名字吧");
            }

            @Override
            public void onSuccess(Object obj) {
                ToastUtil.show(getActivity(), "修改成功");
                // The new nickname is saved to DataStore. The progress dialog then closes, and
                // both labels show the new name as display mode returns.
                DataStore.getInstance(j()).setNickname(nickName);
                DialogUtils.dismiss(dialog);

                tvNickName.setText(nickName);
                tvName.setText(nickName);
                tvNickName.setVisibility(View.VISIBLE);
                tvUpdateName.setVisibility(View.VISIBLE);
                etNickName.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // A non-null, non-empty class list selects fragment_teacher_info and sets a
        // TeachClassesAdapter on its gv_classes GridView. Otherwise fragment_teacher_info2 is
        // inflated and no adapter is set.
        if (DataStore.getInstance(j()).getTeachClasses() != null && DataStore.getInstance(j()).getTeachClasses().size() > 0) {
            view = inflater.inflate(R.layout.fragment_teacher_info, container, false);
            ((GridView) view.findViewById(R.id.gv_classes)).setAdapter(new TeachClassesAdapter(j()));
        } else {
            view = inflater.inflate(R.layout.fragment_teacher_info2, container, false);
        }
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_callHotLine:
                new CallPhoneDialog().a(n(), "");
                break;
            case R.id.tv_iKnow:
                if (listener != null) {
                    listener.onCallback(null);
                }
                a();
                break;
            case R.id.tv_updateName:
                showNickNameEditor();
                break;
            // Tapping the background hides the keyboard opened by the nickname editor. The cast
            // requires a BaseActivity host.
            case R.id.rootLayout:
                ((BaseActivity)getActivity()).hideKeyboard(rootLayout);
                break;
        }
    }
}
