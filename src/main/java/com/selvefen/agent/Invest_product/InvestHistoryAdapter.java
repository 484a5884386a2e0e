/*
 * Shows past investments as read-only cards that reuse the product card layout: each string map
 * fills the same labelled fields, Picasso loads its image URL, and the invested amount takes the
 * place of the minimum. Both action buttons are hidden on every bind, so the adapter takes no
 * listener and reports no clicks.
 */
package com.selvefen.agent.Invest_product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.agent.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class InvestHistoryAdapter  extends RecyclerView.Adapter<InvestHistoryAdapter.ViewHolder> {


    private Context _context;
    /**
     * Holds the caller's list by reference; each row reads its map by position, and getItemCount
     * returns the list's size.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();

    public InvestHistoryAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        _context = context;
        list = arrayList;
    }

    @Override
    public InvestHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as the product list, so this holder looks up the same view ids.
        View view = LayoutInflater.from(_context).inflate(R.layout.item_loan_product, parent, false);
        return new InvestHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final InvestHistoryAdapter.ViewHolder holder, final int position) {
        final HashMap<String, String> map = list.get(position);
        holder.business_type.setText(map.get("business_type"));
        holder.invast_time.setText(": " + map.get("invast_time"));
        holder.invast_goal.setText(": " + map.get("invast_goal"));
        holder.raised.setText(": " + map.get("raised"));
        holder.in_wating.setText(": " + map.get("in_wating"));
        holder.project_durations.setText(": " + map.get("project_durations"));
        // The amount box from the shared layout shows the amount the user invested, prefixed like
        // the other values, instead of a minimum to edit.
        holder.mini_invest.setText(": " + map.get("invest"));
        holder.projected.setText(": " + map.get("projected"));
        holder.roi.setText(": " + map.get("roi"));
        holder.project_status.setText(": " + map.get("project_status"));
        holder.titile.setText(map.get("title"));
        Picasso.get().load(map.get("thumnal")).placeholder(R.drawable.loan).into(holder.banner);
        // Hiding the buttons keeps the layout shared, and because every bind hides them, a
        // recycled card never shows them.
        holder.datails.setVisibility(View.GONE);
        holder.invast_now.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView banner,status_image;
        /**
         * mini_invest is held as a TextView, which the layout's EditText satisfies because
         * EditText extends TextView.
         */
        private TextView business_type,invast_time,invast_goal,raised,in_wating,project_durations,mini_invest,projected,roi,project_status;
        private AppCompatButton datails,invast_now;
        private TextView titile;


        public ViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            status_image=itemView.findViewById(R.id.status_image);
            business_type=itemView.findViewById(R.id.business_type);
            invast_time=itemView.findViewById(R.id.invast_time);
            invast_goal=itemView.findViewById(R.id.invast_goal);
            raised=itemView.findViewById(R.id.raised);
            in_wating=itemView.findViewById(R.id.in_wating);
            project_durations=itemView.findViewById(R.id.project_durations);
            mini_invest=itemView.findViewById(R.id.mini_invest);
            projected=itemView.findViewById(R.id.projected);
            roi=itemView.findViewById(R.id.roi);
            project_status=itemView.findViewById(R.id.project_status);
            datails=itemView.findViewById(R.id.datails);
            invast_now=itemView.findViewById(R.id.invast_now);
            titile=itemView.findViewById(R.id.titile);
        }
    }

}
