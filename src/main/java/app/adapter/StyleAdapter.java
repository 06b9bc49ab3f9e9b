/*
 * Shows a list of strings in a RecyclerView, one style_row per string. onCreateViewHolder inflates
 * a row with the held context and wraps it in a StyleHolder, and onBindViewHolder sets the string
 * at the row's position into that holder's text view. The cast in onBindViewHolder holds because
 * StyleHolder is the only holder type this adapter creates.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

/**
 * One selectable row per styled text.
 */
public class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> styles;
    public Context context;

    public StyleAdapter(List<String> styles, Context context) {
        this.styles = styles;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((StyleHolder) holder).styleText.setText(styles.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; the parent still
        // supplies the row's layout params.
        return new StyleHolder(LayoutInflater.from(context).inflate(R.layout.style_row, parent, false));
    }

    public class StyleHolder extends RecyclerView.ViewHolder {
        public TextView styleText;

        public StyleHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind only sets text.
            styleText = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
