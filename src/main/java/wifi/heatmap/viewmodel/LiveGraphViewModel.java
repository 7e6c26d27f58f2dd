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
 * except seriesOne and seriesTwo, which share jkSeriesX.
 */
public class LiveGraphViewModel extends ViewModel {

    /**
     * The same list instance is handed to LiveItemAdapter. insertItem must change this list before
     * it signals the adapter, so the adapter reads the new entry.
     */
    List<LiveDataItem> items = new ArrayList<>();
    private final MutableLiveData<List<LiveDataItem>> liveItems;
    private final double offset = 0;
    private final MutableLiveData<Boolean> dirty;
    private final MutableLiveData<LineGraphSeries<DataPoint>> seriesOne;
    private final MutableLiveData<LineGraphSeries<DataPoint>> seriesTwo;
    private final MutableLiveData<LiveItemAdapter> adapter;
    private final MutableLiveData<LineGraphSeries<DataPoint>> seriesThree;
    private final MutableLiveData<LineGraphSeries<DataPoint>> seriesFour;
    private double hSeriesX = 0;
    private double iSeriesX = 0;
    private double jkSeriesX = 0;

    private final MutableLiveData<Boolean> changed;

    public LiveGraphViewModel() {

        changed = new MutableLiveData<>();
        changed.setValue(false);

        liveItems = new MutableLiveData<>();
        liveItems.setValue(new ArrayList<>());

        dirty = new MutableLiveData<>();
        dirty.setValue(false);

        adapter = new MutableLiveData<>();
        adapter.setValue(new LiveItemAdapter(items));

        seriesOne = new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(seriesOne.getValue()).setDrawDataPoints(false);
        seriesOne.getValue().setDrawBackground(true);

        seriesTwo = new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(seriesTwo.getValue()).setDrawDataPoints(false);
        seriesTwo.getValue().setDrawBackground(true);

        seriesThree = new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(seriesThree.getValue()).setDrawDataPoints(false);
        seriesThree.getValue().setThickness(6);
        seriesThree.getValue().setDrawBackground(true);

        seriesFour = new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(seriesFour.getValue()).setDrawDataPoints(false);
        seriesFour.getValue().setDrawBackground(true);
        seriesFour.getValue().setThickness(6);

    }

    /**
     * This writes to the liveItems list, not to items, so the adapter does not see it. The index
     * must be between 0 and the size.
     */
    public void addItem(int index, LiveDataItem item) {

        Objects.requireNonNull(liveItems.getValue()).add(index, item);
        setChanged(true);

    }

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

        hSeriesX = 0.0;
        iSeriesX = 0.0;
        jkSeriesX = 0.0;

        Objects.requireNonNull(seriesOne.getValue()).resetData(new DataPoint[0]);
        Objects.requireNonNull(seriesTwo.getValue()).resetData(new DataPoint[0]);
        Objects.requireNonNull(seriesThree.getValue()).resetData(new DataPoint[0]);
        Objects.requireNonNull(seriesFour.getValue()).resetData(new DataPoint[0]);
        setChanged(true);

    }

    public MutableLiveData<List<LiveDataItem>> getLiveItems() { return liveItems; }

    public LiveData<LineGraphSeries<DataPoint>> getSeriesOne() { return seriesOne; }

    public LiveData<LineGraphSeries<DataPoint>> getSeriesTwo() { return seriesTwo; }

    public LiveData<LineGraphSeries<DataPoint>> getSeriesThree() { return seriesThree; }

    public LiveData<LineGraphSeries<DataPoint>> getSeriesFour() { return seriesFour; }

    public LiveData<Boolean> getChanged() { return changed; }

    public void addToSeriesFour(Integer number) {

        iSeriesX += 1.0;

        try {
            // The appendData arguments are scroll-to-end and a cap of 50 points, so only the 50
            // newest points are kept. Any exception drops this point silently, but the counter has
            // already advanced.
            Objects.requireNonNull(seriesFour.getValue()).appendData(new DataPoint(iSeriesX, number), true, 50);
        } catch (Exception e) {
            // no op
        }

    }

    /**
     * The x counter is not advanced here. seriesTwo reuses the x that addToSeriesOne last set, so
     * call addToSeriesOne first to keep the two series aligned.
     */
    public void addToSeriesTwo(Double number) {

        try {
            Objects.requireNonNull(seriesTwo.getValue()).appendData(new DataPoint(jkSeriesX, number), true, 50);
        } catch (Exception e) {
            // no op
        }

    }

    /**
     * Advances jkSeriesX, the counter shared with seriesTwo.
     */
    public void addToSeriesOne(Double number) {

        jkSeriesX += 1.0;

        try {
            Objects.requireNonNull(seriesOne.getValue()).appendData(new DataPoint(jkSeriesX, number), true, 50);
        } catch (Exception e) {
            // no op
        }

    }

    public void addToSeriesThree(Integer number) {

        hSeriesX += 1.0;
        try {
            Objects.requireNonNull(seriesThree.getValue()).appendData(new DataPoint(hSeriesX, Integer.valueOf(number)), true, 50);
        } catch (Exception e) {
            // no op
        }

    }

    public void setChanged(boolean changed) { this.changed.postValue(changed); }

}
