package ui.charts;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.DataPoint;

import graph.PointSeries;

import ua.com.weldemex.wifiheatmap.R;

/**
 * Gives every graph the same styling, so all four charts look alike.
 */
public class GraphStyler {

    public static void styleGraph(GraphView graphView) {


        graphView.getViewport().F(true);
        // Together with the next call this fixes the visible range to 0 through 40 on the axis
        // being set.
        graphView.getViewport().D(0);
        graphView.getViewport().B(40);
        graphView.getGridLabelRenderer().U(ContextCompat.getColor(graphView.getContext(),
                R.color.reev400));

        graphView.getGridLabelRenderer().P(false);

        graphView.getGridLabelRenderer().T(ResourcesCompat.getFont(graphView.getContext(), R.font.poppins));

        graphView.getGridLabelRenderer().N(GridLabelRenderer.GridStyle.NONE);
        graphView.getGridLabelRenderer().O(false);
        // Labels are turned -90 degrees so they stand vertically.
        graphView.getGridLabelRenderer().R(-90);

        graphView.setTitle(" ");

        graphView.getGridLabelRenderer().S(0);
        // An empty series is placed on the second scale, so the scale exists but draws no points.
        graphView.getSecondScale().a(new PointSeries<DataPoint>());

    }
}
