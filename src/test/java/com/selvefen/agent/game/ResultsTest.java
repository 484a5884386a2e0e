/*
 * Drives the results, winners, awards and tips screens and the result-links activity under
 * Robolectric, checking what their lists show once the backend answers and which screen each tap
 * starts. Fragment screens are placed in a bare FragmentActivity by host, and rows then waits for
 * the RecyclerView to fill. Taps are checked by reading the next started Intent from the shadow
 * activity. Many expected values are read back from Backend rows inside the test, so they follow
 * whatever those tables hold. The live-video test orders the player's ready callback against the
 * backend answer by holding the Backend class lock.
 */
package com.selvefen.agent.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.chrisbanes.photoview.PhotoView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;
import com.selvefen.agent.AppTest;
import com.selvefen.agent.R;
import com.selvefen.agent.award.Awaard;
import com.selvefen.agent.newUI.ResultViebview;
import com.selvefen.agent.newUI.Webview;
import com.selvefen.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Results, winners, awards, tips, result links. */
public class ResultsTest extends AppTest {

    /**
     * The frame gets R.id.main_faim, the id the transaction targets; without it, replace would
     * find no container. commitNow runs the transaction at once, so the fragment's view exists
     * when host returns.
     */
    private FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.main_faim);
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_faim, fragment).commitNow();
        return activity;
    }

    /** The rows that the list shows, once its answer has arrived. */
    private RecyclerView rows(FragmentActivity activity, int recycler, int count) {
        RecyclerView list = activity.findViewById(recycler);
        // Both parts are needed: an adapter alone can be set before the answer arrives, so the
        // child count must also equal count before the list is returned.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    /**
     * The cast is unchecked, so an id that is missing from the row or is not a TextView fails here
     * rather than in the assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void resultsListTheirPrizesAndDates() {
        // Two rows are expected, but only the first is checked against the literal values below.
        View row = rows(host(new Result()), R.id.result_recy, 2).getChildAt(0);
        assertEquals("Thai Lottery", text(row, R.id.reset_lottery_name));
        assertEquals("2024-05-16 15:30:00", text(row, R.id.result_date));
        assertEquals("845132", text(row, R.id.result_frist_prize));
        assertEquals("32", text(row, R.id.result_second_prize));
        assertEquals("412", text(row, R.id.thard_res));
        assertEquals(View.VISIBLE, row.findViewById(R.id.slay).getVisibility());
        assertShowsSeedImage(row.findViewById(R.id.image_golti), "logo/thai.png");
    }

    @Test
    public void resultsAndAwardsLeftBeforeAFailedAnswerDoNotCrash() {
        // Map.of gives an immutable map, so it is copied into a HashMap and the stored row stays
        // modifiable. Each table gets a row holding only a name field, and the test passes as long
        // as leaveBeforeTheAnswer throws nothing for either fragment.
        Backend.insert("results", new HashMap<>(Map.of("lotteryname", "no prizes")));
        Backend.insert("awards", new HashMap<>(Map.of("name", "no categories")));
        leaveBeforeTheAnswer(new Result());
        leaveBeforeTheAnswer(new Awaard());
    }

    @Test
    public void winnersMaskIdsAndSkipZeroCoins() {
        // Two rows are expected. The first row's player id must read "1045xx", so its last two
        // characters are masked.
        RecyclerView list = rows(host(new Winnerlist()), R.id.winner_list_recylerview, 2);
        assertEquals("1045xx", text(list.getChildAt(0), R.id.item_plarid));
        assertEquals("9000", text(list.getChildAt(0), R.id.winner_coin));
        assertEquals("Salma", text(list.getChildAt(1), R.id.winner_name));
    }

    @Test
    public void awardsShowAllSixCategories() {
        View row = rows(host(new Awaard()), R.id.wared_recy, 1).getChildAt(0);
        // Each inner array holds the name, straight and rum views of one category, indexed in the
        // same order as cata1 to cata6.
        int[][] ids = {{R.id.cata1, R.id.cata1_s, R.id.cata1_r}, {R.id.cata2, R.id.cata2_s, R.id.cata2_r},
                {R.id.cata3, R.id.cata3_s, R.id.cata3_r}, {R.id.cata4, R.id.cata4_s, R.id.cata4_r},
                {R.id.cata5, R.id.cata5_s, R.id.cata5_r}, {R.id.cata6, R.id.cata6_s, R.id.cata6_r}};
        // The first awards row is read back from Backend, so the expectations below follow its
        // data instead of fixed literals.
        Map<String, String> award = Backend.table("awards").get(0);
        for (int i = 0; i < 6; i++) {
            String cata = "cata" + (i + 1);
            assertEquals(award.get(cata), text(row, ids[i][0]));
            // For example, if cata1_stright holds "90", the straight view of category 1 must read
            // "1x90".
            assertEquals("1x" + award.get(cata + "_stright"), text(row, ids[i][1]));
            assertEquals("1x" + award.get(cata + "_rum"), text(row, ids[i][2]));
        }
    }

    @Test
    public void tipModeListsItsImagesAndOpensOneFullScreen() {
        FragmentActivity activity = host(new Tip());
        // entries and modes are parallel arrays: tapping entries[i] must start an activity whose
        // "tipmode" extra is modes[i].
        int[] entries = {R.id.up3layout, R.id.downtip, R.id.newtips, R.id.uptotal, R.id.bankok, R.id.kaliya};
        String[] modes = {"3up", "down", "offical", "uptotal", "bankok", "kaliyan"};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the Intent it returns, so each pass checks only the
            // Intent from its own tap.
            assertEquals(modes[i], shadowOf(activity).getNextStartedActivity().getStringExtra("tipmode"));
        }
        // The loop consumed the earlier 3up Intent, so the entry is tapped again to get a fresh
        // one. Its extras are then handed to Tip_View.
        activity.findViewById(R.id.up3layout).performClick();
        Intent tips = shadowOf(activity).getNextStartedActivity();
        // In 3up mode, Tip_View must list exactly two rows.
        RecyclerView list = rows(Robolectric.buildActivity(Tip_View.class, tips).setup().get(), R.id.tipview, 2);
        assertShowsSeedImage(list.getChildAt(0).findViewById(R.id.photo_view), "tips/3up-1.jpg");
        assertShowsSeedImage(list.getChildAt(1).findViewById(R.id.photo_view), "tips/3up-2.jpg");

        list.getChildAt(0).findViewById(R.id.photo_view).performClick();
        // getLatestDialog returns the most recently created dialog, which must be the one opened
        // by tapping the first image.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertShowsSeedImage((PhotoView) dialog.findViewById(R.id.dialog_imageview), "tips/3up-1.jpg");
    }

    @Test
    public void predictionsArePassedToTipView() {
        FragmentActivity activity = host(new Tip());
        activity.findViewById(R.id.predication).performClick();
        // Unlike the mode entries, this start is waited for. peekNextStartedActivity leaves the
        // Intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent tips = shadowOf(activity).getNextStartedActivity();
        assertEquals("predication", tips.getStringExtra("tipmode"));
        // Prediction mode must list exactly one row.
        rows(Robolectric.buildActivity(Tip_View.class, tips).setup().get(), R.id.tipview, 1);
    }

    @Test
    public void failedPredictionFetchWarnsAndOpensNothing() {
        // A prediction row with only a title field. With it present, the tap must end in a warning
        // instead of a started screen.
        Backend.insert("predictions", Map.of("title", "no picture"));
        FragmentActivity activity = host(new Tip());
        activity.findViewById(R.id.predication).performClick();
        // The wait is on both the class and the alert type, so a SweetAlertDialog of another type
        // does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.WARNING_TYPE);
        assertEquals("Server Problem", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // Null means no activity start was queued at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachResultTileOpensWebviewWithItsLink() {
        ResultViebview activity = Robolectric.buildActivity(ResultViebview.class).setup().get();
        // getLatestDialog must already return a dialog here, or this throws, so the activity has
        // to show one during setup. The wait lasts until that dialog is hidden.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Tile i (from 0) must open Webview with the link of the result_links row named "LINK" +
        // (i + 1): thailottery maps to LINK1 and timebazar to LINK15.
        int[] tiles = {R.id.thailottery, R.id.bankok, R.id.mega, R.id.psco4d, R.id.toto4d, R.id.mengmum, R.id.kalayan,
                R.id.kalayanight, R.id.milangmornig, R.id.milanday, R.id.milangnight, R.id.rajdhaniday,
                R.id.rajdhaninight, R.id.teenpatti, R.id.timebazar};
        // opened is declared outside the loop, so after it ends it holds timebazar's Intent, which
        // is used to start the real Webview.
        Intent opened = null;
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Webview.class.getName(), opened.getComponent().getClassName());
            assertEquals(Backend.find("result_links", "name", "LINK" + (i + 1)).get("link"), opened.getStringExtra("url"));
        }
        Webview page = Robolectric.buildActivity(Webview.class, opened).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The WebView shadow records the last loaded URL, which must be exactly the url extra.
        assertEquals(opened.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }

    /** The web view inside a YouTubePlayerView, which holds the listeners that the app added. */
    private static WebViewYouTubePlayer webPlayer(View view) {
        // A depth-first search. It returns the view itself when it matches, otherwise the first
        // match among its children in child order, and null when none is found.
        if (view instanceof WebViewYouTubePlayer) {
            return (WebViewYouTubePlayer) view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group skips the
        // loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebViewYouTubePlayer found = webPlayer(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void liveVideoLoadsWhenThePlayerIsReadyBeforeTheLinks() {
        List<String> loaded = new ArrayList<>();
        // A dynamic proxy that records each id passed to loadVideo and returns null for every
        // call. A method with a primitive return type would therefore fail on unboxing if the app
        // called it.
        YouTubePlayer player = (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(),
                new Class<?>[]{YouTubePlayer.class}, (proxy, method, args) -> {
                    if (method.getName().equals("loadVideo")) {
                        loaded.add((String) args[0]);
                    }
                    return null;
                });
        synchronized (Backend.class) {
            // The backend answers only once this block ends, so the player is ready first.
            ResultViebview activity = Robolectric.buildActivity(ResultViebview.class).setup().get();
            // Only listeners whose class name starts with com.selvefen get onReady, so listeners
            // the player library registers itself are never given the fake player.
            for (YouTubePlayerListener listener : webPlayer(activity.findViewById(R.id.youtube_player_view)).getListeners()) {
                if (listener.getClass().getName().startsWith("com.selvefen")) {
                    listener.onReady(player);
                }
            }
        }
        waitFor(() -> !loaded.isEmpty());
        // List equality checks count and order, so exactly one loadVideo call with the LIVELINK
        // row's link is allowed.
        assertEquals(List.of(Backend.find("result_links", "name", "LIVELINK").get("link")), loaded);
    }
}
