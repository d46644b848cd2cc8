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

import com.github.mikephil.charting.charts.LineChart;

/**
 * Holds a final reference to each view of a layout that contains a LineChart along with cards,
 * tables, check boxes and buttons. All fields are set once in the constructor and never change.
 * The class adds no behaviour. Anything done to these views, such as listeners, chart data or
 * text, happens outside this class.
 */
public final class ChartFormBinding {
  @NonNull
  public final ScrollView scrollRoot;

  /**
   * This is the MPAndroidChart LineChart. Nothing here sets its data, axes or styling.
   */
  @NonNull
  public final LineChart chartView;

  @NonNull
  public final ImageView iconA;

  @NonNull
  public final ImageView iconB;

  @NonNull
  public final ImageView iconC;

  @NonNull
  public final ImageView iconD;

  @NonNull
  public final CardView cardA;

  @NonNull
  public final ConstraintLayout layoutA;

  @NonNull
  public final ImageView iconE;

  @NonNull
  public final ImageView iconF;

  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView labelB;

  @NonNull
  public final ImageView iconG;

  @NonNull
  public final TextView labelC;

  @NonNull
  public final ImageView iconH;

  @NonNull
  public final TextView labelD;

  @NonNull
  public final ImageView iconI;

  @NonNull
  public final TextView labelE;

  @NonNull
  public final ImageView iconJ;

  @NonNull
  public final TextView labelF;

  @NonNull
  public final ImageView iconK;

  @NonNull
  public final TextView labelG;

  @NonNull
  public final ImageView iconL;

  @NonNull
  public final TextView labelH;

  @NonNull
  public final ImageView iconM;

  @NonNull
  public final TextView labelI;

  @NonNull
  public final ImageView iconN;

  @NonNull
  public final TextView labelJ;

  @NonNull
  public final ImageView iconO;

  @NonNull
  public final CardView cardB;

  @NonNull
  public final ConstraintLayout layoutB;

  @NonNull
  public final ImageView iconP;

  @NonNull
  public final TextView labelK;

  /**
   * Only the view is referenced here. Its checked state lives in the CheckBox itself and is never
   * copied into this object.
   */
  @NonNull
  public final CheckBox checkA;

  @NonNull
  public final TextView labelL;

  @NonNull
  public final CheckBox checkB;

  @NonNull
  public final TextView labelM;

  @NonNull
  public final ImageView iconQ;

  @NonNull
  public final TextView labelN;

  @NonNull
  public final TextView labelO;

  /**
   * No click listener is attached here to either button.
   */
  @NonNull
  public final Button buttonA;

  @NonNull
  public final ImageView iconR;

  @NonNull
  public final TextView labelP;

  @NonNull
  public final Button buttonB;

  @NonNull
  public final CardView cardC;

  @NonNull
  public final ConstraintLayout layoutC;

  @NonNull
  public final ImageView iconS;

  @NonNull
  public final TextView labelQ;

  @NonNull
  public final ImageView iconT;

  @NonNull
  public final TextView labelR;

  @NonNull
  public final ImageView iconU;

  @NonNull
  public final TextView labelS;

  @NonNull
  public final CardView cardD;

  @NonNull
  public final CardView cardE;

  @NonNull
  public final ConstraintLayout layoutD;

  @NonNull
  public final ImageView iconV;

  @NonNull
  public final CardView cardF;

  @NonNull
  public final TableLayout tableA;

  @NonNull
  public final ImageView iconW;

  @NonNull
  public final TableLayout tableB;

  @NonNull
  public final TextView labelT;

  @NonNull
  public final ImageView iconX;

  @NonNull
  public final ImageView iconY;

  @NonNull
  public final ImageView iconZ;

  @NonNull
  public final TableLayout tableC;

  @NonNull
  public final TextView labelU;

  /**
   * The icon letters run from A to Z and then continue as Aa and Ab instead of wrapping back to A.
   */
  @NonNull
  public final ImageView iconAa;

  @NonNull
  public final ImageView iconAb;

  @NonNull
  public final TextView labelV;

  @NonNull
  public final TextView labelW;

  /**
   * The argument order mirrors the field order. There are long runs of adjacent ImageView and
   * TextView parameters, so a swapped pair still compiles and binds the wrong view. Change the
   * order only together with every caller.
   */
  public ChartFormBinding(@NonNull ScrollView scrollRoot, @NonNull LineChart chartView,
      @NonNull ImageView iconA, @NonNull ImageView iconB, @NonNull ImageView iconC,
      @NonNull ImageView iconD, @NonNull CardView cardA, @NonNull ConstraintLayout layoutA,
      @NonNull ImageView iconE, @NonNull ImageView iconF, @NonNull TextView labelA,
      @NonNull TextView labelB, @NonNull ImageView iconG, @NonNull TextView labelC,
      @NonNull ImageView iconH, @NonNull TextView labelD, @NonNull ImageView iconI,
      @NonNull TextView labelE, @NonNull ImageView iconJ, @NonNull TextView labelF,
      @NonNull ImageView iconK, @NonNull TextView labelG, @NonNull ImageView iconL,
      @NonNull TextView labelH, @NonNull ImageView iconM, @NonNull TextView labelI,
      @NonNull ImageView iconN, @NonNull TextView labelJ, @NonNull ImageView iconO,
      @NonNull CardView cardB, @NonNull ConstraintLayout layoutB, @NonNull ImageView iconP,
      @NonNull TextView labelK, @NonNull CheckBox checkA, @NonNull TextView labelL,
      @NonNull CheckBox checkB, @NonNull TextView labelM, @NonNull ImageView iconQ,
      @NonNull TextView labelN, @NonNull TextView labelO, @NonNull Button buttonA,
      @NonNull ImageView iconR, @NonNull TextView labelP, @NonNull Button buttonB,
      @NonNull CardView cardC, @NonNull ConstraintLayout layoutC, @NonNull ImageView iconS,
      @NonNull TextView labelQ, @NonNull ImageView iconT, @NonNull TextView labelR,
      @NonNull ImageView iconU, @NonNull TextView labelS, @NonNull CardView cardD,
      @NonNull CardView cardE, @NonNull ConstraintLayout layoutD, @NonNull ImageView iconV,
      @NonNull CardView cardF, @NonNull TableLayout tableA, @NonNull ImageView iconW,
      @NonNull TableLayout tableB, @NonNull TextView labelT, @NonNull ImageView iconX,
      @NonNull ImageView iconY, @NonNull ImageView iconZ, @NonNull TableLayout tableC,
      @NonNull TextView labelU, @NonNull ImageView iconAa, @NonNull ImageView iconAb,
      @NonNull TextView labelV, @NonNull TextView labelW) {
    // References are kept as passed. @NonNull is a tool-time mark, so a null would be stored
    // without error.
    this.scrollRoot = scrollRoot;
    this.chartView = chartView;
    this.iconA = iconA;
    this.iconB = iconB;
    this.iconC = iconC;
    this.iconD = iconD;
    this.cardA = cardA;
    this.layoutA = layoutA;
    this.iconE = iconE;
    this.iconF = iconF;
    this.labelA = labelA;
    this.labelB = labelB;
    this.iconG = iconG;
    this.labelC = labelC;
    this.iconH = iconH;
    this.labelD = labelD;
    this.iconI = iconI;
    this.labelE = labelE;
    this.iconJ = iconJ;
    this.labelF = labelF;
    this.iconK = iconK;
    this.labelG = labelG;
    this.iconL = iconL;
    this.labelH = labelH;
    this.iconM = iconM;
    this.labelI = labelI;
    this.iconN = iconN;
    this.labelJ = labelJ;
    this.iconO = iconO;
    this.cardB = cardB;
    this.layoutB = layoutB;
    this.iconP = iconP;
    this.labelK = labelK;
    this.checkA = checkA;
    this.labelL = labelL;
    this.checkB = checkB;
    this.labelM = labelM;
    this.iconQ = iconQ;
    this.labelN = labelN;
    this.labelO = labelO;
    this.buttonA = buttonA;
    this.iconR = iconR;
    this.labelP = labelP;
    this.buttonB = buttonB;
    this.cardC = cardC;
    this.layoutC = layoutC;
    this.iconS = iconS;
    this.labelQ = labelQ;
    this.iconT = iconT;
    this.labelR = labelR;
    this.iconU = iconU;
    this.labelS = labelS;
    this.cardD = cardD;
    this.cardE = cardE;
    this.layoutD = layoutD;
    this.iconV = iconV;
    this.cardF = cardF;
    this.tableA = tableA;
    this.iconW = iconW;
    this.tableB = tableB;
    this.labelT = labelT;
    this.iconX = iconX;
    this.iconY = iconY;
    this.iconZ = iconZ;
    this.tableC = tableC;
    this.labelU = labelU;
    this.iconAa = iconAa;
    this.iconAb = iconAb;
    this.labelV = labelV;
    this.labelW = labelW;
  }

}
