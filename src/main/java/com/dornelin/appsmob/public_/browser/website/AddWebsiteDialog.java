/*
 * Shows a dialog that asks for a website title and URL. Both fields share one text watcher, which
 * shows each field's clear icon only while that field is non-empty. The confirm button checks the
 * title, then the URL, then BrowserUrlUtils.isValidUrl, and shows a toast and stops at the first
 * failure. A valid pair goes to OnAddListener together with the dialog, which is not dismissed
 * here, while the close icon only dismisses.
 */
package com.dornelin.appsmob.public_.browser.website;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.ui.chrome.util.BrowserUrlUtils;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class AddWebsiteDialog extends Dialog implements TextWatcher, View.OnClickListener {
    private ImageView titleClear;
    private ImageView urlClear;
    private EditText titleEdit;
    private EditText urlEdit;
    private OnAddListener listener;

    public AddWebsiteDialog(Context context) {
        // setContentView has to come before every findViewById below, and the window layout is set
        // after the content so the dialog takes the full screen width.
        super(context, R.style.bt_dialog);

        setContentView(R.layout.dialog_add_website);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);

        findViewById(R.id.close_icon).setOnClickListener(this);
        findViewById(R.id.dlg_right_btn).setOnClickListener(this);

        titleEdit = (EditText) findViewById(R.id.title_edite);
        // This dialog watches both fields, so onTextChanged cannot tell which one changed and
        // re-checks both.
        titleEdit.addTextChangedListener(this);
        titleClear = (ImageView) findViewById(R.id.del_icon_1);
        titleClear.setOnClickListener(this);

        urlEdit = (EditText) findViewById(R.id.url_edite);
        urlEdit.addTextChangedListener(this);
        urlClear = (ImageView) findViewById(R.id.del_icon_2);
        urlClear.setOnClickListener(this);
    }


    public void setListener(OnAddListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                dismiss();
                break;
            case R.id.dlg_right_btn:
                // Checks run in order: an empty title shows its toast and stops even if the URL is
                // also empty, so only one message appears per tap.
                if (TextUtils.isEmpty(titleEdit.getText().toString())) {
                    ToastDialogs.showToast(R.string.brw_add_website_input_1);
                    break;
                }
                if (TextUtils.isEmpty(urlEdit.getText().toString())) {
                    ToastDialogs.showToast(R.string.brw_add_website_input_2);
                    break;
                }

                // A non-empty but invalid URL gets an error toast, and the dialog stays open with
                // the input kept.
                if(BrowserUrlUtils.isValidUrl(urlEdit.getText().toString())) {
                    if (listener != null) {
                        // Dismissing is left to the listener, which receives the dialog for that
                        // purpose; with no listener set, a valid entry does nothing.
                        listener.onAdd(this, titleEdit.getText().toString(), urlEdit.getText().toString());
                    }
                }else{
                    ToastDialogs.showToast(R.string.add_website_url_error_content);
                }
                break;
            case R.id.del_icon_1:
                // Setting "" fires onTextChanged, which hides this field's clear icon.
                titleEdit.setText("");
                break;
            case R.id.del_icon_2:
                urlEdit.setText("");
                break;
            default:
                break;
        }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(titleEdit.getText().toString())) {
            titleClear.setVisibility(View.GONE);
        }else{
            titleClear.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(urlEdit.getText().toString())) {
            urlClear.setVisibility(View.GONE);
        }else{

            // Logs the resolved form of the URL on every change; the result is not used otherwise.
            Logger.log(BrowserUrlUtils.resolve(getContext(), urlEdit.getText().toString()));

            urlClear.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Receives the dialog so the caller decides when to close it after accepting the title and
     * URL.
     */
    public interface OnAddListener {
        void onAdd(Dialog dlg, String title, String url);
    }
}
