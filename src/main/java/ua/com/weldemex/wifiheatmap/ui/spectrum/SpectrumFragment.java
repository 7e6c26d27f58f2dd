/*
 * Draws each scanned network as a curve on an XYPlot, centred on its channel and peaking at its
 * signal level, and lists the same networks in a RecyclerView through ScanResultAdapter. The
 * ViewModel's scan results drive updateScanResults, which refills the list shared with the
 * adapter, clears and rebuilds every series and redraws. The chosen network is kept as a BSSID in
 * selectedBssid, so it stays chosen across scans: a list tap sets it and rebuilds, a plot touch
 * sets it through selectPointAt. The ViewModel is fetched in onCreate, the binding made in
 * onCreateView, and the plot, observer and list wired in onViewCreated.
 */
package ua.com.weldemex.wifiheatmap.ui.spectrum;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.PointF;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.androidplot.Region;
import com.androidplot.ui.SeriesBundle;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.CatmullRomInterpolator;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.jjoe64.graphview.series.DataPoint;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;

import com.jjoe64.graphview.series.PointsGraphSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wifi.heatmap.viewmodel.WifiInfoViewModel;

import kotlin.Pair;

import app.databinding.FragmentSpectrumBinding;

import ua.com.weldemex.wifiheatmap.R;

public class SpectrumFragment extends Fragment {

    FragmentSpectrumBinding binding;

    private String param1;
    private String param2;
    /**
     * Point index and series of the point nearest the last plot touch, or null when the touch
     * missed the plot or no point had both coordinates.
     */
    private Pair<Integer, XYSeries> selection;
    LineAndPointFormatter seriesFormatter;
    LineAndPointFormatter selectedFormatter;
    ScanResultAdapter adapter;
    /**
     * BSSID of the chosen network; series titles are BSSIDs, so plot touches and list taps both
     * resolve to this value.
     */
    String selectedBssid;

    WifiInfoViewModel viewModel;
    /**
     * Passed by reference to the adapter, so refilling it here changes what the list shows.
     */
    List<ScanResult> scanResults = new ArrayList<>();

    private void updateScanResults(List<ScanResult> results){
        // The index is reset before the rebuild; addNetwork sets it again for the row whose BSSID
        // matches selectedBssid.
        adapter.clearSelection();
        scanResults.clear();
        scanResults.addAll(results);
        adapter.notifyDataSetChanged();
        // Every series, including the placeholder curve from onViewCreated, is removed so each
        // scan draws only its own networks.
        binding.plot.clear();
        for (ScanResult result : results){
            // String.equals returns false for a null argument, so while nothing is chosen every
            // curve uses seriesFormatter.
            boolean toSelect = result.BSSID.equals(selectedBssid);
            addNetwork(result.level, Activity_MainScreen.channelOf(result.frequency), result.SSID, result.BSSID, toSelect);
        }
        binding.plot.redraw();
    }

    // Picks the series point closest to the touched position (nearest on x, then on y above the touch)
    private void selectPointAt(PointF pointF) {
        XYPlot plot = binding.plot;
        if (plot.containsPoint(pointF.x, pointF.y)) {
            Number xCoord = plot.screenToSeriesX(pointF.x);
            Number yCoord = plot.screenToSeriesY(pointF.y);
            // xdist and ydist start at 0 but are overwritten by the first point with both
            // coordinates, since selection is null until then.
            selection = null;
            double xdist = 0;
            double ydist = 0;
            for (SeriesBundle bundle : plot.getRegistry().getSeriesAndFormatterList()) {
                XYSeries series = (XYSeries) bundle.getSeries();
                for (int i = 0; i < series.size(); i++) {
                    Number seriesXNumber = series.getX(i);
                    Number seriesYNumber = series.getY(i);
                    if (seriesXNumber != null && seriesYNumber != null) {
                        double seriesY = seriesYNumber.doubleValue();
                        double newXDist = Region.measure(xCoord, seriesXNumber).doubleValue();
                        double newYDist = Region.measure(yCoord, seriesYNumber).doubleValue();
                        if (selection == null) {
                            selection = new Pair<Integer, XYSeries>(i, series);
                            xdist = newXDist;
                            ydist = newYDist;
                        } else if (newXDist < xdist) {
                            selection = new Pair<Integer, XYSeries>(i, series);
                            xdist = newXDist;
                            ydist = newYDist;
                        } else if (newXDist == xdist) {
                            // On an x tie a later point wins only if it is nearer on y and lies at
                            // or above the touched value; with a touch at -60, a first point at
                            // -50 stays chosen over a later -65 on the same x, because -65 lies
                            // below the touch.
                            if (newYDist < ydist && seriesY >= yCoord.doubleValue()) {
                                selection = new Pair<Integer, XYSeries>(i, series);
                                xdist = newXDist;
                                ydist = newYDist;
                            }
                        }
                    }
                }
            }
        } else {
            Log.v("selection", "outside");
            selection = null;
        }

        if (selection == null) {
           Log.v("selection", "no selection");
        } else {
            Log.v("selection", selection.getSecond().getTitle()+"selected");
            // The series title is the BSSID that addNetwork gave it; this redraw keeps the current
            // formatters, so the dashed style moves to this network on the next updateScanResults.
            selectedBssid = selection.getSecond().getTitle();
        }
        plot.redraw();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

        // Scoped to the activity, so this fragment shares the instance and its scan results with
        // other fragments of the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(WifiInfoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSpectrumBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PointsGraphSeries<DataPoint> pointSeries = new PointsGraphSeries<DataPoint>(new DataPoint[]{
                new DataPoint(0,1),
                new DataPoint(1,55),
                new DataPoint(2,60),
                new DataPoint(3,55),
                new DataPoint(4,1)
        });
        pointSeries.setSize(10);
        pointSeries.setColor(getResources().getColor(R.color.reevred, requireContext().getTheme()));

        Number[] series1Numbers = {5, 50, 55, 50, 5};
        Number[] series2Numbers = {5, 2, 10, 5, 20, 10, 40, 20, 80, 40};
        List<Number> firstxNumbers  = Arrays.<Number>asList(1,4,2,8,4,16,8,32,16,64);
        List<Number> firstyNumbers = Arrays.<Number>asList(5,2,10,5,20,10,40,20,80,40);
        XYSeries series3 = new SimpleXYSeries(
                firstxNumbers, firstyNumbers, "my series");
        XYSeries series1 = new SimpleXYSeries(
                Arrays.asList(series1Numbers), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Series1");
        XYSeries series2 = new SimpleXYSeries(
                Arrays.asList(series2Numbers), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Series2");


        // create formatters to use for drawing a series using LineAndPointRenderer
// and configure them from xml:
        seriesFormatter =
                new LineAndPointFormatter(requireContext(), R.xml.line_point_formatter_with_labels);
        // The chosen network's curve is drawn dashed, with 20 dp dashes and 15 dp gaps.
        selectedFormatter = new LineAndPointFormatter(requireContext(), R.xml.line_point_formatter_with_labels_2);
        selectedFormatter.getLinePaint().setPathEffect(new DashPathEffect(new float[]{
                // always use DP when specifying pixel sizes, to keep things consistent across devices:
                PixelUtils.dpToPix(20),
                PixelUtils.dpToPix(15)}, 0));

        // Centripetal Catmull-Rom interpolation with 10 points per segment smooths the 21 sampled
        // points into a curve.
        seriesFormatter.setInterpolationParams(
                new CatmullRomInterpolator.Params(10, CatmullRomInterpolator.Type.Centripetal));
        LineAndPointFormatter bufferFormatter = new LineAndPointFormatter(Color.RED, null, Color.BLUE, null);

        selectedFormatter.setInterpolationParams(
                new CatmullRomInterpolator.Params(10, CatmullRomInterpolator.Type.Centripetal));
        // Placeholder curve at channel 6 peaking at -47, shown until the first scan result clears
        // the plot.
        XYSeries bufferSeries = createSeries(6 , -10,10,20,-47,"hui");

// adjust the domain and range ranges via boundary modes:
        binding.plot.setDomainBoundaries(0, 15, BoundaryMode.FIXED);
        // Channels 0 to 15 on x and levels -90 to -40 on y are fixed, so the plot does not rescale
        // between scans; with the step of 10 below, y labels fall at -90, -80 and so on.
        binding.plot.setRangeBoundaries(-90, -40, BoundaryMode.FIXED);
        binding.plot.setRangeStep(StepMode.INCREMENT_BY_VAL, 10);
        binding.plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        // The pattern "#" prints axis labels as whole numbers.
        binding.plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new DecimalFormat("#"));
        binding.plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("#"));
        binding.plot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the press selects; returning true consumes the whole gesture, so the move
                // and up events are not passed on.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    selectPointAt(new PointF(motionEvent.getX(), motionEvent.getY()));
                }
                return true;
            }
        });
        binding.plot.addSeries(bufferSeries, seriesFormatter);


        // LiveData delivers only once the view lifecycle has started, which is after this method
        // returns and the adapter is set.
        viewModel.getScanResults().observe(getViewLifecycleOwner(),(results)->{
            updateScanResults(results);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.rv.setLayoutManager(layoutManager);

        // The adapter reads the same scanResults list that updateScanResults refills.
        adapter = new ScanResultAdapter(scanResults);
        adapter.setOnItemClickListener(new ScanResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ScanResult result) {
                // The tapped network is drawn with the selected formatter and stays selected
                // through later scans by its BSSID.
                selectedBssid = result.BSSID;
                // A copy is passed because updateScanResults clears scanResults before adding;
                // passing the list itself would leave it empty.
                updateScanResults(new ArrayList<>(scanResults));
            }
        });
        binding.rv.setAdapter(adapter);
    }


    /**
     * The channel number, as converted by the caller from the frequency, becomes the curve's
     * centre on the x axis.
     */
    void addNetwork(int level, int channel, String ssid, String bssid, boolean selected){
        // Each series is named by its BSSID, which selectPointAt reads back from the title to know
        // which network was touched.
        XYSeries nextseries = createSeries(channel,-10,10,20,level, bssid);
        // A selected network's series is added with selectedFormatter, any other with
        // seriesFormatter.
        if (selected){
            binding.plot.addSeries(nextseries, selectedFormatter);
            // scanResults was already refilled in updateScanResults before the series are added,
            // so the index found here is this network's row.
            for (int i = 0; i < scanResults.size(); i++) {
                if (scanResults.get(i).BSSID.equals(bssid)) {
                    adapter.setSelectedPosition(i);
                }
            }
        } else {
            binding.plot.addSeries(nextseries, seriesFormatter);
        }
    }

    // Curve peaking at the signal level and falling off with the fourth power of the offset
    protected double curveValue(double x, int level){
        // With level -50, offset 0 gives -50, offset 2 gives -66 and offset 3 gives -131, below
        // the fixed -90 floor, so the visible hump is about five channels wide.
        return -(Math.abs(x*x*x*x)-level);
    }

    /**
     * The span [from, to] is split into steps equal increments. With -10, 10, 20 each increment is
     * 1.0, which gives 21 points from newX-10 to newX+10.
     */
    protected XYSeries createSeries(double newX,double from, double to, double steps, int level, String name){
        double increment = (to - from)/steps;
            List <Double> newxnumber = new ArrayList<>();
            List <Double> newynumber = new ArrayList<>();
            while (from <= to) {
                // x is shifted by newX but y is computed on the unshifted offset, so each hump is
                // symmetric about its channel.
                newxnumber.add(from+newX);
                newynumber.add(curveValue(from, level));
                from += increment;
        }
        return new SimpleXYSeries(newxnumber, newynumber, name);
    }
}
