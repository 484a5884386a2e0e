/*
 * Shows deposit or withdrawal history rows in a RecyclerView, one row per map in the given list.
 * Each map's values are copied into a ViewLoder's text views, and server status codes are
 * translated to "Successful" or "Pending". The adapter keeps the caller's list, and getItemCount
 * reads its size.
 */
package com.selvefen.agent.widthorw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.agent.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Deposite_hitory_Adapter extends RecyclerView.Adapter<Deposite_hitory_Adapter.ViewLoder> {
    private Context context;
    private ArrayList<HashMap<String,String>> list;

    public Deposite_hitory_Adapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewLoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_deposite, parent, false);
        return new ViewLoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewLoder holder, int position) {
        HashMap<String,String> data = list.get(position);
        // Each value is concatenated with an empty string, so a missing key shows as the text
        // "null".
        holder.number.setText(""+ data.get("number"));
        holder.amount.setText(""+data.get("amount"));
        holder.date.setText(""+data.get("time"));
        holder.trxid.setText(""+data.get("trxid"));
        holder.methord.setText(""+data.get("bank_name"));
        String status = data.get("status");
        // A status that none of the checks below knows shows no text, even on a recycled row.
        holder.status.setText("");
        // "Auto", "Sucess" and "2" show Successful, while "Manual" and "1" show Pending.
        // Comparisons are exact and case-sensitive.
        if (status.equals("Auto")) {
            holder.status.setText("Successful");
        }
        if (status.equals("Manual")) {
            holder.status.setText("Pending");
        }

        if (status.equals("Sucess")) {
            holder.status.setText("Successful");
        }if (status.equals("2")) {
            holder.status.setText("Successful");
        }

        if (status.equals("1")) {
            holder.status.setText("Pending");
        }
        String type=data.get("type");
        // Only the type "widthrow" changes the heading, and every other type leaves it as it is.
        if(type.equals("widthrow")){
            holder.itemheading.setText("withdraw History");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each row view once per holder. Several fields are bound to ids whose names differ
     * from the field names (methord to roomid, number to top_prize, trxid to reming, status to
     * total_team), so match by id when editing item_deposite.
     */
    public class ViewLoder extends RecyclerView.ViewHolder{
        TextView date,amount,methord,trxid,status,number,itemheading;
        public ViewLoder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            amount = itemView.findViewById(R.id.amount);
            methord = itemView.findViewById(R.id.roomid);
            number = itemView.findViewById(R.id.top_prize);
            trxid = itemView.findViewById(R.id.reming);
            status = itemView.findViewById(R.id.total_team);
            itemheading=itemView.findViewById(R.id.ranng_name);
        }
    }
}
