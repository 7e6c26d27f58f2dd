package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifiheatmap.R;

/**
 * Binding for the six-step legend. Each index 0 to 5 has a colour swatch, a group and a text, plus
 * a caption and a value text.
 */
public final class LegendBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * legendColorN, legendGroupN and legendTextN share the index N. The swatch and its label for one
   * step must use the same N.
   */
  @NonNull
  public final View legendColor0;

  @NonNull
  public final View legendColor1;

  @NonNull
  public final View legendColor2;

  @NonNull
  public final View legendColor3;

  @NonNull
  public final View legendColor4;

  @NonNull
  public final View legendColor5;

  @NonNull
  public final LinearLayout legendGroup0;

  @NonNull
  public final LinearLayout legendGroup1;

  @NonNull
  public final LinearLayout legendGroup2;

  @NonNull
  public final LinearLayout legendGroup3;

  @NonNull
  public final LinearLayout legendGroup4;

  @NonNull
  public final LinearLayout legendGroup5;

  /**
   * Same object as rootView; it comes from casting the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout legendRoot;

  @NonNull
  public final TextView legendText0;

  @NonNull
  public final TextView legendText1;

  @NonNull
  public final TextView legendText2;

  @NonNull
  public final TextView legendText3;

  @NonNull
  public final TextView legendText4;

  @NonNull
  public final TextView legendText5;

  @NonNull
  public final TextView legendTextCaption;

  @NonNull
  public final TextView legendTextValue;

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
    this.legendColor0 = legendColor0;
    this.legendColor1 = legendColor1;
    this.legendColor2 = legendColor2;
    this.legendColor3 = legendColor3;
    this.legendColor4 = legendColor4;
    this.legendColor5 = legendColor5;
    this.legendGroup0 = legendGroup0;
    this.legendGroup1 = legendGroup1;
    this.legendGroup2 = legendGroup2;
    this.legendGroup3 = legendGroup3;
    this.legendGroup4 = legendGroup4;
    this.legendGroup5 = legendGroup5;
    this.legendRoot = legendRoot;
    this.legendText0 = legendText0;
    this.legendText1 = legendText1;
    this.legendText2 = legendText2;
    this.legendText3 = legendText3;
    this.legendText4 = legendText4;
    this.legendText5 = legendText5;
    this.legendTextCaption = legendTextCaption;
    this.legendTextValue = legendTextValue;
  }

  /**
   * Checks all colour views, then all groups, then all texts. Only the first missing id is
   * reported, so fixing one may reveal the next.
   */
  @NonNull
  public static LegendBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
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

      // Group ids have no underscore before the digit (legend_group0), unlike legend_color_0 and
      // legend_text_0. The lookup uses them as written.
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

      // The root is cast rather than looked up, so it needs no null check. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout legendRoot = (LinearLayout) rootView;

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

      // The 22 arguments must stay in constructor order. Swapping two of the same type, such as
      // two TextViews, compiles but binds the wrong view.
      return new LegendBinding((LinearLayout) rootView, legendColor0, legendColor1, legendColor2,
          legendColor3, legendColor4, legendColor5, legendGroup0, legendGroup1, legendGroup2,
          legendGroup3, legendGroup4, legendGroup5, legendRoot, legendText0, legendText1,
          legendText2, legendText3, legendText4, legendText5, legendTextCaption, legendTextValue);
    }
    // Converts the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
