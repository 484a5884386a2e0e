/*
 * Shows a list of MylotteryHistory entries, each row carrying total coin, time, type and name plus
 * a nested vertical RecyclerView of bet rows. onBindViewHolder turns the model's seven numbered
 * slots into RowTabile objects and gives them to a new Lotterytabile adapter for that nested list.
 * A slot is included only when its number is non-null. Its coin and ram coin are copied only under
 * further checks.
 */
package com.selvefen.agent.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.agent.R;
import com.selvefen.agent.model.MylotteryHistory;
import com.selvefen.agent.model.RowTabile;

import de.codecrafters.tableview.TableView;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Lotteryhistory extends RecyclerView.Adapter<Lotteryhistory.HistoryVidewholder> {
    private Context context;
    /**
     * Outer rows; getItemCount reads this field, not the local list built inside onBindViewHolder.
     */
    private ArrayList<MylotteryHistory>list;
    private String br="\n";
    /**
     * Reassigned on every bind, so it only refers to the adapter of the row bound most recently.
     */
    private Lotterytabile lotterytabile;
    public Lotteryhistory(Context context, ArrayList<MylotteryHistory> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HistoryVidewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_lottery_history,parent,false);
        return new HistoryVidewholder(view);
    }

    @Override
    public void onBindViewHolder(HistoryVidewholder holder, int position) {
        MylotteryHistory model=list.get(position);
        holder.totalcoin.setText(model.getTotalcoin());
        holder.time.setText(model.getTime());
        holder.type.setText(model.getType());
        holder.name.setText(model.getLotteryname());
        // This local list shadows the field of the same name and holds the bet rows for this
        // position only, in slot order 1 to 7.
        List<RowTabile> list=new ArrayList<>();
        // Example: number1 "12", coin1 "5" and ramcoin1 "null" give a row with betnumber 12,
        // strick 5 and no rumbel; a null number1 skips slot one entirely.
        if(model.getNumber1()!=null)
        {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(model.getNumber1());
            // The ram coin is read only when a coin is present; the text "null" means no value,
            // and a real null ramcoin here throws.
            if(model.getCoin1()!=null)
            {
                rowTabile.setStrick(model.getCoin1());
                if(!model.getRamcoin1().equals("null"))
                {
                    rowTabile.setRumbel(model.getRamcoin1());
                }
            }
            list.add(rowTabile);
        }
        // Slots 2 to 7 repeat the same checks with their own getters; empty slots leave no gap, so
        // the bet rows are packed together.
        if (model.getNumber2()!=null)
        {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(model.getNumber2());
            if(model.getCoin2()!=null)
            {
                rowTabile.setStrick(model.getCoin2());
                if(!model.getRamcoin2().equals("null"))
                {
                    rowTabile.setRumbel(model.getRamcoin2());
                }
            }
            list.add(rowTabile);
        }
        if (model.getNumber3()!=null)
        {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(model.getNumber3());
            if(model.getCoin3()!=null)
            {
                rowTabile.setStrick(model.getCoin3());
                if(!model.getRamcoin3().equals("null"))
                {
                    rowTabile.setRumbel(model.getRamcoin3());
                }
            }
            list.add(rowTabile);
        }
        if (model.getNumber4()!=null)
        {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(model.getNumber4());
            if(model.getCoin4()!=null)
            {
                rowTabile.setStrick(model.getCoin4());
                if(!model.getRamcoin4().equals("null"))
                {
                    rowTabile.setRumbel(model.getRamcoin4());
                }
            }   list.add(rowTabile);
        }
        if (model.getNumber5()!=null)
        {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(model.getNumber5());
            if(model.getCoin5()!=null)
            {
                rowTabile.setStrick(model.getCoin5());
                if(!model.getRamcoin5().equals("null"))
                {
                    rowTabile.setRumbel(model.getRamcoin5());
                }
            }   list.add(rowTabile);
        }
        if (model.getNumber6()!=null)
        {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(model.getNumber6());
            if(model.getCoin6()!=null)
            {
                rowTabile.setStrick(model.getCoin6());
                if(!model.getRamcoin6().equals("null"))
                {
                    rowTabile.setRumbel(model.getRamcoin6());
                }
            }   list.add(rowTabile);
        }
        if (model.getNumber7()!=null)
        {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(model.getNumber7());
            if(model.getCoin7()!=null)
            {
                rowTabile.setStrick(model.getCoin7());
                if(!model.getRamcoin7().equals("null"))
                {
                    rowTabile.setRumbel(model.getRamcoin7());
                }
            }   list.add(rowTabile);
        }
        holder.recyclerView.setHasFixedSize(true);
        // A new layout manager and adapter are set on every bind, replacing whatever the recycled
        // holder had; the nested list holds one row per filled slot.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        lotterytabile=new Lotterytabile(context,list);
        holder.recyclerView.setAdapter(lotterytabile);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class HistoryVidewholder extends RecyclerView.ViewHolder {
        private TextView totalcoin,name,type,time;
        private CircleImageView lotteryicon;
        private RecyclerView recyclerView;
        private TableView tableView;
        public HistoryVidewholder(View itemView) {
            super(itemView);
            totalcoin=itemView.findViewById(R.id.totalcoin_item);
            name=itemView.findViewById(R.id.name_items);
            type=itemView.findViewById(R.id.type_item);
            time=itemView.findViewById(R.id.time_item);
            lotteryicon=itemView.findViewById(R.id.lotteryicon);
            // Nested list for this entry's bet rows; its adapter is replaced on each bind.
            recyclerView=itemView.findViewById(R.id.item_recylerview);

        }
    }
}
