/*
 * Robolectric tests cover deposits, withdrawals, coin transfers and the history lists that show
 * them, reading and writing Backend tables directly. Activities are built through Robolectric,
 * while fragments are placed into a bare FragmentActivity by show. firstRow and waitFor hold off
 * until the asynchronous answers arrive before any row is read. Two tests bind adapters by hand to
 * one reused holder, to check that a rebound row keeps nothing from the item bound before it.
 * Balances are read both from the map signedInUser returned and from rows found in Backend.
 */
package com.selvefen.agent.depo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selvefen.agent.AppTest;
import com.selvefen.agent.R;
import com.selvefen.agent.Recharge.PurchessHistory;
import com.selvefen.agent.Recharge.WidrowHistory;
import com.selvefen.agent.adpter.HistoryAdapter;
import com.selvefen.agent.model.Historymodel;
import com.selvefen.agent.send.Sendcoin;
import com.selvefen.agent.widthorw.Deposite_hitory_Adapter;
import com.selvefen.agent.widthorw.Widthrow;
import com.selvefen.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyTest extends AppTest {
    private static View show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the add at once, so the fragment's view exists and requireView does not
        // throw when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first row the list shows, once the backend's answer is in. */
    private static View firstRow(View view, int list) {
        RecyclerView rows = view.findViewById(list);
        // The list is looked up once; the wait then polls its child count until the adapter has
        // bound the backend's rows.
        waitFor(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    /** A deposit or withdrawal row as the backend stores it. */
    private static Map<String, String> money(String uid, String status) {
        // Map.of gives an immutable map, so the row is built in a HashMap that putAll can extend.
        // The amount of 25 is what the history tests read back.
        Map<String, String> row = new HashMap<>(Map.of("uid", uid, "number", "01700000009", "bank_name", "Nagad"));
        row.putAll(Map.of("trxid", "no", "amount", "25", "time", "2024-05-01 10:00:00", "status", status));
        return row;
    }

    /** Another user, with the sender's currency; gives the 6-character id Sendcoin asks for. */
    private static String receiver(Map<String, String> sender) {
        // The receiver copies the sender's currecny value and starts with 5 coins; the id read
        // back is the one the insert returns.
        Map<String, String> row = Backend.insert("users", new HashMap<>(Map.of("uid", "receiver-uid",
                "name", "Rita", "currecny", sender.get("currecny"), "totalcoin", "5")));
        return row.get("id");
    }

    private static SweetAlertDialog sweetAlert() {
        // Reads the latest dialog without waiting. Callers use it only right after the click that
        // shows it, or inside a waitFor on its title.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void bkashDepositShowsTheNumberCopiesItAndIsStored() {
        String uid = signedInUser("deposit@test.com", "0").get("uid");
        Deposit deposit = Robolectric.buildActivity(Deposit.class).setup().get();
        // Building the activity first shows a chooser dialog. Picking the bikash option loads that
        // method's number into textview_number asynchronously, hence the wait.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        chooser.findViewById(R.id.bikash).performClick();
        TextView number = deposit.findViewById(R.id.textview_number);
        waitFor(() -> number.getText().toString().equals("01711000001"));
        // The copy button must put exactly the shown number on the clipboard as its first item.
        deposit.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = deposit.getSystemService(ClipboardManager.class);
        assertEquals("01711000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        type(deposit, R.id.amount, "500");
        type(deposit, R.id.paymentaccoutn, "01700000009");
        type(deposit, R.id.trxid, "TX42");
        deposit.findViewById(R.id.confirm).performClick();
        // The insert follows an asynchronous call, so the test waits for the first deposite row.
        // The row keeps the chosen method as bank_name and Manual as status.
        waitFor(() -> !Backend.table("deposite").isEmpty());
        Map<String, String> row = Backend.table("deposite").get(0);
        assertEquals(Arrays.asList(uid, "Bkash", "500", "TX42", "Manual"),
                Arrays.asList(row.get("uid"), row.get("bank_name"), row.get("amount"), row.get("trxid"), row.get("status")));
    }

    @Test
    public void depositHistoryShowsTheUsersDeposit() {
        String uid = signedInUser("deposit-history@test.com", "0").get("uid");
        // A deposite row with status Manual is listed as Pending, with its bank_name in the roomid
        // field.
        Backend.insert("deposite", money(uid, "Manual"));
        View row = firstRow(show(new Deposte_history()), R.id.history_rec);
        assertEquals("Nagad", text(row, R.id.roomid));
        assertEquals("Pending", text(row, R.id.total_team));
    }

    @Test
    public void withdrawStoresTheRequestAndTakesTheCoins() {
        Map<String, String> user = signedInUser("withdraw@test.com", "100");
        Widthrow widthrow = Robolectric.buildActivity(Widthrow.class).setup().get();
        type(widthrow, R.id.bankname, "Bkash");
        type(widthrow, R.id.accounNo, "01700000009");
        type(widthrow, R.id.amount, "40");
        widthrow.findViewById(R.id.widthroe).performClick();
        waitFor(() -> !Backend.table("widrow").isEmpty());
        // The assertion reads the map signedInUser returned, so the new balance, 100 minus 40 =
        // 60, must be written into that same map.
        assertEquals("60", user.get("totalcoin"));
        assertEquals("Bkash", Backend.table("widrow").get(0).get("bank_name"));
    }

    @Test
    public void purchessHistoryShowsTheWithdrawal() {
        // A widrow row with status 1 appears in PurchessHistory under the fixed label withdraw
        // History, with its amount of 25.
        Backend.insert("widrow", money(signedInUser("purchess@test.com", "0").get("uid"), "1"));
        View row = firstRow(show(new PurchessHistory()), R.id.purchesshistoryrecyler);
        assertEquals("withdraw History", text(row, R.id.ranng_name));
        assertEquals("25", text(row, R.id.amount));
    }

    @Test
    public void widrowHistoryShowsTheWithdrawal() {
        // WidrowHistory shows the same status 1 row as Money: 25, marked Pending.
        Backend.insert("widrow", money(signedInUser("widrow-history@test.com", "0").get("uid"), "1"));
        View row = firstRow(show(new WidrowHistory()), R.id.widrow_history);
        assertEquals("Money: 25", text(row, R.id.item_coin));
        assertEquals("Pending", text(row, R.id.item_status));
    }

    @Test
    public void recycledHistoryRowsShowOnlyTheirOwnStatusAndTransaction() {
        Context context = RuntimeEnvironment.getApplication();
        // One holder is bound to a done item with a transaction id and status 2, then to a pending
        // one. Afterwards the trxid view must be gone, the status must read Pending, and its
        // colour must be the layout colour read before any bind.
        Historymodel done = new Historymodel();
        done.setTrxid("TX9");
        done.setStatus("2");
        Historymodel pending = new Historymodel();
        pending.setTrxid("no");
        pending.setStatus("1");
        HistoryAdapter coins = new HistoryAdapter(context, new ArrayList<>(List.of(done, pending)));
        HistoryAdapter.Myhistoryview coinRow = coins.onCreateViewHolder(new FrameLayout(context), 0);
        int layoutColour = ((TextView) coinRow.itemView.findViewById(R.id.item_status)).getCurrentTextColor();
        coins.onBindViewHolder(coinRow, 0);
        coins.onBindViewHolder(coinRow, 1);
        assertEquals(View.GONE, coinRow.itemView.findViewById(R.id.item_trxid).getVisibility());
        assertEquals("Pending", text(coinRow.itemView, R.id.item_status));
        assertEquals(layoutColour, ((TextView) coinRow.itemView.findViewById(R.id.item_status)).getCurrentTextColor());

        // paid, with status Auto and type widthrow, shows as Successful. unknown copies it with
        // status Review, and its status text must be emptied rather than keep Successful from the
        // previous bind.
        HashMap<String, String> paid = new HashMap<>(money("uid", "Auto"));
        paid.put("type", "widthrow");
        HashMap<String, String> unknown = new HashMap<>(paid);
        unknown.put("status", "Review");
        Deposite_hitory_Adapter money = new Deposite_hitory_Adapter(context, new ArrayList<>(List.of(paid, unknown)));
        Deposite_hitory_Adapter.ViewLoder moneyRow = money.onCreateViewHolder(new FrameLayout(context), 0);
        money.onBindViewHolder(moneyRow, 0);
        assertEquals("Successful", text(moneyRow.itemView, R.id.total_team));
        money.onBindViewHolder(moneyRow, 1);
        assertEquals("", text(moneyRow.itemView, R.id.total_team));
    }

    @Test
    public void widrowHistoryLeftBeforeAFailedAnswerDoesNotCrash() {
        signedInUser("left@test.com", "0");
        // The row has only an amount. leaveBeforeTheAnswer leaves WidrowHistory before the backend
        // answers, and the test only needs no exception.
        Backend.insert("widrow", new HashMap<>(Map.of("amount", "5")));
        leaveBeforeTheAnswer(new WidrowHistory());
    }

    @Test
    public void sendCoinNamesTheReceiverChargesFivePercentMovesCoinsAndSavesTheCard() throws Exception {
        Map<String, String> sender = signedInUser("sender@test.com", "100");
        String receiverId = receiver(sender);
        View view = show(new Sendcoin());
        ((EditText) view.findViewById(R.id.reciverid)).setText(receiverId);
        // Typing the receiver id starts a lookup. The send button becomes visible only once a user
        // is found, and that user's name is then shown.
        waitFor(() -> view.findViewById(R.id.send).getVisibility() == View.VISIBLE);
        assertEquals("Rita", text(view, R.id.usernameid));
        ((EditText) view.findViewById(R.id.sendamount)).setText("20");
        view.findViewById(R.id.send).performClick();
        // Worked numbers: 5% of 20 is 1.0, so the dialog asks for 21.0. After confirming, the
        // receiver goes from 5 to 25 and the sender from 100 to 79, so the charge does not reach
        // the receiver.
        assertEquals("Get way Charge 5%=1.0\nTotal 21.0 ", sweetAlert().getContentText());
        sweetAlert().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        waitFor(() -> Backend.find("users", "uid", "receiver-uid").get("totalcoin").equals("25"));
        assertEquals("79", sender.get("totalcoin"));

        // The Pictures directory is created first so the download button has a place to write the
        // card file. Its first two bytes are then compared with the expected header.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        view.findViewById(R.id.dewnloadbutton).performClick();
        File card = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "glo_agent_app_virtual_card.jpg");
        byte[] start = Arrays.copyOf(Files.readAllBytes(card.toPath()), 2);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, start);
    }

    @Test
    public void withdrawWithAnEmptyFieldMarksItAndSendsNothing() {
        signedInUser("empty@test.com", "100");
        Widthrow widthrow = Robolectric.buildActivity(Widthrow.class).setup().get();
        type(widthrow, R.id.bankname, "Bkash");
        type(widthrow, R.id.accounNo, "01700000009");
        // With the amount left empty, the click only sets an error on that field: no dialog
        // appears and no widrow row is stored.
        widthrow.findViewById(R.id.widthroe).performClick();
        assertEquals("Enter Amount", ((EditText) widthrow.findViewById(R.id.amount)).getError().toString());
        assertTrue(ShadowDialog.getLatestDialog() == null && Backend.table("widrow").isEmpty());
    }

    @Test
    public void invalidOrUncoveredAmountsStopSendingAndWithdrawing() {
        Map<String, String> user = signedInUser("poor@test.com", "10");
        String receiverId = receiver(user);
        View view = show(new Sendcoin());
        ((EditText) view.findViewById(R.id.reciverid)).setText(receiverId);
        waitFor(() -> view.findViewById(R.id.send).getVisibility() == View.VISIBLE);
        EditText amount = view.findViewById(R.id.sendamount);
        // A lone dot is refused as a coin value. Then 10 is refused with a balance of 10, since
        // the 5% charge raises the total to 10.5.
        amount.setText(".");
        view.findViewById(R.id.send).performClick();
        assertEquals("Enter Valid Coin", amount.getError().toString());
        amount.setText("10");
        view.findViewById(R.id.send).performClick();
        assertEquals("You Don't Have Enough Coin ", sweetAlert().getTitleText());

        Widthrow widthrow = Robolectric.buildActivity(Widthrow.class).setup().get();
        type(widthrow, R.id.bankname, "Bkash");
        type(widthrow, R.id.accounNo, "01700000009");
        // Withdrawing 11 with 10 coins is refused only after an asynchronous check. The balance
        // stays at 10 and the widrow table stays empty.
        type(widthrow, R.id.amount, "11");
        widthrow.findViewById(R.id.widthroe).performClick();
        waitFor(() -> "Not Enough Coin".equals(sweetAlert().getTitleText()));
        assertEquals("10", user.get("totalcoin"));
        assertTrue(Backend.table("widrow").isEmpty());
    }
}
