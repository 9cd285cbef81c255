/*
 * Shows DeliveryAddress objects in a RecyclerView, one row per address, each row inflated from
 * address_view and filled in onBindViewHolder. Tapping the row body passes that address to the
 * select callback, and tapping the trash icon passes it to the delete callback. The adapter never
 * changes the list itself; rows only change when setAddresses hands it a new list.
 */
package it.dorberia.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.dorberia.R;
import it.dorberia.model.DeliveryAddress;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {

    public interface OnTouchListener {
        void onTouch(DeliveryAddress address);
    }

    /**
     * Not final, so setAddresses can swap it. It must not be null, because getItemCount reads its
     * size.
     */
    private List<DeliveryAddress> addresses;
    private final OnTouchListener deleteListener;
    private final OnTouchListener selectListener;

    /**
     * Stores the new list reference and redraws every row with notifyDataSetChanged, so no
     * per-item change animations run.
     */
    public void setAddresses(List<DeliveryAddress> addresses){
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relButton;
        public TextView addressText;
        public ImageView iconTrash;

        public MyViewHolder(View view) {
            super(view);
            relButton = view.findViewById(R.id.rel_button);
            addressText = view.findViewById(R.id.address_text);
            iconTrash = view.findViewById(R.id.icon_trash);
        }
    }

    /**
     * The first listener becomes the delete action on the trash icon and the second becomes the
     * select action on the row. Passing them in the other order swaps the two actions.
     */
    public AddressAdapter(List<DeliveryAddress> addresses, OnTouchListener listener, OnTouchListener secondListener) {
        this.addresses = addresses;
        this.deleteListener = listener;
        this.selectListener = secondListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DeliveryAddress address = addresses.get(position);
        String addressString;
        // A named address gets its uppercased name as a first line. For example, name "home" gives
        // three lines: "HOME", then street and number, then zipcode and city. A null or empty name
        // starts directly at the street line.
        if(address.getName() != null && !address.getName().isEmpty()){
            addressString = address.getName().toUpperCase() + "\n" + address.getStreet() + " " + address.getNumber() + "\n" + address.getZipcode() + " " + address.getCity();
        }
        else{
            addressString = address.getStreet() + " " + address.getNumber() + "\n" + address.getZipcode() + " " + address.getCity();
        }

        holder.addressText.setText(addressString);
        // Both listeners are set again on every bind, so a recycled holder always reports the
        // address at its current position.
        holder.relButton.setOnClickListener(view -> selectListener.onTouch(address));
        holder.iconTrash.setOnClickListener(view -> deleteListener.onTouch(address));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }
}
