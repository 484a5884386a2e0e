/*
 * Fills winner rows with the game type, winner name, coin, lottery name and a masked user id. The
 * list given to the constructor is kept and read on every bind and count.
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
import com.selvefen.agent.model.WinnerModerl;

import java.util.ArrayList;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.WindviewHolder> {
    private Context context;
    private ArrayList<WinnerModerl>list;

    public WinnerAdapter(Context context, ArrayList<WinnerModerl> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public WindviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_winner,parent,false);
        return new WindviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WindviewHolder holder, int position) {

        WinnerModerl winnerModerl=list.get(position);
        String ID=winnerModerl.getUserid();

        // The last two characters of the user id are replaced with xx, so 12345 becomes 123 and
        // then 123xx. An id shorter than two characters makes substring throw, and a null id
        // throws even earlier.
        ID = ID.substring(0, ID.length() - 2);
        String newid=ID +"xx";
        holder.gametype.setText(winnerModerl.getGametype());
        holder.winnername.setText(winnerModerl.getWinnername());
        holder.coin.setText(winnerModerl.getCoin());
        holder.lotteryname.setText(winnerModerl.getLotteryname());
        holder.userid.setText(newid);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The five text views are looked up once per inflated row, so a bind only sets text.
     */
    public class WindviewHolder extends RecyclerView.ViewHolder {
        public WindviewHolder(@NonNull View itemView) {
            super(itemView);
            lotteryname=itemView.findViewById(R.id.lottery_name_w);
            winnername=itemView.findViewById(R.id.winner_name);
            coin=itemView.findViewById(R.id.winner_coin);
            gametype=itemView.findViewById(R.id.winner_gametype);
            userid=itemView.findViewById(R.id.item_plarid);
        }
       private TextView lotteryname,coin,winnername,gametype,userid;
    }
}
