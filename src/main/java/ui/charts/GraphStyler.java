/*
 * Applies one shared look to a GraphView: a manual x window from 0 to 40, coloured vertical
 * labels, hidden horizontal labels, no grid or zero-line highlight, a blank title and an empty
 * series on the secondary scale.
 */
package ui.charts;

import androidx.core.content.ContextCompat;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.DataPoint;

import com.jjoe64.graphview.series.LineGraphSeries;

import ua.com.weldemex.wifiheatmap.R;

public class GraphStyler {

    public static void styleGraph(GraphView graphView) {


        // Manual x bounds fix the visible window width at 40 units, so the scrollToEnd calls in
        // GraphsFragment shift this window rather than rescale it.
        graphView.getViewport().setXAxisBoundsManual(true);
        graphView.getViewport().setMinX(0);
        graphView.getViewport().setMaxX(40);
        graphView.getGridLabelRenderer().setVerticalLabelsColor(ContextCompat.getColor(graphView.getContext(),
                R.color.reev400));

        graphView.getGridLabelRenderer().setHorizontalLabelsVisible(false);

        graphView.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
        graphView.getGridLabelRenderer().setHighlightZeroLines(false);
        graphView.getGridLabelRenderer().setHorizontalLabelsAngle(-90);

        graphView.setTitle(" ");

        graphView.getGridLabelRenderer().setLabelsSpace(0);
        graphView.getSecondScale().addSeries(new LineGraphSeries<DataPoint>());

    }
}
