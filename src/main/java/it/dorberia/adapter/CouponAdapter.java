/*
 * Binds a list of Notification objects as coupon cards with an image, a title, a subtitle and an
 * optionally tinted background. A tap on a card hands that card's Notification to the listener.
 * Picasso loads each image asynchronously into the holder's ImageView, and a new request for the
 * same view replaces any pending one, so a recycled row does not end up with the previous coupon's
 * picture.
 */
package it.dorberia.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import it.dorberia.R;
import it.dorberia.model.Notification;
import it.dorberia.utility.Utils;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MyViewHolder> {

    private List<Notification> coupons;
    private final OnItemClickListener listener;

    public CouponAdapter(List<Notification> coupons, OnItemClickListener listener){
        this.coupons = coupons;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.coupon_view, parent, false);

            return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final Notification coupon = coupons.get(position);

        Picasso.get().load(coupon.getImage_url()).into(holder.imageCoupon);

        holder.textCouponTitle.setText(coupon.getTitle());
        holder.description.setText(coupon.getSubtitle());
        // The background starts from the rectangle drawable and is tinted only when a colour
        // string is present; SRC_ATOP paints the colour over the shape's own pixels and keeps its
        // outline.
        Drawable d = Utils.getDrawable(R.drawable.rectangle_shape);

        if (coupon.getBackground_color() != null && !coupon.getBackground_color().isEmpty()) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything else, so a malformed colour in the data aborts
            // this bind.
            d.setColorFilter(Color.parseColor(coupon.getBackground_color()), PorterDuff.Mode.SRC_ATOP);
        }
        holder.relativeLayout.setBackground(d);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the coupon object captured at bind time rather than a position.
                listener.onItemClick(coupon);
            }
        });
    }

    @Override
    public int getItemCount() {return coupons.size();}

    public interface OnItemClickListener {
        void onItemClick(Notification coupon);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageCoupon;
        public RelativeLayout relativeLayout;
        public TextView description;
        public TextView textCouponTitle;

        public MyViewHolder(View view) {
            super(view);
            imageCoupon = view.findViewById(R.id.image_coupon);
            relativeLayout = view.findViewById(R.id.rel_prize);
            description = view.findViewById(R.id.prize_description);
            textCouponTitle = view.findViewById(R.id.text_coupon_title);
        }
    }
}
