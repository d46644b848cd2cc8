package selvevel.inagakih.nn4n;

import P2.f;
import P2.i_2;
import P2.m_2;

import app.training.DeleteFileClickListener;
import app.training.ExtractFileClickListener;
import app.training.FileImportCallback;
import app.training.FilePickerResultListener;
import app.training.HowToUseClickListener;
import app.training.PickerClickListener;
import app.training.PredictionTextWatcher;

import app.ui.form.ScrollFormBinding;

import app.utils.AppHelpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.G_2;
import androidx.fragment.app.o_2;
import androidx.fragment.app.u_2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import d3.b_2;

import h0.x_2;

/**
 * Builds a scrolling form with nine text inputs, two file pickers, two extract buttons, two how-to
 * buttons and a delete button. All of them are wired to one set of shared holder objects created
 * in w(), so state written by one listener is what the others read.
 */
public final class PredictionFragment extends u_2 {
    /**
     * Assigned only in w() and set back to null in x(). It is non-null only between a successful
     * w() and the next x(). Code that can run after x() must not read it without checking.
     */
    public ScrollFormBinding binding;
    /**
     * Assigned in w() after the binding is built. It stays null until w() has run at least once.
     */
    public SharedPreferences preferences;

    /**
     * Ends the lifetime of the binding created in w(). The views passed to listeners stay
     * reachable through those listeners, not through this field.
     */
    @Override
    public final void x() {
        // Set before the binding is dropped, so anything checking K sees it flip before binding
        // becomes null.
        K = true;
        // Any later use of binding, including the f.b(this.binding) calls in w(), meets null until
        // w() builds a new binding.
        binding = null;
    }

    /**
     * Inflates the form, checks that every required view exists, and builds the binding from them.
     * It then colours the cards and icons, picks button backgrounds for the current night mode,
     * creates the shared state, loads it, and attaches all listeners. It returns the root
     * ScrollView. If any looked-up view is absent, it throws a NullPointerException naming that
     * view's resource.
     */
    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        f.e(inflater, "inflater");
        // Kept in a local so the inflate call below reads as a single step. Changing this id
        // changes which layout every later lookup searches.
        final int layoutResourceId = 2131492915;
        // attachToRoot is false, so the inflated tree is not added to container here. The
        // container only supplies layout parameters, and the caller is expected to attach the
        // returned view.
        final View rootView = inflater.inflate(layoutResourceId, container, false);
        // Id of the view being looked up; reported if that view is missing.
        int missingViewId = 2131296655;
        // Each lookup is nested inside the success of the previous one. The first null ends the
        // chain and jumps to the throw at the bottom, with missingViewId still holding that id.
        // Lookups after it are never tried, so only one missing view is reported per failure.
        // Moving a lookup without its preceding assignment would make the message name the wrong
        // view.
        ImageView viewById = (ImageView) b_2.C(rootView, 2131296655);
        if (viewById != null) {
            missingViewId = 2131296656;
            CardView viewById2 = (CardView) b_2.C(rootView, 2131296656);
            if (viewById2 != null) {
                missingViewId = 2131296657;
                CardView viewById3 = (CardView) b_2.C(rootView, 2131296657);
                if (viewById3 != null) {
                    missingViewId = 2131296658;
                    ConstraintLayout viewById4 = (ConstraintLayout) b_2.C(rootView, 2131296658);
                    if (viewById4 != null) {
                        missingViewId = 2131296659;
                        TableLayout viewById5 = (TableLayout) b_2.C(rootView, 2131296659);
                        if (viewById5 != null) {
                            missingViewId = 2131296660;
                            ImageView viewById6 = (ImageView) b_2.C(rootView, 2131296660);
                            if (viewById6 != null) {
                                missingViewId = 2131296661;
                                TableLayout viewById7 = (TableLayout) b_2.C(rootView, 2131296661);
                                if (viewById7 != null) {
                                    missingViewId = 2131296662;
                                    ImageView viewById8 = (ImageView) b_2.C(rootView, 2131296662);
                                    if (viewById8 != null) {
                                        missingViewId = 2131296663;
                                        TextView viewById9 = (TextView) b_2.C(rootView, 2131296663);
                                        if (viewById9 != null) {
                                            missingViewId = 2131296664;
                                            TableLayout viewById10 = (TableLayout) b_2.C(rootView, 2131296664);
                                            if (viewById10 != null) {
                                                missingViewId = 2131296665;
                                                ImageView viewById11 = (ImageView) b_2.C(rootView, 2131296665);
                                                if (viewById11 != null) {
                                                    missingViewId = 2131296666;
                                                    ImageView viewById12 = (ImageView) b_2.C(rootView, 2131296666);
                                                    if (viewById12 != null) {
                                                        missingViewId = 2131296667;
                                                        ImageView viewById13 = (ImageView) b_2.C(rootView, 2131296667);
                                                        if (viewById13 != null) {
                                                            missingViewId = 2131296668;
                                                            TableLayout viewById14 = (TableLayout) b_2.C(rootView, 2131296668);
                                                            if (viewById14 != null) {
                                                                missingViewId = 2131296669;
                                                                TextView viewById15 = (TextView) b_2.C(rootView, 2131296669);
                                                                if (viewById15 != null) {
                                                                    missingViewId = 2131296670;
                                                                    TableLayout viewById16 = (TableLayout) b_2.C(rootView, 2131296670);
                                                                    if (viewById16 != null) {
                                                                        missingViewId = 2131296671;
                                                                        ImageView viewById17 = (ImageView) b_2.C(rootView, 2131296671);
                                                                        if (viewById17 != null) {
                                                                            missingViewId = 2131296672;
                                                                            ImageView viewById18 = (ImageView) b_2.C(rootView, 2131296672);
                                                                            if (viewById18 != null) {
                                                                                // The ids jump here from the ...672 range to the
                                                                                // ...743 range. The order of these checks is the
                                                                                // only order in which a missing view can be
                                                                                // reported.
                                                                                missingViewId = 2131296743;
                                                                                TextInputEditText viewById19 = (TextInputEditText) b_2.C(rootView, 2131296743);
                                                                                if (viewById19 != null) {
                                                                                    missingViewId = 2131296744;
                                                                                    TextInputLayout viewById20 = (TextInputLayout) b_2.C(rootView, 2131296744);
                                                                                    if (viewById20 != null) {
                                                                                        missingViewId = 2131296745;
                                                                                        TextView viewById21 = (TextView) b_2.C(rootView, 2131296745);
                                                                                        if (viewById21 != null) {
                                                                                            missingViewId = 2131296746;
                                                                                            ImageView viewById22 = (ImageView) b_2.C(rootView, 2131296746);
                                                                                            if (viewById22 != null) {
                                                                                                missingViewId = 2131296747;
                                                                                                TextInputEditText viewById23 = (TextInputEditText) b_2.C(rootView, 2131296747);
                                                                                                if (viewById23 != null) {
                                                                                                    missingViewId = 2131296748;
                                                                                                    TextInputLayout viewById24 = (TextInputLayout) b_2.C(rootView, 2131296748);
                                                                                                    if (viewById24 != null) {
                                                                                                        missingViewId = 2131296749;
                                                                                                        TextView viewById25 = (TextView) b_2.C(rootView, 2131296749);
                                                                                                        if (viewById25 != null) {
                                                                                                            missingViewId = 2131296750;
                                                                                                            ImageView viewById26 = (ImageView) b_2.C(rootView, 2131296750);
                                                                                                            if (viewById26 != null) {
                                                                                                                missingViewId = 2131296751;
                                                                                                                TextInputEditText viewById27 = (TextInputEditText) b_2.C(rootView, 2131296751);
                                                                                                                if (viewById27 != null) {
                                                                                                                    missingViewId = 2131296752;
                                                                                                                    TextInputLayout viewById28 = (TextInputLayout) b_2.C(rootView, 2131296752);
                                                                                                                    if (viewById28 != null) {
                                                                                                                        missingViewId = 2131296753;
                                                                                                                        TextView viewById29 = (TextView) b_2.C(rootView, 2131296753);
                                                                                                                        if (viewById29 != null) {
                                                                                                                            missingViewId = 2131296754;
                                                                                                                            ImageView viewById30 = (ImageView) b_2.C(rootView, 2131296754);
                                                                                                                            if (viewById30 != null) {
                                                                                                                                missingViewId = 2131296755;
                                                                                                                                TextInputEditText viewById31 = (TextInputEditText) b_2.C(rootView, 2131296755);
                                                                                                                                if (viewById31 != null) {
                                                                                                                                    missingViewId = 2131296756;
                                                                                                                                    TextInputLayout viewById32 = (TextInputLayout) b_2.C(rootView, 2131296756);
                                                                                                                                    if (viewById32 != null) {
                                                                                                                                        missingViewId = 2131296757;
                                                                                                                                        TextView viewById33 = (TextView) b_2.C(rootView, 2131296757);
                                                                                                                                        if (viewById33 != null) {
                                                                                                                                            missingViewId = 2131296758;
                                                                                                                                            ImageView viewById34 = (ImageView) b_2.C(rootView, 2131296758);
                                                                                                                                            if (viewById34 != null) {
                                                                                                                                                missingViewId = 2131296759;
                                                                                                                                                TextInputEditText viewById35 = (TextInputEditText) b_2.C(rootView, 2131296759);
                                                                                                                                                if (viewById35 != null) {
                                                                                                                                                    missingViewId = 2131296760;
                                                                                                                                                    TextInputLayout viewById36 = (TextInputLayout) b_2.C(rootView, 2131296760);
                                                                                                                                                    if (viewById36 != null) {
                                                                                                                                                        missingViewId = 2131296761;
                                                                                                                                                        TextView viewById37 = (TextView) b_2.C(rootView, 2131296761);
                                                                                                                                                        if (viewById37 != null) {
                                                                                                                                                            missingViewId = 2131296762;
                                                                                                                                                            ImageView viewById38 = (ImageView) b_2.C(rootView, 2131296762);
                                                                                                                                                            if (viewById38 != null) {
                                                                                                                                                                missingViewId = 2131296763;
                                                                                                                                                                TextInputEditText viewById39 = (TextInputEditText) b_2.C(rootView, 2131296763);
                                                                                                                                                                if (viewById39 != null) {
                                                                                                                                                                    missingViewId = 2131296764;
                                                                                                                                                                    TextInputLayout viewById40 = (TextInputLayout) b_2.C(rootView, 2131296764);
                                                                                                                                                                    if (viewById40 != null) {
                                                                                                                                                                        missingViewId = 2131296765;
                                                                                                                                                                        TextView viewById41 = (TextView) b_2.C(rootView, 2131296765);
                                                                                                                                                                        if (viewById41 != null) {
                                                                                                                                                                            missingViewId = 2131296766;
                                                                                                                                                                            ImageView viewById42 = (ImageView) b_2.C(rootView, 2131296766);
                                                                                                                                                                            if (viewById42 != null) {
                                                                                                                                                                                missingViewId = 2131296767;
                                                                                                                                                                                TextInputEditText viewById43 = (TextInputEditText) b_2.C(rootView, 2131296767);
                                                                                                                                                                                if (viewById43 != null) {
                                                                                                                                                                                    missingViewId = 2131296768;
                                                                                                                                                                                    TextInputLayout viewById44 = (TextInputLayout) b_2.C(rootView, 2131296768);
                                                                                                                                                                                    if (viewById44 != null) {
                                                                                                                                                                                        missingViewId = 2131296769;
                                                                                                                                                                                        TextView viewById45 = (TextView) b_2.C(rootView, 2131296769);
                                                                                                                                                                                        if (viewById45 != null) {
                                                                                                                                                                                            missingViewId = 2131296770;
                                                                                                                                                                                            ImageView viewById46 = (ImageView) b_2.C(rootView, 2131296770);
                                                                                                                                                                                            if (viewById46 != null) {
                                                                                                                                                                                                missingViewId = 2131296771;
                                                                                                                                                                                                TextInputEditText viewById47 = (TextInputEditText) b_2.C(rootView, 2131296771);
                                                                                                                                                                                                if (viewById47 != null) {
                                                                                                                                                                                                    missingViewId = 2131296772;
                                                                                                                                                                                                    TextInputLayout viewById48 = (TextInputLayout) b_2.C(rootView, 2131296772);
                                                                                                                                                                                                    if (viewById48 != null) {
                                                                                                                                                                                                        missingViewId = 2131296773;
                                                                                                                                                                                                        TextView viewById49 = (TextView) b_2.C(rootView, 2131296773);
                                                                                                                                                                                                        if (viewById49 != null) {
                                                                                                                                                                                                            missingViewId = 2131296774;
                                                                                                                                                                                                            ImageView viewById50 = (ImageView) b_2.C(rootView, 2131296774);
                                                                                                                                                                                                            if (viewById50 != null) {
                                                                                                                                                                                                                missingViewId = 2131296775;
                                                                                                                                                                                                                TextInputEditText viewById51 = (TextInputEditText) b_2.C(rootView, 2131296775);
                                                                                                                                                                                                                if (viewById51 != null) {
                                                                                                                                                                                                                    missingViewId = 2131296776;
                                                                                                                                                                                                                    TextInputLayout viewById52 = (TextInputLayout) b_2.C(rootView, 2131296776);
                                                                                                                                                                                                                    if (viewById52 != null) {
                                                                                                                                                                                                                        missingViewId = 2131296777;
                                                                                                                                                                                                                        TextView viewById53 = (TextView) b_2.C(rootView, 2131296777);
                                                                                                                                                                                                                        if (viewById53 != null) {
                                                                                                                                                                                                                            missingViewId = 2131296778;
                                                                                                                                                                                                                            // This card and the next one are looked up back to
                                                                                                                                                                                                                            // back. Both must be present for the chain to go on,
                                                                                                                                                                                                                            // whether or not each ends up in the binding.
                                                                                                                                                                                                                            CardView viewById54 = (CardView) b_2.C(rootView, 2131296778);
                                                                                                                                                                                                                            if (viewById54 != null) {
                                                                                                                                                                                                                                missingViewId = 2131296779;
                                                                                                                                                                                                                                CardView viewById55 = (CardView) b_2.C(rootView, 2131296779);
                                                                                                                                                                                                                                if (viewById55 != null) {
                                                                                                                                                                                                                                    missingViewId = 2131296780;
                                                                                                                                                                                                                                    ConstraintLayout viewById56 = (ConstraintLayout) b_2.C(rootView, 2131296780);
                                                                                                                                                                                                                                    if (viewById56 != null) {
                                                                                                                                                                                                                                        missingViewId = 2131296781;
                                                                                                                                                                                                                                        // A Space also has to exist in the layout. Removing
                                                                                                                                                                                                                                        // it from the layout makes inflation fail with its
                                                                                                                                                                                                                                        // name in the message.
                                                                                                                                                                                                                                        Space viewById57 = (Space) b_2.C(rootView, 2131296781);
                                                                                                                                                                                                                                        if (viewById57 != null) {
                                                                                                                                                                                                                                            missingViewId = 2131296782;
                                                                                                                                                                                                                                            TextInputEditText viewById58 = (TextInputEditText) b_2.C(rootView, 2131296782);
                                                                                                                                                                                                                                            if (viewById58 != null) {
                                                                                                                                                                                                                                                missingViewId = 2131296783;
                                                                                                                                                                                                                                                TextInputLayout viewById59 = (TextInputLayout) b_2.C(rootView, 2131296783);
                                                                                                                                                                                                                                                if (viewById59 != null) {
                                                                                                                                                                                                                                                    missingViewId = 2131296784;
                                                                                                                                                                                                                                                    TextView viewById60 = (TextView) b_2.C(rootView, 2131296784);
                                                                                                                                                                                                                                                    if (viewById60 != null) {
                                                                                                                                                                                                                                                        missingViewId = 2131296785;
                                                                                                                                                                                                                                                        ImageView viewById61 = (ImageView) b_2.C(rootView, 2131296785);
                                                                                                                                                                                                                                                        if (viewById61 != null) {
                                                                                                                                                                                                                                                            missingViewId = 2131296786;
                                                                                                                                                                                                                                                            TextInputEditText viewById62 = (TextInputEditText) b_2.C(rootView, 2131296786);
                                                                                                                                                                                                                                                            if (viewById62 != null) {
                                                                                                                                                                                                                                                                missingViewId = 2131296787;
                                                                                                                                                                                                                                                                TextInputLayout viewById63 = (TextInputLayout) b_2.C(rootView, 2131296787);
                                                                                                                                                                                                                                                                if (viewById63 != null) {
                                                                                                                                                                                                                                                                    missingViewId = 2131296788;
                                                                                                                                                                                                                                                                    TextView viewById64 = (TextView) b_2.C(rootView, 2131296788);
                                                                                                                                                                                                                                                                    if (viewById64 != null) {
                                                                                                                                                                                                                                                                        missingViewId = 2131296789;
                                                                                                                                                                                                                                                                        ImageView viewById65 = (ImageView) b_2.C(rootView, 2131296789);
                                                                                                                                                                                                                                                                        if (viewById65 != null) {
                                                                                                                                                                                                                                                                            missingViewId = 2131296790;
                                                                                                                                                                                                                                                                            TextInputEditText viewById66 = (TextInputEditText) b_2.C(rootView, 2131296790);
                                                                                                                                                                                                                                                                            if (viewById66 != null) {
                                                                                                                                                                                                                                                                                missingViewId = 2131296791;
                                                                                                                                                                                                                                                                                TextInputLayout viewById67 = (TextInputLayout) b_2.C(rootView, 2131296791);
                                                                                                                                                                                                                                                                                if (viewById67 != null) {
                                                                                                                                                                                                                                                                                    missingViewId = 2131296792;
                                                                                                                                                                                                                                                                                    TextView viewById68 = (TextView) b_2.C(rootView, 2131296792);
                                                                                                                                                                                                                                                                                    if (viewById68 != null) {
                                                                                                                                                                                                                                                                                        missingViewId = 2131296793;
                                                                                                                                                                                                                                                                                        // As with the earlier pair, both cards must resolve
                                                                                                                                                                                                                                                                                        // before the last ConstraintLayout and Space are
                                                                                                                                                                                                                                                                                        // checked.
                                                                                                                                                                                                                                                                                        CardView viewById69 = (CardView) b_2.C(rootView, 2131296793);
                                                                                                                                                                                                                                                                                        if (viewById69 != null) {
                                                                                                                                                                                                                                                                                            missingViewId = 2131296794;
                                                                                                                                                                                                                                                                                            CardView viewById70 = (CardView) b_2.C(rootView, 2131296794);
                                                                                                                                                                                                                                                                                            if (viewById70 != null) {
                                                                                                                                                                                                                                                                                                missingViewId = 2131296795;
                                                                                                                                                                                                                                                                                                ConstraintLayout viewById71 = (ConstraintLayout) b_2.C(rootView, 2131296795);
                                                                                                                                                                                                                                                                                                if (viewById71 != null) {
                                                                                                                                                                                                                                                                                                    missingViewId = 2131296796;
                                                                                                                                                                                                                                                                                                    Space viewById72 = (Space) b_2.C(rootView, 2131296796);
                                                                                                                                                                                                                                                                                                    // Only when every lookup above has returned non-null
                                                                                                                                                                                                                                                                                                    // does control reach the binding constructor. This
                                                                                                                                                                                                                                                                                                    // is the single path that returns normally.
                                                                                                                                                                                                                                                                                                    if (viewById72 != null) {
                                                                                                                                                                                                        // The root is cast to ScrollView, so the layout's
                                                                                                                                                                                                        // root element must be a ScrollView or this throws
                                                                                                                                                                                                        // ClassCastException. The constructor arguments are
                                                                                                                                                                                                        // positional. Their order has to match
                                                                                                                                                                                                        // ScrollFormBinding's parameter order exactly, and a
                                                                                                                                                                                                        // swap between two views of the same type would
                                                                                                                                                                                                        // compile and silently mis-wire the form.
                                                                                                                                                                                                        this.binding = new ScrollFormBinding((ScrollView) rootView, viewById, viewById3, viewById5, viewById6, viewById7, viewById8, viewById9, viewById10, viewById11, viewById12, viewById13, viewById14, viewById15, viewById16, viewById17, viewById18, viewById19, viewById20, viewById21, viewById22, viewById23, viewById24, viewById25, viewById26, viewById27, viewById28, viewById29, viewById30, viewById31, viewById32, viewById33, viewById34, viewById35, viewById36, viewById37, viewById38, viewById39, viewById40, viewById41, viewById42, viewById43, viewById44, viewById45, viewById46, viewById47, viewById48, viewById49, viewById50, viewById51, viewById52, viewById53, viewById55, viewById56, viewById58, viewById59, viewById60, viewById61, viewById62, viewById63, viewById64, viewById65, viewById66, viewById67, viewById68, viewById70, viewById71);
                                                                                                        f.b(this.binding);
                                                                                                        // This root reference, not the binding, is what the
                                                                                                        // listeners below receive. It stays valid after x()
                                                                                                        // clears the binding.
                                                                                                        ScrollView scrollView = this.binding.root;
                                                                                                        f.d(scrollView, "getRoot(...)");
                                                                                                        // The preferences file name comes from
                                                                                                        // x_2.a(context). Mode 0 is Context.MODE_PRIVATE, so
                                                                                                        // the file is readable only by this app's uid.
                                                                                                        Context context = L();
                                                                                                        this.preferences = context.getSharedPreferences(x_2.a(context), 0);
                                                                                                        // colorValues feeds the colour choice for the cards
                                                                                                        // and icons below. It is also handed to the extract
                                                                                                        // and delete listeners, so they work from the same
                                                                                                        // array.
                                                                                                        final String[] colorValues = this.l().getStringArray(2130903043);
                                                                                                        f.d(colorValues, "getStringArray(...)");
                                                                                                        // stringArray is handed only to the picker buttons
                                                                                                        // and the two file-result handlers, not to the
                                                                                                        // extract, delete or text listeners.
                                                                                                        final String[] stringArray = this.l().getStringArray(2130903041);
                                                                                                        f.d(stringArray, "getStringArray(...)");
                                                                                                        f.b(this.binding);
                                                                                                        // Every coloured view below follows the same
                                                                                                        // pattern. selectColorThemeName is called afresh for
                                                                                                        // each view, so the cards and icons share one colour
                                                                                                        // only if that call returns the same string every
                                                                                                        // time. Color.parseColor throws
                                                                                                        // IllegalArgumentException for a string it cannot
                                                                                                        // parse (it accepts forms like "#RRGGBB" or
                                                                                                        // "#AARRGGBB"), and that would abort view creation
                                                                                                        // after the binding has already been stored.
                                                                                                        this.binding.firstCard.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        // Uses the same 0.25f factor as every other coloured
                                                                                                        // view. Changing it in one place makes that view
                                                                                                        // differ from the rest.
                                                                                                        this.binding.secondCard.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.thirdCard.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        // The header icon takes the colour as a plain
                                                                                                        // background colour. The cards above use
                                                                                                        // setCardBackgroundColor, which keeps the card's own
                                                                                                        // shape and elevation.
                                                                                                        this.binding.headerIcon.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        // The input icons are coloured one per line in the
                                                                                                        // order they appear in the binding. Each new icon
                                                                                                        // needs its own line here, or it keeps its layout
                                                                                                        // colour.
                                                                                                        this.binding.firstInputIcon.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.secondInputIcon.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.thirdInputIcon.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.fourthInputIcon.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.fifthInputIcon.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.sixthInputIcon.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.seventhInputIcon.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.eighthInputIcon.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        // The icons coloured here are exactly those listed.
                                                                                                        // Any icon in the binding that is not named in this
                                                                                                        // run keeps whatever background the layout gives it.
                                                                                                        this.binding.tenthInputIcon.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.eleventhInputIcon.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(selectColorThemeName(this, colorValues)), this.l(), 0.25f));
                                                                                                        // Button backgrounds follow the current night mode.
                                                                                                        boolean nightMode = (this.l().getConfiguration().uiMode & 48) == 32;
                                                                                                        // uiMode masked with 48 (0x30) keeps only the night
                                                                                                        // bits, and 32 (0x20) means night. For example,
                                                                                                        // uiMode 33 (0x21) gives 33 & 48 = 32, which is
                                                                                                        // night. uiMode 17 (0x11) gives 16, which is not
                                                                                                        // night. An undefined night value (0) also counts as
                                                                                                        // not night.
                                                                                                        if (nightMode) {
                                                                                                            f.b(this.binding);
                                                                                                            // All seven buttons get the same drawable in each
                                                                                                            // branch. A new button must be added to both
                                                                                                            // branches, or it keeps its layout background in one
                                                                                                            // mode.
                                                                                                            this.binding.firstPickerButton.setBackgroundResource(2131230997);
                                                                                                            f.b(this.binding);
                                                                                                            this.binding.firstHowToUseButton.setBackgroundResource(2131230997);
                                                                                                            f.b(this.binding);
                                                                                                            this.binding.firstExtractButton.setBackgroundResource(2131230997);
                                                                                                            f.b(this.binding);
                                                                                                            this.binding.secondHowToUseButton.setBackgroundResource(2131230997);
                                                                                                            f.b(this.binding);
                                                                                                            this.binding.secondExtractButton.setBackgroundResource(2131230997);
                                                                                                            f.b(this.binding);
                                                                                                            this.binding.secondPickerButton.setBackgroundResource(2131230997);
                                                                                                            f.b(this.binding);
                                                                                                            this.binding.deleteButton.setBackgroundResource(2131230997);
                                                                                                        } else {
                                                                                                            f.b(this.binding);
                                                                                                            // Mirrors the night branch button for button. The
                                                                                                            // two branches differ only in the drawable id.
                                                                                                            this.binding.firstPickerButton.setBackgroundResource(2131230998);
                                                                                                            f.b(this.binding);
                                                                                                            this.binding.firstHowToUseButton.setBackgroundResource(2131230998);
                                                                                                            f.b(this.binding);
                                                                                                            this.binding.firstExtractButton.setBackgroundResource(2131230998);
                                                                                                            f.b(this.binding);
                                                                                                            this.binding.secondHowToUseButton.setBackgroundResource(2131230998);
                                                                                                            f.b(this.binding);
                                                                                                            this.binding.secondExtractButton.setBackgroundResource(2131230998);
                                                                                                            f.b(this.binding);
                                                                                                            this.binding.secondPickerButton.setBackgroundResource(2131230998);
                                                                                                            f.b(this.binding);
                                                                                                            this.binding.deleteButton.setBackgroundResource(2131230998);
                                                                                                        }
                                                                                                        // Five shared ints. The array itself is never
                                                                                                        // replaced, so every listener given iArr sees the
                                                                                                        // others' writes to its elements.
                                                                                                        final int[] iArr = new int[5];
                                                                                                        // The three boolean holders all start with h = true
                                                                                                        // before anything reads them. populateFromDatabase
                                                                                                        // and the listeners receive these same three
                                                                                                        // objects.
                                                                                                        final i_2 booleanHolder2 = new i_2(0);
                                                                                                        booleanHolder2.h = true;
                                                                                                        final i_2 booleanHolder3 = new i_2(0);
                                                                                                        booleanHolder3.h = true;
                                                                                                        final i_2 booleanHolder4 = new i_2(0);
                                                                                                        booleanHolder4.h = true;
                                                                                                        // The first two holders are created without
                                                                                                        // assigning i. Every later holder gets an empty
                                                                                                        // array right away, so its i is non-null and
                                                                                                        // zero-length from the start.
                                                                                                        final m_2 doubleArrayHolder = new m_2(false);
                                                                                                        final m_2 doubleArrayHolder2 = new m_2(false);
                                                                                                        final m_2 doubleArrayHolder3 = new m_2(false);
                                                                                                        // The String[] holders (3 to 6, and 12) start empty.
                                                                                                        // A reader can take length and loop over them
                                                                                                        // without a null check before any file or database
                                                                                                        // data arrives.
                                                                                                        doubleArrayHolder3.i = new String[0];
                                                                                                        final m_2 doubleArrayHolder4 = new m_2(false);
                                                                                                        doubleArrayHolder4.i = new String[0];
                                                                                                        final m_2 doubleArrayHolder5 = new m_2(false);
                                                                                                        doubleArrayHolder5.i = new String[0];
                                                                                                        final m_2 doubleArrayHolder6 = new m_2(false);
                                                                                                        doubleArrayHolder6.i = new String[0];
                                                                                                        final m_2 doubleArrayHolder7 = new m_2(false);
                                                                                                        // The double[] holders start as zero-length arrays.
                                                                                                        // Loops over them do nothing until a loader replaces
                                                                                                        // i with a filled array.
                                                                                                        doubleArrayHolder7.i = new double[0];
                                                                                                        final m_2 doubleArrayHolder8 = new m_2(false);
                                                                                                        doubleArrayHolder8.i = new double[0];
                                                                                                        final m_2 doubleArrayHolder9 = new m_2(false);
                                                                                                        doubleArrayHolder9.i = new double[0];
                                                                                                        final m_2 doubleArrayHolder10 = new m_2(false);
                                                                                                        doubleArrayHolder10.i = new double[0];
                                                                                                        final m_2 doubleArrayHolder11 = new m_2(false);
                                                                                                        doubleArrayHolder11.i = new double[0];
                                                                                                        final m_2 doubleArrayHolder12 = new m_2(false);
                                                                                                        doubleArrayHolder12.i = new String[0];
                                                                                                        final m_2 doubleArrayHolder13 = new m_2(false);
                                                                                                        doubleArrayHolder13.i = new double[0];
                                                                                                        final m_2 doubleArrayHolder14 = new m_2(false);
                                                                                                        doubleArrayHolder14.i = new double[0];
                                                                                                        final m_2 doubleArrayHolder15 = new m_2(false);
                                                                                                        doubleArrayHolder15.i = new double[0];
                                                                                                        final m_2 doubleArrayHolder16 = new m_2(false);
                                                                                                        doubleArrayHolder16.i = new double[0];
                                                                                                        final m_2 doubleArrayHolder17 = new m_2(false);
                                                                                                        doubleArrayHolder17.i = new double[0];
                                                                                                        final m_2 doubleArrayHolder18 = new m_2(false);
                                                                                                        doubleArrayHolder18.i = new double[0];
                                                                                                        final m_2 doubleArrayHolder19 = new m_2(false);
                                                                                                        // Holder 19 holds a three-dimensional double array
                                                                                                        // whose outer length is 0. Code indexing into it
                                                                                                        // before it is loaded would throw
                                                                                                        // ArrayIndexOutOfBoundsException.
                                                                                                        doubleArrayHolder19.i = new double[0][][];
                                                                                                        // Runs after all holders exist and before any
                                                                                                        // listener is attached. Any input text it sets
                                                                                                        // therefore reaches no PredictionTextWatcher. The
                                                                                                        // holder order here (5, 6, 7, 8, 9, 10, 13, 14, 15,
                                                                                                        // 16, 18, 3, 4, 19, 1, 2, 11, 17, 12) is not
                                                                                                        // numeric. The same order is repeated for
                                                                                                        // FileImportCallback, both ExtractFileClickListeners
                                                                                                        // and DeleteFileClickListener, and all of them must
                                                                                                        // be changed together.
                                                                                                        populateFromDatabase(this, iArr, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder5, doubleArrayHolder6, doubleArrayHolder7, doubleArrayHolder8, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder13, doubleArrayHolder14, doubleArrayHolder15, doubleArrayHolder16, doubleArrayHolder18, doubleArrayHolder3, doubleArrayHolder4, doubleArrayHolder19, doubleArrayHolder, doubleArrayHolder2, doubleArrayHolder11, doubleArrayHolder17, doubleArrayHolder12);
                                                                                                        // The first launcher's results go to
                                                                                                        // FileImportCallback. It receives the full holder
                                                                                                        // set in the same order as populateFromDatabase,
                                                                                                        // plus stringArray and the root view.
                                                                                                        final o_2 registerForActivityResult = this.J(new G_2(2), new FileImportCallback(this, stringArray, scrollView, iArr, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder5, doubleArrayHolder6, doubleArrayHolder7, doubleArrayHolder8, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder13, doubleArrayHolder14, doubleArrayHolder15, doubleArrayHolder16, doubleArrayHolder18, doubleArrayHolder3, doubleArrayHolder4, doubleArrayHolder19, doubleArrayHolder, doubleArrayHolder2, doubleArrayHolder11, doubleArrayHolder17, doubleArrayHolder12));
                                                                                                        f.b(this.binding);
                                                                                                        // The first picker button uses index 0 and the first
                                                                                                        // launcher. Pairing it with
                                                                                                        // registerForActivityResult2 would send its result
                                                                                                        // to the other handler.
                                                                                                        this.binding.firstPickerButton.setOnClickListener(new PickerClickListener(scrollView, this, stringArray, registerForActivityResult, 0));
                                                                                                        f.b(this.binding);
                                                                                                        // The two extract buttons share one listener class
                                                                                                        // and the same holders. They differ only in the
                                                                                                        // final index, 0 here and 1 below.
                                                                                                        this.binding.firstExtractButton.setOnClickListener(new ExtractFileClickListener(this, colorValues, scrollView, iArr, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder5, doubleArrayHolder6, doubleArrayHolder7, doubleArrayHolder8, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder13, doubleArrayHolder14, doubleArrayHolder15, doubleArrayHolder16, doubleArrayHolder18, doubleArrayHolder3, doubleArrayHolder4, doubleArrayHolder19, doubleArrayHolder, doubleArrayHolder2, doubleArrayHolder11, doubleArrayHolder17, doubleArrayHolder12, 0));
                                                                                                        f.b(this.binding);
                                                                                                        // Index 1 selects the second extract behaviour.
                                                                                                        // Every other argument is the same object as for the
                                                                                                        // first button.
                                                                                                        this.binding.secondExtractButton.setOnClickListener(new ExtractFileClickListener(this, colorValues, scrollView, iArr, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder5, doubleArrayHolder6, doubleArrayHolder7, doubleArrayHolder8, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder13, doubleArrayHolder14, doubleArrayHolder15, doubleArrayHolder16, doubleArrayHolder18, doubleArrayHolder3, doubleArrayHolder4, doubleArrayHolder19, doubleArrayHolder, doubleArrayHolder2, doubleArrayHolder11, doubleArrayHolder17, doubleArrayHolder12, 1));
                                                                                                        f.b(this.binding);
                                                                                                        // The how-to buttons differ only by index, 0 for the
                                                                                                        // first and 1 for the second.
                                                                                                        this.binding.firstHowToUseButton.setOnClickListener(new HowToUseClickListener(this, scrollView, 0));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.secondHowToUseButton.setOnClickListener(new HowToUseClickListener(this, scrollView, 1));
                                                                                                        f.b(this.binding);
                                                                                                        // The delete listener gets the same holders as
                                                                                                        // extract and import but no root view.
                                                                                                        this.binding.deleteButton.setOnClickListener(new DeleteFileClickListener(this, colorValues, iArr, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder5, doubleArrayHolder6, doubleArrayHolder7, doubleArrayHolder8, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder13, doubleArrayHolder14, doubleArrayHolder15, doubleArrayHolder16, doubleArrayHolder18, doubleArrayHolder3, doubleArrayHolder4, doubleArrayHolder19, doubleArrayHolder, doubleArrayHolder2, doubleArrayHolder11, doubleArrayHolder17, doubleArrayHolder12));
                                                                                                        // The second launcher feeds
                                                                                                        // FilePickerResultListener, which takes a smaller
                                                                                                        // set of holders in its own order. Its argument
                                                                                                        // order is independent of the populateFromDatabase
                                                                                                        // order above and must follow that listener's own
                                                                                                        // parameters.
                                                                                                        final o_2 registerForActivityResult2 = this.J(new G_2(2), new FilePickerResultListener(this, stringArray, scrollView, doubleArrayHolder3, doubleArrayHolder4, iArr, doubleArrayHolder7, doubleArrayHolder8, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder12, doubleArrayHolder19, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder13, doubleArrayHolder14, doubleArrayHolder15, doubleArrayHolder16, doubleArrayHolder18));
                                                                                                        f.b(this.binding);
                                                                                                        // The second picker button uses index 1 and the
                                                                                                        // second launcher.
                                                                                                        this.binding.secondPickerButton.setOnClickListener(new PickerClickListener(scrollView, this, stringArray, registerForActivityResult2, 1));
                                                                                                        f.b(this.binding);
                                                                                                        // One watcher per input, with indices 0 to 8 from
                                                                                                        // first to ninth input. Each watcher receives the
                                                                                                        // same ten holder references, the same iArr and the
                                                                                                        // same root view. A new input needs its own watcher
                                                                                                        // with the next index, and reordering these lines
                                                                                                        // without their indices would mix up which input a
                                                                                                        // watcher reports.
                                                                                                        this.binding.firstInput.addTextChangedListener(new PredictionTextWatcher(iArr, this, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder16, doubleArrayHolder15, scrollView, doubleArrayHolder11, doubleArrayHolder19, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder17, 0));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.secondInput.addTextChangedListener(new PredictionTextWatcher(iArr, this, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder16, doubleArrayHolder15, scrollView, doubleArrayHolder11, doubleArrayHolder19, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder17, 1));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.thirdInput.addTextChangedListener(new PredictionTextWatcher(iArr, this, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder16, doubleArrayHolder15, scrollView, doubleArrayHolder11, doubleArrayHolder19, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder17, 2));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.fourthInput.addTextChangedListener(new PredictionTextWatcher(iArr, this, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder16, doubleArrayHolder15, scrollView, doubleArrayHolder11, doubleArrayHolder19, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder17, 3));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.fifthInput.addTextChangedListener(new PredictionTextWatcher(iArr, this, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder16, doubleArrayHolder15, scrollView, doubleArrayHolder11, doubleArrayHolder19, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder17, 4));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.sixthInput.addTextChangedListener(new PredictionTextWatcher(iArr, this, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder16, doubleArrayHolder15, scrollView, doubleArrayHolder11, doubleArrayHolder19, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder17, 5));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.seventhInput.addTextChangedListener(new PredictionTextWatcher(iArr, this, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder16, doubleArrayHolder15, scrollView, doubleArrayHolder11, doubleArrayHolder19, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder17, 6));
                                                                                                        f.b(this.binding);
                                                                                                        this.binding.eighthInput.addTextChangedListener(new PredictionTextWatcher(iArr, this, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder16, doubleArrayHolder15, scrollView, doubleArrayHolder11, doubleArrayHolder19, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder17, 7));
                                                                                                        f.b(this.binding);
                                                                                                        // The ninth input gets index 8, the last of the nine
                                                                                                        // watchers.
                                                                                                        this.binding.ninthInput.addTextChangedListener(new PredictionTextWatcher(iArr, this, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder16, doubleArrayHolder15, scrollView, doubleArrayHolder11, doubleArrayHolder19, booleanHolder2, booleanHolder3, booleanHolder4, doubleArrayHolder17, 8));
                                                                                                        // The only normal exit. binding, preferences and
                                                                                                        // every listener are in place by this point.
                                                                                                        return scrollView;
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null. missingViewId then holds the id that
        // failed. getResourceName throws Resources.NotFoundException if that id is unknown to
        // these resources, and that exception replaces the message below.
        String resourceName = rootView.getResources().getResourceName(missingViewId);
        // The message carries the full resource name of the first absent view, so the layout entry
        // can be found without searching by number.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so a checked exception passes through
        // without a ClassCastException and without a throws clause at the call site. The method
        // never returns normally. Its RuntimeException return type only lets a caller write "throw
        // rethrow(e)".
        throw (T) thrown;
    }
}
