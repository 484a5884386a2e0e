/*
 * Collects bet lines in lines, shown live by Lotterytabile, while sum keeps the running coin total
 * shown in betcoin. addLine validates the typed fields and is the only place lines grows; startBet
 * sends every line as numbered form fields and, on success, stores the returned balance and
 * empties lines, sum and the label together. The start button first adds the typed line when no
 * line exists yet, so a single bet needs no add tap.
 */
package com.selvefen.agent.game;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.agent.Link.Link;
import com.selvefen.agent.Link.UserMemory;
import com.selvefen.agent.R;
import com.selvefen.agent.adpter.Lotterytabile;
import com.selvefen.agent.model.RowTabile;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Plays the lottery that Lotterylist opened (extras gamename, id, image, massage): the user adds up
 * to 20 bet lines (number, straight coin, rumble coin) and posts them to Link.SET_LOTTERY.
 */
public class Game extends AppCompatActivity {

    private EditText number, coin, ramble;
    private TextView total, mycoin;
    /**
     * Shared with Lotterytabile; each change is followed by a notify call so the list view stays
     * in step. addLine caps it at 20.
     */
    private final ArrayList<RowTabile> lines = new ArrayList<>();
    private Lotterytabile adapter;
    private int sum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ((TextView) findViewById(R.id.lottery_name)).setText(getIntent().getStringExtra("gamename"));
        String massage = getIntent().getStringExtra("massage");
        // Comparing from the literal avoids a NullPointerException when the extra is absent; a
        // message equal to the text "null" keeps the layout's rules text.
        if (!"null".equals(massage)) {
            ((TextView) findViewById(R.id.gameruls)).setText(massage);
        }
        try {
            // Any exception while starting the image load is ignored, so the screen still opens.
            Picasso.get().load(Link.IMAGEURL + getIntent().getStringExtra("image")).into((ImageView) findViewById(R.id.main_game_image));
        } catch (Exception e) {
        }
        mycoin = findViewById(R.id.totalcoin_main);
        // Shows the stored balance; only a successful bet updates it.
        mycoin.setText(UserMemory.GIVE(UserMemory.totalcoin, this));
        number = findViewById(R.id.number1);
        coin = findViewById(R.id.coin1);
        ramble = findViewById(R.id.ramble1);
        total = findViewById(R.id.betcoin);
        RecyclerView recyclerView = findViewById(R.id.mainrec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Lotterytabile(this, lines);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.addmoreline).setOnClickListener(v -> addLine());
        // With no line added yet, the line typed in the fields is the bet.
        findViewById(R.id.startlottery).setOnClickListener(v -> {
            // If addLine rejects the typed line, no request is sent.
            if (!lines.isEmpty() || addLine()) {
                startBet();
            }
        });
    }

    /** Adds the typed line when its number and straight coin are given; an empty rumble coin is 0. */
    private boolean addLine() {
        String n = number.getText().toString().trim();
        String c = coin.getText().toString().trim();
        String r = ramble.getText().toString().trim();
        // Checks run number, coin, then the cap, so only the first problem is reported.
        if (n.isEmpty()) {
            number.setError("Enter a number");
            return false;
        }
        if (c.isEmpty()) {
            coin.setError("Enter coin");
            return false;
        }
        // A 21st line is refused with a toast and the fields keep their text.
        if (lines.size() >= 20) {
            Toast.makeText(this, "Maximum 20 numbers", Toast.LENGTH_SHORT).show();
            return false;
        }
        RowTabile row = new RowTabile();
        row.setBetnumber(n);
        row.setStrick(c);
        // An empty rumble becomes "0", so the total and the ramcoin field always get a number.
        row.setRumbel(r.isEmpty() ? "0" : r);
        lines.add(row);
        adapter.notifyItemInserted(lines.size() - 1);
        // Both coins are parsed as int: coin 10 with empty rumble adds 10, taking a total of 5 to
        // 15.
        sum += Integer.parseInt(c) + Integer.parseInt(row.getRumbel());
        total.setText(String.valueOf(sum));
        number.setText("");
        coin.setText("");
        ramble.setText("");
        return true;
    }

    private void startBet() {
        SweetAlertDialog sw = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sw.setTitleText("Placing bet");
        // Cannot be dismissed by the user; both callbacks dismiss it first.
        sw.setCancelable(false);
        sw.show();
        StringRequest req = new StringRequest(Request.Method.POST, Link.SET_LOTTERY, response -> {
            sw.dismiss();
            try {
                JSONObject object = new JSONObject(response);
                // Only the exact status "sucess" passes; any other status becomes the message of
                // the error dialog, as does a missing key or a body that is not JSON.
                if (!object.getString("status").equals("sucess")) {
                    throw new Exception(object.getString("status"));
                }
                String coins = object.getString("totalcoin");
                // Saves the new balance in the "user" preferences under UserMemory.totalcoin
                // before showing it.
                getSharedPreferences("user", MODE_PRIVATE).edit().putString(UserMemory.totalcoin, coins).apply();
                mycoin.setText(coins);
                lines.clear();
                adapter.notifyDataSetChanged();
                sum = 0;
                total.setText("0");
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Bet placed").show();
            } catch (Exception e) {
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(e.getMessage()).show();
            }
        }, error -> {
            sw.dismiss();
            // On a network error the lines stay, so the same bet can be sent again.
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText("Server Problem").show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when building the body, so it sends lines as they are at that
                // moment.
                Map<String, String> p = new HashMap<>();
                p.put("uid", UserMemory.GIVE(UserMemory.uid, Game.this));
                p.put("lotteryid", getIntent().getStringExtra("id"));
                p.put("type", getIntent().getStringExtra("gamename"));
                // Numbering starts at 1: two lines give number1, coin1, ramcoin1, number2, coin2,
                // ramcoin2.
                for (int i = 0; i < lines.size(); i++) {
                    p.put("number" + (i + 1), lines.get(i).getBetnumber());
                    p.put("coin" + (i + 1), lines.get(i).getStrick());
                    p.put("ramcoin" + (i + 1), lines.get(i).getRumbel());
                }
                return p;
            }
        };
        Volley.newRequestQueue(this).add(req);
    }
}
