/*
 * Security question setup view with an editable question field, an answer field and an icon that
 * opens a single-choice dialog of preset questions. The question field is prefilled with the first
 * preset; picking an option copies it in, and the user can also type a question freely.
 * submitAnswer checks that both fields are non-empty and shows a toast otherwise. When both are
 * filled, it starts a task that saves a SecureQuestion and returns whether it did so.
 */
package com.dornelin.appsmob.public_.ui.widget.guide.pwd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.data.bean.SecureQuestion;
import com.dornelin.appsmob.public_.locker.task.LockerItemTask;
import com.dornelin.appsmob.public_.ui.dialog.SecureSettingsDialog;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建密保问题的视图
 */
public class GuideSecureView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView spinnerIcon;
    private EditText answerEdit, questionEdit;
    private SecureSettingsDialog optionDialog;
    private String[] questionOptions;

    public GuideSecureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded in the constructor so the options exist before onFinishInflate uses the first
        // one.
        this.questionOptions = context.getResources().getStringArray(R.array.default_psw_protect_entrys_new);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.questionEdit = (EditText) findViewById(R.id.et_question);
        // Expects the preset array to have at least one entry.
        this.questionEdit.setText(this.questionOptions[0]);
        this.questionEdit.clearFocus();
        this.answerEdit = (EditText) findViewById(R.id.et_anwser);
        // findFocus only returns a view and changes nothing; the requestFocus call is what gives
        // the answer field focus.
        this.answerEdit.findFocus();
        this.answerEdit.requestFocus();

        this.spinnerIcon = (ImageView) findViewById(R.id.tv_spinner);
        this.spinnerIcon.setOnClickListener(this);

        //延迟显示软键盘
        AppRuntime.postToWorkerDelayed(new ShowKeyboardRunnable(this), 500L);
    }

    /**
     * 打开手机密码保护问题选择器
     */
    @Override
    public void onClick(View view) {
        // The dialog is created once and reused; if it is already showing, it is dismissed before
        // being refilled and shown again.
        if (this.optionDialog == null) {
            this.optionDialog = new SecureSettingsDialog(this.getContext());
        } else if (this.optionDialog.isShowing()) {
            this.optionDialog.dismiss();
        }

        //之前选中了选项
        int checkedIndex = -1;
        // checkedIndex stays -1 when the field holds custom text, so no option is preselected.
        List<String> optionList = new ArrayList<>(this.questionOptions.length);
        for (int i = 0; i < this.questionOptions.length; ++i) {
            String option = this.questionOptions[i];
            optionList.add(option);
            //如果之前已经选择了问题，再次打开选择器时，保留选择状态
            if (option.equals(this.questionEdit.getText().toString())) {
                // If presets repeat, the last match wins.
                checkedIndex = i;
            }
        }

        this.optionDialog.setChoices(optionList, checkedIndex);
        this.optionDialog.setTitle(R.string.pleas_input_anwser);
        // Item clicks are routed to onItemClick below.
        this.optionDialog.getChoiceList().setOnItemClickListener(this);
        this.optionDialog.show();
    }

    /**
     * 密保问题选择器的item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long lon) {
        // Position i indexes questionOptions directly, which lines up because the dialog list was
        // built in the same order.
        this.questionEdit.setText(this.questionOptions[i]);
        this.optionDialog.dismiss();
    }

    //提交密保问题和答案
    public boolean submitAnswer() {
        boolean success = false;

        String question = this.questionEdit.getText().toString();
        String anwser = this.answerEdit.getText().toString();

        //密保问题和答案不能为空
        if (TextUtils.isEmpty(question)) {
            // The question is checked first, so when both fields are empty only the question toast
            // shows.
            ToastDialogs.showToast(R.string.qusetion_cant_null);
        } else if (TextUtils.isEmpty(anwser)) {
            ToastDialogs.showToast(R.string.aneser_cant_null);
        } else {
            //密保问题和答案填写无误时
            SecureQuestion security = new SecureQuestion();
            security.setQuestion(question);
            security.setAnswer(anwser);
            // True is returned right after start3 is called; the save task's outcome is not
            // checked here.
            LockerItemTask.createSave(security).start3();
            success = true;
        }
        return success;
    }

}
