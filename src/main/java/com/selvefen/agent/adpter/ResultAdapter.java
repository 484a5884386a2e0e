package com.selvefen.agent.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.agent.Link.Link;
import com.selvefen.agent.R;
import com.selvefen.agent.model.ResultModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows draw results: the lottery name, the draw time, up to three prize names and amounts, and a
 * logo.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewholder> {
    private Context context;
    private ArrayList<ResultModel> list;
    private  String br="\n";
    public ResultAdapter(Context context, ArrayList<ResultModel> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public ResultViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_result,parent,false);
        return new ResultViewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewholder holder, int position) {
        ResultModel resultModel1=list.get(position);
        holder.name.setText(resultModel1.getLotteryname());

        String date=resultModel1.getTime();
        // Times containing "T" are shown with a space in its place; any other value is shown as
        // received. getTime must not be null here.
        if (date.contains("T")) {
            holder.date.setText(date.replace("T", " "));
        }else {
            holder.date.setText(resultModel1.getTime());
        }
        holder.frisname.setText(resultModel1.getFirstname());
        holder.fristres.setText(resultModel1.getFirstprize());
        holder.towname.setText(resultModel1.getSecondname());
        holder.towres.setText(resultModel1.getSecondprize());
        holder.threename.setText(resultModel1.getThirdname());
        holder.threnameres.setText(resultModel1.getThirdprize());
        // getLogo is a relative path appended to Link.IMAGEURL.
        Picasso.get().load(Link.IMAGEURL+resultModel1.getLogo()).into(holder.logo);
        // slay shows only for a row with a second prize, so a recycled holder hides it again.
        if (resultModel1.getSecondname() != null && resultModel1.getSecondprize() != null)
        {
            holder.slay.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.slay.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ResultViewholder extends RecyclerView.ViewHolder {
        public ResultViewholder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.reset_lottery_name);
            date=itemView.findViewById(R.id.result_date);
            fristres=itemView.findViewById(R.id.result_frist_prize);
            threename=itemView.findViewById(R.id.thardp);
            threnameres=itemView.findViewById(R.id.thard_res);
            towname=itemView.findViewById(R.id.second);
            towres=itemView.findViewById(R.id.result_second_prize);
            frisname=itemView.findViewById(R.id.fristprit);
            logo=itemView.findViewById(R.id.image_golti);
            slay=itemView.findViewById(R.id.slay);

        }
        private TextView name,date;
        private TextView fristres,threename,threnameres,towres,frisname,towname;
        private LinearLayout slay;
        private ImageView logo;
    }
}
