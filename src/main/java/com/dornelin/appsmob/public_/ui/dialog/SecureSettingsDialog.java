/*
 * Shows a dialog with a title and one list of choices, 280dp wide and as tall as its content.
 * Callers set the title and the choices. getChoiceList hands out the ListView, and the dialog sets
 * no item listener on it itself.
 */
package com.dornelin.appsmob.public_.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.adapter.SecureSettingsAdapter;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

import java.util.List;

public class SecureSettingsDialog extends Dialog {

	private TextView titleText;
	private ListView choiceList;

	public SecureSettingsDialog(Context context) {
		super(context, R.style.bt_dialog);
		setContentView(R.layout.dialog_list_item_secure_settings);
		// The width is converted from dp to pixels, so it keeps the same physical size on screens
		// of any density.
		getWindow().setLayout(
				ScreenUtils.dpToPx(280.0F),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);

		titleText = (TextView) findViewById(R.id.tv_ask);
		choiceList = (ListView) findViewById(R.id.lv_choices);
	}

	@Override
	public void setTitle(int res) {
		titleText.setText(res);
	}

	public void setChoices(List<String> list, int index) {
		// Each call builds a new adapter from the list and the index, replacing any adapter set
		// before.
		SecureSettingsAdapter adapter = new SecureSettingsAdapter(list, index);
		choiceList.setAdapter(adapter);
	}

	public ListView getChoiceList() {
		return choiceList;
	}
}
