/*
 * Builds a profile screen from values cached in the "user" SharedPreferences file: name, contact
 * details, balance, level, photo and verification state. All values are read once in onCreateView,
 * so the screen shows the preferences as they were when the view was created. Each menu row either
 * starts an activity or swaps a fragment into the host activity's R.id.main_faim container through
 * setUpFragment. Logout signs out of Firebase, clears the same preferences file and restarts at
 * NewSplashScreen.
 */
package com.selvefen.agent.newUI;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selvefen.agent.R;
import com.selvefen.agent.Recharge.PurchessHistory;
import com.selvefen.agent.depo.Deposit;
import com.selvefen.agent.depo.Deposte_history;
import com.selvefen.agent.live_chat.Live_Chat;
import com.selvefen.agent.widthorw.Widthrow;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class Prifile extends Fragment {
    private TextView username, phones, balance, verifittext, winbalance;
    private TextView Emailnumber;
    private TextView LEVEL;
    private LinearLayout logout, livechat, deposite, widthorew, result, widthorwHistry, verified, deposite_historu;
    private ImageView verifieimage;
    private CircleImageView logo;

    public Prifile() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_prifile, container, false);


        // Every lookup defaults to "", so a missing key gives empty text rather than null, and the
        // equals and contains checks below can never see null.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        String name = sharedPreferences.getString("name", "");
        String coin = sharedPreferences.getString("totalcoin", "");
        String total_bet_win = sharedPreferences.getString("totalbetwon", "");
        String total_coin_win = sharedPreferences.getString("total_coin_win", "");
        String phone = sharedPreferences.getString("phone", "");
        String varifyed = sharedPreferences.getString("verifyed", "");
        String curency = sharedPreferences.getString("curency", "");
        String email = sharedPreferences.getString("email", "");
        String Level = sharedPreferences.getString("level", "");
        String logos = sharedPreferences.getString("photourl", "");

        username = view.findViewById(R.id.username);
        logo = view.findViewById(R.id.logo);
        verifieimage = view.findViewById(R.id.verifieimage);
        LEVEL = view.findViewById(R.id.level);
        logout = view.findViewById(R.id.logout);
        phones = view.findViewById(R.id.phone);
        balance = view.findViewById(R.id.balance);
        winbalance = view.findViewById(R.id.winbalance);
        verifittext = view.findViewById(R.id.verifittext);
        livechat = view.findViewById(R.id.livechat);
        deposite = view.findViewById(R.id.deposite);
        widthorwHistry = view.findViewById(R.id.widthorwHistry);
        deposite_historu = view.findViewById(R.id.deposite_historu);
        widthorew = view.findViewById(R.id.widthorew);
        result = view.findViewById(R.id.result);
        Emailnumber = view.findViewById(R.id.emailnumber);
        // The labels are plain concatenation, so an empty email still shows "Email:" with nothing
        // after it.
        Emailnumber.setText("Email:" + email);
        phones.setText("Phone :" + phone);
        verified = view.findViewById(R.id.verified);
        username.setText(name);
        // Balance is the raw stored coin string followed by the currency string; for example "150"
        // and "USD" give "150 USD", and a missing currency leaves a trailing space.
        balance.setText(coin + " " + curency);
        LEVEL.setText("Level: " + Level);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The steps run in order: Firebase sign-out, then wiping the cached profile, then
                // starting the splash screen and closing the host.
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.signOut();

                // Clear user data from SharedPreferences
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the splash screen started next already reads an empty file.
                editor.apply();

                // Go back to the splash screen and close the current activity
                Intent intent = new Intent(getActivity(), NewSplashScreen.class);
                startActivity(intent);
                // Finishing the host activity removes it from the back stack, so Back from the
                // splash screen cannot return to a profile whose cached data was just cleared.
                getActivity().finish();
            }
        });
        try {
            // The placeholder shows while the stored photo URL loads. Any exception thrown by the
            // load call is swallowed, so the logo then keeps whatever the layout gives it.
            Picasso.get().load(logos).placeholder(R.drawable.applogo).into(logo);

        } catch (Exception e) {

        }

        // The win line is written only when the stored "totalbetwon" text has no "00" in it, and
        // it shows "total_coin_win", not that value. For example "25" shows the line, while "100"
        // or "" leave the layout text. Note that "" contains no "00", so it shows the line.
        if (!total_bet_win.contains("00")) {
            winbalance.setText("Total Win:  " + total_coin_win);
        }

        // The match is exact and case-sensitive. Any other value, including "" when the key is
        // missing, takes the not-verified branch.
        if (varifyed.equals("verified")) {
            verifittext.setText("Verified Member");
            verifieimage.setImageResource(R.drawable.quality);

        } else {
            verifittext.setText("Not Verified Member");
            verifieimage.setImageResource(R.drawable.unverifed);
        }



        // The listener captures the verification value read at view creation, so a verification
        // finished later only takes effect once this view is recreated. The two checks are
        // exclusive, so a tap always does exactly one of them.
        verified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!varifyed.equals("verified")) {
                    Intent intent = new Intent(getActivity(), Verification.class);
                    startActivity(intent);
                }

                if (varifyed.equals("verified")) {
                    Toast.makeText(getActivity(), "All ReadY Verified", Toast.LENGTH_SHORT).show();
                }

            }
        });
        livechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Live_Chat.class);
                startActivity(intent);
            }
        });
        deposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Deposit.class);
                startActivity(intent);
            }
        });
        deposite_historu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUpFragment(new Deposte_history());
            }
        });
        widthorew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Widthrow.class);
                startActivity(intent);
            }
        });
        widthorwHistry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUpFragment(new PurchessHistory());
            }
        });
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ResultViebview.class);
                startActivity(intent);
            }
        });


        return view;
    }

    /**
     * Replaces whatever sits in the host's main_faim container, without adding to the back stack.
     * It needs the fragment to be attached, because getActivity() is used directly, and the host
     * layout must contain that container id. commit() runs the swap asynchronously.
     */
    private void setUpFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_faim, fragment).commit();
    }
}
