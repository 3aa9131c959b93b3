/*
 * Recovers access by asking the stored security question. Both the question and the answer are
 * read once from LockerUiService.getLockerSettings() during construction. The first field shows
 * the question and the user types the answer into the second. A tap on the blue layout compares
 * the trimmed input with the stored answer. On a match it closes the dialog and refreshes the
 * lockers through LockerActivityManager. A tap on the white layout closes the dialog without
 * checking.
 */
package com.dornelin.appsmob.public_.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.animation.LockerActivityManager;
import com.dornelin.appsmob.public_.locker.data.bean.SecureQuestion;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;

public class ForgetPasswordDialog extends Dialog implements View.OnClickListener {

    private EditText firstInput;
    private EditText secondInput;
    private RelativeLayout blueLayout;
    private RelativeLayout whiteLayout;
    private SecureQuestion lockerConfig;

    public ForgetPasswordDialog(Context context) {
        super(context, R.style.bt_dialog);
        setContentView(R.layout.dialog_forget_pwd);
        setCanceledOnTouchOutside(false);
        // These settings are read once, so a question or answer changed while the dialog is open
        // is not seen until a new dialog is built.
        lockerConfig = LockerUiService.getLockerSettings();
        firstInput = (EditText) findViewById(R.id.et_first);
        firstInput.setText(lockerConfig.getQuestion());
        secondInput = (EditText) findViewById(R.id.et_second);
        whiteLayout = (RelativeLayout) findViewById(R.id.rv_white);
        whiteLayout.setOnClickListener(this);
        blueLayout = (RelativeLayout) findViewById(R.id.rv_blue);
        blueLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two layouts are registered with this listener, so the else branch handles the
        // white layout.
        if (v == blueLayout) {
            // The comparison is exact and case-sensitive after trimming the input: " abc " matches
            // a stored "abc", but "ABC" does not. A null stored answer never matches, so the toast
            // is shown.
            if (secondInput.getText().toString().trim()
                    .equals(lockerConfig.getAnswer())) {
                // The dialog is dismissed before the lockers are refreshed.
                dismiss();
                LockerActivityManager.getInstance().refreshLockers();
            } else {
                Toast.makeText(getContext(), R.string.reinput_anwser,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            dismiss();
        }
    }
}
