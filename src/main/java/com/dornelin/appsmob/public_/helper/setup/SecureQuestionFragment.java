/*
 * Runs the screen where the user enters a security question and answer, either typing the question
 * or picking it from a preset list. bindToolbar must run first because it sets host and the preset
 * list that later methods and the helper tasks read. bindViews then finds the fields and posts
 * ShowKeyboardTask. The Done item checks both fields, starts a background save, and either
 * confirms in a dialog (reset) or goes home (init). fillQuestion shows an existing pair, or the
 * first preset question when there is none.
 */
package com.dornelin.appsmob.public_.helper.setup;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.data.bean.SecureQuestion;
import com.dornelin.appsmob.public_.locker.task.LockerItemTask;
import com.dornelin.appsmob.public_.ui.activity.HomeActivity;
import com.dornelin.appsmob.public_.ui.dialog.SecureSettingsDialog;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar arrow and the picker button both land in onClick, where the clicked view tells them
 * apart.
 */
public class SecureQuestionFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    android.support.v7.app.AppCompatActivity host;
    /**
     * Preset questions from resources, loaded in bindToolbar; picker rows and onItemClick
     * positions index into this array.
     */
    String[] questionOptions;
    /**
     * Created on the first picker click and reused afterwards.
     */
    private SecureSettingsDialog pickerDialog;
    private EditText answerEdit;
    EditText questionEdit;
    private ImageView pickerButton;
    private boolean isInitMode;

    /**
     * A flag of true means first-time setup and false means reset. It picks the analytics argument
     * and what happens after saving.
     */
    public SecureQuestionFragment(boolean flag) {
        isInitMode = flag;
    }

    public void bindToolbar(android.support.v7.app.AppCompatActivity activity) {
        this.host = activity;
        this.questionOptions = activity.getResources().getStringArray(R.array.default_psw_protect_entrys_new);

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.set_protect_or_not);
        activity.setSupportActionBar(toolbar);
        // The navigation arrow shares onClick; since it is not pickerButton, the click there
        // becomes onBackPressed.
        toolbar.setNavigationOnClickListener(this);
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_secure_settings, container, false);
    }

    public void bindViews(View view) {
        questionEdit = (EditText) view.findViewById(R.id.et_question);
        answerEdit = (EditText) view.findViewById(R.id.et_anwser);
        // Focus starts on the answer field, and the keyboard itself is toggled later by
        // ShowKeyboardTask.
        answerEdit.requestFocus();
        pickerButton = (ImageView) view.findViewById(R.id.tv_spinner);
        pickerButton.setOnClickListener(this);
        // The keyboard toggle is deferred 500 ms through AppRuntime rather than run while the
        // views are being bound.
        AppRuntime.postToWorkerDelayed(new ShowKeyboardTask(this), 500L);
    }

    public void inflateMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first keeps items from piling up when the menu is built again.
        menu.clear();
        menuInflater.inflate(R.menu.toolbar_menu_settings, menu);
    }

    public boolean onMenuItemSelected(MenuItem item) {
        // Starts true and turns false only for items this method does not handle, so Done returns
        // true even when validation fails.
        boolean flag = true;
        switch (item.getItemId()) {
            case R.id.done:
                String question = questionEdit.getText().toString();
                String answer = answerEdit.getText().toString();

                // The question is checked before the answer, so with both empty only the question
                // toast appears, and break leaves with flag still true.
                if (TextUtils.isEmpty(question)) {
                    Toast.makeText(host, R.string.qusetion_cant_null, Toast.LENGTH_SHORT).show();
                    break;

                } else if (TextUtils.isEmpty(answer)) {
                    Toast.makeText(host, R.string.aneser_cant_null, Toast.LENGTH_SHORT).show();
                    break;
                }

                SecureQuestion sq = new SecureQuestion();
                sq.setQuestion(question);
                sq.setAnswer(answer);

                // The save starts and the flow goes on without waiting for its result.
                LockerItemTask.createSave(sq).start3();
                // The first argument names the mode and the second is fixed for this event.
                Analytics.logEvent3(isInitMode ? "init_secure" : "reset_secure", "set_secure_qa");
                // Reset mode stays on screen until the dialog is dismissed, and then
                // FinishOnDismiss closes the activity. Init mode shows a toast, opens HomeActivity
                // and finishes at once.
                if (!isInitMode) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(host);
                    builder.setTitle(R.string.reset_pp_success);
                    builder.setPositiveButton(R.string.ok, null);
                    builder.setOnDismissListener(new FinishOnDismiss(this));
                    builder.create().show();
                } else {
                    Toast.makeText(host, R.string.pp_success, Toast.LENGTH_SHORT).show();
                    HomeActivity.start(host);
                    host.finish();
                }
                break;

            default:
                flag = false;
                break;
        }

        return flag;
    }

    public void onClick(View v) {
        // An identity check separates the two click sources; any other view, such as the toolbar
        // arrow, means back.
        if (pickerButton == v) {
            // An open picker is dismissed before it is refilled and shown again.
            if (pickerDialog == null) {
                pickerDialog = new SecureSettingsDialog(host);
            } else if (pickerDialog.isShowing()) {
                pickerDialog.dismiss();
            }

            // A value of -1 means no preset equals the current question text. If several entries
            // match, the last index wins. Example: text equal only to entry 2 gives 2.
            int number = -1;
            List<String> questions = new ArrayList<>(questionOptions.length);

            for (int i = 0; i < questionOptions.length; i++) {
                String question = questionOptions[i];
                questions.add(question);

                if (question.equals(questionEdit.getText().toString())) {
                    number = i;
                }
            }

            pickerDialog.setChoices(questions, number);
            pickerDialog.setTitle(R.string.pleas_input_anwser);
            // The clicked row's position indexes questionOptions, so the rows follow that array's
            // order.
            pickerDialog.getChoiceList().setOnItemClickListener(this);
            pickerDialog.show();
        } else {
            host.onBackPressed();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        questionEdit.setText(questionOptions[position]);
        pickerDialog.dismiss();
    }

    public void fillQuestion(SecureQuestion question) {
        if (question != null) {
            questionEdit.setText(question.getQuestion());
            answerEdit.setText(question.getAnswer());
            // Moves the cursor to the end of the restored answer so typing continues after it.
            Selection.setSelection(answerEdit.getText(), answerEdit.getText().toString().length());
        } else {
            // With no saved pair, FillDefaultQuestionTask fills in the first preset question after
            // 200 ms through AppRuntime.
            AppRuntime.postToUiDelayed(new FillDefaultQuestionTask(this), 200L);
        }
    }

}
