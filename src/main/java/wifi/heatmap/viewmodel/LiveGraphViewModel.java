/*
 * Collects live readings in two forms: list items for display, and four line series for graphs.
 * All of these objects are created in the constructor and changed in place afterwards. Each add
 * method appends a point at the next x of its counter, and clearAll empties everything and resets
 * the counters. Changes reach observers by posting true to changed, not by setting new values on
 * the list or series holders.
 */
package wifi.heatmap.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import adapters.LiveItemAdapter;

import com.jjoe64.graphview.series.DataPoint;

import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ua.com.weldemex.wifiheatmap.ui.liveshare.LiveDataItem;

/**
 * Backs the live graphs. The four series are styled once here. Each keeps its own x counter,
 * except gatewayPingSeries and internetPingSeries, which share pingX.
 */
public class LiveGraphViewModel extends ViewModel {

    /**
     * Passed to the adapter at construction and changed by insertItem; addItem instead changes the
     * separate list held by liveItems.
     */
    List<LiveDataItem> items = new ArrayList<>();
    private final MutableLiveData<List<LiveDataItem>> liveItems;
    private final double offset = 0;
    private final MutableLiveData<Boolean> dirty;
    private final MutableLiveData<LineGraphSeries<DataPoint>> gatewayPingSeries;
    private final MutableLiveData<LineGraphSeries<DataPoint>> internetPingSeries;
    private final MutableLiveData<LiveItemAdapter> adapter;
    private final MutableLiveData<LineGraphSeries<DataPoint>> signalSeries;
    private final MutableLiveData<LineGraphSeries<DataPoint>> linkSpeedSeries;
    private double signalX = 0;
    private double linkSpeedX = 0;
    private double pingX = 0;

    private final MutableLiveData<Boolean> changed;

    public LiveGraphViewModel() {

        // The constructor uses setValue, so it must run on the main thread.
        changed = new MutableLiveData<>();
        changed.setValue(false);

        liveItems = new MutableLiveData<>();
        liveItems.setValue(new ArrayList<>());

        dirty = new MutableLiveData<>();
        dirty.setValue(false);

        adapter = new MutableLiveData<>();
        adapter.setValue(new LiveItemAdapter(items));

        // Each holder is created with its series, so getValue is non-null from here on and
        // requireNonNull only asserts that.
        gatewayPingSeries = new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(gatewayPingSeries.getValue()).setDrawDataPoints(false);
        gatewayPingSeries.getValue().setDrawBackground(true);

        internetPingSeries = new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(internetPingSeries.getValue()).setDrawDataPoints(false);
        internetPingSeries.getValue().setDrawBackground(true);

        signalSeries = new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(signalSeries.getValue()).setDrawDataPoints(false);
        signalSeries.getValue().setThickness(6);
        signalSeries.getValue().setDrawBackground(true);

        linkSpeedSeries = new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(linkSpeedSeries.getValue()).setDrawDataPoints(false);
        linkSpeedSeries.getValue().setDrawBackground(true);
        linkSpeedSeries.getValue().setThickness(6);

    }

    /**
     * No new value is set on liveItems, so its observers get no callback; only changed is posted.
     * The index must be from 0 to the list size.
     */
    public void addItem(int index, LiveDataItem item) {

        Objects.requireNonNull(liveItems.getValue()).add(index, item);
        setChanged(true);

    }

    /**
     * The index bounds are the same as in addItem. Posting true to changed directly has the same
     * effect as setChanged(true).
     */
    public void insertItem(int index, LiveDataItem item) {

        items.add(index, item);
        Objects.requireNonNull(adapter.getValue()).notifyItemInserted(index);
        changed.postValue(true);

    }

    /**
     * The counters are reset, so the next point in each series starts again at x = 1.0. The lists
     * and series are emptied in place, so the list page and the graphs that hold them keep showing
     * them, with their styling.
     */
    public void clearAll() {

        items.clear();
        Objects.requireNonNull(liveItems.getValue()).clear();

        signalX = 0.0;
        linkSpeedX = 0.0;
        pingX = 0.0;

        Objects.requireNonNull(gatewayPingSeries.getValue()).resetData(new DataPoint[0]);
        Objects.requireNonNull(internetPingSeries.getValue()).resetData(new DataPoint[0]);
        Objects.requireNonNull(signalSeries.getValue()).resetData(new DataPoint[0]);
        Objects.requireNonNull(linkSpeedSeries.getValue()).resetData(new DataPoint[0]);
        setChanged(true);

    }

    public MutableLiveData<List<LiveDataItem>> getLiveItems() { return liveItems; }

    public LiveData<LineGraphSeries<DataPoint>> getGatewayPingSeries() { return gatewayPingSeries; }

    public LiveData<LineGraphSeries<DataPoint>> getInternetPingSeries() { return internetPingSeries; }

    public LiveData<LineGraphSeries<DataPoint>> getSignalSeries() { return signalSeries; }

    public LiveData<LineGraphSeries<DataPoint>> getLinkSpeedSeries() { return linkSpeedSeries; }

    public LiveData<Boolean> getChanged() { return changed; }

    public void addLinkSpeed(Integer number) {

        // The counter advances before the append, so the first point is at x = 1.0. A null number
        // throws while unboxing into DataPoint inside the try, so that point is dropped but x has
        // still moved on. Calls with 40, null and 60 plot only at x = 1.0 and 3.0.
        linkSpeedX += 1.0;

        try {
            Objects.requireNonNull(linkSpeedSeries.getValue()).appendData(new DataPoint(linkSpeedX, number), true, 50);
        } catch (Exception e) {
            // no op
        }

    }

    /**
     * The x counter is not advanced here. internetPingSeries reuses the x that addGatewayPing last
     * set, so call addGatewayPing first to keep the two series aligned.
     */
    public void addInternetPing(Double number) {

        try {
            // After construction or clearAll, pingX is 0.0, so an internet ping before any gateway
            // ping plots at x = 0.0. Two internet pings after one gateway ping share the same x.
            Objects.requireNonNull(internetPingSeries.getValue()).appendData(new DataPoint(pingX, number), true, 50);
        } catch (Exception e) {
            // no op
        }

    }

    /**
     * Advances pingX, the counter shared with internetPingSeries.
     */
    public void addGatewayPing(Double number) {

        // After gateway pings at x = 1.0 and 2.0, the next one plots at 3.0.
        pingX += 1.0;

        try {
            Objects.requireNonNull(gatewayPingSeries.getValue()).appendData(new DataPoint(pingX, number), true, 50);
        } catch (Exception e) {
            // no op
        }

    }

    /**
     * Follows the same pattern as addLinkSpeed, using its own counter signalX. The 50 in
     * appendData keeps only the newest 50 points.
     */
    public void addSignal(Integer number) {

        signalX += 1.0;
        try {
            Objects.requireNonNull(signalSeries.getValue()).appendData(new DataPoint(signalX, number), true, 50);
        } catch (Exception e) {
            // no op
        }

    }

    /**
     * postValue lets any thread call this. If several values are posted before the main thread
     * runs, observers get only the last one.
     */
    public void setChanged(boolean changed) { this.changed.postValue(changed); }

}
