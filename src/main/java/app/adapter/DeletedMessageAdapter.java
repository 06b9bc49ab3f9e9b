/*
 * Binds a list of message records to rows that show a sender name, its first character and the
 * message text, with a Facebook icon for names carrying the fbmsg marker. The name shown has a
 * trailing fbmsg or whatsmsg marker stripped, while a tap on the row opens Sms_Activity with the
 * unstripped name. MessageHolder looks up the row views once, and onBindViewHolder fills them and
 * installs a fresh click listener on each bind.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;

import java.util.List;

import app.recovery.MessageRecord;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.activities.Sms_Activity;

public class DeletedMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so changes made to the caller's list show here once the
     * adapter is notified.
     */
    public List<MessageRecord> items;
    public Context context;


    public DeletedMessageAdapter(List<MessageRecord> models, Context context) {
        items = models;
        this.context = context;
    }



    @Override
    public int getItemCount() {
        return items.size();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets a MessageHolder over deleted_activity; attachToRoot is false
        // because the RecyclerView adds the row itself.
        return new MessageHolder(LayoutInflater.from(context)
                .inflate(R.layout.deleted_activity, parent, false));


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageHolder messageHolder = ((MessageHolder) holder);
        MessageRecord record = items.get(position);
        // Only this local copy of the reference is stripped below, so record.name keeps its
        // marker. Example: "abcfbmsg" is shown as "abc", with "a" as its title.
        String name = record.name;

        // Check if the name ends with "fbmsg" or "whatsmsg"
        if (name.endsWith("fbmsg")) {
            // Facebook entries get the Facebook icon
            messageHolder.imageView.setImageResource(R.drawable.fb);

            // Process the name to remove "fbmsg" from the end
            name = name.substring(0, name.lastIndexOf("fbmsg"));
        } else if (name.endsWith("whatsmsg")) {
            // Process the name to remove "whatsmsg" from the end
            name = name.substring(0, name.lastIndexOf("whatsmsg"));
        }

        // Set the processed name into the TextViews
        messageHolder.nameText.setText(name);
        messageHolder.titleText.setText(name.substring(0, 1));
        messageHolder.lastText.setText(record.message);




        // A new listener is made on each bind and captures this record, so a recycled holder opens
        // the record it currently shows.
        messageHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra carries record.name with its marker, so Sms_Activity receives
                // "abcfbmsg", not "abc".
                safeStartActivity(context,
                        new Intent(context, Sms_Activity.class).putExtra("name", record.name));
            }
        });



    }

    /**
     * Writes a fixed debug line through the imported Logger, then starts the intent from the given
     * context; a null intent returns after logging and starts nothing.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Holds the row's views; titleText is found by the id text from the androidx.loader R class
     * rather than the app's own R.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {
        public TextView lastText, nameText, titleText;
        public ImageView imageView;
        public ConstraintLayout mainLayout;

        public MessageHolder(View itemView) {
            super(itemView);

            lastText = ((TextView) itemView.findViewById(R.id.last));
            nameText = ((TextView) itemView.findViewById(R.id.name));
            titleText = ((TextView) itemView.findViewById(androidx.loader.R.id.text));
            mainLayout = ((ConstraintLayout) itemView.findViewById(R.id.main));
            imageView = (ImageView) itemView.findViewById(R.id.imageView);

        }
    }

}
