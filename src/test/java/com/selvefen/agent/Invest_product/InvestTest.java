/*
 * Robolectric tests drive the dashboard's invest, invest-history and loan screens against the
 * Backend tables, checking what rows, field errors and SweetAlert dialogs show. Each test starts
 * with signedInUser, given an address and a coin balance, and its returned map supplies the uid.
 * It then opens a fresh Bashbord through open and waits with waitFor until the asynchronous answer
 * has filled a list or shown a dialog. Backend.find and Backend.table then confirm which rows were
 * written, or that none were.
 */
package com.selvefen.agent.Invest_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selvefen.agent.AppTest;
import com.selvefen.agent.Loan.Installment_history;
import com.selvefen.agent.R;
import com.selvefen.agent.newUI.Bashbord;
import com.selvefen.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Invest products, invest history, loan, installments. */
public class InvestTest extends AppTest {

    /** Bashbord with the screen of one of its tiles in main_faim. */
    private FragmentActivity open(int tile) {
        // setup() takes the activity through create, start and resume, so the tile's view exists
        // and can be clicked before this returns.
        FragmentActivity activity = Robolectric.buildActivity(Bashbord.class).setup().get();
        activity.findViewById(tile).performClick();
        return activity;
    }

    private View firstRow(FragmentActivity activity, int recycler) {
        // The null check comes first because the list view may not exist until the tile's fragment
        // is in place. The child count stays 0 until rows are bound, so reading any earlier would
        // give null from getChildAt.
        waitFor(() -> activity.findViewById(recycler) != null && ((RecyclerView) activity.findViewById(recycler)).getChildCount() > 0);
        return ((RecyclerView) activity.findViewById(recycler)).getChildAt(0);
    }

    private SweetAlertDialog sweetDialog() {
        // The latest dialog can still be an earlier plain dialog until the click's result is
        // shown, so the type check both waits and guards the cast below.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void productsListAndDetails() {
        signedInUser("list@invest.test", "0");
        View row = firstRow(open(R.id.pro), R.id.loan_recview);
        assertEquals("Green Farm", ((TextView) row.findViewById(R.id.titile)).getText().toString());
        // The minimum is shown in an editable field, so each row starts pre-filled with the amount
        // that invast_now will try to invest.
        assertEquals("500", ((EditText) row.findViewById(R.id.mini_invest)).getText().toString());
        row.findViewById(R.id.datails).performClick();
        SweetAlertDialog details = sweetDialog();
        assertEquals("Green Farm", details.getTitleText());
        assertTrue(details.getContentText().contains("Minimum invest: 500"));
    }

    @Test
    public void investAtMinimumShowsInHistory() {
        String uid = signedInUser("min@invest.test", "800").get("uid");
        View row = firstRow(open(R.id.pro), R.id.loan_recview);
        row.findViewById(R.id.invast_now).performClick();
        // Worked numbers: the user starts with 800 and the pre-filled 500 is invested, so the
        // stored totalcoin must fall to 300.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, sweetDialog().getAlertType());
        assertEquals("300", Backend.find("users", "uid", uid).get("totalcoin"));

        // A second dashboard opened on the history tile must list the investment just stored, with
        // its amount prefixed by a colon.
        View history = firstRow(open(R.id.t), R.id.invest_history_rec);
        assertEquals("Green Farm", ((TextView) history.findViewById(R.id.titile)).getText().toString());
        assertEquals(": 500", ((TextView) history.findViewById(R.id.mini_invest)).getText().toString());
    }

    @Test
    public void investRefusesEmptyInvalidAndUnderMinimum() {
        signedInUser("under@invest.test", "800");
        View row = firstRow(open(R.id.pro), R.id.loan_recview);
        EditText amount = row.findViewById(R.id.mini_invest);
        // Three inputs are tried on the same field, each replacing the last error: empty, a
        // non-integer, and 499, one under the 500 minimum. The final table check shows none of
        // them stored anything.
        amount.setText("");
        row.findViewById(R.id.invast_now).performClick();
        assertEquals("Invest amount is required", amount.getError().toString());
        amount.setText("500.5");
        row.findViewById(R.id.invast_now).performClick();
        assertEquals("Enter a valid amount", amount.getError().toString());
        amount.setText("499");
        row.findViewById(R.id.invast_now).performClick();
        assertEquals("Minimum investment amount is 500", amount.getError().toString());
        assertTrue(Backend.table("invests").isEmpty());
    }

    private Dialog loanSheet(FragmentActivity activity) {
        // The loan sheet exists but stays hidden while the screen checks the user's loan state.
        // Clicking before the button is shown and that hidden dialog is the latest would return
        // some other dialog.
        waitFor(() -> activity.findViewById(R.id.requst_loan).isShown() && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.requst_loan).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loanApplyThenApplied() {
        String uid = signedInUser("apply@loan.test", "0").get("uid");
        FragmentActivity activity = open(R.id.laon);
        Dialog sheet = loanSheet(activity);
        // The 5000 preset fills the amount, so submitting stores a loan of 5000 and switches the
        // screen to its applied view.
        sheet.findViewById(R.id.id5000).performClick();
        sheet.findViewById(R.id.request_submit).performClick();
        waitFor(() -> activity.findViewById(R.id.applyed).isShown());
        assertEquals("5000", Backend.find("loans", "uid", uid).get("amount"));

        // Reopening the loan tile for a user who already has a loan must go straight to the
        // applied view and keep the request button hidden.
        FragmentActivity again = open(R.id.laon);
        waitFor(() -> again.findViewById(R.id.applyed).isShown());
        assertTrue(!again.findViewById(R.id.requst_loan).isShown());
    }

    @Test
    public void loanRefusesEmptyInvalidAndUnder1000() {
        signedInUser("under@loan.test", "0");
        Dialog sheet = loanSheet(open(R.id.laon));
        EditText amount = sheet.findViewById(R.id.amount_tex);
        // Each submit replaces the field's error: first with nothing entered, then with a value
        // too large to accept, then with 999, one under the 1000 minimum.
        sheet.findViewById(R.id.request_submit).performClick();
        assertEquals("Enter Amount", amount.getError().toString());
        amount.setText("99999999999");
        sheet.findViewById(R.id.request_submit).performClick();
        assertEquals("Enter a valid amount", amount.getError().toString());
        amount.setText("999");
        sheet.findViewById(R.id.request_submit).performClick();
        assertEquals("Minimum 1000", amount.getError().toString());
        assertTrue(Backend.table("loans").isEmpty());
    }

    @Test
    public void loanGivenWarnsThenInstallments() {
        String uid = signedInUser("given@loan.test", "0").get("uid");
        // The same map is filled for the loan row and then extended for the installment row, so
        // both carry the user's uid.
        Map<String, String> row = new HashMap<>();
        row.put("uid", uid);
        row.put("amount", "5000");
        row.put("status", "given");
        Backend.insert("loans", row);
        row.put("installments", "1 of 5");
        row.put("amount", "1000");
        row.put("date", "01-05-2024");
        Backend.insert("installments", row);
        // A loan with status given makes the screen show a warning whose confirm text names the
        // amount. Confirming it moves main_faim to the installment history list.
        FragmentActivity activity = open(R.id.laon);
        SweetAlertDialog warning = sweetDialog();
        assertEquals("Amount is 5000", warning.getConfirmText());
        warning.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        View installment = firstRow(activity, R.id.installment_history_rec);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_faim) instanceof Installment_history);
        assertEquals("Amount: 1000", ((TextView) installment.findViewById(R.id.amount)).getText().toString());
        assertEquals("Installment: 1 of 5", ((TextView) installment.findViewById(R.id.installment)).getText().toString());
    }
}
