/*
 * Shows prizes with a checkbox each and lets the user pick at most one whose cost fits the
 * remaining points. The adapter owns the running total: checking a prize sets its quantity to 1
 * and deducts its cost, while unchecking adds the cost back and zeroes the quantity. Either path
 * redraws every row before reporting the new total to the matching listener. Rows derive their
 * checkbox state from each prize's quantity, so the prize objects carry the selection between
 * bindings.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import it.dorberia.R;
import it.dorberia.model.Prize;

import java.util.List;

public class PrizeAddAdapter extends RecyclerView.Adapter<PrizeAddAdapter.MyViewHolder> {

    private final List<Prize> prizes;
    private final OnItemClickListener2 listenerMinus;
    private final OnItemClickListener listenerPlus;
    /**
     * True once any prize is checked. While it is set, only the checked row keeps a usable
     * checkbox.
     */
    private boolean prizeSelected = false;
    /**
     * Points still available after subtracting the checked prize, updated by the checkbox
     * listener.
     */
    private int totalPoints;
    // Set while the check state is changed during binding, so the listener ignores it
    private boolean onBind;

    public PrizeAddAdapter(List<Prize> prizes, int totalPoints, OnItemClickListener listenerPlus, OnItemClickListener2 listenerMinus) {
        this.prizes = prizes;
        this.totalPoints = totalPoints;
        this.listenerMinus = listenerMinus;
        this.listenerPlus = listenerPlus;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prize_add_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {

        final Prize prize = prizes.get(position);

        viewHolder.prizeName.setText(prize.getName());
        viewHolder.pointsCost.setText(prize.getPoint_cost() + " punti");

        if (prize.getQuantity() > 0) {
            // A recycled holder still carries the listener from its earlier binding, and
            // setChecked would fire it for the old prize. Raising the flag first makes that
            // listener return without changing any points.
            onBind = true;
            viewHolder.checkPrize.setChecked(true);
            onBind = false;
        } else {
            onBind = true;
            viewHolder.checkPrize.setChecked(false);
            onBind = false;
        }

        // With 100 points and nothing chosen, a 40-point prize shows its checkbox and a 120-point
        // prize shows the disabled view. Once any prize is checked, every unchecked row shows the
        // disabled view.
        if (totalPoints >= prize.getPoint_cost() && !prizeSelected) {
            viewHolder.checkPrize.setVisibility(View.VISIBLE);
            viewHolder.checkDisabled.setVisibility(View.GONE);
        } else {
            if (!viewHolder.checkPrize.isChecked()) {
                viewHolder.checkPrize.setVisibility(View.GONE);
                viewHolder.checkDisabled.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkPrize.setVisibility(View.VISIBLE);
                viewHolder.checkDisabled.setVisibility(View.GONE);
            }
        }

        viewHolder.checkPrize.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!onBind) {
                if (isChecked) {
                    prize.setQuantity(1);
                    prizeSelected = true;
                    // With 100 points and a 40-point prize, the quantity becomes 1 and the total
                    // drops to 60.
                    totalPoints = totalPoints - (prize.getPoint_cost() * prize.getQuantity());
                    // Redraws all rows so the others switch to the disabled view now that a prize
                    // is selected.
                    notifyDataSetChanged();
                    listenerPlus.onItemClick(prize, totalPoints);
                } else {
                    // The refund uses the quantity before the next line zeroes it. Reversing the
                    // two lines would add back nothing.
                    totalPoints = totalPoints + (prize.getPoint_cost() * prize.getQuantity());
                    prize.setQuantity(0);
                    prizeSelected = false;
                    notifyDataSetChanged();
                    listenerMinus.onItemClick(prize, totalPoints, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return prizes.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView prizeName, pointsCost;
        public AppCompatCheckBox checkPrize;
        public View checkDisabled;

        public MyViewHolder(View v) {
            super(v);
            prizeName = v.findViewById(R.id.prize_name);
            pointsCost = v.findViewById(R.id.points_cost);
            checkPrize = v.findViewById(R.id.check_prize);
            checkDisabled = v.findViewById(R.id.check_disabled);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Prize prize, int totalPoints);
    }

    /**
     * This adapter always passes true as the boolean argument.
     */
    public interface OnItemClickListener2 {
        void onItemClick(Prize prize, int totalPoints, boolean checkAnyPrize);
    }

}
