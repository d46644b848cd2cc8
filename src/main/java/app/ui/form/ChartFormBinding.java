/*
 * Holds typed references to the views of one scrolling form built around a line chart, grouped
 * into cards for parameters, network structure, thresholds, training and data files. The
 * constructor takes every view by position and stores each one in a public final field of the same
 * name. getRoot hands back the outer ScrollView through the androidx ViewBinding contract. The
 * class creates, finds and changes no views itself and keeps no state beyond these references, so
 * callers do all listener wiring, text updates and visibility changes through the fields.
 */
package app.ui.form;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;

/**
 * The class is final and has no setters, so after construction the set of views it exposes can't
 * change. Callers reach every view other than the root only through the fields below.
 */
public final class ChartFormBinding implements ViewBinding {
  /**
   * The outermost view and the only field getRoot returns, so whatever is passed here is what
   * callers attach to a window or container.
   */
  @NonNull
  public final ScrollView scrollRoot;

  /**
   * Typed as the MPAndroidChart LineChart rather than a plain View, so callers can feed data to
   * the chart and style it without a cast.
   */
  @NonNull
  public final LineChart chart;

  /**
   * The four title icons differ only by their numeric suffix and share one type, so nothing but
   * constructor position tells them apart.
   */
  @NonNull
  public final ImageView titleIcon1;

  @NonNull
  public final ImageView titleIcon2;

  @NonNull
  public final ImageView titleIcon3;

  @NonNull
  public final ImageView titleIcon4;

  /**
   * Each card comes with its own ConstraintLayout field, so a caller can act on the card frame and
   * on the layout holding the controls as two separate views.
   */
  @NonNull
  public final CardView parameterCard;

  @NonNull
  public final ConstraintLayout parameterLayout;

  /**
   * Most controls here are an ImageView named Button paired with a TextView named Text. These are
   * images, not android.widget.Button, so clicks are set with View.setOnClickListener and the
   * image has no text to change; any displayed value lives in the paired TextView.
   */
  @NonNull
  public final ImageView dropoutButton;

  @NonNull
  public final ImageView dropoutStepSizeButton;

  @NonNull
  public final TextView dropoutStepSizeText;

  @NonNull
  public final TextView dropoutText;

  @NonNull
  public final ImageView fbGradientDescentButton;

  @NonNull
  public final TextView fbGradientDescentText;

  @NonNull
  public final ImageView fbStepSizeButton;

  @NonNull
  public final TextView fbStepSizeText;

  @NonNull
  public final ImageView l1rButton;

  @NonNull
  public final TextView l1rText;

  @NonNull
  public final ImageView l2rButton;

  @NonNull
  public final TextView l2rText;

  @NonNull
  public final ImageView mbGradientDescentButton;

  @NonNull
  public final TextView mbGradientDescentText;

  @NonNull
  public final ImageView mbIterationsButton;

  @NonNull
  public final TextView mbIterationsText;

  @NonNull
  public final ImageView mbStepSizeButton;

  @NonNull
  public final TextView mbStepSizeText;

  @NonNull
  public final ImageView momentumButton;

  @NonNull
  public final TextView momentumText;

  @NonNull
  public final ImageView structureTitleIcon;

  @NonNull
  public final CardView structureCard;

  @NonNull
  public final ConstraintLayout structureLayout;

  /**
   * Hidden layer 1 is an image-plus-text pair, while layers 2 and 3 are CheckBox fields, so only
   * those two expose a checked state through isChecked and setChecked.
   */
  @NonNull
  public final ImageView hiddenLayer1Button;

  @NonNull
  public final TextView hiddenLayer1Text;

  @NonNull
  public final CheckBox hiddenLayer2Check;

  @NonNull
  public final TextView hiddenLayer2Text;

  @NonNull
  public final CheckBox hiddenLayer3Check;

  @NonNull
  public final TextView hiddenLayer3Text;

  @NonNull
  public final ImageView inputLayerButton;

  @NonNull
  public final TextView inputLayerText;

  @NonNull
  public final TextView structureText;

  /**
   * Unlike the image fields named Button, this is an android.widget.Button, which extends
   * TextView, so its label can be read or replaced with getText and setText.
   */
  @NonNull
  public final Button confirmStructureButton;

  @NonNull
  public final ImageView outputLayerButton;

  @NonNull
  public final TextView outputLayerText;

  /**
   * Same type as confirmStructureButton, but a distinct reference, so each of the two needs its
   * own listener.
   */
  @NonNull
  public final Button editStructureButton;

  @NonNull
  public final CardView thresholdCard;

  @NonNull
  public final ConstraintLayout thresholdLayout;

  @NonNull
  public final ImageView thresholdCostButton;

  @NonNull
  public final TextView thresholdCostText;

  @NonNull
  public final ImageView thresholdEpochButton;

  @NonNull
  public final TextView thresholdEpochText;

  @NonNull
  public final ImageView thresholdTimeButton;

  @NonNull
  public final TextView thresholdTimeText;

  /**
   * trainingStartCard has no layout field of its own, unlike trainingCard just below, which is
   * paired with trainingLayout.
   */
  @NonNull
  public final CardView trainingStartCard;

  @NonNull
  public final CardView trainingCard;

  @NonNull
  public final ConstraintLayout trainingLayout;

  @NonNull
  public final ImageView sampleTitleIcon;

  @NonNull
  public final CardView dataCard;

  /**
   * sampleFileTable, dataFileTable and noDataFileTable are three separate TableLayout references.
   * The binding holds no flag for which one is showing, so callers do any switching between them
   * on these fields.
   */
  @NonNull
  public final TableLayout sampleFileTable;

  @NonNull
  public final ImageView dataFileButton;

  @NonNull
  public final TableLayout dataFileTable;

  @NonNull
  public final TextView dataFileNameText;

  @NonNull
  public final ImageView importButton;

  @NonNull
  public final ImageView sampleDataEx1;

  @NonNull
  public final ImageView sampleDataEx2;

  @NonNull
  public final TableLayout noDataFileTable;

  @NonNull
  public final TextView itemSizeText;

  @NonNull
  public final ImageView dataMenuButton1;

  @NonNull
  public final ImageView dataMenuButton2;

  @NonNull
  public final TextView dataSizeText;

  /**
   * Kept separate from chart, and this class sets up no link between the two, so callers must
   * coordinate them.
   */
  @NonNull
  public final TextView chartEmptyText;

  public ChartFormBinding(@NonNull ScrollView scrollRoot, @NonNull LineChart chart,
      @NonNull ImageView titleIcon1, @NonNull ImageView titleIcon2, @NonNull ImageView titleIcon3,
      @NonNull ImageView titleIcon4, @NonNull CardView parameterCard, @NonNull ConstraintLayout parameterLayout,
      @NonNull ImageView dropoutButton, @NonNull ImageView dropoutStepSizeButton, @NonNull TextView dropoutStepSizeText,
      @NonNull TextView dropoutText, @NonNull ImageView fbGradientDescentButton, @NonNull TextView fbGradientDescentText,
      @NonNull ImageView fbStepSizeButton, @NonNull TextView fbStepSizeText, @NonNull ImageView l1rButton,
      @NonNull TextView l1rText, @NonNull ImageView l2rButton, @NonNull TextView l2rText,
      @NonNull ImageView mbGradientDescentButton, @NonNull TextView mbGradientDescentText, @NonNull ImageView mbIterationsButton,
      @NonNull TextView mbIterationsText, @NonNull ImageView mbStepSizeButton, @NonNull TextView mbStepSizeText,
      @NonNull ImageView momentumButton, @NonNull TextView momentumText, @NonNull ImageView structureTitleIcon,
      @NonNull CardView structureCard, @NonNull ConstraintLayout structureLayout, @NonNull ImageView hiddenLayer1Button,
      @NonNull TextView hiddenLayer1Text, @NonNull CheckBox hiddenLayer2Check, @NonNull TextView hiddenLayer2Text,
      @NonNull CheckBox hiddenLayer3Check, @NonNull TextView hiddenLayer3Text, @NonNull ImageView inputLayerButton,
      @NonNull TextView inputLayerText, @NonNull TextView structureText, @NonNull Button confirmStructureButton,
      @NonNull ImageView outputLayerButton, @NonNull TextView outputLayerText, @NonNull Button editStructureButton,
      @NonNull CardView thresholdCard, @NonNull ConstraintLayout thresholdLayout, @NonNull ImageView thresholdCostButton,
      @NonNull TextView thresholdCostText, @NonNull ImageView thresholdEpochButton, @NonNull TextView thresholdEpochText,
      @NonNull ImageView thresholdTimeButton, @NonNull TextView thresholdTimeText, @NonNull CardView trainingStartCard,
      @NonNull CardView trainingCard, @NonNull ConstraintLayout trainingLayout, @NonNull ImageView sampleTitleIcon,
      @NonNull CardView dataCard, @NonNull TableLayout sampleFileTable, @NonNull ImageView dataFileButton,
      @NonNull TableLayout dataFileTable, @NonNull TextView dataFileNameText, @NonNull ImageView importButton,
      @NonNull ImageView sampleDataEx1, @NonNull ImageView sampleDataEx2, @NonNull TableLayout noDataFileTable,
      @NonNull TextView itemSizeText, @NonNull ImageView dataMenuButton1, @NonNull ImageView dataMenuButton2,
      @NonNull TextView dataSizeText, @NonNull TextView chartEmptyText) {
    // Each assignment copies one parameter into the final field of the same name. Because the
    // fields are final, dropping an assignment makes compilation fail, and adding a field means
    // adding both a parameter and an assignment.
    this.scrollRoot = scrollRoot;
    this.chart = chart;
    this.titleIcon1 = titleIcon1;
    this.titleIcon2 = titleIcon2;
    this.titleIcon3 = titleIcon3;
    this.titleIcon4 = titleIcon4;
    this.parameterCard = parameterCard;
    this.parameterLayout = parameterLayout;
    this.dropoutButton = dropoutButton;
    this.dropoutStepSizeButton = dropoutStepSizeButton;
    this.dropoutStepSizeText = dropoutStepSizeText;
    this.dropoutText = dropoutText;
    this.fbGradientDescentButton = fbGradientDescentButton;
    this.fbGradientDescentText = fbGradientDescentText;
    this.fbStepSizeButton = fbStepSizeButton;
    this.fbStepSizeText = fbStepSizeText;
    this.l1rButton = l1rButton;
    this.l1rText = l1rText;
    this.l2rButton = l2rButton;
    this.l2rText = l2rText;
    this.mbGradientDescentButton = mbGradientDescentButton;
    this.mbGradientDescentText = mbGradientDescentText;
    this.mbIterationsButton = mbIterationsButton;
    this.mbIterationsText = mbIterationsText;
    this.mbStepSizeButton = mbStepSizeButton;
    this.mbStepSizeText = mbStepSizeText;
    this.momentumButton = momentumButton;
    this.momentumText = momentumText;
    this.structureTitleIcon = structureTitleIcon;
    this.structureCard = structureCard;
    this.structureLayout = structureLayout;
    this.hiddenLayer1Button = hiddenLayer1Button;
    this.hiddenLayer1Text = hiddenLayer1Text;
    this.hiddenLayer2Check = hiddenLayer2Check;
    this.hiddenLayer2Text = hiddenLayer2Text;
    this.hiddenLayer3Check = hiddenLayer3Check;
    this.hiddenLayer3Text = hiddenLayer3Text;
    this.inputLayerButton = inputLayerButton;
    this.inputLayerText = inputLayerText;
    this.structureText = structureText;
    this.confirmStructureButton = confirmStructureButton;
    this.outputLayerButton = outputLayerButton;
    this.outputLayerText = outputLayerText;
    this.editStructureButton = editStructureButton;
    this.thresholdCard = thresholdCard;
    this.thresholdLayout = thresholdLayout;
    this.thresholdCostButton = thresholdCostButton;
    this.thresholdCostText = thresholdCostText;
    this.thresholdEpochButton = thresholdEpochButton;
    this.thresholdEpochText = thresholdEpochText;
    this.thresholdTimeButton = thresholdTimeButton;
    this.thresholdTimeText = thresholdTimeText;
    this.trainingStartCard = trainingStartCard;
    this.trainingCard = trainingCard;
    this.trainingLayout = trainingLayout;
    this.sampleTitleIcon = sampleTitleIcon;
    this.dataCard = dataCard;
    this.sampleFileTable = sampleFileTable;
    this.dataFileButton = dataFileButton;
    this.dataFileTable = dataFileTable;
    this.dataFileNameText = dataFileNameText;
    this.importButton = importButton;
    this.sampleDataEx1 = sampleDataEx1;
    this.sampleDataEx2 = sampleDataEx2;
    this.noDataFileTable = noDataFileTable;
    this.itemSizeText = itemSizeText;
    this.dataMenuButton1 = dataMenuButton1;
    this.dataMenuButton2 = dataMenuButton2;
    this.dataSizeText = dataSizeText;
    this.chartEmptyText = chartEmptyText;
  }

  /**
   * Overrides ViewBinding.getRoot, which returns View, with the narrower ScrollView return type,
   * so callers get ScrollView methods without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the stored reference itself, so repeated calls yield the same object.
    return scrollRoot;
  }
}
