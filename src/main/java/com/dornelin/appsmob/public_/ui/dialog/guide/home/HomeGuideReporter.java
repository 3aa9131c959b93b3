package com.dornelin.appsmob.public_.ui.dialog.guide.home;

import android.content.Context;
import android.content.Intent;

/**
 * Brings up the home chooser once HomeGuideActivity is enabled as a second home. No home is named,
 * so the system shows its resolver and the guide banner tells the user which one to pick.
 */
public class HomeGuideReporter {

    public static void report(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
