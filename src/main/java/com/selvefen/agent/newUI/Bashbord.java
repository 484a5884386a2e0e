/*
 * The dashboard activity. It wires each tappable view so that a tap puts a freshly built screen
 * fragment into the main_faim container, and it shows the lottery list when first created. The tap
 * helper and the show helper together form the only path by which a screen is swapped in.
 */
package com.selvefen.agent.newUI;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selvefen.agent.Invest_product.Invest_History;
import com.selvefen.agent.Invest_product.Loan_Product;
import com.selvefen.agent.Loan.Installment_history;
import com.selvefen.agent.Loan.Loan_product_info;
import com.selvefen.agent.R;
import com.selvefen.agent.Recharge.PurchessHistory;
import com.selvefen.agent.Recharge.WidrowHistory;
import com.selvefen.agent.award.Awaard;
import com.selvefen.agent.depo.Deposte_history;
import com.selvefen.agent.game.Lottery_history;
import com.selvefen.agent.game.Lottery_list;
import com.selvefen.agent.game.Result;
import com.selvefen.agent.game.Tip;
import com.selvefen.agent.game.Winnerlist;
import com.selvefen.agent.send.Sendcoin;

import java.util.function.Supplier;

/**
 * The dashboard: each tap puts one screen into main_faim; the lottery list is shown first.
 */
public class Bashbord extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bashbord);
        // Each Supplier is called on every tap, so each tap builds a new fragment instance rather
        // than reusing the one shown before.
        tap(R.id.itemhome, Lottery_list::new);
        tap(R.id.mylotteryhistory, Lottery_history::new);
        tap(R.id.r, Result::new);
        tap(R.id.winerlist, Winnerlist::new);
        tap(R.id.awardlist, Awaard::new);
        tap(R.id.newtips, Tip::new);
        tap(R.id.homeprofile, Prifile::new);
        tap(R.id.his, Deposte_history::new);
        tap(R.id.p, PurchessHistory::new);
        tap(R.id.widthroe, WidrowHistory::new);
        tap(R.id.s, Sendcoin::new);
        tap(R.id.pro, Loan_Product::new);
        tap(R.id.t, Invest_History::new);
        tap(R.id.laon, Loan_product_info::new);
        tap(R.id.f, Installment_history::new);
        // This runs only on a fresh start. After the activity is recreated, the fragment manager
        // restores whatever screen was showing, and replacing it here would send the user back to
        // the lottery list.
        if (savedInstanceState == null) {
            show(new Lottery_list());
        }
    }

    /**
     * The id must belong to a view in activity_bashbord; otherwise findViewById returns null and
     * setting the listener throws during onCreate.
     */
    private void tap(int id, Supplier<Fragment> fragment) {
        findViewById(id).setOnClickListener(v -> show(fragment.get()));
    }

    private void show(Fragment fragment) {
        // Replace drops whatever fragment is in main_faim. Because nothing is added to the back
        // stack, Back leaves the dashboard instead of returning to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_faim, fragment).commit();
    }
}
