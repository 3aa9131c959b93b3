/*
 * Opens a mail app with a feedback message whose subject names this app and its version name.
 */
package com.dornelin.appsmob.public_.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dornelin.appsmob.public_.utils.common.AppUtils;

public class FeedbackMailer {

	public static void sendFeedback(Context context) {
		try {
			// ACTION_SENDTO with a mailto URI limits handlers to mail apps. If none exists,
			// startActivity throws and the catch below only prints the error.
			Intent data = new Intent(Intent.ACTION_SENDTO);
			data.setData(Uri.parse("mailto:feedback@mail.example"));
			data.putExtra(Intent.EXTRA_SUBJECT, "Feedback : "
					+ AppUtils.getAppLabel(context, context.getPackageName())
					+ " " + AppUtils.getVersionName(context, context.getPackageName()));
			data.putExtra(Intent.EXTRA_TEXT, "Write something...");
			context.startActivity(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
