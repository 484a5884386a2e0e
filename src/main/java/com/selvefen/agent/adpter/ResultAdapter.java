/*
 * Fills each result row with a lottery name, a time, three winner names with their prizes, and a
 * logo. Picasso loads the logo from Link.IMAGEURL followed by the row's logo path. The time is
 * shown with its T separator replaced by a space. The second-prize block is shown or hidden per
 * row, depending on whether both of its fields are present.
 */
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
        ResultModel resultModel=list.get(position);
        holder.name.setText(resultModel.getLotteryname());

        // A time without a T is shown unchanged; with one, every T becomes a space.
        String date=resultModel.getTime();
        if (date.contains("T")) {
            holder.date.setText(date.replace("T", " "));
        }else {
            holder.date.setText(resultModel.getTime());
        }
        holder.firstname.setText(resultModel.getFirstname());
        holder.firstprize.setText(resultModel.getFirstprize());
        holder.secondname.setText(resultModel.getSecondname());
        holder.secondprize.setText(resultModel.getSecondprize());
        holder.thirdname.setText(resultModel.getThirdname());
        holder.thirdprize.setText(resultModel.getThirdprize());
        // The logo path is appended to the shared base URL, and Picasso loads it asynchronously
        // into the logo view.
        Picasso.get().load(Link.IMAGEURL+resultModel.getLogo()).into(holder.logo);
        // slay shows only for a row with a second prize, so a recycled holder hides it again.
        if (resultModel.getSecondname() != null && resultModel.getSecondprize() != null)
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

    /**
     * Every text view, the second-prize block and the logo are found once when the row is
     * inflated.
     */
    public class ResultViewholder extends RecyclerView.ViewHolder {
        public ResultViewholder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.reset_lottery_name);
            date=itemView.findViewById(R.id.result_date);
            firstprize=itemView.findViewById(R.id.result_frist_prize);
            thirdname=itemView.findViewById(R.id.thardp);
            thirdprize=itemView.findViewById(R.id.thard_res);
            secondname=itemView.findViewById(R.id.second);
            secondprize=itemView.findViewById(R.id.result_second_prize);
            firstname=itemView.findViewById(R.id.fristprit);
            logo=itemView.findViewById(R.id.image_golti);
            slay=itemView.findViewById(R.id.slay);

        }
        private TextView name,date;
        private TextView firstprize,thirdname,thirdprize,secondprize,firstname,secondname;
        private LinearLayout slay;
        private ImageView logo;
    }
}
