/*
 * Renders Historymodel rows into item_history as a transaction id, method, coin, taka, date and a
 * status label. Each holder records its status view's layout colour when created. onBindViewHolder
 * restores that colour before applying the per-status one, so a recycled row never carries a green
 * colour over from an earlier item.
 */
package com.selvefen.agent.adpter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.agent.R;
import com.selvefen.agent.model.Historymodel;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Myhistoryview> {
    private Context context;
    /**
     * Shared with the caller and never modified here; getItemCount reads its size on each call.
     */
    private ArrayList<Historymodel>list;

    public HistoryAdapter(Context context, ArrayList<Historymodel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Myhistoryview onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_history,parent,false);
        return new Myhistoryview(view);
    }

    @Override
    public void onBindViewHolder(Myhistoryview holder, int position) {
        Historymodel model=list.get(position);

        // The value "no" marks a row without a transaction id, which hides it; any other value is
        // shown. A null trxid throws here.
        if(!model.getTrxid().equals("no"))
        {
            holder.trxid.setVisibility(View.VISIBLE);
            holder.trxid.setText(model.getTrxid());

        }
        else
        {
            holder.trxid.setVisibility(View.GONE);
        }
        // Fixed prefixes are added before the values; for example a coin of "50" shows "Money:
        // 50".
        holder.methord.setText("Methord: "+model.getMethord());
        holder.coin.setText("Money: "+model.getCoin());
        holder.taka.setText("Taka: "+model.getTaka());
        holder.date.setText(model.getDate());
        // Status "1" shows Pending and "2" shows Completed in green. Any other code shows no
        // status text. A recycled row starts again from the layout's colour. A null status throws.
        holder.status.setText("");
        holder.status.setTextColor(holder.statusColor);
        String status=model.getStatus();
        if(status.equals("1"))
        {
            holder.status.setText("Pending");
        }
        if(status.equals("2"))
        {
            holder.status.setText("Completed");
            holder.status.setTextColor(Color.GREEN);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Myhistoryview extends RecyclerView.ViewHolder {
        private TextView date,status,coin,taka,methord,trxid;
        /**
         * Captured from the freshly inflated layout before any bind changes it; it serves as this
         * holder's reset colour for the status view.
         */
        private ColorStateList statusColor;
        public Myhistoryview(View itemView) {
            super(itemView);
            date=itemView.findViewById(R.id.item_date);
            status=itemView.findViewById(R.id.item_status);
            coin=itemView.findViewById(R.id.item_coin);
            taka=itemView.findViewById(R.id.item_taka);
            methord=itemView.findViewById(R.id.item_methord);
            trxid=itemView.findViewById(R.id.item_trxid);
            statusColor=status.getTextColors();
        }
    }
}
