/*
 * Lists login sessions, turning each session's device, app version, creation time and IP address
 * into Italian label text. Taps on a row's trash icon go to the listener together with that row's
 * position.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.dorberia.R;
import it.dorberia.model.Session;

import java.util.List;

public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.MyViewHolder> {


    private List<Session> sessionList;
    private final OnItemClickListener listener;

    public SessionAdapter(List<Session> sessionList, OnItemClickListener listener) {
        this.sessionList = sessionList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.session_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        final Session session = sessionList.get(position);
        // Only the platform is upper-cased, using the default locale; brand and model appear as
        // stored.
        viewHolder.phone.setText(session.getDevice_platform().toUpperCase() + " - " + session.getDevice_hardware_brand() + " " + session.getDevice_hardware_model());
        viewHolder.version.setText("Versione dell'app " + session.getApp_version_code() + " (" + session.getApp_build_number() + ")");
        // Assumes a datetime laid out as YYYY-MM-DD, then one separator character, then the time.
        // Index 11 onward is the time, and indexes 0 to 9 on the next line are the date. A string
        // shorter than 11 characters throws StringIndexOutOfBoundsException.
        viewHolder.time.setText("accesso avvenuto alle " + session.getCreation_datetime().substring(11));
        viewHolder.date.setText("del " + session.getCreation_datetime().substring(0, 10));
        viewHolder.ip.setText("dall'indirizzo " + session.getIp_address());
        // The lambda captures the position passed to this binding, alongside the session.
        viewHolder.trash.setOnClickListener(v -> listener.onItemClick(session, position));
    }

    @Override
    public int getItemCount() {
        return sessionList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView phone, version, time, date, ip;
        public ImageView trash;

        public MyViewHolder(View view) {
            super(view);
            phone = view.findViewById(R.id.text_phone);
            version = view.findViewById(R.id.text_version);
            time = view.findViewById(R.id.text_time);
            date = view.findViewById(R.id.text_date);
            ip = view.findViewById(R.id.text_ip);
            trash = view.findViewById(R.id.trah_icon);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(Session item, int position);
    }
}
