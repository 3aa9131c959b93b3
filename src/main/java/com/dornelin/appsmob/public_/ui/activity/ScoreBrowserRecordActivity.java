/*
 * Lets the user pick browser history or bookmark entries to hide. The entries come from the score
 * bean held in the static HomeScoreActivity.pendingLayout, which must be set before this screen
 * starts. onCreate picks the mode from the bean's runtime type and loads its records into the
 * selection list, and the selection listener keeps the action button label in step with the count.
 * The action button starts a DeleteEntriesTask on the selected entries. The skip link flags the
 * bean and deletes nothing. Both paths empty the bean's records and save a new browser timer for
 * the current mode.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.model.HistoryItem;
import com.dornelin.appsmob.public_.browser.task.DeleteEntriesTask;
import com.dornelin.appsmob.public_.helper.score.item.BookmarkItem;
import com.dornelin.appsmob.public_.helper.score.item.HideHistoryItem;
import com.dornelin.appsmob.public_.helper.score.item.ScoreItem;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.widget.guide.BrowserRecordSelectView;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

import java.util.List;

public class ScoreBrowserRecordActivity extends BaseAppActivity implements View.OnClickListener, SelectorListView.SelectionListener {
    private BrowserRecordSelectView recordView;
    private Button guideButton;
    private TextView skipView;
    private HideHistoryItem historyItem;
    private BookmarkItem bookmarkItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_record);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.privacy_check_history_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        guideButton = (Button) findViewById(R.id.button_guide);
        guideButton.setOnClickListener(this);

        skipView = (TextView) findViewById(R.id.guide_skip_tv);
        skipView.setOnClickListener(this);

        recordView = (BrowserRecordSelectView) findViewById(R.id.list_view);
        recordView.setSelectionListener(this);

        // The bean is read from state shared with HomeScoreActivity, not from the intent. If it is
        // neither a HideHistoryItem nor a BookmarkItem, both fields stay null, no records are
        // shown, and onClick runs in bookmark mode with nothing to clear.
        ScoreItem scoreItem = HomeScoreActivity.pendingLayout.getScoreBean();
        if (HideHistoryItem.class.isInstance(scoreItem)) {
            historyItem = (HideHistoryItem) scoreItem;
            recordView.setRecords(historyItem.records);
        } else if (BookmarkItem.class.isInstance(scoreItem)) {
            bookmarkItem = (BookmarkItem) scoreItem;
            recordView.setRecords(bookmarkItem.records);
        }
    }

    @Override
    public void onClick(View v) {
        // The screen shows history when a history bean was passed, bookmarks otherwise
        boolean bHistory = (historyItem != null);
        switch (v.getId()) {
            case R.id.button_guide:
                // The selection is read before the bean's records are cleared below, and this same
                // list is handed to the delete task.
                List<HistoryItem> items = recordView.getSelectedList();
                if (items.isEmpty()) {
                    ToastDialogs.showToast(bHistory ? R.string.guide_no_select_history : R.string.guide_no_select_bookmark);
                    break;
                }
                // The timer is saved and the bean emptied before the task starts, so the bean
                // already reads as handled while deletion is still running.
                DeleteEntriesTask.saveNewBrowserTimer(bHistory);
                if (bHistory)
                    historyItem.records.clear();
                else if (bookmarkItem != null)
                    bookmarkItem.records.clear();
                ToastDialogs.showToast(true, bHistory ? R.string.loading_hiding_history : R.string.loading_hiding_bookmark, 3000, new ScoreBrowserRecordDismissListener(this));
                new DeleteEntriesTask(bHistory, items).start3();
                break;
            // Unlike the action button, skip sets flagged on the bean and starts no task before
            // closing the screen.
            case R.id.guide_skip_tv:
                if (bHistory) {
                    historyItem.records.clear();
                    historyItem.flagged = true;
                } else if (bookmarkItem != null) {
                    bookmarkItem.records.clear();
                    bookmarkItem.flagged = true;
                }
                DeleteEntriesTask.saveNewBrowserTimer(bHistory);
                finish();
                break;
            // Only the toolbar navigation icon reaches here, since it, the button and the skip
            // link are the only views given this listener.
            default:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onSelectionChanged(int size, int max) {
        // size becomes the format argument. With 0 the plain gud_2_btn label is used, and with 3
        // the gud_2_btn_num label is filled with "3"; max is ignored.
        String count = "" + size;
        String button = getResources().getString(size == 0 ? R.string.gud_2_btn : R.string.gud_2_btn_num, count);
        guideButton.setText(button);
    }

    @Override
    public void onModeChanged(int mode) {
    }
}
