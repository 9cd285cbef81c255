/*
 * Shows a read-only list of discounts, each row giving the discount's description and value. Rows
 * have no click handling and keep no state apart from the list passed to the constructor, whose
 * size sets the row count.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.dorberia.R;
import it.dorberia.model.Discount;

import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.MyViewHolder> {

    /**
     * Held by reference; changes made to this list appear only after the owner calls one of the
     * adapter's notify methods.
     */
    private List<Discount> discountList;

    public DiscountAdapter(List<Discount> discounts){
        this.discountList = discounts;
    }

    @Override
    public DiscountAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.discount_view, parent, false);

            return new DiscountAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DiscountAdapter.MyViewHolder holder, int position) {

        Discount discount = discountList.get(position);

        holder.discountName.setText(discount.getDescription());
        holder.cost.setText(discount.getValue());
    }

    @Override
    public int getItemCount() {return discountList.size();}

    /**
     * Inner class, so each holder keeps a reference to its adapter; it caches the two text views,
     * looked up once for each inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView discountName;
        public TextView cost;

        public MyViewHolder(View view) {
            super(view);
            discountName = view.findViewById(R.id.discount_name);
            cost = view.findViewById(R.id.cost);
        }
    }
}
