/*
 * Shows names captured from notifications, or a prompt to grant notification-listener access.
 * onCreate stores the activity as context and onCreateView inflates messages_frag.
 * onActivityCreated then registers a local receiver for the "update" action and points the allow
 * button at the notification-listener settings screen. It also checks whether the listner
 * component appears in the enabled-listeners setting. If it does, a LoadNamesTask runs on a new
 * thread, and each "update" broadcast starts another.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.listner;

public class NotificationAccessFragment extends Fragment {
    public View rootView;
    public Context context;
    public Button allowButton;
    public TextView emptyText;

    /**
     * Each broadcast starts its own thread, so quick repeated updates can run several
     * LoadNamesTask instances at once; whichever posts its list setup last decides the shown list.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            new Thread(new LoadNamesTask(NotificationAccessFragment.this)).start();
        }
    };

    @SuppressLint("WrongConstant")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This relies on context, which onCreate sets, so onCreate must run first. onDestroyView
        // unregisters the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("update"));
        allowButton = rootView.findViewById(R.id.allow);
        emptyText = rootView.findViewById(androidx.loader.R.id.text);
        // The component name is flattened below and matched against the setting, which holds a
        // list of flattened component names.
        final ComponentName cn = new ComponentName(context, listner.class);
        allowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The check runs only in onActivityCreated, so returning from settings does not
                // rerun it; loading then depends on an "update" broadcast or the fragment being
                // created again.
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                NotificationAccessFragment.this.startActivity(intent);
            }
        });
        // Names are only loaded once this app's notification listener is enabled
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // A null setting counts as not enabled. contains is a substring test, so the flattened
        // name only has to appear somewhere in the list.
        boolean listenerEnabled = (flat != null) && flat.contains(cn.flattenToString());

        if (listenerEnabled) {
            new Thread(new LoadNamesTask(this)).start();
        } else {
            // This hides the spinner and shows the allow prompt.
            rootView.findViewById(R.id.loading).setVisibility(View.GONE);
            allowButton.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is stored once here, and the receiver registration, unregistration and
        // LoadNamesTask all use this same context.
        context = getActivity();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onActivityCreated, so each new view
        // registers the receiver once and a destroyed view gets no further load triggers.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // rootView is kept in a field because LoadNamesTask finds the empty, recycle and loading
        // views through it.
        rootView = inflater.inflate(R.layout.messages_frag, viewGroup, false);
        return rootView;
    }

}
