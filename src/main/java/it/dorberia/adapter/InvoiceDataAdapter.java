/*
 * Lists billing companies as invoice-data cards and routes taps to three listeners: one for the
 * trash icon, one for the modify icon and one for the whole card in payment mode. The fromPay
 * flag, set at construction, selects the mode. In payment mode the trash icon is hidden, the card
 * becomes clickable and the PEC line gets extra bottom margin. The optional SDI and PEC lines are
 * hidden when empty, so the card shrinks to the fields that are present. Each listener receives
 * the Company and the adapter position captured when the row was bound.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.dorberia.R;
import it.dorberia.model.Company;
import it.dorberia.utility.Utils;

import java.util.List;

public class InvoiceDataAdapter extends RecyclerView.Adapter<InvoiceDataAdapter.MyViewHolder> {

    private final OnItemClickListener listener;
    private final OnItemClickListener listenerModify;
    private final OnItemClickListener listenerPay;
    private final List<Company> invoiceDatas;
    /**
     * Read only inside onBindViewHolder, so a change to it affects only rows bound afterwards.
     */
    boolean fromPay;

    public InvoiceDataAdapter(List<Company> invoiceDatas, OnItemClickListener listener,
                              OnItemClickListener listenerModify,
                              OnItemClickListener listenerPay,
                              boolean fromPay) {
        this.invoiceDatas = invoiceDatas;
        this.listener = listener;
        this.listenerModify = listenerModify;
        this.listenerPay = listenerPay;
        this.fromPay = fromPay;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.invoice_data_view, parent, false);

            return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final Company invoiceData = invoiceDatas.get(position);

        holder.companyName.setText(invoiceData.getCompany_name());
        holder.address.setText(invoiceData.getAddress());
        // Joins zip code, city and province with single spaces, e.g. 20100, Milano and MI give
        // "20100 Milano MI"; a null part is printed as the text null.
        holder.city.setText(invoiceData.getZipcode() + " " + invoiceData.getCity_name() + " " + invoiceData.getProvince_name());
        holder.iva.setText("IVA " + invoiceData.getFiscalcode());
        // The SDI line is hidden when the value is null, empty or the literal 0000000, and shown
        // with an SDI prefix otherwise.
        if (invoiceData.getSdi() == null || invoiceData.getSdi().isEmpty() || invoiceData.getSdi().equals("0000000")) {
            holder.sdi.setVisibility(View.GONE);
        } else {
            holder.sdi.setVisibility(View.VISIBLE);
            holder.sdi.setText("SDI " + invoiceData.getSdi());
        }
        // The PEC line follows the same rule, minus the literal check.
        if (invoiceData.getPec() == null || invoiceData.getPec().isEmpty()) {
            holder.pec.setVisibility(View.GONE);
        } else {
            holder.pec.setVisibility(View.VISIBLE);
            holder.pec.setText("PEC " + invoiceData.getPec());
        }
        if (fromPay) {
            holder.iconTrash.setVisibility(View.GONE);
            // Only payment mode gives the whole card a click handler; it hands the bound company
            // and position to listenerPay.
            holder.relInvoiceData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerPay.onItemClick(invoiceData, position);
                }
            });
            // The cast requires the PEC view's parent in invoice_data_view to be a RelativeLayout;
            // only the bottom margin is set, from Utils.dpToPx(30) cast to int, and the other
            // three sides are set to 0.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.pec.getLayoutParams();
            params.setMargins(0, 0, 0, (int) Utils.dpToPx(30));
            holder.pec.setLayoutParams(params);
        } else {
            holder.iconTrash.setVisibility(View.VISIBLE);
        }

        // Attached in both modes; in payment mode the icon is GONE, so it receives no taps.
        holder.iconTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when this row was bound and is not refreshed if
                // rows move without a rebind.
                listener.onItemClick(invoiceData, position);
            }
        });

        holder.iconModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerModify.onItemClick(invoiceData, position);
            }
        });
    }

    @Override
    public int getItemCount() {return invoiceDatas.size();}

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView companyName;
        public TextView address;
        public TextView city;
        public TextView iva;
        public TextView sdi;
        public TextView pec;
        public RelativeLayout relInvoiceData;
        public ImageView iconCard;
        public ImageView iconTrash;
        public ImageView iconModify;

        public MyViewHolder(View view) {
            super(view);
            companyName = view.findViewById(R.id.company_name);
            address = view.findViewById(R.id.address);
            city = view.findViewById(R.id.city);
            iva = view.findViewById(R.id.iva);
            sdi = view.findViewById(R.id.sdi);
            pec = view.findViewById(R.id.pec);
            relInvoiceData = view.findViewById(R.id.rel_invoice_data);
            iconCard = view.findViewById(R.id.icon_card);
            iconTrash = view.findViewById(R.id.icon_trash);
            iconModify = view.findViewById(R.id.icon_modify);
        }
    }

    public interface OnItemClickListener {
        /**
         * pos is the adapter position at bind time, passed alongside the company so the caller can
         * address the row.
         */
        void onItemClick(Company invoiceData, int pos);
    }
}
