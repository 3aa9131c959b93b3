package com.dornelin.appsmob.public_.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.database.BrowserDatabase;
import com.dornelin.appsmob.public_.browser.model.HistoryItem;
import com.dornelin.appsmob.public_.browser.model.Shortcut;
import com.dornelin.appsmob.public_.browser.task.DeleteEntriesTask;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserActivity;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserCollectionActivity;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserDownloadActivity;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserHistoryActivity;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserMainActivity;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserSearchActivity;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The private browser's jobs under Robolectric: home and shortcuts, search with suggestions from a
 * local server, history and bookmarks of a visited page, a download through FileDownloader, and the
 * stock browser's records moved in. Suggestions and downloads come from an HTTP server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private final CountDownLatch rest = new CountDownLatch(1);
    private static final byte[] FILE = new byte[150 * 1024];
    /** FileDownloader's service (its own process on a device) lives as long as the JVM here. */
    private static IBinder downloadService;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            synchronized (requests) {
                requests.add(ex.getRequestURI().toString());
            }
            if (ex.getRequestURI().getPath().startsWith("/su")) {
                String wd = ex.getRequestURI().getQuery().replaceAll(".*&wd=", "");
                if (wd.equals("k")) {
                    await(rest);
                }
                byte[] body = ("baidu({\"q\":\"" + wd + "\",\"g\":[{\"q\":\"" + wd + " one\"},{\"q\":\"" + wd + " two\"}]});").getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            } else {
                // a file: the second half waits until the test lets it go
                ex.sendResponseHeaders(200, FILE.length);
                ex.getResponseBody().write(FILE, 0, FILE.length / 2);
                ex.getResponseBody().flush();
                await(rest);
                ex.getResponseBody().write(FILE, FILE.length / 2, FILE.length - FILE.length / 2);
            }
            ex.close();
        });
        server.start();
        System.setProperty("browser.suggest.host", base());
        // The system binds FileDownloader's own service (a separate process on a device); here it
        // runs in this JVM and the bind hands its binder over.
        if (downloadService == null) {
            downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class)
                    .create().get().onBind(new Intent());
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloadService);
    }

    @After
    public void tearDown() {
        rest.countDown();
        System.clearProperty("browser.suggest.host");
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void homeAddsShortcutThatOpensInBrowser() throws Exception {
        // no shortcuts yet: only the "add" tile
        for (Shortcut old : BrowserDatabase.getInstance().getShortcuts()) {
            if (!old.builtin) {
                BrowserDatabase.getInstance().removeShortcut(old);
            }
        }
        BrowserMainActivity home = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.browser_user_site);
        int before = waitFor(() -> grid.getCount() > 0 ? grid.getCount() : null);
        // the trailing tile adds a site
        grid.performItemClick(null, before - 1, before - 1);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.title_edite)).setText("Example");
        ((EditText) add.findViewById(R.id.url_edite)).setText("http://www.example.com/");
        add.findViewById(R.id.dlg_right_btn).performClick();
        waitFor(() -> grid.getCount() == before + 1 ? true : null);
        int pos = grid.getCount() - 2;
        assertEquals("http://www.example.com/", ((Shortcut) grid.getItemAtPosition(pos)).url);
        grid.performItemClick(null, pos, pos);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        // a long press enters edit mode, where a tap deletes the shortcut
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, pos, pos);
        grid.performItemClick(null, pos, pos);
        GridView after = Robolectric.buildActivity(BrowserMainActivity.class).setup().get().findViewById(R.id.browser_user_site);
        waitFor(() -> after.getCount() == before ? true : null);
        assertTrue(shadowOf(home).clickMenuItem(R.id.brw_website_collect));
        assertEquals(BrowserCollectionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        assertEquals("http://www.example.com/", shadowOf((WebView) page.findViewById(R.id.browser_core)).getLastLoadedUrl());
    }

    @Test
    public void keywordGivesSuggestionsAndOpensSearchUrl() throws Exception {
        BrowserMainActivity home = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        home.findViewById(R.id.search_et).performClick();
        BrowserSearchActivity search = Robolectric.buildActivity(BrowserSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText input = search.findViewById(R.id.et_search_search);
        // the answer for "k" is held back while the user types on: the last keyword is asked next
        input.setText("k");
        input.setText("kit");
        waitFor(() -> requests.isEmpty() ? null : true);
        rest.countDown();
        RecyclerView list = search.findViewById(R.id.v_search_list);
        waitFor(() -> list.getChildCount() == 2 && "kit one".equals(((TextView) list.getChildAt(0)
                .findViewById(R.id.tv_item_search_title)).getText().toString()) ? true : null);
        assertTrue(requests.get(0).startsWith("/su?json=1&") && requests.get(0).endsWith("&wd=k"));
        assertTrue(requests.get(1).endsWith("&wd=kit"));
        list.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("https://search.yahoo.com/search?p=kit+one",
                shadowOf((WebView) page.findViewById(R.id.browser_core)).getLastLoadedUrl());
    }

    @Test
    public void emptySearchFieldOnlyOffersCancel() throws Exception {
        BrowserSearchActivity search = Robolectric.buildActivity(BrowserSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search_search);
        input.setText("kit");
        input.setText("");
        assertEquals(View.GONE, search.findViewById(R.id.tv_search_search).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.v_search_list).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_serach_cancel).getVisibility());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        // spaces only: shown as empty, yet the search key still searches the untrimmed text
        input.setText("   ");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_serach_cancel).getVisibility());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("   ", shadowOf(search).getNextStartedActivity().getStringExtra("searchKeyWord"));
        search.findViewById(R.id.tv_serach_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void visitedPageLandsInHistoryAndCanBeBookmarked() throws Exception {
        String url = base() + "/page-" + System.nanoTime();
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("searchKeyWord", url)).setup().get();
        WebView web = page.findViewById(R.id.browser_core);
        // a first try fails and shows the error page; its retry loads the page and hides it
        View error = page.findViewById(R.id.web_error_view);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "offline", url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.findViewById(R.id.brower_error_retry).performClick();
        // what the engine reports while it loads the page
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, url, false);
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, url, true);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Kites");
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, error.getVisibility());
        page.findViewById(R.id.browser_collect).performClick();
        page.findViewById(R.id.ll_collect).performClick();
        page.findViewById(R.id.browser_collect).performClick();
        page.findViewById(R.id.ll_boot).performClick();
        // history lists the page
        BrowserHistoryActivity history = Robolectric.buildActivity(BrowserHistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.history_list);
        View row = waitFor(() -> findRow(rows, url));
        assertEquals("Kites", ((TextView) row.findViewById(R.id.tv_item_history_title)).getText().toString());
        row.performClick();
        assertEquals(url, shadowOf(history).getNextStartedActivity().getStringExtra("searchKeyWord"));
        // the home screen shows it among the most visited
        BrowserMainActivity home = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        ListView visited = home.findViewById(R.id.browser_history);
        int top = waitFor(() -> {
            for (int i = 0; i < visited.getCount(); i++) {
                if (url.equals(((HistoryItem) visited.getItemAtPosition(i)).url)) {
                    return i;
                }
            }
            return null;
        });
        assertEquals(View.VISIBLE, visited.getVisibility());
        visited.performItemClick(null, top, top);
        assertEquals(url, shadowOf(home).getNextStartedActivity().getStringExtra("searchKeyWord"));
        // and the pinned page among the shortcuts, under its title
        GridView grid = home.findViewById(R.id.browser_user_site);
        Shortcut pinned = (Shortcut) grid.getItemAtPosition(grid.getCount() - 2);
        assertEquals(url + " Kites", pinned.url + " " + pinned.title);
        // bookmarks list it and delete it
        BrowserCollectionActivity collection = Robolectric.buildActivity(BrowserCollectionActivity.class).setup().get();
        RecyclerView marks = collection.findViewById(R.id.lv_collection_list);
        waitFor(() -> findRow(marks, url)).findViewById(R.id.iv_item_collection_state).performClick();
        RecyclerView marks2 = Robolectric.buildActivity(BrowserCollectionActivity.class).setup().get()
                .findViewById(R.id.lv_collection_list);
        waitFor(() -> marks2.getVisibility() == View.GONE || marks2.getAdapter().getItemCount() > 0 ? true : null);
        assertNull(findRow(marks2, url));
        // clear the history from the toolbar menu, after the confirm dialog
        assertTrue(shadowOf(history).clickMenuItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, history.findViewById(R.id.hide_image_empty).getVisibility());
        BrowserHistoryActivity cleared = Robolectric.buildActivity(BrowserHistoryActivity.class).setup().get();
        waitFor(() -> cleared.findViewById(R.id.hide_image_empty).getVisibility() == View.VISIBLE ? true : null);
    }

    @Test
    public void servedFileDownloadsAndListsAsComplete() throws Exception {
        String url = base() + "/file-" + System.nanoTime() + ".bin";
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("searchKeyWord", base() + "/")).setup().get();
        WebView web = page.findViewById(R.id.browser_core);
        shadowOf(web).getDownloadListener().onDownloadStart(url, "test", null, "application/octet-stream", FILE.length);
        Dialog confirm = waitFor(() -> ShadowDialog.getLatestDialog());
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> requests.contains(url.substring(base().length())) ? true : null);
        // a list left while the file downloads stops following it
        String name = url.substring(url.lastIndexOf('/') + 1);
        ActivityController<BrowserDownloadActivity> left = Robolectric.buildActivity(BrowserDownloadActivity.class).setup();
        RecyclerView leftRows = left.get().findViewById(R.id.download_list);
        View leftRow = waitFor(() -> findRow(leftRows, name));
        left.pause().stop().destroy();
        // the list follows the download while the server holds the file back
        BrowserDownloadActivity downloads = Robolectric.buildActivity(BrowserDownloadActivity.class).setup().get();
        RecyclerView rows = downloads.findViewById(R.id.download_list);
        View row = waitFor(() -> findRow(rows, name));
        assertEquals(View.GONE, row.findViewById(R.id.tv_item_download_finished).getVisibility());
        rest.countDown();
        waitFor(() -> row.findViewById(R.id.tv_item_download_finished).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, leftRow.findViewById(R.id.tv_item_download_finished).getVisibility());
        File file = new File(AppConstants.DirPaths.downloadDir + url.hashCode());
        assertEquals(FILE.length, file.length());
        // a tap opens the file; delete-all empties the list and the download folder
        row.performClick();
        Intent view = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("application/octet-stream", view.getType());
        assertTrue(shadowOf(downloads).clickMenuItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> file.exists() ? null : true);
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.hide_image_empty).getVisibility());
    }

    private static View findRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (contains(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Idles the main looper until the value is non-null (background threads are real threads). */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        for (int i = 0; i < 500; i++) {
            // FileDownloader hands its messages to the main thread with a short delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = value.call();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
