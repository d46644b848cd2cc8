package app.ui.form;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds a direct reference to each view of one layout, so callers reach a view through a field
 * instead of looking it up. Every field is final and is set once in the constructor. The class has
 * no other state and no behaviour. The views are held strongly, so keeping an instance alive after
 * its views are gone keeps all of those views, and the Context each view holds, in memory.
 */
public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView scrollRoot;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final TableLayout rowTableA;

  @NonNull
  public final ImageView rowIconA;

  @NonNull
  public final TableLayout rowTableB;

  @NonNull
  public final ImageView rowIconB;

  @NonNull
  public final TextView rowLabelA;

  @NonNull
  public final TableLayout rowTableC;

  @NonNull
  public final ImageView rowIconC;

  @NonNull
  public final ImageView rowIconD;

  @NonNull
  public final ImageView rowIconE;

  @NonNull
  public final TableLayout rowTableD;

  @NonNull
  public final TextView rowLabelB;

  @NonNull
  public final TableLayout rowTableE;

  @NonNull
  public final ImageView rowIconF;

  @NonNull
  public final ImageView rowIconG;

  /**
   * Letters do not line up across kinds of view. After the input pair lettered A come rowLabelC
   * and rowIconH. Match views by their place in this list, not by their letter.
   */
  @NonNull
  public final TextInputEditText rowInputA;

  @NonNull
  public final TextInputLayout rowInputLayoutA;

  @NonNull
  public final TextView rowLabelC;

  @NonNull
  public final ImageView rowIconH;

  @NonNull
  public final TextInputEditText rowInputB;

  @NonNull
  public final TextInputLayout rowInputLayoutB;

  @NonNull
  public final TextView rowLabelD;

  @NonNull
  public final ImageView rowIconI;

  @NonNull
  public final TextInputEditText rowInputC;

  @NonNull
  public final TextInputLayout rowInputLayoutC;

  @NonNull
  public final TextView rowLabelE;

  @NonNull
  public final ImageView rowIconJ;

  @NonNull
  public final TextInputEditText rowInputD;

  @NonNull
  public final TextInputLayout rowInputLayoutD;

  @NonNull
  public final TextView rowLabelF;

  @NonNull
  public final ImageView rowIconK;

  @NonNull
  public final TextInputEditText rowInputE;

  @NonNull
  public final TextInputLayout rowInputLayoutE;

  @NonNull
  public final TextView rowLabelG;

  @NonNull
  public final ImageView rowIconL;

  @NonNull
  public final TextInputEditText rowInputF;

  @NonNull
  public final TextInputLayout rowInputLayoutF;

  @NonNull
  public final TextView rowLabelH;

  @NonNull
  public final ImageView rowIconM;

  @NonNull
  public final TextInputEditText rowInputG;

  @NonNull
  public final TextInputLayout rowInputLayoutG;

  @NonNull
  public final TextView rowLabelI;

  @NonNull
  public final ImageView rowIconN;

  @NonNull
  public final TextInputEditText rowInputH;

  @NonNull
  public final TextInputLayout rowInputLayoutH;

  @NonNull
  public final TextView rowLabelJ;

  @NonNull
  public final ImageView rowIconO;

  @NonNull
  public final TextInputEditText rowInputI;

  @NonNull
  public final TextInputLayout rowInputLayoutI;

  @NonNull
  public final TextView rowLabelK;

  /**
   * From here the footer views are numbered. The first view of each kind carries no number, and
   * the next ones are 2 and 3.
   */
  @NonNull
  public final CardView footerCard;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextInputEditText footerInput;

  @NonNull
  public final TextInputLayout footerInputLayout;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final TextInputEditText footerInput2;

  @NonNull
  public final TextInputLayout footerInputLayout2;

  @NonNull
  public final TextView footerLabel2;

  @NonNull
  public final ImageView footerIcon2;

  @NonNull
  public final TextInputEditText footerInput3;

  @NonNull
  public final TextInputLayout footerInputLayout3;

  @NonNull
  public final TextView footerLabel3;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * The parameters are positional, and many neighbours share a type. Swapping two ImageView,
   * TextView, TableLayout or TextInputEditText arguments still compiles but binds the wrong view.
   * Keep the argument order in step with the field list and with every call site.
   */
  public ScrollFormBinding(@NonNull ScrollView scrollRoot, @NonNull ImageView topIcon,
      @NonNull CardView headerCard, @NonNull TableLayout rowTableA, @NonNull ImageView rowIconA,
      @NonNull TableLayout rowTableB, @NonNull ImageView rowIconB, @NonNull TextView rowLabelA,
      @NonNull TableLayout rowTableC, @NonNull ImageView rowIconC, @NonNull ImageView rowIconD,
      @NonNull ImageView rowIconE, @NonNull TableLayout rowTableD, @NonNull TextView rowLabelB,
      @NonNull TableLayout rowTableE, @NonNull ImageView rowIconF, @NonNull ImageView rowIconG,
      @NonNull TextInputEditText rowInputA, @NonNull TextInputLayout rowInputLayoutA,
      @NonNull TextView rowLabelC, @NonNull ImageView rowIconH,
      @NonNull TextInputEditText rowInputB, @NonNull TextInputLayout rowInputLayoutB,
      @NonNull TextView rowLabelD, @NonNull ImageView rowIconI,
      @NonNull TextInputEditText rowInputC, @NonNull TextInputLayout rowInputLayoutC,
      @NonNull TextView rowLabelE, @NonNull ImageView rowIconJ,
      @NonNull TextInputEditText rowInputD, @NonNull TextInputLayout rowInputLayoutD,
      @NonNull TextView rowLabelF, @NonNull ImageView rowIconK,
      @NonNull TextInputEditText rowInputE, @NonNull TextInputLayout rowInputLayoutE,
      @NonNull TextView rowLabelG, @NonNull ImageView rowIconL,
      @NonNull TextInputEditText rowInputF, @NonNull TextInputLayout rowInputLayoutF,
      @NonNull TextView rowLabelH, @NonNull ImageView rowIconM,
      @NonNull TextInputEditText rowInputG, @NonNull TextInputLayout rowInputLayoutG,
      @NonNull TextView rowLabelI, @NonNull ImageView rowIconN,
      @NonNull TextInputEditText rowInputH, @NonNull TextInputLayout rowInputLayoutH,
      @NonNull TextView rowLabelJ, @NonNull ImageView rowIconO,
      @NonNull TextInputEditText rowInputI, @NonNull TextInputLayout rowInputLayoutI,
      @NonNull TextView rowLabelK, @NonNull CardView footerCard,
      @NonNull ConstraintLayout footerLayout, @NonNull TextInputEditText footerInput,
      @NonNull TextInputLayout footerInputLayout, @NonNull TextView footerLabel,
      @NonNull ImageView footerIcon, @NonNull TextInputEditText footerInput2,
      @NonNull TextInputLayout footerInputLayout2, @NonNull TextView footerLabel2,
      @NonNull ImageView footerIcon2, @NonNull TextInputEditText footerInput3,
      @NonNull TextInputLayout footerInputLayout3, @NonNull TextView footerLabel3,
      @NonNull CardView bottomCard, @NonNull ConstraintLayout bottomLayout) {
    // Each argument is stored as given, with no copy, check or cast.
    this.scrollRoot = scrollRoot;
    this.topIcon = topIcon;
    this.headerCard = headerCard;
    this.rowTableA = rowTableA;
    this.rowIconA = rowIconA;
    this.rowTableB = rowTableB;
    this.rowIconB = rowIconB;
    this.rowLabelA = rowLabelA;
    this.rowTableC = rowTableC;
    this.rowIconC = rowIconC;
    this.rowIconD = rowIconD;
    this.rowIconE = rowIconE;
    this.rowTableD = rowTableD;
    this.rowLabelB = rowLabelB;
    this.rowTableE = rowTableE;
    this.rowIconF = rowIconF;
    this.rowIconG = rowIconG;
    this.rowInputA = rowInputA;
    this.rowInputLayoutA = rowInputLayoutA;
    this.rowLabelC = rowLabelC;
    this.rowIconH = rowIconH;
    this.rowInputB = rowInputB;
    this.rowInputLayoutB = rowInputLayoutB;
    this.rowLabelD = rowLabelD;
    this.rowIconI = rowIconI;
    this.rowInputC = rowInputC;
    this.rowInputLayoutC = rowInputLayoutC;
    this.rowLabelE = rowLabelE;
    this.rowIconJ = rowIconJ;
    this.rowInputD = rowInputD;
    this.rowInputLayoutD = rowInputLayoutD;
    this.rowLabelF = rowLabelF;
    this.rowIconK = rowIconK;
    this.rowInputE = rowInputE;
    this.rowInputLayoutE = rowInputLayoutE;
    this.rowLabelG = rowLabelG;
    this.rowIconL = rowIconL;
    this.rowInputF = rowInputF;
    this.rowInputLayoutF = rowInputLayoutF;
    this.rowLabelH = rowLabelH;
    this.rowIconM = rowIconM;
    this.rowInputG = rowInputG;
    this.rowInputLayoutG = rowInputLayoutG;
    this.rowLabelI = rowLabelI;
    this.rowIconN = rowIconN;
    this.rowInputH = rowInputH;
    this.rowInputLayoutH = rowInputLayoutH;
    this.rowLabelJ = rowLabelJ;
    this.rowIconO = rowIconO;
    this.rowInputI = rowInputI;
    this.rowInputLayoutI = rowInputLayoutI;
    this.rowLabelK = rowLabelK;
    this.footerCard = footerCard;
    this.footerLayout = footerLayout;
    this.footerInput = footerInput;
    this.footerInputLayout = footerInputLayout;
    this.footerLabel = footerLabel;
    this.footerIcon = footerIcon;
    this.footerInput2 = footerInput2;
    this.footerInputLayout2 = footerInputLayout2;
    this.footerLabel2 = footerLabel2;
    this.footerIcon2 = footerIcon2;
    this.footerInput3 = footerInput3;
    this.footerInputLayout3 = footerInputLayout3;
    this.footerLabel3 = footerLabel3;
    this.bottomCard = bottomCard;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return scrollRoot;
  }
}
