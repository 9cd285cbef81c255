/*
 * Lists coupons with a checkbox each and ticks those whose id matches an entry in couponsAdded.
 * Every tick or untick by the user is reported to the listener together with its coupon. The
 * adapter reads couponsAdded but never changes it. A tick therefore survives scrolling and
 * rebinding only if the listener's owner updates that list; otherwise a recycled row is drawn from
 * the old contents.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import it.dorberia.R;
import it.dorberia.model.Notification;

import java.util.List;

public class CouponAddAdapter extends RecyclerView.Adapter<CouponAddAdapter.MyViewHolder> {

    private final List<Notification> coupons;
    /**
     * May be null, which the bind treats as no coupon added.
     */
    private final List<Notification> couponsAdded;
    private final OnItemClickListener listener;

    public CouponAddAdapter(List<Notification> coupons, List<Notification> couponsAdded, OnItemClickListener listener){
        this.coupons = coupons;
        this.couponsAdded = couponsAdded;
        this.listener = listener;
    }

    @Override
    public CouponAddAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.coupon_add_view, parent, false);

            return new CouponAddAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CouponAddAdapter.MyViewHolder holder, int position) {

        final Notification coupon = coupons.get(position);

        holder.couponName.setText(coupon.getTitle());
        // Detaches the previous row's listener and clears the tick before marking added coupons.
        holder.checkCoupon.setOnCheckedChangeListener(null);
        holder.checkCoupon.setChecked(false);
        if (couponsAdded != null) {
            // Entries are compared by id; the loop does not stop at the first match, and a
            // duplicate id only sets the tick again.
            for (Notification couponAdded : couponsAdded) {
                if (coupon.getId() == couponAdded.getId()) {
                    holder.checkCoupon.setChecked(true);
                }
            }
        }
        // The listener is attached after setChecked, so the initial tick does not fire it.
        holder.checkCoupon.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isChecked is true for a tick and false for an untick; both branches forward it
            // unchanged as the adding flag.
            if (isChecked) {
                listener.onItemClick(coupon, isChecked);
            } else {
                listener.onItemClick(coupon, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {return coupons.size();}

    public interface OnItemClickListener {
        /**
         * adding mirrors the checkbox's new state.
         */
        void onItemClick(Notification notification, boolean adding);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView couponName;
        public AppCompatCheckBox checkCoupon;

        public MyViewHolder(View view) {
            super(view);
            couponName = view.findViewById(R.id.coupon_name);
            checkCoupon = view.findViewById(R.id.check_coupon);
        }
    }
}
