/*
 * Binds LiveDataItem samples from a caller-owned list and skips the first offset entries, so row 0
 * shows the sample at that index. Each row shows the SSID and BSSID, the signal and frequency, and
 * a line with the sample time, the MCS value and the stored date text. Changing the offset redraws
 * the whole list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.databinding.LiveViewItemBinding;

import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.ui.liveshare.LiveDataItem;

/**
 * Shows the live samples of a share, one row each. The list belongs to the caller, who must
 * notify after changing it; rows start at the offset, so setOffset(0) shows every sample.
 */
public class LiveItemAdapter extends RecyclerView.Adapter<LiveItemAdapter.ItemHolder> {

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView signalText;
        public final TextView detailsText;
        public final ImageView iconView;

        public ItemHolder(LiveViewItemBinding binding) {
            super(binding.getRoot());
            titleText = binding.textView16;
            signalText = binding.textView15;
            detailsText = binding.textView23;
            iconView = binding.imageView16;
        }
    }

    private final List<LiveDataItem> items;
    /**
     * Index of the first sample shown, starting at 0. With 10 samples and an offset of 4 there are
     * 6 rows, and row 0 shows sample 4.
     */
    private int offset;

    public LiveItemAdapter(List<LiveDataItem> items) {
        this.items = items;
    }

    /** Sets the first sample shown and redraws the list, which also picks up samples added since. */
    public void setOffset(int offset) {
        this.offset = offset;
        // A full redraw is used because shifting the offset moves every row at once.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ItemHolder(
                LiveViewItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        LiveDataItem item = items.get(position + offset);
        // The timestamp is read as milliseconds since the epoch and shown in the device time zone
        // as hours, minutes and seconds.
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(item.getTimestamp()));
        holder.titleText.setText(item.getSsid() + " " + item.getBssid());
        Context context = holder.itemView.getContext();
        holder.signalText.setText(item.getSignal() + " " + context.getString(R.string.dbm) + ", "
                + item.getFrequency() + " " + context.getString(R.string.mhz));
        holder.detailsText.setText(time + ", " + item.getMcs() + " " + context.getString(R.string.mbps)
                + ", " + item.getCurrentDateandTime());
        holder.iconView.setImageResource(R.drawable.ic_signal);
    }

    @Override
    public int getItemCount() {
        // A null list, or an offset at or past the list size, gives 0 rows rather than a negative
        // count.
        return items == null ? 0 : Math.max(0, items.size() - offset);
    }
}
