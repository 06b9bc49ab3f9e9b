/*
 * Shows a list of strings, one per row, in the single text view of the msg_rec layout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class NameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so the caller's changes show after the adapter is notified.
     */
    public ArrayList<String> names;
    public Context context;
    public NameAdapter(ArrayList<String> models, Context context) {
        names = models;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns NameHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NameHolder) holder).nameText.setText(names.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new NameHolder(LayoutInflater.from(context)
                .inflate(R.layout.msg_rec, parent, false));

    }

    public class NameHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public NameHolder(View itemView) {
            super(itemView);

            // The text view is found by the id text from the androidx.loader R class, not the
            // app's R.
            nameText = ((TextView) itemView.findViewById(androidx.loader.R.id.text));

        }
    }
}
