/*
 * Robolectric tests cover the dashboard's navigation and the lottery screens: the list with its
 * countdowns, the Game activity where bets are entered, and the history of the user's bets.
 * Lotteries and bets are inserted straight into Backend tables, with end times set relative to the
 * current clock so that one lottery is open and one has ended. The main looper is advanced with
 * idleFor to run countdown ticks. textsSetOn records every text later written to a view, so a test
 * can tell whether a timer kept running after its row or screen went away.
 */
package com.selvefen.agent.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selvefen.agent.AppTest;
import com.selvefen.agent.Invest_product.Invest_History;
import com.selvefen.agent.Invest_product.Loan_Product;
import com.selvefen.agent.Loan.Installment_history;
import com.selvefen.agent.Loan.Loan_product_info;
import com.selvefen.agent.R;
import com.selvefen.agent.Recharge.PurchessHistory;
import com.selvefen.agent.Recharge.WidrowHistory;
import com.selvefen.agent.adpter.Lotterylist;
import com.selvefen.agent.award.Awaard;
import com.selvefen.agent.depo.Deposte_history;
import com.selvefen.agent.model.Lotterymodel;
import com.selvefen.agent.newUI.Bashbord;
import com.selvefen.agent.newUI.Prifile;
import com.selvefen.agent.send.Sendcoin;
import com.selvefen.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The dashboard, the lottery list, playing a lottery and its history. */
public class LotteryTest extends AppTest {

    /** A lottery ending the given minutes from now (betting closes 10 minutes before). */
    private static Map<String, String> lottery(String name, long minutes) {
        Map<String, String> row = new HashMap<>();
        row.put("name", name);
        // minutes * 60_000 turns minutes into milliseconds, and a negative count gives an end in
        // the past. The date keeps only minutes, in local time.
        row.put("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60_000)));
        row.put("prize", "images/thai.png");
        row.put("massage", "null");
        row.put("uptime", "10");
        row.put("type", name.toLowerCase());
        // Callers read the new id from the map insert returns.
        return Backend.insert("lotteries", row);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardOpensEachFragment() {
        signedInUser("dash@example.com", "100");
        Bashbord activity = Robolectric.buildActivity(Bashbord.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(fm.findFragmentById(R.id.main_faim) instanceof Lottery_list);
        // taps and screens are parallel arrays: clicking taps[i] must leave an instance of
        // screens[i] in main_faim. The last tap returns home to Lottery_list.
        int[] taps = {R.id.mylotteryhistory, R.id.r, R.id.winerlist, R.id.awardlist, R.id.newtips, R.id.homeprofile,
                R.id.his, R.id.p, R.id.widthroe, R.id.s, R.id.pro, R.id.t, R.id.laon, R.id.f, R.id.itemhome};
        Class<?>[] screens = {Lottery_history.class, Result.class, Winnerlist.class, Awaard.class, Tip.class, Prifile.class,
                Deposte_history.class, PurchessHistory.class, WidrowHistory.class, Sendcoin.class, Loan_Product.class,
                Invest_History.class, Loan_product_info.class, Installment_history.class, Lottery_list.class};
        for (int i = 0; i < taps.length; i++) {
            activity.findViewById(taps[i]).performClick();
            // Applies each fragment switch before it is checked; the class name in the assertion
            // tells which tap failed.
            fm.executePendingTransactions();
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(fm.findFragmentById(R.id.main_faim)));
        }
    }

    /** The dashboard's lottery list holding one lottery ending in two hours and one ended an hour ago. */
    private Bashbord listOfOpenAndEnded() {
        // The table is cleared so the list holds only these two, with Open bound at index 0 and
        // Ended at index 1.
        Backend.table("lotteries").clear();
        lottery("Open", 120);
        lottery("Ended", -60);
        Bashbord activity = Robolectric.buildActivity(Bashbord.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lotterylist);
        waitFor(() -> list.getChildCount() == 2);
        return activity;
    }

    @Test
    public void openLotteryCountsDownAndOpensGame() {
        Bashbord activity = listOfOpenAndEnded();
        RecyclerView list = activity.findViewById(R.id.lotterylist);
        View open = list.getChildAt(0);
        // One second of looper time runs a countdown tick. With under two hours left, the hours
        // field reads 01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01", text(open, R.id.hrs_left));
        // The end date shows the stored value with its T replaced by a space and :00 seconds
        // appended.
        assertEquals(Backend.find("lotteries", "name", "Open").get("date").replace("T", " ") + ":00", text(open, R.id.end_date));
        assertEquals(Backend.find("lotteries", "name", "Ended").get("date").replace("T", " ") + ":00",
                text(list.getChildAt(1), R.id.end_date));
        assertShowsSeedImage(open.findViewById(R.id.lottery_icon), "images/thai.png");
        open.findViewById(R.id.playnow).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        // The test expects id 1 for the first lottery inserted after the clear, and gamename
        // carries the lowercased type.
        assertEquals("1", game.getStringExtra("id"));
        assertEquals("open", game.getStringExtra("gamename"));
    }

    @Test
    public void leavingTheListStopsItsCountdowns() {
        Bashbord activity = listOfOpenAndEnded();
        // The seconds view is taken from the open row before leaving, so textsSetOn sees any tick
        // that still writes to it.
        TextView seconds = ((RecyclerView) activity.findViewById(R.id.lotterylist)).getChildAt(0).findViewById(R.id.sec_left);
        activity.findViewById(R.id.winerlist).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        List<String> written = textsSetOn(seconds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Nothing may be written during three seconds after switching to the winner list, so the
        // row's timers stopped when the list went away.
        assertEquals(List.of(), written);
    }

    /** A lottery row as Lottery_list builds it, ending the given minutes from now. */
    private static Lotterymodel row(long minutes, String massage) {
        Lotterymodel model = new Lotterymodel();
        // Uses the same minute-precision date format as lottery, so both code paths read the end
        // time alike.
        model.setDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60_000)));
        model.setPrize("images/thai.png");
        model.setMassage(massage);
        return model;
    }

    @Test
    public void recycledRowShowsOnlyItsOwnCountdownAndMessage() {
        Context context = RuntimeEnvironment.getApplication();
        // The holder is bound to a row ending in five days with a message, then rebound to one
        // ending in two hours whose message is the string null.
        Lotterylist adapter = new Lotterylist(context, new ArrayList<>(List.of(row(5 * 24 * 60, "Draw on Friday"), row(120, "null"))));
        Lotterylist.Lotteryviewhodler holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        List<String> days = textsSetOn(holder.itemView.findViewById(R.id.days_left));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Over three seconds, days_left must get exactly three writes, all 00, so the first bind's
        // five-day timer no longer writes. The null message must show as empty.
        assertEquals(List.of("00", "00", "00"), days);
        assertEquals("", text(holder.itemView, R.id.massageItem));
    }

    @Test
    public void endedLotteryShowsTimeUp() {
        Bashbord activity = listOfOpenAndEnded();
        RecyclerView list = activity.findViewById(R.id.lotterylist);
        // Pressing play on the ended lottery shows the time-up dialog and starts no activity.
        list.getChildAt(1).findViewById(R.id.playnow).performClick();
        assertEquals("Time Up For  Lottery ", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Game for a lottery, opened as Lotterylist opens it. */
    private static Game game(Map<String, String> lottery) {
        // The extras mirror the lottery row: gamename from type, then id, image from prize, and
        // massage.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Game.class)
                .putExtra("gamename", lottery.get("type")).putExtra("id", lottery.get("id"))
                .putExtra("image", lottery.get("prize")).putExtra("massage", lottery.get("massage"));
        return Robolectric.buildActivity(Game.class, intent).setup().get();
    }

    private static void line(Game game, String number, String coin, String ramble) {
        ((EditText) game.findViewById(R.id.number1)).setText(number);
        ((EditText) game.findViewById(R.id.coin1)).setText(coin);
        ((EditText) game.findViewById(R.id.ramble1)).setText(ramble);
        // Adds the filled first line to the bet. An empty ramble counts as 0, as the stored bet in
        // the two-line test shows.
        game.findViewById(R.id.addmoreline).performClick();
    }

    @Test
    public void betOfTwoLinesTakesItsTotalFromTheCoins() {
        String uid = signedInUser("bet@example.com", "1000").get("uid");
        Game game = game(lottery("Open", 120));
        assertEquals("1000", text(game.getWindow().getDecorView(), R.id.totalcoin_main));
        line(game, "12", "50", "20");
        line(game, "34", "30", "");
        // Worked numbers: the total is each line's coin plus ramble, 50 + 20 + 30 + 0 = 100.
        // Placing the bet takes the balance from 1000 to 900, both on screen and in the users
        // table.
        assertEquals("100", text(game.getWindow().getDecorView(), R.id.betcoin));
        game.findViewById(R.id.startlottery).performClick();
        waitFor(() -> "900".equals(text(game.getWindow().getDecorView(), R.id.totalcoin_main)));
        assertEquals("900", Backend.find("users", "uid", uid).get("totalcoin"));
        Map<String, String> bet = Backend.find("lottery_bets", "uid", uid);
        // The two lines are stored as numbered fields, number1, coin1, ramcoin1 and number2,
        // coin2, ramcoin2, with the total alongside.
        assertEquals("12 50 20 34 30 0 100", bet.get("number1") + " " + bet.get("coin1") + " " + bet.get("ramcoin1") + " "
                + bet.get("number2") + " " + bet.get("coin2") + " " + bet.get("ramcoin2") + " " + bet.get("totalcoin"));
    }

    @Test
    public void betShortOfCoinsIsRefused() {
        String uid = signedInUser("short@example.com", "50").get("uid");
        Game game = game(lottery("Open", 120));
        line(game, "12", "40", "20");
        // This line totals 40 + 20 = 60 against a balance of 50, so the bet is refused after the
        // asynchronous check, leaving both the balance and the bets table unchanged.
        game.findViewById(R.id.startlottery).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Not enough coin".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        assertEquals("50", Backend.find("users", "uid", uid).get("totalcoin"));
        assertTrue(Backend.table("lottery_bets").isEmpty());
    }

    @Test
    public void emptyNumberOrCoinGetsAnErrorOnItsField() {
        signedInUser("empty@example.com", "1000");
        Game game = game(lottery("Open", 120));
        // Starting with no line marks number1. Adding a line with an empty coin marks coin1 and
        // adds nothing to mainrec.
        game.findViewById(R.id.startlottery).performClick();
        assertNotNull(((EditText) game.findViewById(R.id.number1)).getError());
        line(game, "12", "", "5");
        assertNotNull(((EditText) game.findViewById(R.id.coin1)).getError());
        assertEquals(0, ((RecyclerView) game.findViewById(R.id.mainrec)).getAdapter().getItemCount());
        assertTrue(Backend.table("lottery_bets").isEmpty());
    }

    @Test
    public void historyShowsTheUsersBetsWithTheirLines() {
        String uid = signedInUser("history@example.com", "1000").get("uid");
        Map<String, String> bet = new HashMap<>();
        bet.put("uid", uid);
        bet.put("lotteryid", "1");
        bet.put("type", "thailottery");
        bet.put("number1", "12");
        bet.put("coin1", "50");
        bet.put("ramcoin1", "20");
        bet.put("number2", "34");
        bet.put("coin2", "30");
        bet.put("ramcoin2", "0");
        bet.put("totalcoin", "100");
        bet.put("time", "2030-01-01 10:00");
        Backend.insert("lottery_bets", bet);
        Bashbord activity = Robolectric.buildActivity(Bashbord.class).setup().get();
        activity.findViewById(R.id.mylotteryhistory).performClick();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.lotteryhistory)).getChildCount() == 1);
        View item = ((RecyclerView) activity.findViewById(R.id.lotteryhistory)).getChildAt(0);
        // The item shows a fixed name for this type, then the total and the type. Its inner list
        // shows one row per stored line, the second being 34, 30, 0.
        assertEquals("Thai Lottery 100 thailottery", text(item, R.id.name_items) + " " + text(item, R.id.totalcoin_item) + " " + text(item, R.id.type_item));
        RecyclerView lines = item.findViewById(R.id.item_recylerview);
        waitFor(() -> lines.getChildCount() == 2);
        View second = lines.getChildAt(1);
        assertEquals("34 30 0", text(second, R.id.row_betNumber) + " " + text(second, R.id.row_strick) + " " + text(second, R.id.row_rumberl));
    }

    @Test
    public void historyLeftBeforeAFailedAnswerDoesNotCrash() {
        // The bet has only a uid. The test only requires that leaving Lottery_history before the
        // answer throws nothing.
        Backend.insert("lottery_bets", new HashMap<>(Map.of("uid", signedInUser("left@example.com", "0").get("uid"))));
        leaveBeforeTheAnswer(new Lottery_history());
    }
}
