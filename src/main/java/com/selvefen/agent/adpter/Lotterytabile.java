/*
 * Shows one table row per RowTabile, setting its bet number, rumbel and strick text. The list
 * given to the constructor is kept and read on every bind and every count.
 */
package com.selvefen.agent.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.agent.R;
import com.selvefen.agent.model.RowTabile;

import java.util.List;

public  class  Lotterytabile extends RecyclerView.Adapter<Lotterytabile.lotteryviewHolder> {
    List<RowTabile> rowTabiles;
    private Context context;

    public Lotterytabile(Context context, List<RowTabile> rowTabiles) {
        this.context = context;
        this.rowTabiles = rowTabiles;
    }

    @NonNull
    @Override
    public  lotteryviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tabole_row, parent, false);
        return new lotteryviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull lotteryviewHolder holder, int position) {
        // Rows are filled only while the list holds entries. With an empty list getItemCount is
        // zero, so no bind happens at all.
        if(rowTabiles!=null&&rowTabiles.size()>0){
        RowTabile rowTable =rowTabiles.get(position);
        holder.betNumber.setText(rowTable.getBetnumber());
        holder.rumbel.setText(rowTable.getRumbel());
        holder.strick.setText(rowTable.getStrick());
        }
    }

    @Override
    public int getItemCount() {

        // The row count is the list's size, read afresh on each call, so the list's changes show
        // once the adapter is notified.
        return rowTabiles.size();

    }

    /**
     * The three text views are looked up once per inflated row, so a bind only sets text.
     */
    public class lotteryviewHolder extends RecyclerView.ViewHolder {
        public lotteryviewHolder(@NonNull View itemView) {
            super(itemView);
            betNumber=itemView.findViewById(R.id.row_betNumber);
            strick = itemView.findViewById(R.id.row_strick);
            rumbel=itemView.findViewById(R.id.row_rumberl);
        }
       private TextView strick;
        private TextView rumbel;
        private TextView betNumber;
    }
}
