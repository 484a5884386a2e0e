/*
 * Adapts a list of string maps to rows of item_installment_history, formatting amount and
 * installments with labels and showing the date as given. It keeps the caller's list by reference
 * and reads it only on bind.
 */
package com.selvefen.agent.Loan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.agent.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds each installment map (amount, installments, date) to item_installment_history.
 */
public class LoanProduct_Adapter extends RecyclerView.Adapter<LoanProduct_Adapter.ViewHolder> {
    private Context context;
    private ArrayList<HashMap<String, String>> list;

    public LoanProduct_Adapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_installment_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        // A map without the key shows "Amount: null"; the same holds for installments.
        holder.amount.setText("Amount: " + map.get("amount"));
        holder.installment.setText("Installment: " + map.get("installments"));
        // A missing date leaves the text empty.
        holder.date.setText(map.get("date"));
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so its changes appear only after a notify call.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView amount, installment, date;

        public ViewHolder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.amount);
            installment = itemView.findViewById(R.id.installment);
            date = itemView.findViewById(R.id.date);
        }
    }
}
