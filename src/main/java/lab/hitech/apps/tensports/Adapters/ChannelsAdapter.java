/*
 * Shows one row per Channel with its name. Tapping a row starts PlayerActivity with the channel's
 * url in the "data" extra, or starts NoContentFoundActivity when the url is null or empty. Rows
 * are inflated from item_channel, and the ViewHolder keeps the name TextView so that binding only
 * sets text and a click listener. The list given to the constructor is held, not copied.
 */
package lab.hitech.apps.tensports.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lab.hitech.apps.tensports.Model.Channel;
import lab.hitech.apps.tensports.NoContentFoundActivity;
import lab.hitech.apps.tensports.PlayerActivity;
import lab.hitech.apps.tensports.R;

public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ViewHolder> {
    Context context;
    ArrayList<Channel> channels;

    public ChannelsAdapter(Context context, ArrayList<Channel> channels) {
        this.context = context;
        this.channels = channels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets item_channel's layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The channel is final so the anonymous listener can capture it. Each bind replaces the
        // listener, so a recycled row opens the channel it now shows.
        final Channel channel = channels.get(position);
        holder.name.setText(channel.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = channel.getUrl();
                Intent intent;
                // An empty url is handled like a missing one; Two in MainActivityTest has no url
                // and opens NoContentFoundActivity.
                if (url == null || url.isEmpty()) {
                    intent = new Intent(context, NoContentFoundActivity.class);
                } else {
                    intent = new Intent(context, PlayerActivity.class);
                    intent.putExtra("data", url);
                }
                // The adapter's context starts the activity, so it needs to be an Activity; a
                // non-Activity context would need FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
