/*
 * Binds a caller-owned list of NetworkEntry values into one SSID row each. It dims entries whose
 * active flag is true and passes taps to an optional listener, with the row's position read at tap
 * time.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.InterferingItemBinding;
import wifi.heatmap.viewmodel.NetworkEntry;

/**
 * Shows the interfering networks, whitelisted ones (active) dimmed, and reports a tapped row. The
 * list belongs to the caller, who must notify after changing it.
 */
public class InterferingAdapter extends RecyclerView.Adapter<InterferingAdapter.EntryHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, NetworkEntry entry);
    }

    public static class EntryHolder extends RecyclerView.ViewHolder {
        public final TextView ssidText;

        public EntryHolder(InterferingItemBinding binding) {
            super(binding.getRoot());
            ssidText = binding.textView48;
        }
    }

    private final List<NetworkEntry> entries;
    private OnItemClickListener listener;

    public InterferingAdapter(List<NetworkEntry> entries) {
        this.entries = entries;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EntryHolder(InterferingItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
        NetworkEntry entry = entries.get(position);
        holder.ssidText.setText(entry.getSsid());
        // Alpha is set on every bind, in both cases, so a recycled row doesn't stay dimmed.
        // Boolean.TRUE.equals treats anything but true, including null, as full opacity.
        holder.itemView.setAlpha(Boolean.TRUE.equals(entry.getActive()) ? 0.5f : 1f);
        holder.itemView.setOnClickListener((View v) -> {
            // NO_POSITION, which occurs during removal or before layout, drops the tap instead of
            // indexing the list with -1.
            int pos = holder.getBindingAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemClick(pos, entries.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
