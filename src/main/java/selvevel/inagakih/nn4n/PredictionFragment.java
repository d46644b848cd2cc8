/*
 * Shows a prediction form for a trained network, fills it from SQLite tables, runs the network on
 * the numbers typed into the form and exports the network as a CSV sheet with spreadsheet
 * formulas. onCreateView binds the views and creates one set of shared holders.
 * populateFromDatabase, the import, extract and delete listeners, the export handler and the text
 * watchers all receive those same objects, so a network loaded by any path is seen by every
 * reader. A prediction runs from updatePrediction through scaleInputs, the three hidden-layer
 * methods and computeOutputLayer, then back through the output means and stdevs.
 */
package selvevel.inagakih.nn4n;

import app.training.DatabaseHelper;
import app.training.DeleteFileClickListener;
import app.training.ExtractFileClickListener;
import app.training.FileImportCallback;
import app.training.FilePickerResultListener;
import app.training.HowToUseClickListener;
import app.training.ItemCollector;
import app.training.LayerType;
import app.training.NetworkFileLoader;
import app.training.NeuronCountParser;
import app.training.PickerClickListener;
import app.training.PredictionTextWatcher;

import app.ui.form.ScrollFormBinding;

import app.utils.AppHelpers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import lambdas.LineAppender;

/**
 * Fragment that evaluates a small network on up to nine input rows and shows up to three outputs.
 * The shared int array holds the input count at [0], the three hidden layer sizes at [1] to [3]
 * and the output count at [4].
 * It shows the prediction form for a network stored in SQLite and keeps the view binding and the
 * shared preferences it reads. The form has nine text inputs, two file pickers, two extract
 * buttons, two how-to buttons and a delete button. All of them are wired to one set of shared
 * holder objects created in onCreateView(), so state written by one listener is what the others
 * read.
 */
public final class PredictionFragment extends Fragment {
    /**
     * Assigned only in onCreateView() and set back to null in onDestroyView(). It is non-null only
     * between a successful onCreateView() and the next onDestroyView(). Code that can run after
     * onDestroyView() must not read it without checking.
     */
    public ScrollFormBinding binding;
    /**
     * Assigned in onCreateView() after the binding is built. It stays null until onCreateView()
     * has run at least once. The export reads CHARACTER_SET, VERSION_EDITION,
     * PARAMETER_RECORDING_CHECK and TRAINING_HISTORY_CHECK from these preferences.
     */
    public SharedPreferences preferences;

    /**
     * Ends the lifetime of the binding created in onCreateView(). The views passed to listeners stay
     * reachable through those listeners, not through this field.
     */
    @Override
    public final void onDestroyView() {
        // The fragment's own teardown runs before the binding is dropped.
        super.onDestroyView();
        // Any later use of binding, including the Intrinsics.checkNotNull(this.binding) calls in
        // onCreateView(), meets null until onCreateView() builds a new binding.
        binding = null;
    }

    /**
     * Builds the screen in three stages. It looks up every view and stores the binding, then
     * colours the cards, icons and buttons from the preferences and the night-mode setting. Last,
     * it creates the shared holders, fills them from the database and attaches every listener. Any
     * absent view sends control out of the nested checks to the throw at the end, so the method
     * either returns a fully wired ScrollView or throws. It must run before any listener or static
     * helper here can touch the binding.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater stops the method here with a NullPointerException naming the parameter
        // inflater, before any layout is inflated or any field is assigned. container and
        // savedInstanceState are not checked. container may be null, and savedInstanceState is
        // never read in this method.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so container only supplies the root's layout parameters and the
        // fragment machinery attaches the returned view itself. Passing true would add the view to
        // container here, and the later attach would then meet a view that already has a parent.
        // rootView is the object every lookup below searches and, once cast, the root of the
        // binding.
        final View rootView = inflater.inflate(R.layout.fragment_prediction, container, false);
        // Id of the view being looked up; reported if that view is missing.
        int missingViewId = R.id.predictionTopIcon;
        // Each lookup follows one pattern: missingViewId is set to the id about to be searched,
        // then findChildViewById searches rootView's hierarchy for it. Because the id is assigned
        // before each search, leaving the nesting with a null view means missingViewId names the
        // first view, in this order, that the layout lacks. A new view must be added with both
        // steps, in that order, or the error message would name the wrong id.
        ImageView predictionTopIcon = ViewBindings.findChildViewById(rootView, R.id.predictionTopIcon);
        if (predictionTopIcon != null) {
            missingViewId = R.id.predictionHeaderOuterCard;
            // predictionHeaderOuterCard must exist for the screen to load, but it is not passed to
            // ScrollFormBinding. The same holds for predictionHeaderLayout,
            // predictionFooterOuterCard, predictionFooterSpace, predictionBottomOuterCard and
            // predictionBottomSpace, which are each only checked for presence. Removing any of
            // them from the layout still makes onCreateView throw, even though nothing here uses
            // them afterwards.
            CardView predictionHeaderOuterCard = ViewBindings.findChildViewById(rootView, R.id.predictionHeaderOuterCard);
            if (predictionHeaderOuterCard != null) {
                missingViewId = R.id.predictionHeaderCard;
                // predictionHeaderCard is one of the three cards later given the theme colour
                // through setCardBackgroundColor. The other two are predictionFooterCard and
                // predictionBottomCard.
                CardView predictionHeaderCard = ViewBindings.findChildViewById(rootView, R.id.predictionHeaderCard);
                if (predictionHeaderCard != null) {
                    missingViewId = R.id.predictionHeaderLayout;
                    ConstraintLayout predictionHeaderLayout = ViewBindings.findChildViewById(rootView, R.id.predictionHeaderLayout);
                    if (predictionHeaderLayout != null) {
                        missingViewId = R.id.predictionSampleTable;
                        // predictionSampleTable and predictionTopIcon are shown by
                        // populateFromDatabase only while the SAMPLE_FILE_LIST_CHECK preference is
                        // on and no outputLayerParam table exists. Both disappear as soon as a
                        // trained network is stored.
                        TableLayout predictionSampleTable = ViewBindings.findChildViewById(rootView, R.id.predictionSampleTable);
                        if (predictionSampleTable != null) {
                            missingViewId = R.id.predictionDeleteButton;
                            // predictionDeleteButton gets a DeleteFileClickListener and a
                            // night-mode background below. Unlike the import, extract and help
                            // buttons, its enabled state is never changed by populateFromDatabase
                            // or loadPredictionModel.
                            ImageView predictionDeleteButton = ViewBindings.findChildViewById(rootView, R.id.predictionDeleteButton);
                            if (predictionDeleteButton != null) {
                                missingViewId = R.id.predictionExportTable;
                                // predictionExportTable holds the export button.
                                // populateFromDatabase shows it only when a trained network and a
                                // trainingDataFileName table both exist, and hides it in the
                                // no-network branch. The button is therefore reachable only when
                                // the first table the export reads exists.
                                TableLayout predictionExportTable = ViewBindings.findChildViewById(rootView, R.id.predictionExportTable);
                                if (predictionExportTable != null) {
                                    missingViewId = R.id.predictionExportButton;
                                    ImageView predictionExportButton = ViewBindings.findChildViewById(rootView, R.id.predictionExportButton);
                                    if (predictionExportButton != null) {
                                        missingViewId = R.id.predictionFileName;
                                        // predictionFileName shows column 1 of the first row of
                                        // the neuralNetworkFileName table. populateFromDatabase
                                        // sets it and shows predictionFileTable only when that
                                        // table exists, whether or not a trained network is
                                        // stored.
                                        TextView predictionFileName = ViewBindings.findChildViewById(rootView, R.id.predictionFileName);
                                        if (predictionFileName != null) {
                                            missingViewId = R.id.predictionFileTable;
                                            TableLayout predictionFileTable = ViewBindings.findChildViewById(rootView, R.id.predictionFileTable);
                                            if (predictionFileTable != null) {
                                                missingViewId = R.id.predictionImportButton;
                                                // predictionImportButton starts the first file
                                                // picker through PickerClickListener with index 0.
                                                // It is one of the five buttons that
                                                // loadPredictionModel disables and that
                                                // populateFromDatabase's no-network branch enables
                                                // again.
                                                ImageView predictionImportButton = ViewBindings.findChildViewById(rootView, R.id.predictionImportButton);
                                                if (predictionImportButton != null) {
                                                    missingViewId = R.id.predictionExtractEx1;
                                                    // predictionExtractEx1 and predictionExtractEx2 each
                                                    // get an ExtractFileClickListener carrying the full
                                                    // holder set. They differ only in the index given as
                                                    // the last argument, 0 for the first and 1 for the
                                                    // second.
                                                    ImageView predictionExtractEx1 = ViewBindings.findChildViewById(rootView, R.id.predictionExtractEx1);
                                                    if (predictionExtractEx1 != null) {
                                                        missingViewId = R.id.predictionHowToUse1;
                                                        ImageView predictionHowToUse1 = ViewBindings.findChildViewById(rootView, R.id.predictionHowToUse1);
                                                        if (predictionHowToUse1 != null) {
                                                            missingViewId = R.id.predictionImportTable;
                                                            // predictionImportTable is hidden once a trained
                                                            // network exists and shown otherwise, so the import
                                                            // and extract controls appear only while no
                                                            // outputLayerParam table is present.
                                                            TableLayout predictionImportTable = ViewBindings.findChildViewById(rootView, R.id.predictionImportTable);
                                                            if (predictionImportTable != null) {
                                                                missingViewId = R.id.predictionStructure;
                                                                // predictionStructure shows the text built by
                                                                // buildStructureString. That same text is later
                                                                // searched for "(Regression)" to set regression mode
                                                                // and copied verbatim into the export, so it carries
                                                                // state as well as display. Any code that changes
                                                                // this text changes what the next export writes.
                                                                TextView predictionStructure = ViewBindings.findChildViewById(rootView, R.id.predictionStructure);
                                                                if (predictionStructure != null) {
                                                                    missingViewId = R.id.predictionStructureTable;
                                                                    // predictionStructureTable is shown only in the
                                                                    // trained-network branch of populateFromDatabase and
                                                                    // hidden in the other branch.
                                                                    TableLayout predictionStructureTable = ViewBindings.findChildViewById(rootView, R.id.predictionStructureTable);
                                                                    if (predictionStructureTable != null) {
                                                                        missingViewId = R.id.predictionExtractEx2;
                                                                        ImageView predictionExtractEx2 = ViewBindings.findChildViewById(rootView, R.id.predictionExtractEx2);
                                                                        if (predictionExtractEx2 != null) {
                                                                            missingViewId = R.id.predictionHowToUse2;
                                                                            ImageView predictionHowToUse2 = ViewBindings.findChildViewById(rootView, R.id.predictionHowToUse2);
                                                                            if (predictionHowToUse2 != null) {
                                                                                // The order of these checks is the only order in
                                                                                // which a missing view can be reported.
                                                                                missingViewId = R.id.predictionInput1;
                                                                                // Input rows 1 to 9 each have an edit text, a
                                                                                // TextInputLayout and a label, and rows 2 to 9 also
                                                                                // have an icon, which is why row 1's lookups start
                                                                                // without one. populateFromDatabase shows the first
                                                                                // N rows, N being the input count, and hides the
                                                                                // rest. It sets each shown row's label from the
                                                                                // compacted item names and its helper text from the
                                                                                // statistics.
                                                                                TextInputEditText predictionInput1 = ViewBindings.findChildViewById(rootView, R.id.predictionInput1);
                                                                                if (predictionInput1 != null) {
                                                                                    missingViewId = R.id.predictionInputLayout1;
                                                                                    // Each input layout carries the helper line MAX=...,
                                                                                    // MIN=..., MEAN=..., STDEVS=... built in
                                                                                    // populateFromDatabase. The statistics used to
                                                                                    // standardise a value therefore show under the field
                                                                                    // that uses them.
                                                                                    TextInputLayout predictionInputLayout1 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLayout1);
                                                                                    if (predictionInputLayout1 != null) {
                                                                                        missingViewId = R.id.predictionInputLabel1;
                                                                                        // The label shows the name of the enabled data
                                                                                        // column that feeds this row. Row k receives the
                                                                                        // k-th enabled input column, not the k-th column of
                                                                                        // the table.
                                                                                        TextView predictionInputLabel1 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLabel1);
                                                                                        if (predictionInputLabel1 != null) {
                                                                                            missingViewId = R.id.predictionInputIcon2;
                                                                                            ImageView predictionInputIcon2 = ViewBindings.findChildViewById(rootView, R.id.predictionInputIcon2);
                                                                                            if (predictionInputIcon2 != null) {
                                                                                                missingViewId = R.id.predictionInput2;
                                                                                                TextInputEditText predictionInput2 = ViewBindings.findChildViewById(rootView, R.id.predictionInput2);
                                                                                                if (predictionInput2 != null) {
                                                                                                    missingViewId = R.id.predictionInputLayout2;
                                                                                                    TextInputLayout predictionInputLayout2 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLayout2);
                                                                                                    if (predictionInputLayout2 != null) {
                                                                                                        missingViewId = R.id.predictionInputLabel2;
                                                                                                        TextView predictionInputLabel2 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLabel2);
                                                                                                        if (predictionInputLabel2 != null) {
                                                                                                            missingViewId = R.id.predictionInputIcon3;
                                                                                                            ImageView predictionInputIcon3 = ViewBindings.findChildViewById(rootView, R.id.predictionInputIcon3);
                                                                                                            if (predictionInputIcon3 != null) {
                                                                                                                missingViewId = R.id.predictionInput3;
                                                                                                                TextInputEditText predictionInput3 = ViewBindings.findChildViewById(rootView, R.id.predictionInput3);
                                                                                                                if (predictionInput3 != null) {
                                                                                                                    missingViewId = R.id.predictionInputLayout3;
                                                                                                                    TextInputLayout predictionInputLayout3 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLayout3);
                                                                                                                    if (predictionInputLayout3 != null) {
                                                                                                                        missingViewId = R.id.predictionInputLabel3;
                                                                                                                        TextView predictionInputLabel3 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLabel3);
                                                                                                                        if (predictionInputLabel3 != null) {
                                                                                                                            missingViewId = R.id.predictionInputIcon4;
                                                                                                                            ImageView predictionInputIcon4 = ViewBindings.findChildViewById(rootView, R.id.predictionInputIcon4);
                                                                                                                            if (predictionInputIcon4 != null) {
                                                                                                                                missingViewId = R.id.predictionInput4;
                                                                                                                                TextInputEditText predictionInput4 = ViewBindings.findChildViewById(rootView, R.id.predictionInput4);
                                                                                                                                if (predictionInput4 != null) {
                                                                                                                                    missingViewId = R.id.predictionInputLayout4;
                                                                                                                                    TextInputLayout predictionInputLayout4 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLayout4);
                                                                                                                                    if (predictionInputLayout4 != null) {
                                                                                                                                        missingViewId = R.id.predictionInputLabel4;
                                                                                                                                        TextView predictionInputLabel4 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLabel4);
                                                                                                                                        if (predictionInputLabel4 != null) {
                                                                                                                                            missingViewId = R.id.predictionInputIcon5;
                                                                                                                                            ImageView predictionInputIcon5 = ViewBindings.findChildViewById(rootView, R.id.predictionInputIcon5);
                                                                                                                                            if (predictionInputIcon5 != null) {
                                                                                                                                                missingViewId = R.id.predictionInput5;
                                                                                                                                                TextInputEditText predictionInput5 = ViewBindings.findChildViewById(rootView, R.id.predictionInput5);
                                                                                                                                                if (predictionInput5 != null) {
                                                                                                                                                    missingViewId = R.id.predictionInputLayout5;
                                                                                                                                                    TextInputLayout predictionInputLayout5 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLayout5);
                                                                                                                                                    if (predictionInputLayout5 != null) {
                                                                                                                                                        missingViewId = R.id.predictionInputLabel5;
                                                                                                                                                        TextView predictionInputLabel5 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLabel5);
                                                                                                                                                        if (predictionInputLabel5 != null) {
                                                                                                                                                            missingViewId = R.id.predictionInputIcon6;
                                                                                                                                                            ImageView predictionInputIcon6 = ViewBindings.findChildViewById(rootView, R.id.predictionInputIcon6);
                                                                                                                                                            if (predictionInputIcon6 != null) {
                                                                                                                                                                missingViewId = R.id.predictionInput6;
                                                                                                                                                                TextInputEditText predictionInput6 = ViewBindings.findChildViewById(rootView, R.id.predictionInput6);
                                                                                                                                                                if (predictionInput6 != null) {
                                                                                                                                                                    missingViewId = R.id.predictionInputLayout6;
                                                                                                                                                                    TextInputLayout predictionInputLayout6 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLayout6);
                                                                                                                                                                    if (predictionInputLayout6 != null) {
                                                                                                                                                                        missingViewId = R.id.predictionInputLabel6;
                                                                                                                                                                        TextView predictionInputLabel6 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLabel6);
                                                                                                                                                                        if (predictionInputLabel6 != null) {
                                                                                                                                                                            missingViewId = R.id.predictionInputIcon7;
                                                                                                                                                                            ImageView predictionInputIcon7 = ViewBindings.findChildViewById(rootView, R.id.predictionInputIcon7);
                                                                                                                                                                            if (predictionInputIcon7 != null) {
                                                                                                                                                                                missingViewId = R.id.predictionInput7;
                                                                                                                                                                                TextInputEditText predictionInput7 = ViewBindings.findChildViewById(rootView, R.id.predictionInput7);
                                                                                                                                                                                if (predictionInput7 != null) {
                                                                                                                                                                                    missingViewId = R.id.predictionInputLayout7;
                                                                                                                                                                                    TextInputLayout predictionInputLayout7 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLayout7);
                                                                                                                                                                                    if (predictionInputLayout7 != null) {
                                                                                                                                                                                        missingViewId = R.id.predictionInputLabel7;
                                                                                                                                                                                        TextView predictionInputLabel7 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLabel7);
                                                                                                                                                                                        if (predictionInputLabel7 != null) {
                                                                                                                                                                                            missingViewId = R.id.predictionInputIcon8;
                                                                                                                                                                                            ImageView predictionInputIcon8 = ViewBindings.findChildViewById(rootView, R.id.predictionInputIcon8);
                                                                                                                                                                                            if (predictionInputIcon8 != null) {
                                                                                                                                                                                                missingViewId = R.id.predictionInput8;
                                                                                                                                                                                                TextInputEditText predictionInput8 = ViewBindings.findChildViewById(rootView, R.id.predictionInput8);
                                                                                                                                                                                                if (predictionInput8 != null) {
                                                                                                                                                                                                    missingViewId = R.id.predictionInputLayout8;
                                                                                                                                                                                                    TextInputLayout predictionInputLayout8 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLayout8);
                                                                                                                                                                                                    if (predictionInputLayout8 != null) {
                                                                                                                                                                                                        missingViewId = R.id.predictionInputLabel8;
                                                                                                                                                                                                        TextView predictionInputLabel8 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLabel8);
                                                                                                                                                                                                        if (predictionInputLabel8 != null) {
                                                                                                                                                                                                            missingViewId = R.id.predictionInputIcon9;
                                                                                                                                                                                                            ImageView predictionInputIcon9 = ViewBindings.findChildViewById(rootView, R.id.predictionInputIcon9);
                                                                                                                                                                                                            if (predictionInputIcon9 != null) {
                                                                                                                                                                                                                missingViewId = R.id.predictionInput9;
                                                                                                                                                                                                                TextInputEditText predictionInput9 = ViewBindings.findChildViewById(rootView, R.id.predictionInput9);
                                                                                                                                                                                                                if (predictionInput9 != null) {
                                                                                                                                                                                                                    missingViewId = R.id.predictionInputLayout9;
                                                                                                                                                                                                                    TextInputLayout predictionInputLayout9 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLayout9);
                                                                                                                                                                                                                    if (predictionInputLayout9 != null) {
                                                                                                                                                                                                                        missingViewId = R.id.predictionInputLabel9;
                                                                                                                                                                                                                        TextView predictionInputLabel9 = ViewBindings.findChildViewById(rootView, R.id.predictionInputLabel9);
                                                                                                                                                                                                                        if (predictionInputLabel9 != null) {
                                                                                                                                                                                                                            // predictionFooterOuterCard is only checked for
                                                                                                                                                                                                                            // presence. The inner predictionFooterCard, found
                                                                                                                                                                                                                            // next, is the card that gets coloured and that
                                                                                                                                                                                                                            // populateFromDatabase shows with a network and
                                                                                                                                                                                                                            // hides without one.
                                                                                                                                                                                                                            missingViewId = R.id.predictionFooterOuterCard;
                                                                                                                                                                                                                            CardView predictionFooterOuterCard = ViewBindings.findChildViewById(rootView, R.id.predictionFooterOuterCard);
                                                                                                                                                                                                                            if (predictionFooterOuterCard != null) {
                                                                                                                                                                                                                                missingViewId = R.id.predictionFooterCard;
                                                                                                                                                                                                                                CardView predictionFooterCard = ViewBindings.findChildViewById(rootView, R.id.predictionFooterCard);
                                                                                                                                                                                                                                if (predictionFooterCard != null) {
                                                                                                                                                                                                                                    missingViewId = R.id.predictionFooterLayout;
                                                                                                                                                                                                                                    ConstraintLayout predictionFooterLayout = ViewBindings.findChildViewById(rootView, R.id.predictionFooterLayout);
                                                                                                                                                                                                                                    if (predictionFooterLayout != null) {
                                                                                                                                                                                                                                        missingViewId = R.id.predictionFooterSpace;
                                                                                                                                                                                                                                        Space predictionFooterSpace = ViewBindings.findChildViewById(rootView, R.id.predictionFooterSpace);
                                                                                                                                                                                                                                        if (predictionFooterSpace != null) {
                                                                                                                                                                                                                                            // Output rows 1 to 3 follow the input rows' pattern,
                                                                                                                                                                                                                                            // with icons only on rows 2 and 3. updatePrediction
                                                                                                                                                                                                                                            // writes the computed values into these three edit
                                                                                                                                                                                                                                            // texts. It clears all three whenever an input is
                                                                                                                                                                                                                                            // not a number, whatever the output count.
                                                                                                                                                                                                                                            missingViewId = R.id.predictionOutput1;
                                                                                                                                                                                                                                            TextInputEditText predictionOutput1 = ViewBindings.findChildViewById(rootView, R.id.predictionOutput1);
                                                                                                                                                                                                                                            if (predictionOutput1 != null) {
                                                                                                                                                                                                                                                missingViewId = R.id.predictionOutputLayout1;
                                                                                                                                                                                                                                                TextInputLayout predictionOutputLayout1 = ViewBindings.findChildViewById(rootView, R.id.predictionOutputLayout1);
                                                                                                                                                                                                                                                if (predictionOutputLayout1 != null) {
                                                                                                                                                                                                                                                    missingViewId = R.id.predictionOutputLabel1;
                                                                                                                                                                                                                                                    TextView predictionOutputLabel1 = ViewBindings.findChildViewById(rootView, R.id.predictionOutputLabel1);
                                                                                                                                                                                                                                                    if (predictionOutputLabel1 != null) {
                                                                                                                                                                                                                                                        missingViewId = R.id.predictionOutputIcon2;
                                                                                                                                                                                                                                                        ImageView predictionOutputIcon2 = ViewBindings.findChildViewById(rootView, R.id.predictionOutputIcon2);
                                                                                                                                                                                                                                                        if (predictionOutputIcon2 != null) {
                                                                                                                                                                                                                                                            missingViewId = R.id.predictionOutput2;
                                                                                                                                                                                                                                                            TextInputEditText predictionOutput2 = ViewBindings.findChildViewById(rootView, R.id.predictionOutput2);
                                                                                                                                                                                                                                                            if (predictionOutput2 != null) {
                                                                                                                                                                                                                                                                missingViewId = R.id.predictionOutputLayout2;
                                                                                                                                                                                                                                                                TextInputLayout predictionOutputLayout2 = ViewBindings.findChildViewById(rootView, R.id.predictionOutputLayout2);
                                                                                                                                                                                                                                                                if (predictionOutputLayout2 != null) {
                                                                                                                                                                                                                                                                    missingViewId = R.id.predictionOutputLabel2;
                                                                                                                                                                                                                                                                    TextView predictionOutputLabel2 = ViewBindings.findChildViewById(rootView, R.id.predictionOutputLabel2);
                                                                                                                                                                                                                                                                    if (predictionOutputLabel2 != null) {
                                                                                                                                                                                                                                                                        missingViewId = R.id.predictionOutputIcon3;
                                                                                                                                                                                                                                                                        ImageView predictionOutputIcon3 = ViewBindings.findChildViewById(rootView, R.id.predictionOutputIcon3);
                                                                                                                                                                                                                                                                        if (predictionOutputIcon3 != null) {
                                                                                                                                                                                                                                                                            missingViewId = R.id.predictionOutput3;
                                                                                                                                                                                                                                                                            TextInputEditText predictionOutput3 = ViewBindings.findChildViewById(rootView, R.id.predictionOutput3);
                                                                                                                                                                                                                                                                            if (predictionOutput3 != null) {
                                                                                                                                                                                                                                                                                missingViewId = R.id.predictionOutputLayout3;
                                                                                                                                                                                                                                                                                TextInputLayout predictionOutputLayout3 = ViewBindings.findChildViewById(rootView, R.id.predictionOutputLayout3);
                                                                                                                                                                                                                                                                                if (predictionOutputLayout3 != null) {
                                                                                                                                                                                                                                                                                    missingViewId = R.id.predictionOutputLabel3;
                                                                                                                                                                                                                                                                                    TextView predictionOutputLabel3 = ViewBindings.findChildViewById(rootView, R.id.predictionOutputLabel3);
                                                                                                                                                                                                                                                                                    if (predictionOutputLabel3 != null) {
                                                                                                                                                                                                                                                                                        // The bottom area mirrors the footer. The outer card
                                                                                                                                                                                                                                                                                        // and the space are only checked, while
                                                                                                                                                                                                                                                                                        // predictionBottomCard is coloured and
                                                                                                                                                                                                                                                                                        // predictionBottomLayout is shown or hidden by
                                                                                                                                                                                                                                                                                        // populateFromDatabase together with the footer
                                                                                                                                                                                                                                                                                        // card.
                                                                                                                                                                                                                                                                                        missingViewId = R.id.predictionBottomOuterCard;
                                                                                                                                                                                                                                                                                        CardView predictionBottomOuterCard = ViewBindings.findChildViewById(rootView, R.id.predictionBottomOuterCard);
                                                                                                                                                                                                                                                                                        if (predictionBottomOuterCard != null) {
                                                                                                                                                                                                                                                                                            missingViewId = R.id.predictionBottomCard;
                                                                                                                                                                                                                                                                                            CardView predictionBottomCard = ViewBindings.findChildViewById(rootView, R.id.predictionBottomCard);
                                                                                                                                                                                                                                                                                            if (predictionBottomCard != null) {
                                                                                                                                                                                                                                                                                                missingViewId = R.id.predictionBottomLayout;
                                                                                                                                                                                                                                                                                                ConstraintLayout predictionBottomLayout = ViewBindings.findChildViewById(rootView, R.id.predictionBottomLayout);
                                                                                                                                                                                                                                                                                                if (predictionBottomLayout != null) {
                                                                                                                                                                                                                                                                                                    missingViewId = R.id.predictionBottomSpace;
                                                                                                                                                                                                                                                                                                    Space predictionBottomSpace = ViewBindings.findChildViewById(rootView, R.id.predictionBottomSpace);
                                                                                                                                                                                                                                                                                                    if (predictionBottomSpace != null) {
                                                                                                                                                                                                        // The root is cast to ScrollView, so the layout's
                                                                                                                                                                                                        // root element must be a ScrollView or this line
                                                                                                                                                                                                        // throws ClassCastException. Once this assignment
                                                                                                                                                                                                        // runs, binding stays non-null until onDestroyView.
                                                                                                                                                                                                        // Every later access in this method goes through
                                                                                                                                                                                                        // this field, and the static helpers read it through
                                                                                                                                                                                                        // the same field or through getBinding.
                                                                                                                                                                                                        this.binding = new ScrollFormBinding((ScrollView) rootView, predictionTopIcon, predictionHeaderCard, predictionSampleTable, predictionDeleteButton, predictionExportTable, predictionExportButton, predictionFileName, predictionFileTable, predictionImportButton, predictionExtractEx1, predictionHowToUse1, predictionImportTable, predictionStructure, predictionStructureTable, predictionExtractEx2, predictionHowToUse2, predictionInput1, predictionInputLayout1, predictionInputLabel1, predictionInputIcon2, predictionInput2, predictionInputLayout2, predictionInputLabel2, predictionInputIcon3, predictionInput3, predictionInputLayout3, predictionInputLabel3, predictionInputIcon4, predictionInput4, predictionInputLayout4, predictionInputLabel4, predictionInputIcon5, predictionInput5, predictionInputLayout5, predictionInputLabel5, predictionInputIcon6, predictionInput6, predictionInputLayout6, predictionInputLabel6, predictionInputIcon7, predictionInput7, predictionInputLayout7, predictionInputLabel7, predictionInputIcon8, predictionInput8, predictionInputLayout8, predictionInputLabel8, predictionInputIcon9, predictionInput9, predictionInputLayout9, predictionInputLabel9, predictionFooterCard, predictionFooterLayout, predictionOutput1, predictionOutputLayout1, predictionOutputLabel1, predictionOutputIcon2, predictionOutput2, predictionOutputLayout2, predictionOutputLabel2, predictionOutputIcon3, predictionOutput3, predictionOutputLayout3, predictionOutputLabel3, predictionBottomCard, predictionBottomLayout);
                                                                                                        // Nothing in this method sets binding back to null,
                                                                                                        // so this check and the identical ones below all
                                                                                                        // pass during onCreateView. They repeat before each
                                                                                                        // use because each use reads the field again rather
                                                                                                        // than a local.
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        // This root reference, not the binding, is what the
                                                                                                        // listeners below receive. It stays valid after onDestroyView()
                                                                                                        // clears the binding.
                                                                                                        ScrollView scrollView = this.binding.getRoot();
                                                                                                        // getRoot returns the ScrollView passed to the
                                                                                                        // constructor. That one object is what the
                                                                                                        // listeners, the launchers' handlers and the return
                                                                                                        // statement share.
                                                                                                        Intrinsics.checkNotNullExpressionValue(scrollView, "getRoot(...)");
                                                                                                        // The app's default preferences file, the one the
                                                                                                        // settings screen writes.
                                                                                                        this.preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
                                                                                                        // colorValueList holds the strings getColorThemeName
                                                                                                        // chooses from, indexed by the COLOR_THEME_INDEX
                                                                                                        // preference, so every entry that can be chosen must
                                                                                                        // be parseable by Color.parseColor. The same array
                                                                                                        // later goes to both ExtractFileClickListeners and
                                                                                                        // to the DeleteFileClickListener, but not to the
                                                                                                        // pickers, the help buttons or the text watchers.
                                                                                                        final String[] colorValues = this.getResources().getStringArray(R.array.colorValueList);
                                                                                                        Intrinsics.checkNotNullExpressionValue(colorValues, "getStringArray(...)");
                                                                                                        // characterSets is handed only to the picker buttons
                                                                                                        // and the two file-result handlers, not to the
                                                                                                        // extract, delete or text listeners.
                                                                                                        final String[] characterSets = this.getResources().getStringArray(R.array.numF);
                                                                                                        // characterSets supplies the fallback for the
                                                                                                        // CHARACTER_SET preference in onExportResult. The
                                                                                                        // export uses the array's entry at index 1 when the
                                                                                                        // key is unset, so the array needs at least two
                                                                                                        // entries for an export to start.
                                                                                                        Intrinsics.checkNotNullExpressionValue(characterSets, "getStringArray(...)");
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        // Every coloured view below follows the same
                                                                                                        // pattern. getColorThemeName is called afresh for
                                                                                                        // each view, so the cards and icons share one colour
                                                                                                        // only if that call returns the same string every
                                                                                                        // time. Color.parseColor throws
                                                                                                        // IllegalArgumentException for a string it cannot
                                                                                                        // parse (it accepts forms like "#RRGGBB" or
                                                                                                        // "#AARRGGBB"), and that would abort view creation
                                                                                                        // after the binding has already been stored.
                                                                                                        this.binding.predictionHeaderCard.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionFooterCard.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionBottomCard.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        // predictionTopIcon is coloured here before
                                                                                                        // populateFromDatabase decides whether it is
                                                                                                        // visible, so the colour is in place whichever
                                                                                                        // visibility that call chooses.
                                                                                                        this.binding.predictionTopIcon.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInputIcon2.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInputIcon3.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInputIcon4.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInputIcon5.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInputIcon6.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInputIcon7.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInputIcon8.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInputIcon9.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionOutputIcon2.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionOutputIcon3.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(getColorThemeName(this, colorValues)), this.getResources(), 0.25f));
                                                                                                        // Button backgrounds follow the current night mode.
                                                                                                        boolean nightMode = (this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                                                                                                        // An undefined night value also counts as not night.
                                                                                                        if (nightMode) {
                                                                                                            // Night mode selects icon_button9, and any other
                                                                                                            // mode selects icon_button9_dark. Both branches
                                                                                                            // cover the same seven buttons: import, both help
                                                                                                            // buttons, both extract buttons, export and delete.
                                                                                                            // A button added to one branch must also be added to
                                                                                                            // the other, or it keeps its layout background in
                                                                                                            // one of the two modes. The choice is made once,
                                                                                                            // when the view is created.
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionImportButton.setBackgroundResource(R.drawable.icon_button9);
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionHowToUse1.setBackgroundResource(R.drawable.icon_button9);
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionExtractEx1.setBackgroundResource(R.drawable.icon_button9);
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionHowToUse2.setBackgroundResource(R.drawable.icon_button9);
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionExtractEx2.setBackgroundResource(R.drawable.icon_button9);
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionExportButton.setBackgroundResource(R.drawable.icon_button9);
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionDeleteButton.setBackgroundResource(R.drawable.icon_button9);
                                                                                                        } else {
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionImportButton.setBackgroundResource(R.drawable.icon_button9_dark);
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionHowToUse1.setBackgroundResource(R.drawable.icon_button9_dark);
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionExtractEx1.setBackgroundResource(R.drawable.icon_button9_dark);
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionHowToUse2.setBackgroundResource(R.drawable.icon_button9_dark);
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionExtractEx2.setBackgroundResource(R.drawable.icon_button9_dark);
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionExportButton.setBackgroundResource(R.drawable.icon_button9_dark);
                                                                                                            Intrinsics.checkNotNull(this.binding);
                                                                                                            this.binding.predictionDeleteButton.setBackgroundResource(R.drawable.icon_button9_dark);
                                                                                                        }
                                                                                                        // Five shared ints. The array itself is never
                                                                                                        // replaced, so every listener given layerSizes sees the
                                                                                                        // others' writes to its elements.
                                                                                                        final int[] layerSizes = new int[5];
                                                                                                        // The three boolean holders all start with element = true
                                                                                                        // before anything reads them. populateFromDatabase
                                                                                                        // and the listeners receive these same three
                                                                                                        // objects.
                                                                                                        final Ref.BooleanRef hasHidden2Flag = new Ref.BooleanRef();
                                                                                                        // In this file these three flags are written only by
                                                                                                        // populateFromDatabase's trained-network branch.
                                                                                                        // With no network stored they stay true, so a reader
                                                                                                        // that runs before any load sees both optional
                                                                                                        // hidden layers present and regression mode on.
                                                                                                        // hasHidden2Flag and hasHidden3Flag gate secondLayer
                                                                                                        // and thirdLayer, and regressionModeFlag chooses the
                                                                                                        // output formula and whether output statistics are
                                                                                                        // used.
                                                                                                        hasHidden2Flag.element = true;
                                                                                                        final Ref.BooleanRef hasHidden3Flag = new Ref.BooleanRef();
                                                                                                        hasHidden3Flag.element = true;
                                                                                                        final Ref.BooleanRef regressionModeFlag = new Ref.BooleanRef();
                                                                                                        regressionModeFlag.element = true;
                                                                                                        // The first two holders are created without
                                                                                                        // assigning element. Every later holder gets an empty
                                                                                                        // array right away, so its element is non-null and
                                                                                                        // zero-length from the start.
                                                                                                        final Ref.ObjectRef inputFlags = new Ref.ObjectRef();
                                                                                                        // In this file inputFlags and outputFlags are
                                                                                                        // assigned only in populateFromDatabase's
                                                                                                        // trained-network branch, where each gets one
                                                                                                        // boolean per data column. Until then element is
                                                                                                        // null, so code that reads their length or entries
                                                                                                        // must run after a load or it throws
                                                                                                        // NullPointerException.
                                                                                                        final Ref.ObjectRef outputFlags = new Ref.ObjectRef();
                                                                                                        final Ref.ObjectRef inputItemNames = new Ref.ObjectRef();
                                                                                                        // The String[] holders (names, helper texts and data
                                                                                                        // list values) start empty.
                                                                                                        // A reader can take length and loop over them
                                                                                                        // without a null check before any file or database
                                                                                                        // data arrives.
                                                                                                        inputItemNames.element = new String[0];
                                                                                                        final Ref.ObjectRef outputItemNames = new Ref.ObjectRef();
                                                                                                        outputItemNames.element = new String[0];
                                                                                                        // inputHelperTexts and outputHelperTexts hold the
                                                                                                        // helper lines shown under each field.
                                                                                                        // populateFromDatabase replaces both with new arrays
                                                                                                        // built from the statistics on every load rather
                                                                                                        // than editing them in place.
                                                                                                        final Ref.ObjectRef inputHelperTexts = new Ref.ObjectRef();
                                                                                                        inputHelperTexts.element = new String[0];
                                                                                                        final Ref.ObjectRef outputHelperTexts = new Ref.ObjectRef();
                                                                                                        outputHelperTexts.element = new String[0];
                                                                                                        // inputMax and inputMin feed the helper text, the
                                                                                                        // export's MAX and MIN cells and, through
                                                                                                        // populateFromDatabase, inputScaledMax. All three
                                                                                                        // arrays use the same compacted index, with slot k
                                                                                                        // for the k-th enabled input column.
                                                                                                        final Ref.ObjectRef inputMax = new Ref.ObjectRef();
                                                                                                        // The double[] holders start as zero-length arrays.
                                                                                                        // Loops over them do nothing until a loader replaces
                                                                                                        // element with a filled array.
                                                                                                        inputMax.element = new double[0];
                                                                                                        final Ref.ObjectRef inputMin = new Ref.ObjectRef();
                                                                                                        inputMin.element = new double[0];
                                                                                                        // inputMeans and inputStdevs standardise each typed
                                                                                                        // value in updatePrediction as (value - mean) /
                                                                                                        // stdev. They must be filled before inputScaledMax
                                                                                                        // is computed, because that computation uses the
                                                                                                        // same mean and stdev at each index.
                                                                                                        final Ref.ObjectRef inputMeans = new Ref.ObjectRef();
                                                                                                        inputMeans.element = new double[0];
                                                                                                        final Ref.ObjectRef inputStdevs = new Ref.ObjectRef();
                                                                                                        inputStdevs.element = new double[0];
                                                                                                        // inputScaledMax is the divisor scaleInputs applies
                                                                                                        // after standardising, one entry per input. While it
                                                                                                        // is empty, scaleInputs throws
                                                                                                        // ArrayIndexOutOfBoundsException for any non-empty
                                                                                                        // input array.
                                                                                                        final Ref.ObjectRef inputScaledMax = new Ref.ObjectRef();
                                                                                                        inputScaledMax.element = new double[0];
                                                                                                        // dataListValues holds one string per input, taken
                                                                                                        // from the dataListList table when it exists.
                                                                                                        // onExportResult writes entry k into the INPUT cell
                                                                                                        // of input row k, so it needs an entry for every
                                                                                                        // input when the export runs.
                                                                                                        final Ref.ObjectRef dataListValues = new Ref.ObjectRef();
                                                                                                        dataListValues.element = new String[0];
                                                                                                        final Ref.ObjectRef outputMax = new Ref.ObjectRef();
                                                                                                        outputMax.element = new double[0];
                                                                                                        final Ref.ObjectRef outputMin = new Ref.ObjectRef();
                                                                                                        outputMin.element = new double[0];
                                                                                                        // outputMeans and outputStdevs map each network
                                                                                                        // output back to data units in updatePrediction as
                                                                                                        // value * stdev + mean. For a classification network
                                                                                                        // populateFromDatabase sets them to 0 and 1, so the
                                                                                                        // value passes through unchanged.
                                                                                                        final Ref.ObjectRef outputMeans = new Ref.ObjectRef();
                                                                                                        outputMeans.element = new double[0];
                                                                                                        final Ref.ObjectRef outputStdevs = new Ref.ObjectRef();
                                                                                                        outputStdevs.element = new double[0];
                                                                                                        // outputScaledMax is the factor computeOutputLayer
                                                                                                        // multiplies into each regression output after the
                                                                                                        // 2x/(1 + |x|) squashing. For classification every
                                                                                                        // entry is 1.0, and computeOutputLayer does not read
                                                                                                        // it.
                                                                                                        final Ref.ObjectRef outputScaledMax = new Ref.ObjectRef();
                                                                                                        outputScaledMax.element = new double[0];
                                                                                                        // maeValues holds one error value per output column.
                                                                                                        // It is shown in the output helper text and written
                                                                                                        // into each output row's MAE cell by the export.
                                                                                                        final Ref.ObjectRef maeValues = new Ref.ObjectRef();
                                                                                                        maeValues.element = new double[0];
                                                                                                        // layerWeights later holds five slots indexed by
                                                                                                        // layer position: an empty slot 0 for the input
                                                                                                        // layer, the hidden layers in slots 1 to 3 and the
                                                                                                        // output layer in slot 4. Each neuron row ends with
                                                                                                        // its bias.
                                                                                                        final Ref.ObjectRef layerWeights = new Ref.ObjectRef();
                                                                                                        // layerWeights holds a three-dimensional double array
                                                                                                        // whose outer length is 0. Code indexing into it
                                                                                                        // before it is loaded would throw
                                                                                                        // ArrayIndexOutOfBoundsException.
                                                                                                        layerWeights.element = new double[0][][];
                                                                                                        // Runs after all holders exist and before any
                                                                                                        // listener is attached. Any input text it sets
                                                                                                        // therefore reaches no PredictionTextWatcher. The
                                                                                                        // holder order here is repeated for
                                                                                                        // FileImportCallback, both ExtractFileClickListeners
                                                                                                        // and DeleteFileClickListener, and all of them must
                                                                                                        // be changed together.
                                                                                                        populateFromDatabase(this, layerSizes, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, inputHelperTexts, outputHelperTexts, inputMax, inputMin, inputMeans, inputStdevs, outputMax, outputMin, outputMeans, outputStdevs, maeValues, inputItemNames, outputItemNames, layerWeights, inputFlags, outputFlags, inputScaledMax, outputScaledMax, dataListValues);
                                                                                                        // The first launcher's results go to
                                                                                                        // FileImportCallback. It receives the full holder
                                                                                                        // set in the same order as populateFromDatabase,
                                                                                                        // plus characterSets and the root view.
                                                                                                        final ActivityResultLauncher<Intent> importLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FileImportCallback(this, characterSets, scrollView, layerSizes, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, inputHelperTexts, outputHelperTexts, inputMax, inputMin, inputMeans, inputStdevs, outputMax, outputMin, outputMeans, outputStdevs, maeValues, inputItemNames, outputItemNames, layerWeights, inputFlags, outputFlags, inputScaledMax, outputScaledMax, dataListValues));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        // The first picker button uses index 0 and the first
                                                                                                        // launcher. Pairing it with
                                                                                                        // exportLauncher would send its result
                                                                                                        // to the other handler.
                                                                                                        this.binding.predictionImportButton.setOnClickListener(new PickerClickListener(scrollView, this, characterSets, importLauncher, 0));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        // The two extract buttons get identical holder sets
                                                                                                        // and differ only in the final index, 0 for
                                                                                                        // predictionExtractEx1 and 1 for
                                                                                                        // predictionExtractEx2. After the fragment and
                                                                                                        // colorValues, their arguments follow
                                                                                                        // loadPredictionModel's parameter order from
                                                                                                        // scrollView through dataListValues, with the index
                                                                                                        // in the place of its searchKeyword.
                                                                                                        this.binding.predictionExtractEx1.setOnClickListener(new ExtractFileClickListener(this, colorValues, scrollView, layerSizes, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, inputHelperTexts, outputHelperTexts, inputMax, inputMin, inputMeans, inputStdevs, outputMax, outputMin, outputMeans, outputStdevs, maeValues, inputItemNames, outputItemNames, layerWeights, inputFlags, outputFlags, inputScaledMax, outputScaledMax, dataListValues, 0));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionExtractEx2.setOnClickListener(new ExtractFileClickListener(this, colorValues, scrollView, layerSizes, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, inputHelperTexts, outputHelperTexts, inputMax, inputMin, inputMeans, inputStdevs, outputMax, outputMin, outputMeans, outputStdevs, maeValues, inputItemNames, outputItemNames, layerWeights, inputFlags, outputFlags, inputScaledMax, outputScaledMax, dataListValues, 1));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        // The help buttons receive only the fragment, the
                                                                                                        // root view and an index, 0 for predictionHowToUse1
                                                                                                        // and 1 for predictionHowToUse2. None of the shared
                                                                                                        // holders is passed to them.
                                                                                                        this.binding.predictionHowToUse1.setOnClickListener(new HowToUseClickListener(this, scrollView, 0));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionHowToUse2.setOnClickListener(new HowToUseClickListener(this, scrollView, 1));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        // DeleteFileClickListener receives colorValues and
                                                                                                        // every holder in populateFromDatabase's order, but
                                                                                                        // neither the root view nor characterSets.
                                                                                                        this.binding.predictionDeleteButton.setOnClickListener(new DeleteFileClickListener(this, colorValues, layerSizes, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, inputHelperTexts, outputHelperTexts, inputMax, inputMin, inputMeans, inputStdevs, outputMax, outputMin, outputMeans, outputStdevs, maeValues, inputItemNames, outputItemNames, layerWeights, inputFlags, outputFlags, inputScaledMax, outputScaledMax, dataListValues));
                                                                                                        // After the fragment, the export handler's arguments
                                                                                                        // match onExportResult's parameters one for one up
                                                                                                        // to outputMae, and only the ActivityResult is
                                                                                                        // missing. It gets no helper texts, flags or scaled
                                                                                                        // maxima, none of which the export reads.
                                                                                                        final ActivityResultLauncher<Intent> exportLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FilePickerResultListener(this, characterSets, scrollView, inputItemNames, outputItemNames, layerSizes, inputMax, inputMin, inputMeans, inputStdevs, dataListValues, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputMax, outputMin, outputMeans, outputStdevs, maeValues));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionExportButton.setOnClickListener(new PickerClickListener(scrollView, this, characterSets, exportLauncher, 1));
                                                                                                        // Each watcher receives the same arguments as
                                                                                                        // updatePrediction's parameters, in the same order,
                                                                                                        // followed by the row index. The shared holders that
                                                                                                        // populateFromDatabase and the listeners write are
                                                                                                        // therefore the ones every prediction reads.
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        // One watcher per input, with indices 0 to 8 from
                                                                                                        // first to ninth input. Each watcher receives the
                                                                                                        // same ten holder references, the same layerSizes and the
                                                                                                        // same root view. A new input needs its own watcher
                                                                                                        // with the next index, and reordering these lines
                                                                                                        // without their indices would mix up which input a
                                                                                                        // watcher reports.
                                                                                                        this.binding.predictionInput1.addTextChangedListener(new PredictionTextWatcher(layerSizes, this, inputMeans, inputStdevs, outputStdevs, outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax, 0));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInput2.addTextChangedListener(new PredictionTextWatcher(layerSizes, this, inputMeans, inputStdevs, outputStdevs, outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax, 1));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInput3.addTextChangedListener(new PredictionTextWatcher(layerSizes, this, inputMeans, inputStdevs, outputStdevs, outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax, 2));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInput4.addTextChangedListener(new PredictionTextWatcher(layerSizes, this, inputMeans, inputStdevs, outputStdevs, outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax, 3));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInput5.addTextChangedListener(new PredictionTextWatcher(layerSizes, this, inputMeans, inputStdevs, outputStdevs, outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax, 4));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInput6.addTextChangedListener(new PredictionTextWatcher(layerSizes, this, inputMeans, inputStdevs, outputStdevs, outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax, 5));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInput7.addTextChangedListener(new PredictionTextWatcher(layerSizes, this, inputMeans, inputStdevs, outputStdevs, outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax, 6));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInput8.addTextChangedListener(new PredictionTextWatcher(layerSizes, this, inputMeans, inputStdevs, outputStdevs, outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax, 7));
                                                                                                        Intrinsics.checkNotNull(this.binding);
                                                                                                        this.binding.predictionInput9.addTextChangedListener(new PredictionTextWatcher(layerSizes, this, inputMeans, inputStdevs, outputStdevs, outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax, 8));
                                                                                                        // The ScrollView is returned only on the success
                                                                                                        // path; the single failure path is the throw after
                                                                                                        // the nesting. Text typed from now on reaches the
                                                                                                        // nine watchers, which are built over the holders
                                                                                                        // that populateFromDatabase has just filled or left
                                                                                                        // at their starting values.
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
        // This is reached only when some lookup returned null. getResourceName turns the id into
        // its full name of the form package:type/entry, so the message names the layout entry that
        // is absent rather than a bare number.
        String resourceName = rootView.getResources().getResourceName(missingViewId);
        // A NullPointerException is thrown instead of returning a partial view, so the screen
        // never runs with missing views. On this path the call assigns neither binding nor
        // preferences and sets up no holders or listeners.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * This loads a trained network and its column statistics from SQLite and lays out the
     * prediction form. All results go back through the Ref holders and layerSizes, which the
     * caller owns. It must run with preferences assigned and the binding set.
     */
    public static final void populateFromDatabase(
        final PredictionFragment fragment,
        final int[] layerSizes,
        final Ref.BooleanRef hasHidden2Flag,
        final Ref.BooleanRef hasHidden3Flag,
        final Ref.BooleanRef regressionModeFlag,
        final Ref.ObjectRef<String[]> inputHelperTexts,
        final Ref.ObjectRef<String[]> outputHelperTexts,
        final Ref.ObjectRef<double[]> inputMax,
        final Ref.ObjectRef<double[]> inputMin,
        final Ref.ObjectRef<double[]> inputMeans,
        final Ref.ObjectRef<double[]> inputStdevs,
        final Ref.ObjectRef<double[]> outputMax,
        final Ref.ObjectRef<double[]> outputMin,
        final Ref.ObjectRef<double[]> outputMeans,
        final Ref.ObjectRef<double[]> outputStdevs,
        final Ref.ObjectRef<double[]> maeValues,
        final Ref.ObjectRef<String[]> inputItemNames,
        final Ref.ObjectRef<String[]> outputItemNames,
        final Ref.ObjectRef<double[][][]> layerWeights,
        final Ref.ObjectRef<boolean[]> inputFlags,
        final Ref.ObjectRef<boolean[]> outputFlags,
        final Ref.ObjectRef<double[]> inputScaledMax,
        final Ref.ObjectRef<double[]> outputScaledMax,
        final Ref.ObjectRef<String[]> dataListValues
    ) {
        // The file-name row depends only on the neuralNetworkFileName table. When the table
        // exists, column 1 of its first row becomes the shown name and the row is made visible.
        // This is decided before, and apart from, the trained-network check further down, so the
        // name can show even when no network is stored.
        if (AppHelpers.tableExists(fragment.requireContext(), "neuralNetworkFileName")) {
            // Each block opens its own readable database through a new DatabaseHelper, and
            // try-with-resources closes the cursor and then the database at the end of the block.
            // A full load opens up to four such connections, one after another.
            try (SQLiteDatabase db = new DatabaseHelper(fragment.requireContext()).getReadableDatabase()) {
                try (Cursor fileNameCursor = db.query("neuralNetworkFileName", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(fileNameCursor, "query(...)");
                    // The result of moveToFirst is not checked, so the table must hold a row. With
                    // an empty table the cursor stays before its first row, and getString throws
                    // instead of showing a blank name.
                    fileNameCursor.moveToFirst();
                    fragment.getBinding().predictionFileName.setText(fileNameCursor.getString(1));
                    fragment.getBinding().predictionFileTable.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            // Without the table the whole file-name row is removed with GONE, so no empty name
            // line is shown.
            fragment.getBinding().predictionFileTable.setVisibility(View.GONE);
        }
        // preferences must be assigned before this call. Otherwise this throws
        // UninitializedPropertyAccessException.
        final SharedPreferences preferences = fragment.preferences;
        // preferences is read from the field rather than through a getter. A null here ends the
        // call with an exception naming pref, after the file-name row has already been updated but
        // before any holder is touched.
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
            // This throw is never reached, because the call above always throws. It marks the end
            // of the branch, so the code after it can treat preferences as non-null.
            throw null;
        }
        // The preference defaults to true when unset. The top icon and predictionSampleTable appear only while
        // it is on and no trained output layer exists.
        if (!preferences.getBoolean("SAMPLE_FILE_LIST_CHECK", true) || AppHelpers.tableExists(fragment.requireContext(), "outputLayerParam")) {
            fragment.getBinding().predictionTopIcon.setVisibility(View.GONE);
            fragment.getBinding().predictionSampleTable.setVisibility(View.GONE);
        }
        else {
            fragment.getBinding().predictionTopIcon.setVisibility(View.VISIBLE);
            fragment.getBinding().predictionSampleTable.setVisibility(View.VISIBLE);
        }
        // The outputLayerParam table marks a trained network. With it, the import area is hidden
        // and every holder and layerSizes are rebuilt from the database. Without it, only
        // visibilities and enabled states change, and the holders keep whatever they held before
        // this call.
        if (AppHelpers.tableExists(fragment.requireContext(), "outputLayerParam")) {
            fragment.getBinding().predictionImportTable.setVisibility(View.GONE);
            // These five strings become the five parts of the structure line. The input and output
            // texts are "-" when no column is enabled. The hidden texts are stored strings, and
            // hidden layers 2 and 3 count as absent when theirs is exactly "-".
            String inputNodes;
            String hidden1Units;
            String hidden2Units;
            String hidden3Units;
            String outputUnits;
            try (SQLiteDatabase db2 = new DatabaseHelper(fragment.requireContext()).getReadableDatabase()) {
                // Column 0 is skipped, and columns 1 to the last are read as flags, one per data
                // column. Only the stored value 1 counts as enabled, so 0, 2 or -1 all count as
                // off. The same layout is read again into inputFlags further down.
                try (Cursor inputCursor = db2.query("inputLayer", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(inputCursor, "query(...)");
                    inputCursor.moveToFirst();
                    final List<Boolean> flagsList = new ArrayList<>();
                    int i = 1;
                    // limit is the last column index. With a single column it is 0, so the loop
                    // never runs, flagsList stays empty and the input text becomes "-".
                    final int limit = inputCursor.getColumnCount() - 1;
                    if (1 <= limit) {
                        while (true) {
                            flagsList.add(inputCursor.getInt(i) == 1);
                            if (i == limit) {
                                break;
                            }
                            ++i;
                        }
                    }
                    int countEnabled;
                    if (flagsList.isEmpty()) {
                        countEnabled = 0;
                    }
                    else {
                        countEnabled = 0;
                        for (final Boolean flag : flagsList) {
                            // Each true flag adds one. The overflow test can never fire, because a
                            // list cannot hold more entries than an int can count, so countEnabled
                            // is simply the number of enabled columns.
                            if (flag && ++countEnabled < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    // Example: flags 1, 0, 1 give countEnabled 2 and "2 Neurons", and all zeros
                    // give "-". A count of 1 reads "1 Neurons" because no singular form is chosen
                    // here, unlike the output text below.
                    inputNodes = (countEnabled == 0) ? "-" : (countEnabled + " Neurons");
                }
                try (Cursor hidden1Cursor = db2.query("hiddenLayer1", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(hidden1Cursor, "query(...)");
                    hidden1Cursor.moveToFirst();
                    // Hidden layer sizes are taken as stored text from column 1 of each table's
                    // first row rather than counted from flags. The later comparisons with "-"
                    // depend on these exact strings, and a null value fails the check that follows
                    // with a NullPointerException.
                    hidden1Units = hidden1Cursor.getString(1);
                    Intrinsics.checkNotNullExpressionValue(hidden1Units, "getString(...)");
                }
                try (Cursor hidden2Cursor = db2.query("hiddenLayer2", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(hidden2Cursor, "query(...)");
                    hidden2Cursor.moveToFirst();
                    hidden2Units = hidden2Cursor.getString(1);
                    Intrinsics.checkNotNullExpressionValue(hidden2Units, "getString(...)");
                }
                try (Cursor hidden3Cursor = db2.query("hiddenLayer3", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(hidden3Cursor, "query(...)");
                    hidden3Cursor.moveToFirst();
                    hidden3Units = hidden3Cursor.getString(1);
                    Intrinsics.checkNotNullExpressionValue(hidden3Units, "getString(...)");
                }
                // binaryFlagList has one entry per data column, read the same way as the input
                // flags with column 0 skipped. It is used only to decide whether the single output
                // is a classification output.
                final List<Boolean> binaryFlagList = new ArrayList<>();
                try (Cursor binaryCursor = db2.query("binaryList", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(binaryCursor, "query(...)");
                    binaryCursor.moveToFirst();
                    int column = 1;
                    final int lastColumn = binaryCursor.getColumnCount() - 1;
                    if (1 <= lastColumn) {
                        while (true) {
                            binaryFlagList.add(binaryCursor.getInt(column) == 1);
                            if (column == lastColumn) {
                                break;
                            }
                            ++column;
                        }
                    }
                }
                try (Cursor outputCursor = db2.query("outputLayer", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(outputCursor, "query(...)");
                    outputCursor.moveToFirst();
                    final List<Boolean> outputFlagList = new ArrayList<>();
                    final int lastColumn = outputCursor.getColumnCount() - 1;
                    if (1 <= lastColumn) {
                        int column = 1;
                        while (true) {
                            outputFlagList.add(outputCursor.getInt(column) == 1);
                            if (column == lastColumn) {
                                break;
                            }
                            ++column;
                        }
                    }
                    int countActive;
                    if (outputFlagList.isEmpty()) {
                        countActive = 0;
                    }
                    else {
                        countActive = 0;
                        for (final Boolean flag : outputFlagList) {
                            if (flag && ++countActive < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    // A single output column that is also listed as binary makes a classification output.
                    final List<Pair<Boolean, Boolean>> flagPairs = CollectionsKt.zip(outputFlagList, binaryFlagList);
                    // zip pairs the two lists by position and stops at the shorter one, so an
                    // output column past the end of binaryFlagList is never treated as binary.
                    boolean binaryOutput = false;
                    if (!flagPairs.isEmpty()) {
                        for (final Pair<Boolean, Boolean> flagPair : flagPairs) {
                            final boolean isOutput = flagPair.getFirst();
                            final boolean isBinary = flagPair.getSecond();
                            // isOutput == isBinary && isBinary holds only for a column that is
                            // both an output and binary, and countActive == 1 adds that it is the
                            // only output. Example: output flags 0, 1, 0 with binary flags 0, 1, 0
                            // give "1C Neurons". Two binary outputs give "2R Neurons", because the
                            // count test fails.
                            if (isOutput == isBinary && isBinary && countActive == 1) {
                                binaryOutput = true;
                                break;
                            }
                        }
                    }
                    // One regression output reads "1R Neuron", in the singular, and three read "3R
                    // Neurons". A single classification output always reads "1C Neurons". The
                    // chosen text is used only when countActive is not 0; otherwise the text is
                    // "-".
                    final String activeOutputText = binaryOutput ? "1C Neurons" : ((countActive == 1) ? "1R Neuron" : (countActive + "R Neurons"));
                    outputUnits = (countActive == 0) ? "-" : activeOutputText;
                }
                // The result of buildStructureString also decides the evaluation mode, because
                // regressionModeFlag is set below by searching this text for "(Regression)".
                // Changing that function's wording changes whether outputs are squashed with 2x/(1
                // + |x|) or with the logistic function, and which output statistics are used.
                fragment.getBinding().predictionStructure.setText(AppHelpers.buildStructureString(inputNodes, hidden1Units, hidden2Units, hidden3Units, outputUnits));
            }
            // The structure row is shown only in this branch, and the no-network branch hides it.
            fragment.getBinding().predictionStructureTable.setVisibility(View.VISIBLE);
            // This fills layerSizes. Every array below is sized from it, so it must run before
            // any of them. The count of enabled flags in a table must not exceed the matching
            // layer size, or the compacting writes go out of bounds.
            Arrays.setAll(layerSizes, new NeuronCountParser(0, fragment));
            // hidden2Units and hidden3Units are the raw strings from the tables, and any value
            // other than exactly "-" marks the layer as present. A present layer makes secondLayer
            // or thirdLayer run, has its weight arrays allocated and makes the export write HL2 or
            // HL3 rows.
            hasHidden2Flag.element = !Intrinsics.areEqual(hidden2Units, "-");
            hasHidden3Flag.element = !Intrinsics.areEqual(hidden3Units, "-");
            final CharSequence structureText = fragment.getBinding().predictionStructure.getText();
            Intrinsics.checkNotNullExpressionValue(structureText, "getText(...)");
            // The search is case-sensitive because ignoreCase is false, so a text carrying
            // "(regression)" selects classification mode. The flag decides, in the loops below,
            // whether the output means, stdevs and scaled maxima come from the tables or are set
            // to 0, 1 and 1.
            regressionModeFlag.element = StringsKt.contains(structureText, "(Regression)", false);
            // predictionExportTable is shown only when a training data file name table exists.
            fragment.getBinding().predictionExportTable.setVisibility(AppHelpers.tableExists(fragment.requireContext(), "trainingDataFileName") ? View.VISIBLE : View.GONE);
            // This block reads the flags first, then names, means, stdevs, ranges, MAE and data
            // list values. All the compacting loops need the flags read first. The range loop
            // subtracts inputMeans and divides by inputStdevs at the same index, so the means and
            // stdevs queries must stay ahead of it.
            try (SQLiteDatabase db3 = new DatabaseHelper(fragment.requireContext()).getReadableDatabase()) {
                try (Cursor inputLayerCursor = db3.rawQuery("SELECT * FROM inputLayer", null)) {
                    Intrinsics.checkNotNullExpressionValue(inputLayerCursor, "rawQuery(...)");
                    inputLayerCursor.moveToFirst();
                    // inputFlags gets one entry per data column of inputLayer. The later loops
                    // index it by the column positions of other tables, so itemList, meanList,
                    // stdevsList, maxList and dataListList must have no more data columns than
                    // inputLayer, or the index runs past the end.
                    inputFlags.element = new boolean[inputLayerCursor.getColumnCount() - 1];
                    for (int columnIdx = 0, columnCount = inputLayerCursor.getColumnCount() - 1; columnIdx < columnCount; ++columnIdx) {
                        inputFlags.element[columnIdx] = (inputLayerCursor.getInt(columnIdx + 1) == 1);
                    }
                }
                try (Cursor outputLayerCursor = db3.rawQuery("SELECT * FROM outputLayer", null)) {
                    Intrinsics.checkNotNullExpressionValue(outputLayerCursor, "rawQuery(...)");
                    outputLayerCursor.moveToFirst();
                    // outputFlags is read the same way from outputLayer. A column may be enabled
                    // in both arrays, and each compacting loop below then copies it into both the
                    // input and the output arrays.
                    outputFlags.element = new boolean[outputLayerCursor.getColumnCount() - 1];
                    for (int columnIdx = 0, columnCount = outputLayerCursor.getColumnCount() - 1; columnIdx < columnCount; ++columnIdx) {
                        outputFlags.element[columnIdx] = (outputLayerCursor.getInt(columnIdx + 1) == 1);
                    }
                }
                try (Cursor columnsCursor = db3.rawQuery("SELECT * FROM itemList", null)) {
                    Intrinsics.checkNotNullExpressionValue(columnsCursor, "rawQuery(...)");
                    columnsCursor.moveToFirst();
                    // Names are compacted: slot k gets the name of the k-th enabled column.
                    // Example: input flags T, F, T, output flags F, T, F and names A, B, C give
                    // input names A, C and output name B.
                    final int inputLayerSize = layerSizes[LayerType.Input.getPosition()];
                    // Both name arrays are sized from layerSizes and pre-filled with "", so a slot
                    // that no enabled column reaches shows an empty label instead of null.
                    final String[] inputNames = new String[inputLayerSize];
                    for (int slot = 0; slot < inputLayerSize; ++slot) {
                        inputNames[slot] = "";
                    }
                    inputItemNames.element = inputNames;
                    final int outputLayerSize = layerSizes[LayerType.Output.getPosition()];
                    final String[] outputNames = new String[outputLayerSize];
                    for (int slot = 0; slot < outputLayerSize; ++slot) {
                        outputNames[slot] = "";
                    }
                    outputItemNames.element = outputNames;
                    int inputColumnIdx = 0;
                    int outputColumnIdx = 0;
                    for (int columnIdx = 0, maxColumns = columnsCursor.getColumnCount() - 1; columnIdx < maxColumns; ++columnIdx) {
                        if (inputFlags.element[columnIdx]) {
                            final String itemName = columnsCursor.getString(columnIdx + 1);
                            Intrinsics.checkNotNullExpressionValue(itemName, "getString(...)");
                            inputItemNames.element[inputColumnIdx++] = itemName;
                        }
                        if (outputFlags.element[columnIdx]) {
                            final String itemName = columnsCursor.getString(columnIdx + 1);
                            Intrinsics.checkNotNullExpressionValue(itemName, "getString(...)");
                            outputItemNames.element[outputColumnIdx++] = itemName;
                        }
                    }
                }
                try (Cursor meansCursor = db3.rawQuery("SELECT * FROM meanList", null)) {
                    Intrinsics.checkNotNullExpressionValue(meansCursor, "rawQuery(...)");
                    meansCursor.moveToFirst();
                    // Means are compacted like the names. For a classification network every
                    // output mean is 0.0 and every output stdev, set below, is 1.0.
                    // updatePrediction's value * stdev + mean then leaves the probability
                    // unchanged: 0.8 * 1.0 + 0.0 = 0.8.
                    inputMeans.element = new double[layerSizes[LayerType.Input.getPosition()]];
                    outputMeans.element = new double[layerSizes[LayerType.Output.getPosition()]];
                    int inputMeanIdx = 0;
                    int outputMeanIdx = 0;
                    for (int columnIdx = 0, meanCount = meansCursor.getColumnCount() - 1; columnIdx < meanCount; ++columnIdx) {
                        if (inputFlags.element[columnIdx]) {
                            inputMeans.element[inputMeanIdx++] = meansCursor.getDouble(columnIdx + 1);
                        }
                        if (outputFlags.element[columnIdx]) {
                            if (regressionModeFlag.element) {
                                outputMeans.element[outputMeanIdx++] = meansCursor.getDouble(columnIdx + 1);
                            }
                            else {
                                outputMeans.element[outputMeanIdx++] = 0.0;
                            }
                        }
                    }
                }
                try (Cursor stdevsCursor = db3.rawQuery("SELECT * FROM stdevsList", null)) {
                    Intrinsics.checkNotNullExpressionValue(stdevsCursor, "rawQuery(...)");
                    stdevsCursor.moveToFirst();
                    // Stdevs are compacted the same way. A stored stdev of 0 is kept as it is, and
                    // the later divisions by it give infinity or NaN rather than an exception, so
                    // such a column shows Infinity or NaN results instead of an error message.
                    inputStdevs.element = new double[layerSizes[LayerType.Input.getPosition()]];
                    outputStdevs.element = new double[layerSizes[LayerType.Output.getPosition()]];
                    int inputStdIdx = 0;
                    int outputStdIdx = 0;
                    for (int columnIdx = 0, stdevCount = stdevsCursor.getColumnCount() - 1; columnIdx < stdevCount; ++columnIdx) {
                        if (inputFlags.element[columnIdx]) {
                            inputStdevs.element[inputStdIdx++] = stdevsCursor.getDouble(columnIdx + 1);
                        }
                        if (outputFlags.element[columnIdx]) {
                            if (regressionModeFlag.element) {
                                outputStdevs.element[outputStdIdx++] = stdevsCursor.getDouble(columnIdx + 1);
                            }
                            else {
                                outputStdevs.element[outputStdIdx++] = 1.0;
                            }
                        }
                    }
                }
                try (Cursor maxCursor = db3.rawQuery("SELECT * FROM maxList", null)) {
                    Intrinsics.checkNotNullExpressionValue(maxCursor, "rawQuery(...)");
                    // maxList and minList are read with the same column index, so both tables must
                    // line up column for column with inputLayer and outputLayer. Both cursors stay
                    // open until the loop ends.
                    try (Cursor minCursor = db3.rawQuery("SELECT * FROM minList", null)) {
                        Intrinsics.checkNotNullExpressionValue(minCursor, "rawQuery(...)");
                        maxCursor.moveToFirst();
                        minCursor.moveToFirst();
                        inputMax.element = new double[layerSizes[LayerType.Input.getPosition()]];
                        outputMax.element = new double[layerSizes[LayerType.Output.getPosition()]];
                        inputMin.element = new double[layerSizes[LayerType.Input.getPosition()]];
                        outputMin.element = new double[layerSizes[LayerType.Output.getPosition()]];
                        inputScaledMax.element = new double[layerSizes[LayerType.Input.getPosition()]];
                        outputScaledMax.element = new double[layerSizes[LayerType.Output.getPosition()]];
                        int inputRangeIdx = 0;
                        int outputRangeIdx = 0;
                        for (int columnIdx = 0, rangeCount = maxCursor.getColumnCount() - 1; columnIdx < rangeCount; ++columnIdx) {
                            if (inputFlags.element[columnIdx]) {
                                final int column = columnIdx + 1;
                                // Example: max 20, min -2, mean 4 and stdev 2 give an
                                // inputScaledMax of (max(20, 2) - 4) / 2 = 8, so scaleInputs turns
                                // a standardised input of 3 into 3 / 8 = 0.375. The raw max and
                                // min are both kept for the helper text and the export.
                                inputMax.element[inputRangeIdx] = maxCursor.getDouble(column);
                                inputMin.element[inputRangeIdx] = minCursor.getDouble(column);
                                // Largest magnitude of the range, standardised with the column's mean and stdev.
                                inputScaledMax.element[inputRangeIdx] = (Math.max(Math.abs(maxCursor.getDouble(column)), Math.abs(minCursor.getDouble(column))) - inputMeans.element[inputRangeIdx]) / inputStdevs.element[inputRangeIdx];
                                ++inputRangeIdx;
                            }
                            if (outputFlags.element[columnIdx]) {
                                final int column = columnIdx + 1;
                                outputMax.element[outputRangeIdx] = maxCursor.getDouble(column);
                                outputMin.element[outputRangeIdx] = minCursor.getDouble(column);
                                // In regression mode outputScaledMax is built the same way from
                                // the output statistics, and computeOutputLayer multiplies each
                                // squashed output by it. In classification mode it is 1.0, and
                                // computeOutputLayer does not read it in that mode.
                                if (regressionModeFlag.element) {
                                    outputScaledMax.element[outputRangeIdx] = (Math.max(Math.abs(maxCursor.getDouble(column)), Math.abs(minCursor.getDouble(column))) - outputMeans.element[outputRangeIdx]) / outputStdevs.element[outputRangeIdx];
                                }
                                else {
                                    outputScaledMax.element[outputRangeIdx] = 1.0;
                                }
                                ++outputRangeIdx;
                            }
                        }
                    }
                }
                try (Cursor maeCursor = db3.rawQuery("SELECT * FROM mae", null)) {
                    Intrinsics.checkNotNullExpressionValue(maeCursor, "rawQuery(...)");
                    maeCursor.moveToFirst();
                    // MAE values are not compacted: data column k of the mae table goes straight
                    // to slot k. That table must therefore hold output columns only, in output
                    // order, and no more of them than there are outputs.
                    maeValues.element = new double[layerSizes[LayerType.Output.getPosition()]];
                    for (int columnIdx = 0, maeCount = maeCursor.getColumnCount() - 1; columnIdx < maeCount; ++columnIdx) {
                        maeValues.element[columnIdx] = maeCursor.getDouble(columnIdx + 1);
                    }
                }
                // dataListValues is replaced only when dataListList exists. Otherwise it keeps
                // what it held before, which on a first load is the empty array from onCreateView.
                // The query reads the row whose _id is 1.
                if (AppHelpers.tableExists(fragment.requireContext(), "dataListList")) {
                    try (Cursor dataListCursor = db3.rawQuery("SELECT * FROM dataListList WHERE _id = 1", null)) {
                        Intrinsics.checkNotNullExpressionValue(dataListCursor, "rawQuery(...)");
                        dataListCursor.moveToFirst();
                        final int inputLayerSize = layerSizes[LayerType.Input.getPosition()];
                        final String[] inputValues = new String[inputLayerSize];
                        for (int slot = 0; slot < inputLayerSize; ++slot) {
                            inputValues[slot] = "";
                        }
                        dataListValues.element = inputValues;
                        int inputDataIdx = 0;
                        // getColumnCount() - 2 leaves out column 0 and the last column. Only
                        // input-enabled columns are kept, each turned into text with
                        // String.valueOf, so a stored 5 becomes "5.0".
                        for (int columnIdx = 0, dataListCount = dataListCursor.getColumnCount() - 2; columnIdx < dataListCount; ++columnIdx) {
                            if (inputFlags.element[columnIdx]) {
                                dataListValues.element[inputDataIdx++] = String.valueOf(dataListCursor.getDouble(columnIdx + 1));
                            }
                        }
                    }
                }
            }
            // Helper texts are rebuilt on every load, sized by the current layer sizes and
            // pre-filled with "". Only the first nine inputs and the first three outputs get
            // statistics, which matches the nine input rows and three output rows on the form.
            final int inputCount = layerSizes[LayerType.Input.getPosition()];
            final String[] inputTexts = new String[inputCount];
            for (int slot = 0; slot < inputCount; ++slot) {
                inputTexts[slot] = "";
            }
            inputHelperTexts.element = inputTexts;
            final int outputCount = layerSizes[LayerType.Output.getPosition()];
            final String[] outputTexts = new String[outputCount];
            for (int slot = 0; slot < outputCount; ++slot) {
                outputTexts[slot] = "";
            }
            outputHelperTexts.element = outputTexts;
            if (layerSizes[LayerType.Input.getPosition()] >= 1) {
                // Each value is cast to float before concatenation, which prints fewer digits: a
                // double 1/3 appears as 0.33333334 rather than 0.3333333333333333. The text goes
                // only into the row's helper line, never into a calculation.
                inputHelperTexts.element[0] = "MAX=" + (float)inputMax.element[0] + ", MIN=" + (float)inputMin.element[0] + ", MEAN=" + (float)inputMeans.element[0] + ", STDEVS=" + (float)inputStdevs.element[0];
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 2) {
                inputHelperTexts.element[1] = "MAX=" + (float)inputMax.element[1] + ", MIN=" + (float)inputMin.element[1] + ", MEAN=" + (float)inputMeans.element[1] + ", STDEVS=" + (float)inputStdevs.element[1];
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 3) {
                inputHelperTexts.element[2] = "MAX=" + (float)inputMax.element[2] + ", MIN=" + (float)inputMin.element[2] + ", MEAN=" + (float)inputMeans.element[2] + ", STDEVS=" + (float)inputStdevs.element[2];
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 4) {
                inputHelperTexts.element[3] = "MAX=" + (float)inputMax.element[3] + ", MIN=" + (float)inputMin.element[3] + ", MEAN=" + (float)inputMeans.element[3] + ", STDEVS=" + (float)inputStdevs.element[3];
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 5) {
                inputHelperTexts.element[4] = "MAX=" + (float)inputMax.element[4] + ", MIN=" + (float)inputMin.element[4] + ", MEAN=" + (float)inputMeans.element[4] + ", STDEVS=" + (float)inputStdevs.element[4];
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 6) {
                inputHelperTexts.element[5] = "MAX=" + (float)inputMax.element[5] + ", MIN=" + (float)inputMin.element[5] + ", MEAN=" + (float)inputMeans.element[5] + ", STDEVS=" + (float)inputStdevs.element[5];
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 7) {
                inputHelperTexts.element[6] = "MAX=" + (float)inputMax.element[6] + ", MIN=" + (float)inputMin.element[6] + ", MEAN=" + (float)inputMeans.element[6] + ", STDEVS=" + (float)inputStdevs.element[6];
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 8) {
                inputHelperTexts.element[7] = "MAX=" + (float)inputMax.element[7] + ", MIN=" + (float)inputMin.element[7] + ", MEAN=" + (float)inputMeans.element[7] + ", STDEVS=" + (float)inputStdevs.element[7];
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 9) {
                inputHelperTexts.element[8] = "MAX=" + (float)inputMax.element[8] + ", MIN=" + (float)inputMin.element[8] + ", MEAN=" + (float)inputMeans.element[8] + ", STDEVS=" + (float)inputStdevs.element[8];
            }
            // Regression writes up to three output helper texts, each with its statistics and MAE.
            // Classification writes only slot 0, with just its MAE, because the output statistics
            // were set to fixed values of 0 and 1 above. This needs at least one output, or the
            // assignment throws.
            if (regressionModeFlag.element) {
                if (layerSizes[LayerType.Output.getPosition()] >= 1) {
                    outputHelperTexts.element[0] = "MAX=" + (float)outputMax.element[0] + ", MIN=" + (float)outputMin.element[0] + ", MEAN=" + (float)outputMeans.element[0] + ", STDEVS=" + (float)outputStdevs.element[0] + ", MAE=" + (float)maeValues.element[0];
                }
                if (layerSizes[LayerType.Output.getPosition()] >= 2) {
                    outputHelperTexts.element[1] = "MAX=" + (float)outputMax.element[1] + ", MIN=" + (float)outputMin.element[1] + ", MEAN=" + (float)outputMeans.element[1] + ", STDEVS=" + (float)outputStdevs.element[1] + ", MAE=" + (float)maeValues.element[1];
                }
                if (layerSizes[LayerType.Output.getPosition()] >= 3) {
                    outputHelperTexts.element[2] = "MAX=" + (float)outputMax.element[2] + ", MIN=" + (float)outputMin.element[2] + ", MEAN=" + (float)outputMeans.element[2] + ", STDEVS=" + (float)outputStdevs.element[2] + ", MAE=" + (float)maeValues.element[2];
                }
            }
            else {
                outputHelperTexts.element[0] = "MAE=" + (float)maeValues.element[0];
            }
            // Only the last visible input field gets IME_ACTION_DONE,
            // and exactly one matches when the size is 1 to 9.
            if (layerSizes[LayerType.Input.getPosition()] == 1) {
                // Fields before the last visible one keep the IME action their layout gives them.
                // An input size of 0 or above 9 matches none of these cases, so no field gets
                // IME_ACTION_DONE.
                fragment.getBinding().predictionInput1.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] == 2) {
                fragment.getBinding().predictionInput2.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] == 3) {
                fragment.getBinding().predictionInput3.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] == 4) {
                fragment.getBinding().predictionInput4.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] == 5) {
                fragment.getBinding().predictionInput5.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] == 6) {
                fragment.getBinding().predictionInput6.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] == 7) {
                fragment.getBinding().predictionInput7.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] == 8) {
                fragment.getBinding().predictionInput8.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] == 9) {
                fragment.getBinding().predictionInput9.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            // The first N input rows are shown, where N is the input layer size. From the second row
            // on, each also shows its icon.
            if (layerSizes[LayerType.Input.getPosition()] >= 1) {
                // Row k shows the k-th compacted input name and helper text. Both arrays were
                // built from layerSizes at the input position, so the check against the same size
                // keeps each index in range.
                fragment.getBinding().predictionInputLabel1.setText(inputItemNames.element[0]);
                fragment.getBinding().predictionInputLayout1.setHelperText(inputHelperTexts.element[0]);
                fragment.getBinding().predictionInputLabel1.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputLayout1.setVisibility(View.VISIBLE);
            }
            else {
                // Rows past the input count are removed with GONE, so they take no space. Their
                // edit texts keep any earlier text, and updatePrediction ignores them because it
                // checks only the first layerSizes[0] rows.
                fragment.getBinding().predictionInputLabel1.setVisibility(View.GONE);
                fragment.getBinding().predictionInputLayout1.setVisibility(View.GONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 2) {
                fragment.getBinding().predictionInputLabel2.setText(inputItemNames.element[1]);
                fragment.getBinding().predictionInputLayout2.setHelperText(inputHelperTexts.element[1]);
                fragment.getBinding().predictionInputLabel2.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputLayout2.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputIcon2.setVisibility(View.VISIBLE);
            }
            else {
                fragment.getBinding().predictionInputLabel2.setVisibility(View.GONE);
                fragment.getBinding().predictionInputLayout2.setVisibility(View.GONE);
                fragment.getBinding().predictionInputIcon2.setVisibility(View.GONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 3) {
                fragment.getBinding().predictionInputLabel3.setText(inputItemNames.element[2]);
                fragment.getBinding().predictionInputLayout3.setHelperText(inputHelperTexts.element[2]);
                fragment.getBinding().predictionInputLabel3.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputLayout3.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputIcon3.setVisibility(View.VISIBLE);
            }
            else {
                fragment.getBinding().predictionInputLabel3.setVisibility(View.GONE);
                fragment.getBinding().predictionInputLayout3.setVisibility(View.GONE);
                fragment.getBinding().predictionInputIcon3.setVisibility(View.GONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 4) {
                fragment.getBinding().predictionInputLabel4.setText(inputItemNames.element[3]);
                fragment.getBinding().predictionInputLayout4.setHelperText(inputHelperTexts.element[3]);
                fragment.getBinding().predictionInputLabel4.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputLayout4.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputIcon4.setVisibility(View.VISIBLE);
            }
            else {
                fragment.getBinding().predictionInputLabel4.setVisibility(View.GONE);
                fragment.getBinding().predictionInputLayout4.setVisibility(View.GONE);
                fragment.getBinding().predictionInputIcon4.setVisibility(View.GONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 5) {
                fragment.getBinding().predictionInputLabel5.setText(inputItemNames.element[4]);
                fragment.getBinding().predictionInputLayout5.setHelperText(inputHelperTexts.element[4]);
                fragment.getBinding().predictionInputLabel5.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputLayout5.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputIcon5.setVisibility(View.VISIBLE);
            }
            else {
                fragment.getBinding().predictionInputLabel5.setVisibility(View.GONE);
                fragment.getBinding().predictionInputLayout5.setVisibility(View.GONE);
                fragment.getBinding().predictionInputIcon5.setVisibility(View.GONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 6) {
                fragment.getBinding().predictionInputLabel6.setText(inputItemNames.element[5]);
                fragment.getBinding().predictionInputLayout6.setHelperText(inputHelperTexts.element[5]);
                fragment.getBinding().predictionInputLabel6.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputLayout6.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputIcon6.setVisibility(View.VISIBLE);
            }
            else {
                fragment.getBinding().predictionInputLabel6.setVisibility(View.GONE);
                fragment.getBinding().predictionInputLayout6.setVisibility(View.GONE);
                fragment.getBinding().predictionInputIcon6.setVisibility(View.GONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 7) {
                fragment.getBinding().predictionInputLabel7.setText(inputItemNames.element[6]);
                fragment.getBinding().predictionInputLayout7.setHelperText(inputHelperTexts.element[6]);
                fragment.getBinding().predictionInputLabel7.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputLayout7.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputIcon7.setVisibility(View.VISIBLE);
            }
            else {
                fragment.getBinding().predictionInputLabel7.setVisibility(View.GONE);
                fragment.getBinding().predictionInputLayout7.setVisibility(View.GONE);
                fragment.getBinding().predictionInputIcon7.setVisibility(View.GONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 8) {
                fragment.getBinding().predictionInputLabel8.setText(inputItemNames.element[7]);
                fragment.getBinding().predictionInputLayout8.setHelperText(inputHelperTexts.element[7]);
                fragment.getBinding().predictionInputLabel8.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputLayout8.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputIcon8.setVisibility(View.VISIBLE);
            }
            else {
                fragment.getBinding().predictionInputLabel8.setVisibility(View.GONE);
                fragment.getBinding().predictionInputLayout8.setVisibility(View.GONE);
                fragment.getBinding().predictionInputIcon8.setVisibility(View.GONE);
            }
            if (layerSizes[LayerType.Input.getPosition()] >= 9) {
                fragment.getBinding().predictionInputLabel9.setText(inputItemNames.element[8]);
                fragment.getBinding().predictionInputLayout9.setHelperText(inputHelperTexts.element[8]);
                fragment.getBinding().predictionInputLabel9.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputLayout9.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionInputIcon9.setVisibility(View.VISIBLE);
            }
            else {
                fragment.getBinding().predictionInputLabel9.setVisibility(View.GONE);
                fragment.getBinding().predictionInputLayout9.setVisibility(View.GONE);
                fragment.getBinding().predictionInputIcon9.setVisibility(View.GONE);
            }
            // The output card is made visible here and hidden again by the no-network branch, so
            // outputs show only while a trained network is loaded.
            fragment.getBinding().predictionFooterCard.setVisibility(View.VISIBLE);
            if (layerSizes[LayerType.Output.getPosition()] >= 1) {
                // Output rows use the compacted output names and helper texts. For classification
                // only row 1 has a statistics line, and any further row gets the empty string left
                // in its slot.
                fragment.getBinding().predictionOutputLabel1.setText(outputItemNames.element[0]);
                fragment.getBinding().predictionOutputLayout1.setHelperText(outputHelperTexts.element[0]);
                fragment.getBinding().predictionOutputLabel1.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionOutputLayout1.setVisibility(View.VISIBLE);
            }
            else {
                fragment.getBinding().predictionOutputLabel1.setVisibility(View.GONE);
                fragment.getBinding().predictionOutputLayout1.setVisibility(View.GONE);
            }
            if (layerSizes[LayerType.Output.getPosition()] >= 2) {
                fragment.getBinding().predictionOutputLabel2.setText(outputItemNames.element[1]);
                fragment.getBinding().predictionOutputLayout2.setHelperText(outputHelperTexts.element[1]);
                fragment.getBinding().predictionOutputLabel2.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionOutputLayout2.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionOutputIcon2.setVisibility(View.VISIBLE);
            }
            else {
                fragment.getBinding().predictionOutputLabel2.setVisibility(View.GONE);
                fragment.getBinding().predictionOutputLayout2.setVisibility(View.GONE);
                fragment.getBinding().predictionOutputIcon2.setVisibility(View.GONE);
            }
            if (layerSizes[LayerType.Output.getPosition()] >= 3) {
                fragment.getBinding().predictionOutputLabel3.setText(outputItemNames.element[2]);
                fragment.getBinding().predictionOutputLayout3.setHelperText(outputHelperTexts.element[2]);
                fragment.getBinding().predictionOutputLabel3.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionOutputLayout3.setVisibility(View.VISIBLE);
                fragment.getBinding().predictionOutputIcon3.setVisibility(View.VISIBLE);
            }
            else {
                fragment.getBinding().predictionOutputLabel3.setVisibility(View.GONE);
                fragment.getBinding().predictionOutputLayout3.setVisibility(View.GONE);
                fragment.getBinding().predictionOutputIcon3.setVisibility(View.GONE);
            }
            // The bottom layout is shown together with the output card, and both are hidden when
            // no network exists.
            fragment.getBinding().predictionBottomLayout.setVisibility(View.VISIBLE);
            // The input layer has no weights; each other layer holds one row per neuron, bias included.
            final double[][] inputLayerWeights = new double[0][];
            final int hidden1Size = layerSizes[LayerType.Hidden1.getPosition()];
            // Each neuron row has length layerSizes at the layer index plus one, the extra slot
            // being the last element. The layer methods multiply that element by the appended
            // layer size divided by itself, which is 1, so it acts as the bias. The export writes
            // it under BIAS.
            final double[][] firstLayerWeights = new double[hidden1Size][];
            for (int neuron = 0; neuron < hidden1Size; ++neuron) {
                firstLayerWeights[neuron] = new double[layerSizes[LayerType.Hidden1.getLayerIndex()] + 1];
            }
            final double[][] secondLayerWeights;
            // A disabled hidden layer gets a zero-length array. The weight-loading loops below
            // then skip it, and secondLayer and thirdLayer do not index it while its flag is off.
            if (hasHidden2Flag.element) {
                final int hidden2Size = layerSizes[LayerType.Hidden2.getPosition()];
                secondLayerWeights = new double[hidden2Size][];
                for (int neuron = 0; neuron < hidden2Size; ++neuron) {
                    secondLayerWeights[neuron] = new double[layerSizes[LayerType.Hidden2.getLayerIndex()] + 1];
                }
            }
            else {
                secondLayerWeights = new double[0][];
            }
            final double[][] thirdLayerWeights;
            if (hasHidden3Flag.element) {
                final int hidden3Size = layerSizes[LayerType.Hidden3.getPosition()];
                thirdLayerWeights = new double[hidden3Size][];
                for (int neuron = 0; neuron < hidden3Size; ++neuron) {
                    thirdLayerWeights[neuron] = new double[layerSizes[LayerType.Hidden3.getLayerIndex()] + 1];
                }
            }
            else {
                thirdLayerWeights = new double[0][];
            }
            final int outputSize = layerSizes[LayerType.Output.getPosition()];
            final double[][] outputWeights = new double[outputSize][];
            for (int neuron = 0; neuron < outputSize; ++neuron) {
                outputWeights[neuron] = new double[layerSizes[LayerType.Output.getLayerIndex()] + 1];
            }
            // The index order matters: slots 1 to 3 hold the hidden layers and slot 4 the output
            // layer, which are the indices firstLayer, secondLayer, thirdLayer and
            // computeOutputLayer read. Slot 0 stays empty because the input layer has no weights.
            // The holder gets a new outer array, so a reader that kept the previous array does not
            // see these rows.
            layerWeights.element = new double[][][] { inputLayerWeights, firstLayerWeights, secondLayerWeights, thirdLayerWeights, outputWeights };
            try (SQLiteDatabase db4 = new DatabaseHelper(fragment.requireContext()).getReadableDatabase()) {
                // The first hidden layer and the output layer are always read. Each neuron issues
                // its own query, so a layer of n neurons costs n queries.
                for (int neuron = 0, neuronCount = layerSizes[LayerType.Hidden1.getPosition()]; neuron < neuronCount; ++neuron) {
                    // A neuron is read from the row whose _id is neuron + 1, and a weight from
                    // column weight + 1, so column 0 is never read as a weight. Each neuron is read
                    // with its own query.
                    try (Cursor hidden1Cursor = db4.rawQuery("SELECT * FROM hiddenLayer1Param WHERE _id = " + (neuron + 1), null)) {
                        Intrinsics.checkNotNullExpressionValue(hidden1Cursor, "rawQuery(...)");
                        // A neuron whose row is missing keeps all-zero weights: moveToFirst
                        // returns false, the copy is skipped, and the freshly allocated row stays
                        // at 0.0. The id in the query is a computed int, so that part of the SQL
                        // text holds only digits.
                        if (hidden1Cursor.moveToFirst()) {
                            for (int weight = 0, weightCount = layerSizes[LayerType.Hidden1.getLayerIndex()] + 1; weight < weightCount; ++weight) {
                                layerWeights.element[LayerType.Hidden1.getPosition()][neuron][weight] = hidden1Cursor.getDouble(weight + 1);
                            }
                        }
                    }
                }
                // Hidden layers 2 and 3 are read only when their flags are set, matching the
                // zero-length arrays allocated above for disabled layers; reading a disabled layer
                // would index an empty array.
                if (hasHidden2Flag.element) {
                    for (int neuron = 0, neuronCount = layerSizes[LayerType.Hidden2.getPosition()]; neuron < neuronCount; ++neuron) {
                        try (Cursor hidden2Cursor = db4.rawQuery("SELECT * FROM hiddenLayer2Param WHERE _id = " + (neuron + 1), null)) {
                            Intrinsics.checkNotNullExpressionValue(hidden2Cursor, "rawQuery(...)");
                            if (hidden2Cursor.moveToFirst()) {
                                for (int weight = 0, weightCount = layerSizes[LayerType.Hidden2.getLayerIndex()] + 1; weight < weightCount; ++weight) {
                                    layerWeights.element[LayerType.Hidden2.getPosition()][neuron][weight] = hidden2Cursor.getDouble(weight + 1);
                                }
                            }
                        }
                    }
                }
                if (hasHidden3Flag.element) {
                    for (int neuron = 0, neuronCount = layerSizes[LayerType.Hidden3.getPosition()]; neuron < neuronCount; ++neuron) {
                        try (Cursor hidden3Cursor = db4.rawQuery("SELECT * FROM hiddenLayer3Param WHERE _id = " + (neuron + 1), null)) {
                            Intrinsics.checkNotNullExpressionValue(hidden3Cursor, "rawQuery(...)");
                            if (hidden3Cursor.moveToFirst()) {
                                for (int weight = 0, weightCount = layerSizes[LayerType.Hidden3.getLayerIndex()] + 1; weight < weightCount; ++weight) {
                                    layerWeights.element[LayerType.Hidden3.getPosition()][neuron][weight] = hidden3Cursor.getDouble(weight + 1);
                                }
                            }
                        }
                    }
                }
                // The output layer is always read. Its rows become the OL rows of the export and
                // the weights computeOutputLayer uses for every prediction.
                for (int neuron = 0, neuronCount = layerSizes[LayerType.Output.getPosition()]; neuron < neuronCount; ++neuron) {
                    try (Cursor outputParamCursor = db4.rawQuery("SELECT * FROM outputLayerParam WHERE _id = " + (neuron + 1), null)) {
                        Intrinsics.checkNotNullExpressionValue(outputParamCursor, "rawQuery(...)");
                        if (outputParamCursor.moveToFirst()) {
                            for (int weight = 0, weightCount = layerSizes[LayerType.Output.getLayerIndex()] + 1; weight < weightCount; ++weight) {
                                layerWeights.element[LayerType.Output.getPosition()][neuron][weight] = outputParamCursor.getDouble(weight + 1);
                            }
                        }
                    }
                }
            }
        }
        else {
            // With no trained network, the Ref holders and layerSizes are left untouched; only
            // visibility and enabled states change.
            fragment.getBinding().predictionImportTable.setVisibility(View.VISIBLE);
            // These five calls undo loadPredictionModel's disabling, and this branch is the only
            // code in this file that turns those buttons back on. The delete and export buttons
            // are not touched.
            fragment.getBinding().predictionImportButton.setEnabled(true);
            fragment.getBinding().predictionExtractEx1.setEnabled(true);
            fragment.getBinding().predictionHowToUse1.setEnabled(true);
            fragment.getBinding().predictionExtractEx2.setEnabled(true);
            fragment.getBinding().predictionHowToUse2.setEnabled(true);
            // The structure, export, output card and bottom areas are hidden. Without a network,
            // the screen therefore shows the import area, the file-name row if its table exists
            // and the sample list if its preference is on.
            fragment.getBinding().predictionStructureTable.setVisibility(View.GONE);
            fragment.getBinding().predictionExportTable.setVisibility(View.GONE);
            fragment.getBinding().predictionFooterCard.setVisibility(View.GONE);
            fragment.getBinding().predictionBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This throws NullPointerException when binding is null, so callers must only use it while
     * the binding is set.
     */
    public final ScrollFormBinding getBinding() {
        // The field is read once into a local, so the check and the return see the same value.
        // populateFromDatabase and onExportResult go through this getter, while updatePrediction
        // and loadPredictionModel read the field directly.
        final ScrollFormBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    // Writes the trained network as a CSV sheet with spreadsheet formulas to the document picked by the user.
    public static final void onExportResult(PredictionFragment fragment, String[] characterSets, ScrollView view,
            Ref.ObjectRef<String[]> inputNames, Ref.ObjectRef<String[]> outputNames, int[] nodeCounts,
            Ref.ObjectRef<double[]> inputMax, Ref.ObjectRef<double[]> inputMin, Ref.ObjectRef<double[]> inputMean,
            Ref.ObjectRef<double[]> inputStdevs, Ref.ObjectRef<String[]> inputValues,
            Ref.ObjectRef<double[][][]> weights, Ref.BooleanRef hasHidden2, Ref.BooleanRef hasHidden3,
            Ref.BooleanRef isRegression, Ref.ObjectRef<double[]> outputMax, Ref.ObjectRef<double[]> outputMin,
            Ref.ObjectRef<double[]> outputMean, Ref.ObjectRef<double[]> outputStdevs,
            Ref.ObjectRef<double[]> outputMae, ActivityResult result) {
        // Every failure, including the IOExceptions of the stream, file and database calls, leaves
        // through the catch at the end, which throws the same object on without a throws clause. A
        // failure inside the writer block still flushes the lines written so far, because
        // try-with-resources closes the writer.
        try {
            // A cancelled picker or a missing Uri exports nothing and shows no message.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                if (intent != null) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        // CHARACTER_SET falls back to characterSets[1] when unset, and the stored
                        // name may end in "-BOM". Example: "UTF-8-BOM" becomes "UTF-8" with
                        // withBom true, while "UTF-8" stays as it is with withBom false. A name
                        // shorter than four characters is compared whole.
                        String characterSet = fragment.preferences.getString("CHARACTER_SET", characterSets[1]);
                        boolean withBom;
                        // A "-BOM" suffix selects the charset without the suffix plus a byte order mark
                        if ("-BOM".equals(StringsKt.takeLast(characterSet, 4))) {
                            characterSet = StringsKt.take(characterSet, characterSet.length() - 4);
                            withBom = true;
                        } else {
                            withBom = false;
                        }
                        // When openOutputStream returns null, the writing block is skipped
                        // entirely. The name lookup and the message that follow run either way.
                        OutputStream stream = fragment.requireContext().getContentResolver().openOutputStream(uri);
                        if (stream != null) {
                            // Charset.forName throws for an unknown or unsupported name, which
                            // leaves the method through the catch before any text is written.
                            Charset charset = Charset.forName(characterSet);
                            // The writer wraps the stream with an 8192-character buffer, and
                            // closing it at the end of this block flushes the buffer and closes
                            // the stream beneath it. The database is opened inside this block, so
                            // the database closes first and then the writer.
                            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, charset), 8192)) {
                                try (SQLiteDatabase database = new DatabaseHelper(fragment.requireContext()).getReadableDatabase()) {
                                    // titleWithBom receives the charset name without its suffix
                                    // and the BOM flag, and its text becomes the first line.
                                    // VERSION_EDITION follows, written as an empty line when the
                                    // key is unset.
                                    writer.write(AppHelpers.titleWithBom(characterSet, withBom));
                                    writer.newLine();
                                    writer.append(fragment.preferences.getString("VERSION_EDITION", "")).append('\n');
                                    // Each section opens with a "//" rule and a titled rule from
                                    // padDashLineOnMainView. Four sections follow: training data,
                                    // network structure, training results and the network table
                                    // itself.
                                    writer.append(AppHelpers.padDashLineOnMainView("//")).append('\n');
                                    writer.append(AppHelpers.padDashLineOnMainView("// TRAINING DATA")).append('\n');
                                    // These single-row queries read column 1 of the first row
                                    // without checking moveToFirst. trainingDataFileName,
                                    // dataSize, dateTime and cost must therefore each hold a row,
                                    // or getString or getInt throws and the export stops. The
                                    // export button is reachable only when trainingDataFileName
                                    // exists.
                                    try (Cursor cursor = database.rawQuery("SELECT * FROM trainingDataFileName", null)) {
                                        cursor.moveToFirst();
                                        writer.append("FILE    " + cursor.getString(1)).append('\n');
                                    }
                                    try (Cursor cursor = database.rawQuery("SELECT * FROM dataSize", null)) {
                                        cursor.moveToFirst();
                                        // Locale.US keeps digits, signs and exponent markers the
                                        // same on every device. Each String.format call in this
                                        // export passes it, so the sheet parses the same way
                                        // whatever the phone's language.
                                        writer.append("SIZE    " + String.format(Locale.US, "%d", cursor.getInt(1))).append('\n');
                                    }
                                    writer.append(AppHelpers.padDashLineOnMainView("//")).append('\n');
                                    writer.append(AppHelpers.padDashLineOnMainView("// NEURAL NETWORK STRUCTURE")).append('\n');
                                    // The structure text is copied straight from the view, so the
                                    // export needs a live binding and writes exactly what the
                                    // screen shows, the regression tag included.
                                    writer.append(fragment.getBinding().predictionStructure.getText()).append('\n');
                                    // PARAMETER_RECORDING_CHECK, which defaults to true, only
                                    // picks the label "(Latest Cost)" or "(Lowest Cost)" for the
                                    // COST line and the table heading. The value printed is always
                                    // the first row of the cost table.
                                    boolean latestCost = fragment.preferences.getBoolean("PARAMETER_RECORDING_CHECK", true);
                                    writer.append(AppHelpers.padDashLineOnMainView("//")).append('\n');
                                    writer.append(AppHelpers.padDashLineOnMainView("// TRAINING RESULTS")).append('\n');
                                    try (Cursor cursor = database.rawQuery("SELECT * FROM dateTime", null)) {
                                        cursor.moveToFirst();
                                        writer.append("DATE    " + cursor.getString(1)).append('\n');
                                    }
                                    try (Cursor cursor = database.rawQuery("SELECT * FROM epochCost", null)) {
                                        // The epoch is column 1 of the last row of epochCost, cut
                                        // to an int toward zero, so 99.9 prints as 99.
                                        cursor.moveToLast();
                                        writer.append("EPOCH   " + String.format(Locale.US, "%d", (int) cursor.getDouble(1))).append('\n');
                                    }
                                    try (Cursor cursor = database.rawQuery("SELECT * FROM cost", null)) {
                                        cursor.moveToFirst();
                                        // %10.4E prints four decimals in scientific form, padded
                                        // to ten characters: 0.00123 prints as 1.2300E-03,
                                        // followed by a space and the cost label.
                                        writer.append("COST    " + String.format(Locale.US, "%10.4E", cursor.getDouble(1)) + ' '
                                                + (latestCost ? "(Latest Cost)" : "(Lowest Cost)")).append('\n');
                                    }
                                    writer.append(AppHelpers.padDashLineOnMainView("//")).append('\n');
                                    writer.append(AppHelpers.padDashLineOnMainView("// NEURAL NETWORK  "
                                            .concat(latestCost ? "(Latest Cost)" : "(Lowest Cost)"))).append('\n');

                                    // %14.7E of 0.0 gives a leading space followed by
                                    // 0.0000000E+00, 14 characters in all, so numberWidth,
                                    // statWidth and weightWidth are all 14. A negative value such
                                    // as -1.2345678E+00 fills those 14 characters exactly.
                                    int numberWidth = String.format(Locale.US, "%14.7E", 0.0).length();
                                    String[] inputs = inputNames.element;
                                    String[] outputs = outputNames.element;
                                    // itemNames joins the input and output names only to find the
                                    // widest one. The rows below read inputNames and outputNames
                                    // directly.
                                    String[] itemNames = Arrays.copyOf(inputs, inputs.length + outputs.length);
                                    System.arraycopy(outputs, 0, itemNames, inputs.length, outputs.length);
                                    // With no names at all the method stops here with
                                    // NoSuchElementException, after the header sections have been
                                    // written and before the table heading.
                                    if (itemNames.length == 0) {
                                        throw new NoSuchElementException();
                                    }
                                    // Widest item name, counting the quotes CSV needs around names with commas or quotes
                                    String firstName = itemNames[0];
                                    int nameWidth;
                                    // A name containing a comma or a double quote is measured in
                                    // its CSV form, with each quote doubled and the whole name
                                    // wrapped in quotes. Example: a,b measures 5 as "a,b", and say
                                    // "hi" measures 12 as "say ""hi""".
                                    if (!StringsKt.contains(firstName, ",", false) && !StringsKt.contains(firstName, "\"", false)) {
                                        nameWidth = firstName.length();
                                    } else {
                                        nameWidth = ("\"" + StringsKt.replace(firstName, "\"", "\"\"", false) + "\"").length();
                                    }
                                    // The range from 1 to length - 1 is empty when there is only
                                    // one name, so the first name's width stands.
                                    IntIterator indices = new IntRange(1, itemNames.length - 1).iterator();
                                    while (indices.hasNext()) {
                                        String name = itemNames[indices.nextInt()];
                                        int width;
                                        if (!StringsKt.contains(name, ",", false) && !StringsKt.contains(name, "\"", false)) {
                                            width = name.length();
                                        } else {
                                            width = ("\"" + StringsKt.replace(name, "\"", "\"\"", false) + "\"").length();
                                        }
                                        if (nameWidth < width) {
                                            nameWidth = width;
                                        }
                                    }
                                    // ITEM is at least 14 characters wide and wider only when a
                                    // name needs it. Every cell is padded with take on a
                                    // space-filled string, so each column has the same width in
                                    // every row.
                                    int itemColumnWidth = Math.max(numberWidth, nameWidth);
                                    int statWidth = String.format(Locale.US, "%14.7E", 0.0).length();
                                    int weightWidth = String.format(Locale.US, "%14.7E", 0.0).length();

                                    // take on each label followed by spaces pads it to its column
                                    // width, so "MAX" becomes MAX plus eleven spaces. The heading
                                    // order NEURON, ITEM, MAX, MIN, MEAN, STDEVS, MAE, BIAS, the
                                    // weight columns, INPUT and OUTPUT fixes the relative R1C1
                                    // offsets that every formula below uses. With NEURON as column
                                    // 0, BIAS is column 7 and INPUT is column 8 + W.
                                    writer.append("NEURON  ," + StringsKt.take("ITEM" + StringsKt.repeat(" ", 255), itemColumnWidth) + ','
                                            + StringsKt.take("MAX" + StringsKt.repeat(" ", 96), statWidth) + ','
                                            + StringsKt.take("MIN" + StringsKt.repeat(" ", 96), statWidth) + ','
                                            + StringsKt.take("MEAN" + StringsKt.repeat(" ", 96), statWidth) + ','
                                            + StringsKt.take("STDEVS" + StringsKt.repeat(" ", 96), statWidth) + ','
                                            + StringsKt.take("MAE" + StringsKt.repeat(" ", 96), statWidth) + ','
                                            + StringsKt.take("BIAS" + StringsKt.repeat(" ", 96), weightWidth) + ',');
                                    // W, the number of weight columns, is the largest of the five
                                    // layer sizes, the input and output counts included. Example:
                                    // sizes 2, 3, 3, 0, 1 give W = 3 and headings WEIGHT01 to
                                    // WEIGHT03. %02d keeps two digits, so column 10 is WEIGHT10.
                                    int weightColumns = ArraysKt.maxOrThrow(nodeCounts);
                                    for (int column = 1; column <= weightColumns; column++) {
                                        writer.append(StringsKt.take("WEIGHT" + String.format(Locale.US, "%02d", column) + StringsKt.repeat(" ", 96),
                                                weightWidth) + ",");
                                    }
                                    writer.append("INPUT,OUTPUT");
                                    writer.newLine();

                                    // Input layer: statistics, empty weight columns, input value and its normalization formula
                                    int inputCount = nodeCounts[LayerType.Input.getPosition()];
                                    // There is one row per input, labelled IL_01 onward. It holds
                                    // the item name, the stored MAX, MIN, MEAN and STDEVS, a blank
                                    // MAE and W + 1 blank cells for BIAS and the weights. Then
                                    // comes the value from dataListValues under INPUT and a
                                    // normalising formula under OUTPUT.
                                    for (int row = 0; row < inputCount; row++) {
                                        // IL_ plus a two-digit number and three spaces makes the
                                        // label IL_01 and its padding eight characters before the
                                        // comma, the same width as the NEURON heading. The HL and
                                        // OL labels are eight characters wide too.
                                        writer.append("IL_" + String.format(Locale.US, "%02d", row + 1) + "   ,");
                                        if (!StringsKt.contains(inputNames.element[row], ",", false) && !StringsKt.contains(inputNames.element[row], "\"", false)) {
                                            writer.append(StringsKt.take(inputNames.element[row] + StringsKt.repeat(" ", 255), itemColumnWidth) + ",");
                                        } else {
                                            writer.append(StringsKt.take("\"" + StringsKt.replace(inputNames.element[row], "\"", "\"\"", false) + "\""
                                                    + StringsKt.repeat(" ", 255), itemColumnWidth) + ",");
                                        }
                                        writer.append(StringsKt.take(String.format(Locale.US, "%14.7E", inputMax.element[row])
                                                + StringsKt.repeat(" ", 96), statWidth) + ",");
                                        writer.append(StringsKt.take(String.format(Locale.US, "%14.7E", inputMin.element[row])
                                                + StringsKt.repeat(" ", 96), statWidth) + ",");
                                        writer.append(StringsKt.take(String.format(Locale.US, "%14.7E", inputMean.element[row])
                                                + StringsKt.repeat(" ", 96), statWidth) + ",");
                                        writer.append(StringsKt.take(String.format(Locale.US, "%14.7E", inputStdevs.element[row])
                                                + StringsKt.repeat(" ", 96), statWidth) + ",");
                                        writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                        // Bias column plus every weight column stays empty
                                        int lastColumn = ArraysKt.maxOrThrow(nodeCounts);
                                        // Column 0 of this loop is the BIAS cell, and columns 1 to
                                        // W are the weight cells, W + 1 blanks in all, so INPUT
                                        // lands under its heading.
                                        for (int column = 0; column <= lastColumn; column++) {
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                        }
                                        // dataListValues needs an entry for every input here.
                                        // Without a dataListList table it may still be the empty
                                        // array from onCreateView, and this index then throws,
                                        // which ends the export part-way through the table.
                                        writer.append(inputValues.element[row]);
                                        writer.append(",");
                                        // With INPUT at column 8 + W and OUTPUT at 9 + W, the
                                        // offsets resolve to MAX at -(W + 7), MIN at -(W + 6),
                                        // MEAN at -(W + 5) and STDEVS at -(W + 4). With W = 3 the
                                        // formula reads (RC[-1] - RC[-8]) / RC[-7], divided by the
                                        // larger of |(MAX - MEAN) / STDEVS| and |(MIN - MEAN) /
                                        // STDEVS|. It is quoted because it contains commas.
                                        writer.append("\"=(RC[-1]-RC[" + -(ArraysKt.maxOrThrow(nodeCounts) + 5) + "])/RC["
                                                + -(ArraysKt.maxOrThrow(nodeCounts) + 4) + "]/MAX(ABS((RC["
                                                + -(ArraysKt.maxOrThrow(nodeCounts) + 7) + "]-RC[" + -(ArraysKt.maxOrThrow(nodeCounts) + 5)
                                                + "])/RC[" + -(ArraysKt.maxOrThrow(nodeCounts) + 4) + "]),ABS((RC["
                                                + -(ArraysKt.maxOrThrow(nodeCounts) + 6) + "]-RC[" + -(ArraysKt.maxOrThrow(nodeCounts) + 5)
                                                + "])/RC[" + -(ArraysKt.maxOrThrow(nodeCounts) + 4) + "]))\"");
                                        writer.newLine();
                                    }

                                    // First hidden layer: weight columns are padded to the widest layer
                                    LayerType hidden1 = LayerType.Hidden1;
                                    int hidden1Count = nodeCounts[hidden1.getPosition()];
                                    // Hidden rows leave ITEM and the five statistic cells blank.
                                    // The row's last weight goes under BIAS and its first n
                                    // weights under WEIGHT01 onward, n being nodeCounts at the
                                    // layer index.
                                    for (int row = 0; row < hidden1Count; row++) {
                                        // HL1 plus the two-digit row number gives HL101 for the
                                        // first row and HL112 for the twelfth, padded with three
                                        // spaces to the same eight characters as the other labels.
                                        writer.append("HL1" + String.format(Locale.US, "%02d", row + 1) + "   ,");
                                        writer.append(StringsKt.take(StringsKt.repeat(" ", 255), itemColumnWidth) + ",");
                                        writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                        writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                        writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                        writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                        writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                        // ArraysKt.last takes the final element of the neuron's
                                        // row, the slot the layer methods use as the bias. The
                                        // rows allocated in populateFromDatabase always have at
                                        // least one element, so it does not throw for them.
                                        writer.append(StringsKt.take(String.format(Locale.US, "%14.7E",
                                                ArraysKt.last(weights.element[hidden1.getPosition()][row]))
                                                + StringsKt.repeat(" ", 96), weightWidth) + ",");
                                        int columns = ArraysKt.maxOrThrow(nodeCounts);
                                        for (int column = 0; column < columns; column++) {
                                            // Columns from n up to W are written blank, so this
                                            // layer's INPUT and OUTPUT always land under their
                                            // headings whatever n is.
                                            if (column >= nodeCounts[hidden1.getLayerIndex()]) {
                                                writer.append(StringsKt.take(StringsKt.repeat(" ", 96), weightWidth) + ",");
                                            } else {
                                                writer.append(StringsKt.take(String.format(Locale.US, "%14.7E",
                                                        weights.element[hidden1.getPosition()][row][column])
                                                        + StringsKt.repeat(" ", 96), weightWidth) + ",");
                                            }
                                        }
                                        // This formula sits in INPUT. It takes the bias at -(W+1),
                                        // adds the MMULT of this row's first n weights with the
                                        // OUTPUT cells of the n rows directly above row 0, and
                                        // divides by n, where n is nodeCounts at the layer index.
                                        // With W = 3 and n = 2, row 0 multiplies RC[-3]:RC[-2] by
                                        // R[-2]C[1]:R[-1]C[1]. Those n rows must be the input
                                        // rows, so n has to equal inputCount. The formula is
                                        // quoted because it contains commas.
                                        writer.append("\"=RC[" + -(ArraysKt.maxOrThrow(nodeCounts) + 1) + "]+MMULT(RC["
                                                + -ArraysKt.maxOrThrow(nodeCounts) + "]:RC["
                                                + -(ArraysKt.maxOrThrow(nodeCounts) - nodeCounts[hidden1.getLayerIndex()] + 1) + "],R["
                                                + -(row + nodeCounts[hidden1.getLayerIndex()]) + "]C[1]:R[" + -(row + 1)
                                                + "]C[1])/" + nodeCounts[hidden1.getLayerIndex()] + "\"");
                                        writer.append(",");
                                        // =2*TANH(RC[-1]) repeats scaledTanh, so each hidden
                                        // output in the sheet lies between -2 and 2 as in the app.
                                        // The next layer's MMULT reads these OUTPUT cells.
                                        writer.append("=2*TANH(RC[-1])");
                                        writer.newLine();
                                    }

                                    // The second and third hidden layers are written only when
                                    // their flags are set. A sheet for a network with one hidden
                                    // layer therefore goes from the HL1 rows straight to the
                                    // output rows.
                                    if (hasHidden2.element) {
                                        LayerType hidden2 = LayerType.Hidden2;
                                        int hidden2Count = nodeCounts[hidden2.getPosition()];
                                        for (int row = 0; row < hidden2Count; row++) {
                                            writer.append("HL2" + String.format(Locale.US, "%02d", row + 1) + "   ,");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 255), itemColumnWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(String.format(Locale.US, "%14.7E",
                                                    ArraysKt.last(weights.element[hidden2.getPosition()][row]))
                                                    + StringsKt.repeat(" ", 96), weightWidth) + ",");
                                            // This writes nodeCounts-at-layer-index weights with no
                                            // padding, so the count must equal weightColumns for
                                            // INPUT and OUTPUT to land under their headers.
                                            int columns = nodeCounts[hidden2.getLayerIndex()];
                                            for (int column = 0; column < columns; column++) {
                                                writer.append(StringsKt.take(String.format(Locale.US, "%14.7E",
                                                        weights.element[hidden2.getPosition()][row][column])
                                                        + StringsKt.repeat(" ", 96), weightWidth) + ",");
                                            }
                                            // Unlike in the first hidden layer, this range spans
                                            // all W weight columns and the W rows above this
                                            // layer's row 0, and it divides by W. The formula only
                                            // lines up when nodeCounts at the layer index equals W
                                            // and the previous layer wrote exactly W rows.
                                            writer.append("\"=RC[" + -(ArraysKt.maxOrThrow(nodeCounts) + 1) + "]+MMULT(RC["
                                                    + -ArraysKt.maxOrThrow(nodeCounts) + "]:RC[-1],R[" + -(row + ArraysKt.maxOrThrow(nodeCounts))
                                                    + "]C[1]:R[" + -(row + 1) + "]C[1])/" + ArraysKt.maxOrThrow(nodeCounts) + "\"");
                                            writer.append(",");
                                            writer.append("=2*TANH(RC[-1])");
                                            writer.newLine();
                                        }
                                    }

                                    // Hidden layer 3 uses the same cell layout and formulas as
                                    // hidden layer 2, with the HL3 label and slot 3 of the
                                    // weights.
                                    if (hasHidden3.element) {
                                        LayerType hidden3 = LayerType.Hidden3;
                                        int hidden3Count = nodeCounts[hidden3.getPosition()];
                                        for (int row = 0; row < hidden3Count; row++) {
                                            writer.append("HL3" + String.format(Locale.US, "%02d", row + 1) + "   ,");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 255), itemColumnWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(String.format(Locale.US, "%14.7E",
                                                    ArraysKt.last(weights.element[hidden3.getPosition()][row]))
                                                    + StringsKt.repeat(" ", 96), weightWidth) + ",");
                                            int columns = nodeCounts[hidden3.getLayerIndex()];
                                            for (int column = 0; column < columns; column++) {
                                                writer.append(StringsKt.take(String.format(Locale.US, "%14.7E",
                                                        weights.element[hidden3.getPosition()][row][column])
                                                        + StringsKt.repeat(" ", 96), weightWidth) + ",");
                                            }
                                            writer.append("\"=RC[" + -(ArraysKt.maxOrThrow(nodeCounts) + 1) + "]+MMULT(RC["
                                                    + -ArraysKt.maxOrThrow(nodeCounts) + "]:RC[-1],R[" + -(row + ArraysKt.maxOrThrow(nodeCounts))
                                                    + "]C[1]:R[" + -(row + 1) + "]C[1])/" + ArraysKt.maxOrThrow(nodeCounts) + "\"");
                                            writer.append(",");
                                            writer.append("=2*TANH(RC[-1])");
                                            writer.newLine();
                                        }
                                    }

                                    // Output layer: regression rows carry statistics and a denormalizing formula
                                    LayerType output = LayerType.Output;
                                    int outputCount = nodeCounts[output.getPosition()];
                                    for (int row = 0; row < outputCount; row++) {
                                        // Every classification row gets the label OL_01_C,
                                        // whatever its index. Regression rows are numbered, so row
                                        // 0 reads OL_01_R.
                                        if (!isRegression.element) {
                                            writer.append("OL_01_C ,");
                                        } else {
                                            writer.append("OL_" + String.format(Locale.US, "%02d", row + 1) + "_R ,");
                                        }
                                        if (!StringsKt.contains(outputNames.element[row], ",", false) && !StringsKt.contains(outputNames.element[row], "\"", false)) {
                                            writer.append(StringsKt.take(outputNames.element[row] + StringsKt.repeat(" ", 255), itemColumnWidth) + ",");
                                        } else {
                                            writer.append(StringsKt.take("\"" + StringsKt.replace(outputNames.element[row], "\"", "\"\"", false) + "\""
                                                    + StringsKt.repeat(" ", 255), itemColumnWidth) + ",");
                                        }
                                        // Classification rows leave the four statistic cells
                                        // blank, because their OUTPUT formula reads only RC[-1].
                                        // Regression rows fill them, because their OUTPUT formula
                                        // reads MAX, MIN, MEAN and STDEVS back by offset.
                                        if (!isRegression.element) {
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(StringsKt.repeat(" ", 96), statWidth) + ",");
                                        } else {
                                            writer.append(StringsKt.take(String.format(Locale.US, "%14.7E", outputMax.element[row])
                                                    + StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(String.format(Locale.US, "%14.7E", outputMin.element[row])
                                                    + StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(String.format(Locale.US, "%14.7E", outputMean.element[row])
                                                    + StringsKt.repeat(" ", 96), statWidth) + ",");
                                            writer.append(StringsKt.take(String.format(Locale.US, "%14.7E", outputStdevs.element[row])
                                                    + StringsKt.repeat(" ", 96), statWidth) + ",");
                                        }
                                        // MAE is written for every output row in both modes,
                                        // indexed by row, so outputMae needs an entry for each
                                        // output.
                                        writer.append(StringsKt.take(String.format(Locale.US, "%14.7E", outputMae.element[row])
                                                + StringsKt.repeat(" ", 96), statWidth) + ",");
                                        writer.append(StringsKt.take(String.format(Locale.US, "%14.7E",
                                                ArraysKt.last(weights.element[output.getPosition()][row]))
                                                + StringsKt.repeat(" ", 96), weightWidth) + ",");
                                        // Output weights are written without padding to W, as for
                                        // hidden layers 2 and 3, so the same alignment rule
                                        // applies here.
                                        int columns = nodeCounts[output.getLayerIndex()];
                                        for (int column = 0; column < columns; column++) {
                                            writer.append(StringsKt.take(String.format(Locale.US, "%14.7E",
                                                    weights.element[output.getPosition()][row][column])
                                                    + StringsKt.repeat(" ", 96), weightWidth) + ",");
                                        }
                                        // For row r the MMULT range runs from W + r rows up to r +
                                        // 1 rows up, so every output row reaches the same W rows
                                        // just above the first output row. Example: W = 4 and row
                                        // 2 give R[-6]C[1]:R[-3]C[1].
                                        writer.append("\"=RC[" + -(ArraysKt.maxOrThrow(nodeCounts) + 1) + "]+MMULT(RC["
                                                + -ArraysKt.maxOrThrow(nodeCounts) + "]:RC[-1],R[" + -(ArraysKt.maxOrThrow(nodeCounts) + row)
                                                + "]C[1]:R[" + -(row + 1) + "]C[1])/" + ArraysKt.maxOrThrow(nodeCounts) + "\"");
                                        writer.append(",");
                                        if (isRegression.element) {
                                            // The regression OUTPUT applies 2x/(1 + |x|), scales
                                            // the result by the larger of |(MAX - MEAN) / STDEVS|
                                            // and |(MIN - MEAN) / STDEVS|, multiplies by STDEVS
                                            // and adds MEAN. These are the same steps
                                            // computeOutputLayer and updatePrediction take, with
                                            // the scale computed from this row's own cells.
                                            // Example: x = 1, scale 3, stdev 10 and mean 5 give 1
                                            // * 3 * 10 + 5 = 35.
                                            writer.append("\"=(2*RC[-1]/(1.0+ABS(RC[-1])))*MAX(ABS((RC["
                                                    + -(ArraysKt.maxOrThrow(nodeCounts) + 7) + "]-RC["
                                                    + -(ArraysKt.maxOrThrow(nodeCounts) + 5) + "])/RC["
                                                    + -(ArraysKt.maxOrThrow(nodeCounts) + 4) + "]),ABS((RC["
                                                    + -(ArraysKt.maxOrThrow(nodeCounts) + 6) + "]-RC["
                                                    + -(ArraysKt.maxOrThrow(nodeCounts) + 5) + "])/RC["
                                                    + -(ArraysKt.maxOrThrow(nodeCounts) + 4) + "]))*RC["
                                                    + -(ArraysKt.maxOrThrow(nodeCounts) + 4) + "]+RC["
                                                    + -(ArraysKt.maxOrThrow(nodeCounts) + 5) + "]\"");
                                        } else {
                                            // 1/(1+EXP(-x)) equals the exp(x)/(exp(x)+1) used in
                                            // computeOutputLayer, and x = 0 gives 0.5.
                                            writer.append("\"=1/(1+EXP(-RC[-1]))\"");
                                        }
                                        writer.newLine();
                                    }

                                    // TRAINING_HISTORY_CHECK, which defaults to true, appends the
                                    // app-private file nn4nHistory.txt after the table. The file
                                    // is read as UTF-8 whatever charset the export uses, and each
                                    // line goes to LineAppender with the writer. forEachLine
                                    // closes the reader when done. A missing file makes
                                    // openFileInput throw FileNotFoundException, which leaves
                                    // through the catch after the table has been written.
                                    if (fragment.preferences.getBoolean("TRAINING_HISTORY_CHECK", true)) {
                                        FileInputStream historyStream = fragment.requireContext().openFileInput("nn4nHistory.txt");
                                        TextStreamsKt.forEachLine(new BufferedReader(new InputStreamReader(historyStream, Charsets.UTF_8), 8192),
                                                new LineAppender(1, writer));
                                    }
                                }
                            }
                            stream.close();
                        }
                        // The name shown comes from the _display_name column that the content
                        // provider reports for the Uri. A null cursor gives an empty name.
                        String displayName;
                        try (Cursor cursor = fragment.requireContext().getContentResolver().query(uri, null, null, null, null)) {
                            if (cursor != null) {
                                int columnIndex = cursor.getColumnIndex("_display_name");
                                cursor.moveToFirst();
                                displayName = cursor.getString(columnIndex);
                            } else {
                                displayName = "";
                            }
                        }
                        // The message is the last step, and a failure anywhere above skips it, so
                        // a shown message means every step before it returned normally.
                        AppHelpers.showSnackbar(view, "Neural Network File Exported: ".concat(displayName));
                    }
                }
            }
        } catch (Throwable error) {
            // rethrow passes the same throwable object on, so callers see the real IOException or
            // runtime exception rather than a wrapper.
            throw rethrow(error);
        }
    }

    // Output layer of the network: weighted sum of the third hidden layer, then the output activation.
    public static final double[] computeOutputLayer(double[] hiddenOutputs, int[] nodeCounts,
            Ref.ObjectRef<double[][][]> weights, Ref.BooleanRef isRegression, Ref.ObjectRef<double[]> outputScale) {
        // Index 4 of nodeCounts is the output count, and index 3 is the third hidden size; both
        // positions are fixed here.
        int outputCount = nodeCounts[4];
        double[] sums = new double[outputCount];
        for (int node = 0; node < outputCount; node++) {
            // plus appends nodeCounts[3] as one extra value, and dividing that value by
            // nodeCounts[3] gives 1, so the term adds its weight unscaled as the bias. Example:
            // values 0.4 and 1.0 with a size of 2 give 0.4, 1.0, 2.0 and a sum of (0.4 w0 + 1.0
            // w1) / 2 + w2. The array is rebuilt, with the same contents, for each output node.
            double[] inputs = ArraysKt.plus(hiddenOutputs, nodeCounts[3]);
            int length = inputs.length;
            for (int input = 0; input < length; input++) {
                double value = inputs[input];
                double sum = sums[node];
                double weight = weights.element[4][node][input];
                // The weight index equals the input index, so each weight row in slot 4 needs at
                // least inputs.length entries, one more than the values passed in.
                sums[node] = value / nodeCounts[3] * weight + sum;
            }
        }
        double[] outputs;
        // Regression squashes each sum with 2x/(1 + |x|), which stays strictly between -2 and 2,
        // then multiplies by outputScale. Example: sum 1 and scale 3 give 2 * 1 * 3 / 2 = 3.0.
        if (isRegression.element) {
            outputs = new double[outputCount];
            for (int node = 0; node < outputCount; node++) {
                double scale = outputScale.element[node];
                double sum = sums[node];
                outputs[node] = 2.0 * sum * scale / (Math.abs(sum) + 1.0);
            }
        } else {
            outputs = new double[outputCount];
            for (int node = 0; node < outputCount; node++) {
                // Classification applies the logistic function, giving 0.5 for a sum of 0 and
                // about 0.73 for a sum of 1. For a sum above about 709.78, Math.exp overflows to
                // infinity and the quotient becomes NaN, which updatePrediction shows as text.
                // outputScale is not read in this mode.
                outputs[node] = Math.exp(sums[node]) / (Math.exp(sums[node]) + 1.0);
            }
        }
        return outputs;
    }

    // Reads the input rows, normalizes them and shows the network's outputs; clears the outputs if any input is not a number.
    public static final void updatePrediction(int[] layerSizes, PredictionFragment predictionFragment, Ref.ObjectRef inputMeans, Ref.ObjectRef inputStdevs, Ref.ObjectRef outputStdevs, Ref.ObjectRef outputMeans, ScrollView scrollView, Ref.ObjectRef inputScaledMax, Ref.ObjectRef layerWeights, Ref.BooleanRef hasHidden2Flag, Ref.BooleanRef hasHidden3Flag, Ref.BooleanRef regressionModeFlag, Ref.ObjectRef outputScaledMax) {
        // Every row up to the input count must pass; a null from toDoubleOrNull for any of them clears all
        // three outputs instead of showing partial results.
        boolean valid;
        // Validation reads every row up to layerSizes[0] before any number is used. Example: with
        // three inputs "1", "" and "2.5", the empty second row sets valid to false and all outputs
        // are cleared. With layerSizes[0] = 0 every row is skipped and valid stays true.
        if (layerSizes[0] >= 1) {
            // The binding field is read directly, so this must run while the view exists. After
            // onDestroyView the null field throws NullPointerException here, outside the try block
            // below.
            valid = StringsKt.toDoubleOrNull(String.valueOf(predictionFragment.binding.predictionInput1.getText())) != null;
        } else {
            valid = true;
        }
        if (layerSizes[0] >= 2) {
            if (StringsKt.toDoubleOrNull(String.valueOf(predictionFragment.binding.predictionInput2.getText())) == null) {
                valid = false;
            }
        }
        if (layerSizes[0] >= 3) {
            if (StringsKt.toDoubleOrNull(String.valueOf(predictionFragment.binding.predictionInput3.getText())) == null) {
                valid = false;
            }
        }
        if (layerSizes[0] >= 4) {
            if (StringsKt.toDoubleOrNull(String.valueOf(predictionFragment.binding.predictionInput4.getText())) == null) {
                valid = false;
            }
        }
        if (layerSizes[0] >= 5) {
            if (StringsKt.toDoubleOrNull(String.valueOf(predictionFragment.binding.predictionInput5.getText())) == null) {
                valid = false;
            }
        }
        if (layerSizes[0] >= 6) {
            if (StringsKt.toDoubleOrNull(String.valueOf(predictionFragment.binding.predictionInput6.getText())) == null) {
                valid = false;
            }
        }
        if (layerSizes[0] >= 7) {
            if (StringsKt.toDoubleOrNull(String.valueOf(predictionFragment.binding.predictionInput7.getText())) == null) {
                valid = false;
            }
        }
        if (layerSizes[0] >= 8) {
            if (StringsKt.toDoubleOrNull(String.valueOf(predictionFragment.binding.predictionInput8.getText())) == null) {
                valid = false;
            }
        }
        if (layerSizes[0] >= 9) {
            if (StringsKt.toDoubleOrNull(String.valueOf(predictionFragment.binding.predictionInput9.getText())) == null) {
                valid = false;
            }
        }
        // A single unparsable row is enough to clear every output, and nothing is computed for the
        // valid rows.
        if (!valid) {
            // All three outputs are cleared even when fewer are visible; hidden fields accept the
            // text all the same.
            predictionFragment.binding.predictionOutput1.setText("");
            predictionFragment.binding.predictionOutput2.setText("");
            predictionFragment.binding.predictionOutput3.setText("");
        } else {
            // Each row is standardised with its own pair of values: with 10 typed, 4 in
            // inputMeans and 2 in inputStdevs, the input becomes (10 - 4) / 2 = 3.
            // Rows past the input count are never read, and only nine rows exist.
            int inputCount = layerSizes[0];
            // inputs has exactly layerSizes[0] slots. The nine fixed checks fill as many as exist,
            // so an input size above 9 leaves the extra slots at 0.0, the value an input equal to
            // its mean would give.
            double[] inputs = new double[inputCount];
            // A stdev of 0 does not throw. The division gives infinity or NaN, which then flows
            // through the network into the shown result.
            if (inputCount >= 1) {
                inputs[0] = (Double.parseDouble(String.valueOf(predictionFragment.binding.predictionInput1.getText())) - ((double[]) inputMeans.element)[0])
                        / ((double[]) inputStdevs.element)[0];
            }
            if (layerSizes[0] >= 2) {
                inputs[1] = (Double.parseDouble(String.valueOf(predictionFragment.binding.predictionInput2.getText())) - ((double[]) inputMeans.element)[1])
                        / ((double[]) inputStdevs.element)[1];
            }
            if (layerSizes[0] >= 3) {
                inputs[2] = (Double.parseDouble(String.valueOf(predictionFragment.binding.predictionInput3.getText())) - ((double[]) inputMeans.element)[2])
                        / ((double[]) inputStdevs.element)[2];
            }
            if (layerSizes[0] >= 4) {
                inputs[3] = (Double.parseDouble(String.valueOf(predictionFragment.binding.predictionInput4.getText())) - ((double[]) inputMeans.element)[3])
                        / ((double[]) inputStdevs.element)[3];
            }
            if (layerSizes[0] >= 5) {
                inputs[4] = (Double.parseDouble(String.valueOf(predictionFragment.binding.predictionInput5.getText())) - ((double[]) inputMeans.element)[4])
                        / ((double[]) inputStdevs.element)[4];
            }
            if (layerSizes[0] >= 6) {
                inputs[5] = (Double.parseDouble(String.valueOf(predictionFragment.binding.predictionInput6.getText())) - ((double[]) inputMeans.element)[5])
                        / ((double[]) inputStdevs.element)[5];
            }
            if (layerSizes[0] >= 7) {
                inputs[6] = (Double.parseDouble(String.valueOf(predictionFragment.binding.predictionInput7.getText())) - ((double[]) inputMeans.element)[6])
                        / ((double[]) inputStdevs.element)[6];
            }
            if (layerSizes[0] >= 8) {
                inputs[7] = (Double.parseDouble(String.valueOf(predictionFragment.binding.predictionInput8.getText())) - ((double[]) inputMeans.element)[7])
                        / ((double[]) inputStdevs.element)[7];
            }
            if (layerSizes[0] >= 9) {
                inputs[8] = (Double.parseDouble(String.valueOf(predictionFragment.binding.predictionInput9.getText())) - ((double[]) inputMeans.element)[8])
                        / ((double[]) inputStdevs.element)[8];
            }
            try {
                // Each output field runs a full forward pass of its own, so three outputs evaluate
                // the network three times, each in the order scaleInputs, firstLayer, secondLayer,
                // thirdLayer and computeOutputLayer. With an output count of 0 no pass runs and
                // nothing is written.
                if (layerSizes[4] >= 1) {
                    // Each result is mapped back to output units as value * outputStdevs[k]
                    // + outputMeans[k]. For example, 0.5 * 10 + 3 gives 8.0. It is cast to
                    // float for display.
                    predictionFragment.binding.predictionOutput1.setText(String.valueOf((float) (computeOutputLayer(thirdLayer(secondLayer(firstLayer(scaleInputs(inputs, inputScaledMax), layerSizes, layerWeights), hasHidden2Flag, layerSizes, layerWeights), hasHidden3Flag, layerSizes, layerWeights),
                            layerSizes, layerWeights, regressionModeFlag, outputScaledMax)[0] * ((double[]) outputStdevs.element)[0] + ((double[]) outputMeans.element)[0])));
                }
                if (layerSizes[4] >= 2) {
                    TextView secondOutput = predictionFragment.binding.predictionOutput2;
                    // This is the same arithmetic as the first output, split into steps: the
                    // scaled value is computed first and the mean added afterwards. The result is
                    // the same double, since swapping the two terms of a sum does not change it.
                    double scaledOutput = computeOutputLayer(thirdLayer(secondLayer(firstLayer(scaleInputs(inputs, inputScaledMax), layerSizes, layerWeights), hasHidden2Flag, layerSizes, layerWeights), hasHidden3Flag, layerSizes, layerWeights), layerSizes, layerWeights, regressionModeFlag, outputScaledMax)[1]
                            * ((double[]) outputStdevs.element)[1];
                    secondOutput.setText(String.valueOf((float) (((double[]) outputMeans.element)[1] + scaledOutput)));
                }
                if (layerSizes[4] >= 3) {
                    predictionFragment.binding.predictionOutput3.setText(String.valueOf((float) (computeOutputLayer(thirdLayer(secondLayer(firstLayer(scaleInputs(inputs, inputScaledMax), layerSizes, layerWeights), hasHidden2Flag, layerSizes, layerWeights), hasHidden3Flag, layerSizes, layerWeights),
                            layerSizes, layerWeights, regressionModeFlag, outputScaledMax)[2] * ((double[]) outputStdevs.element)[2] + ((double[]) outputMeans.element)[2])));
                }
            } catch (Exception unused) {
                // Any exception in a forward pass, such as an index past the end of a weight or
                // statistics array, clears all three outputs and shows a message instead of
                // propagating. Failures in the validation and standardising steps above are
                // outside this try and are not caught here.
                predictionFragment.binding.predictionOutput1.setText("");
                predictionFragment.binding.predictionOutput2.setText("");
                predictionFragment.binding.predictionOutput3.setText("");
                AppHelpers.showSnackbar(scrollView, "Error! Unexpected Exception Detected.");
            }
        }
    }

    // Finds the prediction model asset matching the keyword, reads its lines and loads it in the background.
    public static final void loadPredictionModel(PredictionFragment predictionFragment, ScrollView scrollView, int[] layerSizes, Ref.BooleanRef hasHidden2Flag, Ref.BooleanRef hasHidden3Flag, Ref.BooleanRef regressionModeFlag, Ref.ObjectRef inputHelperTexts, Ref.ObjectRef outputHelperTexts, Ref.ObjectRef inputMax, Ref.ObjectRef inputMin, Ref.ObjectRef inputMeans, Ref.ObjectRef inputStdevs, Ref.ObjectRef outputMax, Ref.ObjectRef outputMin, Ref.ObjectRef outputMeans, Ref.ObjectRef outputStdevs, Ref.ObjectRef maeValues, Ref.ObjectRef inputItemNames, Ref.ObjectRef outputItemNames, Ref.ObjectRef layerWeights, Ref.ObjectRef inputFlags, Ref.ObjectRef outputFlags, Ref.ObjectRef inputScaledMax, Ref.ObjectRef outputScaledMax, Ref.ObjectRef dataListValues, String searchKeyword) {
        try {
            // The import, extract and help buttons are disabled before any asset work. Nothing in
            // this method enables them again; in this file only populateFromDatabase's no-network
            // branch does.
            predictionFragment.binding.predictionImportButton.setEnabled(false);
            predictionFragment.binding.predictionExtractEx1.setEnabled(false);
            predictionFragment.binding.predictionHowToUse1.setEnabled(false);
            predictionFragment.binding.predictionExtractEx2.setEnabled(false);
            predictionFragment.binding.predictionHowToUse2.setEnabled(false);
            // list("") returns the names at the root of the app's assets. A name qualifies when it
            // starts with searchKeyword and also contains "Prediction", and both tests are
            // case-sensitive.
            String[] assetNames = predictionFragment.getResources().getAssets().list("");
            ArrayList matchingAssets = new ArrayList();
            for (String assetName : assetNames) {
                if (assetName.startsWith(searchKeyword)) {
                    matchingAssets.add(assetName);
                }
            }
            ArrayList predictionAssets = new ArrayList();
            for (Object next : matchingAssets) {
                String name = (String) next;
                if (StringsKt.contains(name, "Prediction", false)) {
                    predictionAssets.add(next);
                }
            }
            // The first qualifying name in list order is used. With no match, get(0) throws
            // IndexOutOfBoundsException, which leaves through the catch before the spinner is
            // shown and with the buttons still disabled.
            String modelFileName = (String) predictionAssets.get(0);
            ArrayList modelLines = new ArrayList();
            // The asset is read line by line as UTF-8 on the calling thread, before any background
            // work starts, and forEachLine closes the reader when it finishes. Each line goes to
            // ItemCollector together with modelLines, and modelLines is then handed to
            // NetworkFileLoader.
            TextStreamsKt.forEachLine(new BufferedReader(new InputStreamReader(predictionFragment.getResources().getAssets().open(modelFileName), Charset.forName("UTF-8")), 8192), new ItemCollector(0, modelLines));
            // The spinner is looked up through the activity rather than the binding. It is tinted
            // with the accent colour passed through adjustColorForNightMode with factor 0.45F,
            // made visible and brought in front of its siblings.
            ProgressBar progressBar = predictionFragment.requireActivity().findViewById(R.id.progressSpinner);
            progressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(AppHelpers.adjustColorForNightMode(progressBar.getContext().getColor(R.color.accent), progressBar.getResources(), 0.45F), PorterDuff.Mode.SRC_IN));
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            // Every call creates a new single-thread executor for the load, shut down once it is done.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // Only NetworkFileLoader runs on the new thread. It receives the lines, the fragment,
            // the root view and the asset name, then the holders in this method's parameter order.
            executor.execute(new NetworkFileLoader(modelLines, predictionFragment, scrollView, modelFileName, layerSizes, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, inputHelperTexts, outputHelperTexts, inputMax, inputMin, inputMeans, inputStdevs, outputMax, outputMin, outputMeans, outputStdevs, maeValues, inputItemNames, outputItemNames, layerWeights, inputFlags, outputFlags, inputScaledMax, outputScaledMax, dataListValues));
            executor.shutdown();
        } catch (Throwable th) {
            // rethrow lets the IOExceptions from list and open escape unchanged without a throws
            // clause.
            throw rethrow(th);
        }
    }

    // Returns the name of the selected color theme, or of the random one when index 1 is selected.
    public static final String getColorThemeName(PredictionFragment predictionFragment, String[] colors) {
        // COLOR_THEME_INDEX defaults to 0. When it is 1, COLOR_THEME_INDEX_RANDOM, which also
        // defaults to 0, picks the entry instead. Example: index 3 returns colors[3], and index 1
        // with random index 5 returns colors[5]. An index at or past colors.length throws
        // ArrayIndexOutOfBoundsException, which in onCreateView ends view creation, and
        // preferences must already be assigned.
        if (predictionFragment.preferences.getInt("COLOR_THEME_INDEX", 0) == 1) {
            return colors[predictionFragment.preferences.getInt("COLOR_THEME_INDEX_RANDOM", 0)];
        }
        return colors[predictionFragment.preferences.getInt("COLOR_THEME_INDEX", 0)];
    }

    // Activation: tanh scaled by 2.
    public static final double[] scaledTanh(double[] inputValues) {
        // Each value becomes 2 * tanh(x), so results lie strictly between -2 and 2: 0 maps to 0,
        // and 0.5 maps to about 0.924. The input array is not changed.
        double[] outputs = new double[inputValues.length];
        int length = inputValues.length;
        for (int node = 0; node < length; node++) {
            outputs[node] = Math.tanh(inputValues[node]) * 2.0;
        }
        return outputs;
    }

    /**
     * Computes the first hidden layer. For each of layerSizes[1] neurons it divides every scaled
     * input by layerSizes[0], weights it, adds the bias and applies scaledTanh. The weights come
     * from slot 1 of the shared weight array, so a load must have filled that slot, with rows at
     * least one longer than inputs.
     */
    public static final double[] firstLayer(double[] inputs, int[] layerSizes, Ref.ObjectRef weights) {
        int size = layerSizes[1];
        double[] sums = new double[size];
        for (int node = 0; node < size; node++) {
            // plus appends layerSizes[0] itself as a final value, and dividing it by layerSizes[0]
            // gives 1, so its weight is added unscaled as the bias. Example: inputs 0.2 and 0.6
            // with two inputs give 0.2, 0.6, 2.0 and a sum of (0.2 w0 + 0.6 w1) / 2 + w2.
            double[] previous = ArraysKt.plus(inputs, layerSizes[0]);
            int length = previous.length;
            for (int input = 0; input < length; input++) {
                double value = previous[input];
                double sum = sums[node];
                double weight = ((double[][][]) weights.element)[1][node][input];
                // The int layerSizes[0] is widened to double for the division, so nothing is
                // truncated. A size of 0 gives NaN or infinity rather than an exception.
                sums[node] = value / layerSizes[0] * weight + sum;
            }
        }
        return scaledTanh(sums);
    }

    // Skipped (input returned unchanged) when the layer flag is not set.
    public static final double[] secondLayer(double[] inputs, Ref.BooleanRef hasHidden2Flag, int[] layerSizes, Ref.ObjectRef weights) {
        double[] outputs = inputs;
        // When the flag is off, the previous layer's array passes through unchanged, so the next
        // layer gets that array rather than one of size layerSizes[2].
        if (hasHidden2Flag.element) {
            // The weights come from slot 2, and layerSizes[1] is both the appended bias value and
            // the divisor, so with two first-layer neurons the last weight is multiplied by 2 / 2
            // = 1.
            int size = layerSizes[2];
            double[] sums = new double[size];
            for (int node = 0; node < size; node++) {
                double[] previous = ArraysKt.plus(inputs, layerSizes[1]);
                int length = previous.length;
                for (int input = 0; input < length; input++) {
                    double value = previous[input];
                    double sum = sums[node];
                    double weight = ((double[][][]) weights.element)[2][node][input];
                    // Same rule as the first layer: each value is divided by the previous layer's
                    // size, layerSizes[1].
                    sums[node] = value / layerSizes[1] * weight + sum;
                }
            }
            outputs = scaledTanh(sums);
        }
        return outputs;
    }

    // Skipped (input returned unchanged) when the layer flag is not set.
    public static final double[] thirdLayer(double[] inputs, Ref.BooleanRef hasHidden3Flag, int[] layerSizes, Ref.ObjectRef weights) {
        double[] outputs = inputs;
        if (hasHidden3Flag.element) {
            // The weights come from slot 3, and layerSizes[2] is both the appended bias value and
            // the divisor. Example: a second hidden size of 4 appends 4.0 and divides every value
            // by 4 before weighting.
            int size = layerSizes[3];
            double[] sums = new double[size];
            for (int node = 0; node < size; node++) {
                double[] previous = ArraysKt.plus(inputs, layerSizes[2]);
                int length = previous.length;
                for (int input = 0; input < length; input++) {
                    double value = previous[input];
                    double sum = sums[node];
                    double weight = ((double[][][]) weights.element)[3][node][input];
                    // Divides by the second hidden size, layerSizes[2].
                    sums[node] = value / layerSizes[2] * weight + sum;
                }
            }
            outputs = scaledTanh(sums);
        }
        return outputs;
    }

    // Divides each input by its scale factor.
    public static final double[] scaleInputs(double[] inputs, Ref.ObjectRef inputScaledMax) {
        // The result has the length of inputs, and inputScaledMax needs at least as many entries
        // or this throws ArrayIndexOutOfBoundsException. Example: a standardised 3 with a scale of
        // 8 becomes 0.375, and a scale of 0 gives infinity or NaN.
        double[] scaled = new double[inputs.length];
        int length = inputs.length;
        for (int i = 0; i < length; i++) {
            scaled[i] = inputs[i] / ((double[]) inputScaledMax.element)[i];
        }
        return scaled;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so at run time it is a cast to Throwable and the same object
        // is thrown. Because T is inferred as an unchecked type at each call, callers need no
        // throws clause. The RuntimeException result is never produced; it lets callers write
        // throw rethrow(x), so the statement visibly ends control flow.
        throw (T) thrown;
    }
}
