/*
 * Binds a list of string maps, one per investable product, into cards inflated from the
 * item_loan_product layout, and turns each card's two buttons into callbacks on the
 * OnItemClickListener the caller supplies. Each map supplies text for the labelled fields, an
 * image URL that Picasso loads, and a minimum amount that pre-fills the editable amount field.
 * Tapping the invest button checks the entered amount against that minimum before reporting it
 * with the row position, while the details button reports only the position.
 */
package com.selvefen.agent.Invest_product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.agent.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class InvestAdapter extends RecyclerView.Adapter<InvestAdapter.ViewHolder> {


    private Context _context;
    private OnItemClickListener _listener;
    /**
     * Holds the caller's list by reference; each row reads its map by position, and getItemCount
     * returns the list's size.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();

    public InvestAdapter(Context context, ArrayList<HashMap<String, String>> arrayList, OnItemClickListener listener) {
        _context = context;
        list = arrayList;
        _listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored; attachToRoot is false because
        // the RecyclerView attaches the row itself, while parent still supplies the layout params.
        View view = LayoutInflater.from(_context).inflate(R.layout.item_loan_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Most values get a ': ' prefix to follow a caption in the layout; a missing key is
        // concatenated as the text ': null'.
        final HashMap<String, String> map = list.get(position);
        holder.business_type.setText(": " + map.get("business_type"));
        holder.invast_time.setText(": " + map.get("invast_time"));
        holder.invast_goal.setText(": " + map.get("invast_goal"));
        holder.raised.setText(": " + map.get("raised"));
        holder.in_wating.setText(": " + map.get("in_wating"));
        holder.project_durations.setText(": " + map.get("project_durations"));
        // The amount field starts with the product's minimum and no prefix, so the user can invest
        // the minimum without typing and the text still parses as a number.
        holder.mini_invest.setText(map.get("min_invast"));
        holder.projected.setText(": " + map.get("projected"));
        holder.roi.setText(": " + map.get("roi"));
        holder.project_status.setText(": " + map.get("project_status"));
        holder.titile.setText(map.get("title"));
        // The loan drawable is shown while the thumbnail URL loads.
        Picasso.get().load(map.get("thumnal")).placeholder(R.drawable.loan).into(holder.banner);
        // Listeners are set on every bind, replacing those left on a recycled row, and they
        // capture the position being bound.
        holder.datails.setOnClickListener(v -> _listener.onDetailsClick(position));
        holder.invast_now.setOnClickListener(view -> {
            // The field's text is read at tap time, so edits made after binding are what gets
            // checked.
            String amount=holder.mini_invest.getText().toString();
            // Empty input, and input that is not a whole number an int can hold, is rejected here,
            // before any parsing.
            if(amount.isEmpty()){
                holder.mini_invest.setError("Invest amount is required");
                holder.mini_invest.requestFocus();
            }else if(!amount.matches("\\d{1,9}")){
                holder.mini_invest.setError("Enter a valid amount");
                holder.mini_invest.requestFocus();
            }else {
                int am=Integer.parseInt(amount);
                // The minimum comes from the same map that pre-filled the field; for example, with
                // a minimum of 500, entering 499 sets the error below, while 500 or 1000 goes to
                // the listener.
                int min=Integer.parseInt(map.get("min_invast"));
                if(am>=min) {
                    // The listener receives the amount as the entered string, not as the parsed
                    // int.
                    _listener.onInvestNowClick(position, amount);
                }else{
                    holder.mini_invest.setError("Minimum investment amount is "+min);
                    holder.mini_invest.requestFocus();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one card's views, found once per inflation so that binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView banner,status_image;
        private TextView business_type,invast_time,invast_goal,raised,in_wating,project_durations,projected,roi,project_status;
        private EditText mini_invest;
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
    /**
     * Implemented by the host screen, which receives the positions captured when the row was
     * bound.
     */
    public interface OnItemClickListener {
        void onDetailsClick(int position);
        void onInvestNowClick(int position,String am);
    }
}
