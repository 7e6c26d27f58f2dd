/*
 * Binds each ScanResult of a list owned by the caller to a row showing SSID and BSSID, frequency
 * with the mhz string and level, and capabilities, and keeps one selected row as an index. The
 * list is kept by reference, so its owner changes it in place and then calls the notify methods. A
 * tap goes through handleItemClick, which moves the highlight and passes the position and result
 * to the listener; onBindViewHolder turns the stored index into each row's selected state.
 */
package ua.com.weldemex.wifiheatmap.ui.spectrum;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import ua.com.weldemex.wifiheatmap.R;

import app.databinding.ScanresultItemBinding;

public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.ResultHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, ScanResult result);
    }

    /**
     * Holds the views of one row taken from the generated binding, plus the result last bound to
     * it.
     */
    public class ResultHolder extends RecyclerView.ViewHolder {
        public ScanResult result;

        public final View rootView;
        public ImageView iconView;
        public final TextView frequencyText;
        public final TextView capabilitiesText;
        public final TextView titleText;

        public ResultHolder(ScanresultItemBinding binding){
            super(binding.getRoot());
            frequencyText = binding.textView15;
            capabilitiesText = binding.textView23;
            titleText = binding.textView16;
            iconView = binding.imageView16;
            rootView = binding.getRoot();
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + frequencyText.getText() + "'";
        }
    }

    private final List<ScanResult> results;
    private OnItemClickListener listener;
    /**
     * -1 means no row is selected: onBindViewHolder compares it with real positions, which start
     * at 0, so no row matches.
     */
    private int selectedPosition = -1;
    private ScanResult selectedResult = null;

    public ScanResultAdapter(List<ScanResult> results){
        this.results = results;
    }

    /**
     * Both the old and the new position are notified so the previous row loses its highlight and
     * the new one gains it. This needs a listener to be set first. A row whose position is not
     * known yet (the list changed and has not been laid out again) ignores the tap.
     */
    private void handleItemClick(@NotNull ResultHolder holder, View v) {
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        notifyItemChanged(selectedPosition);
        selectedPosition = holder.getBindingAdapterPosition();
        notifyItemChanged(selectedPosition);
        listener.onItemClick(holder.getBindingAdapterPosition(), results.get(holder.getBindingAdapterPosition()));
    }

    /**
     * Only resets the index and notifies nothing; rows lose their highlight when next bound, as
     * after the notifyDataSetChanged that follows this call in SpectrumFragment.
     */
    public void clearSelection(){
        selectedPosition = -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        // Set on every bind because holders are recycled; a reused view would otherwise keep the
        // highlight of the row it showed before.
        holder.itemView.setSelected(selectedPosition == position);
        holder.result = results.get(position);
        holder.titleText.setText(results.get(position).SSID+" "+ results.get(position).BSSID);
        // For a result at 2412 with level -55 this reads 2412, then the mhz string, then ", -55".
        holder.frequencyText.setText(
                results.get(position).frequency+
                        holder.titleText.getContext().getResources().getString(
                                R.string.mhz)+
                                ", "+results.get(position).level);
        holder.capabilitiesText.setText(results.get(position).capabilities);
        // The listener is set again on every bind and the position is read through the holder at
        // tap time, so a recycled view reports the row it shows now.
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, v));
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        return new ResultHolder(
                ScanresultItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false)
        );
    }

    /**
     * Notifies only the new position; a row selected before keeps its highlight until it is bound
     * again.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount(){
        return results.size();
    }
}
