/*
 * Holds typed references to the views of a scrolling prediction form. The form has a header card
 * with import, export and structure tables, nine numbered input fields, and a footer with three
 * numbered output fields. The constructor takes every view by position and stores it in a public
 * final field of the same name, and getRoot exposes the outer ScrollView through the androidx
 * ViewBinding contract. No view is created, looked up or changed here, so callers read inputs,
 * write outputs and wire the image buttons through these fields.
 */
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
 * The class is final, with public final fields and no other state, so once built the binding
 * always points at the same views.
 */
public final class ScrollFormBinding implements ViewBinding {
  /**
   * The outermost view and the only field getRoot returns.
   */
  @NonNull
  public final ScrollView scrollRoot;

  @NonNull
  public final ImageView predictionTopIcon;

  /**
   * The form splits into header, footer and bottom cards. The header card has no separate layout
   * field, while the footer and bottom cards each come with a ConstraintLayout.
   */
  @NonNull
  public final CardView predictionHeaderCard;

  /**
   * Five TableLayout fields follow: the sample, export, file, import and structure tables. Each is
   * an independent reference, and the binding tracks none of their visibility.
   */
  @NonNull
  public final TableLayout predictionSampleTable;

  /**
   * The image fields named Button here are ImageView, not android.widget.Button, so they take
   * click listeners through the View API and carry no text of their own.
   */
  @NonNull
  public final ImageView predictionDeleteButton;

  @NonNull
  public final TableLayout predictionExportTable;

  @NonNull
  public final ImageView predictionExportButton;

  /**
   * predictionFileName and predictionStructure are plain TextView fields, so they only display
   * text and are separate from the editable input and output fields further down.
   */
  @NonNull
  public final TextView predictionFileName;

  @NonNull
  public final TableLayout predictionFileTable;

  @NonNull
  public final ImageView predictionImportButton;

  /**
   * The Ex and HowToUse images come in two numbered pairs: Ex1 and HowToUse1 sit with the import
   * table fields, and Ex2 and HowToUse2 sit with the structure table fields. Only constructor
   * position keeps the two pairs apart.
   */
  @NonNull
  public final ImageView predictionExtractEx1;

  @NonNull
  public final ImageView predictionHowToUse1;

  @NonNull
  public final TableLayout predictionImportTable;

  @NonNull
  public final TextView predictionStructure;

  @NonNull
  public final TableLayout predictionStructureTable;

  @NonNull
  public final ImageView predictionExtractEx2;

  @NonNull
  public final ImageView predictionHowToUse2;

  /**
   * Each input slot is a TextInputEditText inside a TextInputLayout, plus a TextView label. The
   * typed value is read from the edit text, while hint and error display go through the layout.
   * Slot 1 has no icon field; icon fields begin at 2, so predictionInputIconN belongs with
   * predictionInputN for N from 2 to 9.
   */
  @NonNull
  public final TextInputEditText predictionInput1;

  @NonNull
  public final TextInputLayout predictionInputLayout1;

  @NonNull
  public final TextView predictionInputLabel1;

  /**
   * Slots 2 to 9 repeat one four-field shape of icon, edit text, layout and label, in that order
   * both here and in the constructor.
   */
  @NonNull
  public final ImageView predictionInputIcon2;

  @NonNull
  public final TextInputEditText predictionInput2;

  @NonNull
  public final TextInputLayout predictionInputLayout2;

  @NonNull
  public final TextView predictionInputLabel2;

  @NonNull
  public final ImageView predictionInputIcon3;

  @NonNull
  public final TextInputEditText predictionInput3;

  @NonNull
  public final TextInputLayout predictionInputLayout3;

  @NonNull
  public final TextView predictionInputLabel3;

  @NonNull
  public final ImageView predictionInputIcon4;

  @NonNull
  public final TextInputEditText predictionInput4;

  @NonNull
  public final TextInputLayout predictionInputLayout4;

  @NonNull
  public final TextView predictionInputLabel4;

  @NonNull
  public final ImageView predictionInputIcon5;

  @NonNull
  public final TextInputEditText predictionInput5;

  @NonNull
  public final TextInputLayout predictionInputLayout5;

  @NonNull
  public final TextView predictionInputLabel5;

  @NonNull
  public final ImageView predictionInputIcon6;

  @NonNull
  public final TextInputEditText predictionInput6;

  @NonNull
  public final TextInputLayout predictionInputLayout6;

  @NonNull
  public final TextView predictionInputLabel6;

  @NonNull
  public final ImageView predictionInputIcon7;

  @NonNull
  public final TextInputEditText predictionInput7;

  @NonNull
  public final TextInputLayout predictionInputLayout7;

  @NonNull
  public final TextView predictionInputLabel7;

  @NonNull
  public final ImageView predictionInputIcon8;

  @NonNull
  public final TextInputEditText predictionInput8;

  @NonNull
  public final TextInputLayout predictionInputLayout8;

  @NonNull
  public final TextView predictionInputLabel8;

  @NonNull
  public final ImageView predictionInputIcon9;

  /**
   * Slot 9 is the last input group. Adding a slot means a new field group, new constructor
   * parameters and new assignments, all in matching order.
   */
  @NonNull
  public final TextInputEditText predictionInput9;

  @NonNull
  public final TextInputLayout predictionInputLayout9;

  @NonNull
  public final TextView predictionInputLabel9;

  /**
   * The footer card and its ConstraintLayout are separate references, and the binding links
   * neither of them to the output fields that follow.
   */
  @NonNull
  public final CardView predictionFooterCard;

  @NonNull
  public final ConstraintLayout predictionFooterLayout;

  /**
   * Outputs reuse the input pattern of a TextInputEditText inside a TextInputLayout with a
   * TextView label, so writing a value means calling setText on the edit text. As with the inputs,
   * output 1 has no icon; icons exist only for outputs 2 and 3.
   */
  @NonNull
  public final TextInputEditText predictionOutput1;

  @NonNull
  public final TextInputLayout predictionOutputLayout1;

  @NonNull
  public final TextView predictionOutputLabel1;

  @NonNull
  public final ImageView predictionOutputIcon2;

  @NonNull
  public final TextInputEditText predictionOutput2;

  @NonNull
  public final TextInputLayout predictionOutputLayout2;

  @NonNull
  public final TextView predictionOutputLabel2;

  @NonNull
  public final ImageView predictionOutputIcon3;

  @NonNull
  public final TextInputEditText predictionOutput3;

  @NonNull
  public final TextInputLayout predictionOutputLayout3;

  @NonNull
  public final TextView predictionOutputLabel3;

  /**
   * The bottom card and its layout close the field list and are the last two constructor
   * parameters.
   */
  @NonNull
  public final CardView predictionBottomCard;

  @NonNull
  public final ConstraintLayout predictionBottomLayout;

  public ScrollFormBinding(@NonNull ScrollView scrollRoot, @NonNull ImageView predictionTopIcon,
      @NonNull CardView predictionHeaderCard, @NonNull TableLayout predictionSampleTable, @NonNull ImageView predictionDeleteButton,
      @NonNull TableLayout predictionExportTable, @NonNull ImageView predictionExportButton, @NonNull TextView predictionFileName,
      @NonNull TableLayout predictionFileTable, @NonNull ImageView predictionImportButton, @NonNull ImageView predictionExtractEx1,
      @NonNull ImageView predictionHowToUse1, @NonNull TableLayout predictionImportTable, @NonNull TextView predictionStructure,
      @NonNull TableLayout predictionStructureTable, @NonNull ImageView predictionExtractEx2, @NonNull ImageView predictionHowToUse2,
      @NonNull TextInputEditText predictionInput1, @NonNull TextInputLayout predictionInputLayout1,
      @NonNull TextView predictionInputLabel1, @NonNull ImageView predictionInputIcon2,
      @NonNull TextInputEditText predictionInput2, @NonNull TextInputLayout predictionInputLayout2,
      @NonNull TextView predictionInputLabel2, @NonNull ImageView predictionInputIcon3,
      @NonNull TextInputEditText predictionInput3, @NonNull TextInputLayout predictionInputLayout3,
      @NonNull TextView predictionInputLabel3, @NonNull ImageView predictionInputIcon4,
      @NonNull TextInputEditText predictionInput4, @NonNull TextInputLayout predictionInputLayout4,
      @NonNull TextView predictionInputLabel4, @NonNull ImageView predictionInputIcon5,
      @NonNull TextInputEditText predictionInput5, @NonNull TextInputLayout predictionInputLayout5,
      @NonNull TextView predictionInputLabel5, @NonNull ImageView predictionInputIcon6,
      @NonNull TextInputEditText predictionInput6, @NonNull TextInputLayout predictionInputLayout6,
      @NonNull TextView predictionInputLabel6, @NonNull ImageView predictionInputIcon7,
      @NonNull TextInputEditText predictionInput7, @NonNull TextInputLayout predictionInputLayout7,
      @NonNull TextView predictionInputLabel7, @NonNull ImageView predictionInputIcon8,
      @NonNull TextInputEditText predictionInput8, @NonNull TextInputLayout predictionInputLayout8,
      @NonNull TextView predictionInputLabel8, @NonNull ImageView predictionInputIcon9,
      @NonNull TextInputEditText predictionInput9, @NonNull TextInputLayout predictionInputLayout9,
      @NonNull TextView predictionInputLabel9, @NonNull CardView predictionFooterCard,
      @NonNull ConstraintLayout predictionFooterLayout, @NonNull TextInputEditText predictionOutput1,
      @NonNull TextInputLayout predictionOutputLayout1, @NonNull TextView predictionOutputLabel1,
      @NonNull ImageView predictionOutputIcon2, @NonNull TextInputEditText predictionOutput2,
      @NonNull TextInputLayout predictionOutputLayout2, @NonNull TextView predictionOutputLabel2,
      @NonNull ImageView predictionOutputIcon3, @NonNull TextInputEditText predictionOutput3,
      @NonNull TextInputLayout predictionOutputLayout3, @NonNull TextView predictionOutputLabel3,
      @NonNull CardView predictionBottomCard, @NonNull ConstraintLayout predictionBottomLayout) {
    // One assignment per parameter into the final field of the same name. A missing assignment is
    // a compile error, because every final field must be set before the constructor ends.
    this.scrollRoot = scrollRoot;
    this.predictionTopIcon = predictionTopIcon;
    this.predictionHeaderCard = predictionHeaderCard;
    this.predictionSampleTable = predictionSampleTable;
    this.predictionDeleteButton = predictionDeleteButton;
    this.predictionExportTable = predictionExportTable;
    this.predictionExportButton = predictionExportButton;
    this.predictionFileName = predictionFileName;
    this.predictionFileTable = predictionFileTable;
    this.predictionImportButton = predictionImportButton;
    this.predictionExtractEx1 = predictionExtractEx1;
    this.predictionHowToUse1 = predictionHowToUse1;
    this.predictionImportTable = predictionImportTable;
    this.predictionStructure = predictionStructure;
    this.predictionStructureTable = predictionStructureTable;
    this.predictionExtractEx2 = predictionExtractEx2;
    this.predictionHowToUse2 = predictionHowToUse2;
    this.predictionInput1 = predictionInput1;
    this.predictionInputLayout1 = predictionInputLayout1;
    this.predictionInputLabel1 = predictionInputLabel1;
    this.predictionInputIcon2 = predictionInputIcon2;
    this.predictionInput2 = predictionInput2;
    this.predictionInputLayout2 = predictionInputLayout2;
    this.predictionInputLabel2 = predictionInputLabel2;
    this.predictionInputIcon3 = predictionInputIcon3;
    this.predictionInput3 = predictionInput3;
    this.predictionInputLayout3 = predictionInputLayout3;
    this.predictionInputLabel3 = predictionInputLabel3;
    this.predictionInputIcon4 = predictionInputIcon4;
    this.predictionInput4 = predictionInput4;
    this.predictionInputLayout4 = predictionInputLayout4;
    this.predictionInputLabel4 = predictionInputLabel4;
    this.predictionInputIcon5 = predictionInputIcon5;
    this.predictionInput5 = predictionInput5;
    this.predictionInputLayout5 = predictionInputLayout5;
    this.predictionInputLabel5 = predictionInputLabel5;
    this.predictionInputIcon6 = predictionInputIcon6;
    this.predictionInput6 = predictionInput6;
    this.predictionInputLayout6 = predictionInputLayout6;
    this.predictionInputLabel6 = predictionInputLabel6;
    this.predictionInputIcon7 = predictionInputIcon7;
    this.predictionInput7 = predictionInput7;
    this.predictionInputLayout7 = predictionInputLayout7;
    this.predictionInputLabel7 = predictionInputLabel7;
    this.predictionInputIcon8 = predictionInputIcon8;
    this.predictionInput8 = predictionInput8;
    this.predictionInputLayout8 = predictionInputLayout8;
    this.predictionInputLabel8 = predictionInputLabel8;
    this.predictionInputIcon9 = predictionInputIcon9;
    this.predictionInput9 = predictionInput9;
    this.predictionInputLayout9 = predictionInputLayout9;
    this.predictionInputLabel9 = predictionInputLabel9;
    this.predictionFooterCard = predictionFooterCard;
    this.predictionFooterLayout = predictionFooterLayout;
    this.predictionOutput1 = predictionOutput1;
    this.predictionOutputLayout1 = predictionOutputLayout1;
    this.predictionOutputLabel1 = predictionOutputLabel1;
    this.predictionOutputIcon2 = predictionOutputIcon2;
    this.predictionOutput2 = predictionOutput2;
    this.predictionOutputLayout2 = predictionOutputLayout2;
    this.predictionOutputLabel2 = predictionOutputLabel2;
    this.predictionOutputIcon3 = predictionOutputIcon3;
    this.predictionOutput3 = predictionOutput3;
    this.predictionOutputLayout3 = predictionOutputLayout3;
    this.predictionOutputLabel3 = predictionOutputLabel3;
    this.predictionBottomCard = predictionBottomCard;
    this.predictionBottomLayout = predictionBottomLayout;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers can scroll the form without
   * casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Hands back the stored root reference, the same object on every call.
    return scrollRoot;
  }
}
