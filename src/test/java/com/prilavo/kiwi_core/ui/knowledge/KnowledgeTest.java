/*
 * Exercises the knowledge tab end to end on the test server: listing articles, opening one in the
 * web view, and searching with history and hot words. It also covers paging search results and the
 * detail screen's favourite, share and copy-link menu. openKnowledgeTab starts the launcher
 * activity with the session's stored login and reuses the intent it fires to build the main
 * activity; openSearch and openArticle build on it. After each action, server state such as
 * favourites, tasks and article read counts is checked directly through server.
 */
package com.prilavo.kiwi_core.ui.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixnofen.glubuddy.ui.SingleActivity;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.LoginActivity;
import com.prilavo.kiwi_core.knowledge.KnowledgeDetailFragment;
import com.prilavo.kiwi_core.knowledge.KnowledgeSearchFragment;
import com.prilavo.kiwi_core.ui.account.AccountSession;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import glubuddy.Robo;
import glubuddy.WeChat;

public class KnowledgeTest extends AccountSession {

    /** Starts the app from the launcher with the stored login and opens the knowledge tab. */
    private void openKnowledgeTab() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Robolectric records started activities without launching them, so the intent fired
        // toward the main screen is taken and used to build SingleActivity here.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(SingleActivity.class, main).setup().visible().get();
        click(R.id.single_knowledge);
        Robo.waitFor(() -> current() instanceof KnowledgeFragment && screen() != null);
    }

    private SearchView openSearch() {
        openKnowledgeTab();
        click(R.id.knowledge_search);
        Robo.waitFor(() -> current() instanceof KnowledgeSearchFragment && screen() != null);
        return screen().findViewById(R.id.search);
    }

    /**
     * Submits the query and waits for the result header quoting the word, so a later results()
     * reads the finished list.
     */
    private void search(SearchView search, String word) {
        search.setQuery(word, true);
        waitText("Articles about \"" + word + "\"");
    }

    private int results() {
        return ((RecyclerView) screen().findViewById(R.id.knowledge_search_result_list)).getAdapter().getItemCount();
    }

    /**
     * Keeps only the path of the given URL and fetches it from the test server. The \A delimiter
     * makes Scanner return the whole body as one token.
     */
    private String page(String url) throws Exception {
        try (InputStream in = new URL(server.url() + new URL(url).getPath()).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void tabListsArticlesAndOpensOneWhosePageLoads() throws Exception {
        openKnowledgeTab();
        waitText("What blood glucose numbers mean");
        assertTrue(activity.findViewById(R.id.single_knowledge).isSelected() && activity.findViewById(R.id.single_bottom_tab).isShown());
        tap("Eating well with diabetes");
        Robo.waitFor(() -> current() instanceof KnowledgeDetailFragment);
        WebView x5 = screen().findViewById(R.id.web_browser);
        // The first child of the SDK WebView is cast to the platform WebView, whose Robolectric
        // shadow records the last URL it loaded.
        String url = shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/bg/article/view/3"));
        assertTrue(page(url).contains("half the plate with vegetables"));
    }

    @Test
    public void searchByTypedAndHotWordKeepsAndClearsHistory() {
        SearchView search = openSearch();
        search(search, "fruit");
        assertEquals(1, results());
        search(search, "walking");
        // Clearing the query without submitting brings back the history and hot-word groups; both
        // must be visible before the history is read.
        search.setQuery("", false);
        Robo.waitFor(() -> screen().findViewById(R.id.layout_group_knowledge_search_history).getVisibility() == View.VISIBLE
                && screen().findViewById(R.id.layout_group_knowledge_search_recommend).getVisibility() == View.VISIBLE);
        View history = screen().findViewById(R.id.knowledge_search_history_list);
        assertTrue(withText(history, "fruit") != null && withText(history, "walking") != null);

        // Tapping the history title asks for confirmation. Pressing the dialog's sure button
        // empties the history and hides its group, while fruit stays among the hot words.
        click(R.id.knowledge_search_history_title);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), str(R.string.sure)).performClick();
        Robo.waitFor(() -> screen().findViewById(R.id.layout_group_knowledge_search_history).getVisibility() == View.GONE);
        assertTrue(withText(screen().findViewById(R.id.knowledge_search_recommend_list), "fruit") != null);

        // the hot word searches again: the tip still tells of "walking" until the answer comes
        tapIn(screen().findViewById(R.id.knowledge_search_recommend_list), "fruit");
        waitText("Articles about \"fruit\"");
        assertEquals(1, results());
    }

    @Test
    public void searchResultsPageOn() {
        // Fourteen extra articles with Insulin in the title, plus one seeded article that also
        // matches, make 15 results. The first page holds 12.
        for (int i = 1; i <= 14; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("title", "Insulin note " + i);
            a.addProperty("summary", "");
            a.addProperty("content", "");
            server.articles.add(a);
        }
        SearchView search = openSearch();
        search(search, "insulin");
        Robo.waitFor(() -> results() == 12);
        ((RecyclerView) screen().findViewById(R.id.knowledge_search_result_list)).scrollToPosition(11);
        Robo.waitFor(() -> true);
        View refresh = screen().findViewById(R.id.refreshLayout);
        // After scrolling to row 11, the last of the first page, a drag from y 400 up to y 50 over
        // 100 ms pulls for more. The next page brings the remaining 3 rows, for 15 in all.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
        Robo.waitFor(() -> results() == 15);
        ((RecyclerView) screen().findViewById(R.id.knowledge_search_result_list)).scrollToPosition(0);
        tap("Exercise and blood glucose");
        Robo.waitFor(() -> current() instanceof KnowledgeDetailFragment);
        // The seeded match is article 5, and opening it passes that id as knowledgeId.
        assertEquals("5", current().getArguments().getString("knowledgeId"));
    }

    @Test
    public void searchWithNoMatchShowsItsMessage() {
        search(openSearch(), "zebra");
        waitText(str(R.string.tip_no_knowledge_search_result));
        assertEquals(0, results());
    }

    /** Opens an article from the knowledge tab and waits until it has loaded. */
    private void openArticle() {
        openKnowledgeTab();
        tap("How to measure your blood glucose");
        Robo.waitFor(() -> current() instanceof KnowledgeDetailFragment);
        // Opening the article raises its read count on the server to 1. Half a second of
        // wall-clock time must then pass before the helper returns.
        Robo.waitFor(() -> server.articles.get("2").get("readCount").getAsInt() == 1);
        long shown = System.currentTimeMillis() + 500;
        Robo.waitFor(() -> System.currentTimeMillis() > shown);
    }

    @Test
    public void articleFavouriteShareAndLink() {
        openArticle();
        String userId = user.get("id").getAsString();
        menu(str(R.string.share_favorite));
        Robo.waitFor(() -> "Added to your favourites".equals(toast()));
        // The first favourite stores article 2 for this user. A second tap reports it as already
        // saved and still leaves a single row.
        assertEquals("2", server.favourites.where("userId", userId).get(0).get("articleId").getAsString());
        menu(str(R.string.share_favorite));
        Robo.waitFor(() -> "Already in your favourites".equals(toast()));
        assertEquals(1, server.favourites.where("userId", userId).size());

        // the share stand-in answers that WeChat is not installed: no "Shared", no daily task
        menu(str(R.string.share_wechat_friend));
        assertEquals("Already in your favourites", toast());
        assertTrue(server.tasks.where("userId", userId).isEmpty());

        menu(str(R.string.share_copy_link));
        Robo.waitFor(() -> str(R.string.tip_copy_clipboard).equals(toast()));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the server address plus the article view path for article 2.
        assertEquals(server.url() + "/bg/article/view/2", clip.getText().toString());
    }

    @Test
    public void articleSharedToWeChatRecordsTheDailyTask() {
        WeChat.install();
        openArticle();
        String userId = user.get("id").getAsString();
        menu(str(R.string.share_wechat_moment));
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        // A cancelled reply must record nothing. A default reply, whose error code is zero, counts
        // as success and records one daily task with the success toast.
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WeChat.answer(cancelled);
        Robo.waitFor(() -> true);
        assertTrue(server.tasks.where("userId", userId).isEmpty());

        menu(str(R.string.share_wechat_friend));
        WeChat.answer(new SendMessageToWX.Resp());
        Robo.waitFor(() -> server.tasks.where("userId", userId).size() == 1);
        assertEquals(str(R.string.tip_share_success), toast());
    }

    /** Opens the top bar's more menu and taps the item. */
    private void menu(String item) {
        Robo.waitFor(() -> true);
        activity.findViewById(R.id.knowledge_more).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View v = withText(sheet, item);
        while (v.getTag() == null) v = (View) v.getParent();
        v.performClick();
        Robo.waitFor(() -> true);
    }

    @Test
    public void articleWithoutAnIdSaysSo() {
        // No knowledgeId argument is given, so the detail shows the wrong-id tip as soon as it
        // opens.
        open(new KnowledgeDetailFragment());
        assertEquals(str(R.string.tip_wrong_knowledge_id), toast());
    }
}
