/*
 * Binds a six-row legend with a LinearLayout root: each row is a LinearLayout with a color swatch
 * View and a TextView, plus a header and a unit TextView. Only bind is offered, so callers pass a
 * legend root that is already inflated. bind looks up all six swatches, then all six rows, then
 * all six row texts, then the caption and value texts, and throws naming the first missing id.
 * Layout ids are numbered from 0, while the fields are named level1 to level5 and noSignal, so
 * bind and the constructor define that mapping.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifiheatmap.R;

public final class LegendBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * From legend_color_0; the color ids 1 to 4 fill level2Color to level5Color in order.
   */
  @NonNull
  public final View level1Color;

  @NonNull
  public final View level2Color;

  @NonNull
  public final View level3Color;

  @NonNull
  public final View level4Color;

  @NonNull
  public final View level5Color;

  /**
   * From legend_color_5, the last of the six numbered swatches.
   */
  @NonNull
  public final View noSignalColor;

  /**
   * From legend_group0; legend_group1 to legend_group4 fill level2Row to level5Row.
   */
  @NonNull
  public final LinearLayout level1Row;

  @NonNull
  public final LinearLayout level2Row;

  @NonNull
  public final LinearLayout level3Row;

  @NonNull
  public final LinearLayout level4Row;

  @NonNull
  public final LinearLayout level5Row;

  /**
   * From legend_group5.
   */
  @NonNull
  public final LinearLayout noSignalRow;

  /**
   * The LinearLayout root itself, the same object as rootView.
   */
  @NonNull
  public final LinearLayout legendRoot;

  /**
   * From legend_text_0; legend_text_1 to legend_text_4 fill level2Text to level5Text.
   */
  @NonNull
  public final TextView level1Text;

  @NonNull
  public final TextView level2Text;

  @NonNull
  public final TextView level3Text;

  @NonNull
  public final TextView level4Text;

  @NonNull
  public final TextView level5Text;

  /**
   * From legend_text_5.
   */
  @NonNull
  public final TextView noSignalText;

  /**
   * From legend_text_caption.
   */
  @NonNull
  public final TextView headerText;

  /**
   * From legend_text_value.
   */
  @NonNull
  public final TextView unitText;

  /**
   * Parameters keep the layout's 0-based names; the assignments below shift them onto the 1-based
   * level fields, and index 5 goes to the noSignal fields. For example, legendColor2 becomes
   * level3Color and legendGroup5 becomes noSignalRow.
   */
  private LegendBinding(@NonNull LinearLayout rootView, @NonNull View legendColor0,
      @NonNull View legendColor1, @NonNull View legendColor2, @NonNull View legendColor3,
      @NonNull View legendColor4, @NonNull View legendColor5, @NonNull LinearLayout legendGroup0,
      @NonNull LinearLayout legendGroup1, @NonNull LinearLayout legendGroup2,
      @NonNull LinearLayout legendGroup3, @NonNull LinearLayout legendGroup4,
      @NonNull LinearLayout legendGroup5, @NonNull LinearLayout legendRoot,
      @NonNull TextView legendText0, @NonNull TextView legendText1, @NonNull TextView legendText2,
      @NonNull TextView legendText3, @NonNull TextView legendText4, @NonNull TextView legendText5,
      @NonNull TextView legendTextCaption, @NonNull TextView legendTextValue) {
    this.rootView = rootView;
    this.level1Color = legendColor0;
    this.level2Color = legendColor1;
    this.level3Color = legendColor2;
    this.level4Color = legendColor3;
    this.level5Color = legendColor4;
    this.noSignalColor = legendColor5;
    this.level1Row = legendGroup0;
    this.level2Row = legendGroup1;
    this.level3Row = legendGroup2;
    this.level4Row = legendGroup3;
    this.level5Row = legendGroup4;
    this.noSignalRow = legendGroup5;
    this.legendRoot = legendRoot;
    this.level1Text = legendText0;
    this.level2Text = legendText1;
    this.level3Text = legendText2;
    this.level4Text = legendText3;
    this.level5Text = legendText4;
    this.noSignalText = legendText5;
    this.headerText = legendTextCaption;
    this.unitText = legendTextValue;
  }

  @NonNull
  public static LegendBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Swatches are checked first; if legend_color_3 is missing, that is the id reported, even
      // when rows or texts are also missing.
      id = R.id.legend_color_0;
      View legendColor0 = ViewBindings.findChildViewById(rootView, id);
      if (legendColor0 == null) {
        break missingId;
      }

      id = R.id.legend_color_1;
      View legendColor1 = ViewBindings.findChildViewById(rootView, id);
      if (legendColor1 == null) {
        break missingId;
      }

      id = R.id.legend_color_2;
      View legendColor2 = ViewBindings.findChildViewById(rootView, id);
      if (legendColor2 == null) {
        break missingId;
      }

      id = R.id.legend_color_3;
      View legendColor3 = ViewBindings.findChildViewById(rootView, id);
      if (legendColor3 == null) {
        break missingId;
      }

      id = R.id.legend_color_4;
      View legendColor4 = ViewBindings.findChildViewById(rootView, id);
      if (legendColor4 == null) {
        break missingId;
      }

      id = R.id.legend_color_5;
      View legendColor5 = ViewBindings.findChildViewById(rootView, id);
      if (legendColor5 == null) {
        break missingId;
      }

      // Rows are checked only after all six swatches were found.
      id = R.id.legend_group0;
      LinearLayout legendGroup0 = ViewBindings.findChildViewById(rootView, id);
      if (legendGroup0 == null) {
        break missingId;
      }

      id = R.id.legend_group1;
      LinearLayout legendGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (legendGroup1 == null) {
        break missingId;
      }

      id = R.id.legend_group2;
      LinearLayout legendGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (legendGroup2 == null) {
        break missingId;
      }

      id = R.id.legend_group3;
      LinearLayout legendGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (legendGroup3 == null) {
        break missingId;
      }

      id = R.id.legend_group4;
      LinearLayout legendGroup4 = ViewBindings.findChildViewById(rootView, id);
      if (legendGroup4 == null) {
        break missingId;
      }

      id = R.id.legend_group5;
      LinearLayout legendGroup5 = ViewBindings.findChildViewById(rootView, id);
      if (legendGroup5 == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so id is not changed; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout legendRoot = (LinearLayout) rootView;

      // Row texts follow the same 0 to 5 numbering as the swatches and rows.
      id = R.id.legend_text_0;
      TextView legendText0 = ViewBindings.findChildViewById(rootView, id);
      if (legendText0 == null) {
        break missingId;
      }

      id = R.id.legend_text_1;
      TextView legendText1 = ViewBindings.findChildViewById(rootView, id);
      if (legendText1 == null) {
        break missingId;
      }

      id = R.id.legend_text_2;
      TextView legendText2 = ViewBindings.findChildViewById(rootView, id);
      if (legendText2 == null) {
        break missingId;
      }

      id = R.id.legend_text_3;
      TextView legendText3 = ViewBindings.findChildViewById(rootView, id);
      if (legendText3 == null) {
        break missingId;
      }

      id = R.id.legend_text_4;
      TextView legendText4 = ViewBindings.findChildViewById(rootView, id);
      if (legendText4 == null) {
        break missingId;
      }

      id = R.id.legend_text_5;
      TextView legendText5 = ViewBindings.findChildViewById(rootView, id);
      if (legendText5 == null) {
        break missingId;
      }

      // Caption and value texts come last and are stored as headerText and unitText.
      id = R.id.legend_text_caption;
      TextView legendTextCaption = ViewBindings.findChildViewById(rootView, id);
      if (legendTextCaption == null) {
        break missingId;
      }

      id = R.id.legend_text_value;
      TextView legendTextValue = ViewBindings.findChildViewById(rootView, id);
      if (legendTextValue == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed: six swatches, six rows, six texts, the
      // caption and the value.
      return new LegendBinding((LinearLayout) rootView, legendColor0, legendColor1, legendColor2,
          legendColor3, legendColor4, legendColor5, legendGroup0, legendGroup1, legendGroup2,
          legendGroup3, legendGroup4, legendGroup5, legendRoot, legendText0, legendText1,
          legendText2, legendText3, legendText4, legendText5, legendTextCaption, legendTextValue);
    }
    // id names the first failure in lookup order; for example, a legend with every swatch and row
    // but no legend_text_2 reports legend_text_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
