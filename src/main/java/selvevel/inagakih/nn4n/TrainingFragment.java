/*
 * Drives a screen for setting up and watching neural-network training: data-file, structure,
 * parameter and threshold cards plus a cost-per-epoch line chart. onCreateView binds every
 * required view, reads preferences, styles the chart, attaches a listener to each control,
 * restores saved state from SQLite through loadSavedState, and gives the long-press listener on
 * trainingStartCard a set of shared mutable holders. The static helpers take the fragment, the
 * chart and its entry list as arguments to lock controls, load a bundled sample file on a
 * background executor, and rescale the chart. screenLockListener is set in onAttach, preferences
 * and binding in onCreateView, and binding is cleared in onDestroyView.
 */
package selvevel.inagakih.nn4n;

import app.training.AxisLabelFormatter;
import app.training.DataFileTask;
import app.training.ExtractDialogClickListener;
import app.training.HiddenLayerSwitchListener;
import app.training.HowToUseLinkListener;
import app.training.ImportResultCallback;
import app.training.ItemCollector;
import app.training.PickerClickListener;
import app.training.ScreenLockListener;
import app.training.TrainingCardLongClickListener;
import app.training.DatabaseHelper;
import app.training.TrainingOptionClickListener;
import app.training.TrainingOptionClickListener2;

import app.ui.form.ChartFormBinding;

import app.utils.AppHelpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lifecycle order matters to every static helper here. Before onAttach, screenLockListener is
 * null. Before onCreateView, preferences and binding are null. After onDestroyView, binding is
 * null again. A helper called outside the created-view span therefore throws NullPointerException
 * on its first field access instead of doing partial work.
 */
public final class TrainingFragment extends Fragment {
    /**
     * Holds every view that onCreateView found and checked. Because the field is public, it can
     * also be read directly, without the null check that getBindingChecked adds.
     */
    public ChartFormBinding binding;
    /**
     * Default shared preferences, assigned in onCreateView before getThemeColor or loadSavedState
     * first read it. Keys read in this class include COLOR_THEME_INDEX, COLOR_THEME_INDEX_RANDOM,
     * FONT_SIZE_DELTA, SAMPLE_FILE_LIST_CHECK and the training settings parsed in onCreateView.
     */
    public SharedPreferences preferences;
    /**
     * Starts false for a new fragment. Only markTrainingStarted sets it, and only onPause clears
     * it.
     */
    public boolean trainingRunning;
    /**
     * The host context, stored by onAttach. The helpers cast it again to MainActivity to call
     * setDrawerLocked, so a host that implements ScreenLockListener but is not a MainActivity
     * fails with ClassCastException at that point.
     */
    public ScreenLockListener screenLockListener;

    /**
     * Throws NullPointerException while no binding exists, that is before onCreateView() builds it
     * or after onDestroyView() clears it.
     */
    public static final ChartFormBinding bindingOf(TrainingFragment fragment) {
        // Behaves exactly like the instance method getBindingChecked; this static form just takes
        // the fragment as an argument.
        return Objects.requireNonNull(fragment.binding);
    }

    /**
     * Reports true from a markTrainingStarted call until the next onPause. A fragment that was
     * never marked reports false.
     */
    public static final boolean isTrainingRunning(TrainingFragment fragment) {
        return fragment.trainingRunning;
    }

    /**
     * Loads a bundled sample file. It locks the drawer and dims and disables the five data-entry
     * buttons before reading. The first asset whose name starts with namePrefix and contains
     * "Training" is read line by line, then handed to DataFileTask.
     */
    public static final void loadTrainingAsset(TrainingFragment fragment, ScrollView view, ArrayList<Entry> list,
            LineChart lineChart, float epochLine, String namePrefix) {
        // The asset listing and the open can both throw IOException, and the catch turns that into
        // an unchecked throw, so this method declares nothing. Any other exception, such as no
        // matching asset, propagates unchanged after the drawer lock and button dimming below have
        // already happened.
        try {
            ((MainActivity) fragment.screenLockListener).setDrawerLocked(true);

            // The five buttons dimmed here are the import button, both sample buttons and both
            // data menu buttons. Nothing in this method re-enables them. loadSavedState's
            // no-data-file branch is what sets them back to alpha 1.0 and enabled.
            fragment.getBindingChecked().importButton.setAlpha(0.4f);
            fragment.getBindingChecked().importButton.setEnabled(false);
            fragment.getBindingChecked().sampleDataEx1.setAlpha(0.4f);
            fragment.getBindingChecked().sampleDataEx1.setEnabled(false);
            fragment.getBindingChecked().sampleDataEx2.setAlpha(0.4f);
            fragment.getBindingChecked().sampleDataEx2.setEnabled(false);
            fragment.getBindingChecked().dataMenuButton1.setAlpha(0.4f);
            fragment.getBindingChecked().dataMenuButton1.setEnabled(false);
            fragment.getBindingChecked().dataMenuButton2.setAlpha(0.4f);
            fragment.getBindingChecked().dataMenuButton2.setEnabled(false);

            // An empty path lists the top level of the app's assets. Filtering takes two passes:
            // names that start with namePrefix, then, among those, names that contain "Training"
            // (a case-sensitive match). With namePrefix "A" and assets A_Training.csv and
            // A_Test.csv, only A_Training.csv survives.
            String[] fileList = fragment.getResources().getAssets().list("");
            List<String> trainingAssetList = new ArrayList<>();
            for (String fileName : fileList) {
                if (fileName.startsWith(namePrefix)) {
                    trainingAssetList.add(fileName);
                }
            }

            List<String> trainingAssetDataList = new ArrayList<>();
            for (String fileName : trainingAssetList) {
                if (fileName.contains("Training")) {
                    trainingAssetDataList.add(fileName);
                }
            }

            // Throws IndexOutOfBoundsException when no asset passes both filters. When several
            // pass, the first in the order AssetManager.list returned them wins.
            String assetName = trainingAssetDataList.get(0);

            ArrayList<String> lines = new ArrayList<>();
            InputStream assetFile = fragment.getResources().getAssets().open(assetName);
            Charset charsetUTF8 = Charset.forName("UTF-8");
            InputStreamReader reader = new InputStreamReader(assetFile, charsetUTF8);
            // Lines are decoded as UTF-8 through an 8192-character buffer and passed one by one to
            // an ItemCollector that holds lines.
            TextStreamsKt.forEachLine(new BufferedReader(reader, 8192), new ItemCollector(2, lines));

            // The spinner is looked up through the fragment's root view with findViewById, not
            // through the binding, because progressSpinner is not among the views onCreateView
            // checks and stores. SRC_IN tints its indeterminate drawable with cpu10 after a 0.45
            // night-mode adjustment. The spinner is then made visible and raised above its
            // siblings before the background task starts.
            ProgressBar progressBar = (ProgressBar) fragment.requireView().findViewById(R.id.progressSpinner);
            Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
            int color = progressBar.getContext().getColor(R.color.cpu10);
            Resources resources = progressBar.getResources();
            int barColor = AppHelpers.adjustColorForNightMode(color, resources, 0.45f);
            indeterminateDrawable.setColorFilter(new PorterDuffColorFilter(barColor, PorterDuff.Mode.SRC_IN));
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();

            // Listing and reading happen on the calling thread. Only DataFileTask runs in the
            // background, on a new executor created for each call and shut down once it is done.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The task receives the lines already collected, the asset name, and the same entry
            // list and chart that onCreateView created. Whatever it writes to them lands in the
            // live chart data.
            executor.execute(new DataFileTask(lines, fragment, view, assetName, list, lineChart, epochLine, 0));
            executor.shutdown();
        } catch (IOException e) {
            // sneakyThrow never returns normally. Putting throw in front of the call lets the
            // compiler treat this branch as ending the method.
            throw TrainingFragment.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Passing true locks the drawer and dims (alpha 0.4) and disables every parameter and
     * threshold button. Passing false restores alpha 1.0 and enables them.
     */
    public static final void setControlsLocked(TrainingFragment fragment, boolean locked) {
        ((MainActivity) fragment.screenLockListener).setDrawerLocked(locked);
        // The same fifteen buttons change in both branches: the data file button, the structure
        // edit button, the eleven parameter buttons and the three threshold buttons. The import,
        // sample, data menu, layer and confirm controls and the hidden-layer boxes are not touched
        // here.
        if (locked) {
            fragment.getBindingChecked().dataFileButton.setAlpha(0.4f);
            fragment.getBindingChecked().dataFileButton.setEnabled(false);
            fragment.getBindingChecked().editStructureButton.setAlpha(0.4f);
            fragment.getBindingChecked().editStructureButton.setEnabled(false);
            fragment.getBindingChecked().fbGradientDescentButton.setAlpha(0.4f);
            fragment.getBindingChecked().fbGradientDescentButton.setEnabled(false);
            fragment.getBindingChecked().mbGradientDescentButton.setAlpha(0.4f);
            fragment.getBindingChecked().mbGradientDescentButton.setEnabled(false);
            fragment.getBindingChecked().mbIterationsButton.setAlpha(0.4f);
            fragment.getBindingChecked().mbIterationsButton.setEnabled(false);
            fragment.getBindingChecked().fbStepSizeButton.setAlpha(0.4f);
            fragment.getBindingChecked().fbStepSizeButton.setEnabled(false);
            fragment.getBindingChecked().mbStepSizeButton.setAlpha(0.4f);
            fragment.getBindingChecked().mbStepSizeButton.setEnabled(false);
            fragment.getBindingChecked().dropoutStepSizeButton.setAlpha(0.4f);
            fragment.getBindingChecked().dropoutStepSizeButton.setEnabled(false);
            fragment.getBindingChecked().dropoutButton.setAlpha(0.4f);
            fragment.getBindingChecked().dropoutButton.setEnabled(false);
            fragment.getBindingChecked().momentumButton.setAlpha(0.4f);
            fragment.getBindingChecked().momentumButton.setEnabled(false);
            fragment.getBindingChecked().l1rButton.setAlpha(0.4f);
            fragment.getBindingChecked().l1rButton.setEnabled(false);
            fragment.getBindingChecked().l2rButton.setAlpha(0.4f);
            fragment.getBindingChecked().l2rButton.setEnabled(false);
            fragment.getBindingChecked().thresholdTimeButton.setAlpha(0.4f);
            fragment.getBindingChecked().thresholdTimeButton.setEnabled(false);
            fragment.getBindingChecked().thresholdEpochButton.setAlpha(0.4f);
            fragment.getBindingChecked().thresholdEpochButton.setEnabled(false);
            fragment.getBindingChecked().thresholdCostButton.setAlpha(0.4f);
            fragment.getBindingChecked().thresholdCostButton.setEnabled(false);
        } else {
            fragment.getBindingChecked().dataFileButton.setAlpha(1.0f);
            fragment.getBindingChecked().dataFileButton.setEnabled(true);
            fragment.getBindingChecked().editStructureButton.setAlpha(1.0f);
            fragment.getBindingChecked().editStructureButton.setEnabled(true);
            fragment.getBindingChecked().fbGradientDescentButton.setAlpha(1.0f);
            fragment.getBindingChecked().fbGradientDescentButton.setEnabled(true);
            fragment.getBindingChecked().mbGradientDescentButton.setAlpha(1.0f);
            fragment.getBindingChecked().mbGradientDescentButton.setEnabled(true);
            fragment.getBindingChecked().mbIterationsButton.setAlpha(1.0f);
            fragment.getBindingChecked().mbIterationsButton.setEnabled(true);
            fragment.getBindingChecked().fbStepSizeButton.setAlpha(1.0f);
            fragment.getBindingChecked().fbStepSizeButton.setEnabled(true);
            fragment.getBindingChecked().mbStepSizeButton.setAlpha(1.0f);
            fragment.getBindingChecked().mbStepSizeButton.setEnabled(true);
            fragment.getBindingChecked().dropoutStepSizeButton.setAlpha(1.0f);
            fragment.getBindingChecked().dropoutStepSizeButton.setEnabled(true);
            fragment.getBindingChecked().dropoutButton.setAlpha(1.0f);
            fragment.getBindingChecked().dropoutButton.setEnabled(true);
            fragment.getBindingChecked().momentumButton.setAlpha(1.0f);
            fragment.getBindingChecked().momentumButton.setEnabled(true);
            fragment.getBindingChecked().l1rButton.setAlpha(1.0f);
            fragment.getBindingChecked().l1rButton.setEnabled(true);
            fragment.getBindingChecked().l2rButton.setAlpha(1.0f);
            fragment.getBindingChecked().l2rButton.setEnabled(true);
            fragment.getBindingChecked().thresholdTimeButton.setAlpha(1.0f);
            fragment.getBindingChecked().thresholdTimeButton.setEnabled(true);
            fragment.getBindingChecked().thresholdEpochButton.setAlpha(1.0f);
            fragment.getBindingChecked().thresholdEpochButton.setEnabled(true);
            fragment.getBindingChecked().thresholdCostButton.setAlpha(1.0f);
            fragment.getBindingChecked().thresholdCostButton.setEnabled(true);
        }
    }

    /**
     * Set here and cleared only in onPause(); isTrainingRunning reads it.
     */
    public static final void markTrainingStarted(TrainingFragment fragment) {
        fragment.trainingRunning = true;
    }

    /**
     * Returns the color string for the chosen theme. When COLOR_THEME_INDEX is 1, the index stored
     * in COLOR_THEME_INDEX_RANDOM is used instead. Either index must lie within colors, or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static final String getThemeColor(TrainingFragment fragment, String[] colors) {
        String color;
        // When nothing is stored, both reads give 0 and colors[0] is returned. For example, a
        // stored index of 4 returns colors[4], while an index of 1 with COLOR_THEME_INDEX_RANDOM
        // set to 6 returns colors[6].
        if (fragment.preferences.getInt("COLOR_THEME_INDEX", 0) == 1) {
            color = colors[fragment.preferences.getInt("COLOR_THEME_INDEX_RANDOM", 0)];
        } else {
            color = colors[fragment.preferences.getInt("COLOR_THEME_INDEX", 0)];
        }
        return Objects.requireNonNull(color);
    }

    /**
     * Restores the empty-chart view, with x running from 0 to 100 and y running from just above 0
     * to 1. Float.MIN_VALUE is the smallest positive float, not the most negative one. The right
     * axis reads back the left axis bounds after each is set, so the two axes stay identical.
     * notifyDataSetChanged and invalidate then make the chart recompute and redraw.
     */
    public static final void resetChartAxes(LineChart chart) {
        chart.getXAxis().setAxisMinimum(0.0f);
        chart.getXAxis().setAxisMaximum(100.0f);
        chart.getAxisLeft().setAxisMinimum(Float.MIN_VALUE);
        chart.getAxisRight().setAxisMinimum(chart.getAxisLeft().mAxisMinimum);
        chart.getAxisLeft().setAxisMaximum(1.0f);
        chart.getAxisRight().setAxisMaximum(chart.getAxisLeft().mAxisMaximum);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Scrolls the x axis to the latest epochLine epochs, rescales y from the recent costs, and
     * rewrites the description. The list must not be empty, because CollectionsKt.last throws
     * NoSuchElementException on an empty list, which loadSavedState catches and ignores. Only the
     * axis maximums and the x minimum change here.
     */
    public static final void updateChart(LineChart chart, float epochLine, List<Entry> list, String textCost) {
        // With the last entry at x 2500 and epochLine 1000, the x axis runs from 1500 to 2500.
        // With the last entry at x 50, it runs from 0 to 100, so early training still fills a
        // window at least 100 wide.
        chart.getXAxis().setAxisMinimum(Math.max(0.0f, CollectionsKt.last(list).getX() - epochLine));
        chart.getXAxis().setAxisMaximum(Math.max(100.0f, CollectionsKt.last(list).getX()));
        YAxis axisLeft = chart.getAxisLeft();

        // entries from the recent part of the shown epoch range
        ArrayList<Entry> recentEntries = new ArrayList<>();
        boolean inRange = false;
        for (Entry entry : list) {
            if (inRange) {
                recentEntries.add(entry);
                continue;
            }
            // The cutoff is lastX minus min(lastX, epochLine) / 1.5. With lastX 2500 and epochLine
            // 1000, it is 2500 - 666.67 = 1833.33. With lastX 300, it is 300 - 200 = 100. An entry
            // exactly at the cutoff is skipped. After the first entry past the cutoff, inRange
            // stays true and every later entry is kept whatever its x, so the kept part is a tail
            // of the list in the order stored.
            if (entry.getX() <= CollectionsKt.last(list).getX()
                    - Math.min(CollectionsKt.last(list).getX() / 1.5f, epochLine / 1.5f)) {
                continue;
            }
            recentEntries.add(entry);
            inRange = true;
        }
        // costs holds only the y values of the kept entries, boxed as Float, in the same order.
        ArrayList<Float> costs = new ArrayList<>(recentEntries.size());
        for (Entry entry : recentEntries) {
            costs.add(Float.valueOf(entry.getY()));
        }
        double sum = 0.0;
        int count = 0;
        for (Float cost : costs) {
            sum += (double) cost.floatValue();
            count++;
        }
        // The y maximum is twice the mean of the kept costs, so costs of 0.2, 0.4 and 0.3 give a
        // mean of 0.3 and a maximum of 0.6. The sum runs in double and is cast back to float. If
        // nothing was kept, for example a single entry at x 0 (cutoff 0, and 0 <= 0 is skipped),
        // the maximum becomes NaN.
        axisLeft.setAxisMaximum((float) (count == 0 ? Double.NaN : sum / count) * 2.0f);
        chart.getAxisRight().setAxisMaximum(chart.getAxisLeft().mAxisMaximum);

        Description description = chart.getDescription();
        StringBuilder builder = new StringBuilder();
        // For text starting with "HL", such as "HL312": takeLast(3) gives "312" and take(1) gives
        // "3", so the prefix has three colons; takeLast(2) gives "12", so twelve dots follow. In
        // the number branch, a negative value such as "-3" gives a negative count, and repeat then
        // throws IllegalArgumentException.
        String prefix;
        if (Objects.equals(textCost, "")) {
            // The text written below is the prefix, then "COST: " (6 characters), then a %.4E
            // value such as 1.2346E-03 (10 characters for a nonnegative float). Dropping the last
            // 16 characters therefore keeps only the earlier prefix. On the initial "COST - EPOCH"
            // (12 characters), dropLast(16) gives an empty prefix.
            prefix = StringsKt.dropLast(chart.getDescription().getText(), 16);
        } else {
            // A plain number must parse as an int, or Integer.parseInt throws
            // NumberFormatException. Its prefix is n % 10 dots followed by n / 10 colons, so "23"
            // gives "...::". Text starting with "HL" builds colons, then dots, from pieces cut out
            // by take/takeLast, and those pieces must parse as ints too.
            prefix = textCost.startsWith("HL")
                    ? StringsKt.repeat(":", Integer.parseInt(StringsKt.take(StringsKt.takeLast(textCost, 3), 1)))
                    + StringsKt.repeat(".", Integer.parseInt(StringsKt.takeLast(textCost, 2)))
                    : StringsKt.repeat(".", Integer.parseInt(textCost) % 10)
                    + StringsKt.repeat(":", (int) Math.floor(Float.parseFloat(textCost) / 10.0));
        }
        // Locale.US makes the mantissa use "." whatever the device locale. A cost of 0.25 ends the
        // description with "COST: 2.5000E-01".
        description.setText(builder.append(prefix).append("COST: ")
                .append(String.format(Locale.US, "%.4E", CollectionsKt.last(list).getY())).toString());
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Three layouts come from the database. With no trainingDataFileName table, import and samples
     * are offered and every later card is hidden. With the table present but nnStructureOk not 1,
     * the stored values are shown and the structure is editable. With nnStructureOk 1, the
     * structure is locked and the parameter, threshold and training cards appear with the cost
     * history charted.
     */
    public static final void loadSavedState(TrainingFragment fragment, List<Entry> list, LineChart lineChart, float epochLine) {
        if (AppHelpers.tableExists(fragment.requireContext(), "trainingDataFileName")) {
            fragment.getBindingChecked().noDataFileTable.setVisibility(View.GONE);
            fragment.getBindingChecked().dataFileTable.setVisibility(View.VISIBLE);
            fragment.getBindingChecked().sampleTitleIcon.setVisibility(View.GONE);
            fragment.getBindingChecked().sampleFileTable.setVisibility(View.GONE);
            fragment.getBindingChecked().structureLayout.setVisibility(View.VISIBLE);
            boolean nnStructureOk;
            // Each table read here must hold at least one row. On an empty table moveToFirst
            // returns false, and the following get call throws CursorIndexOutOfBoundsException.
            // Only the first row counts, and column 0 is never read. The database and each cursor
            // close when their try blocks end, including when an exception is thrown.
            try (SQLiteDatabase db = new DatabaseHelper(fragment.requireContext()).getReadableDatabase()) {
                try (Cursor cursor = db.query("trainingDataFileName", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().dataFileNameText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("itemSize", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    // itemSize and dataSize are read as ints and shown as plain decimal text, so a
                    // stored 12 appears as "12".
                    fragment.getBindingChecked().itemSizeText.setText(String.valueOf(cursor.getInt(1)));
                }
                try (Cursor cursor = db.query("dataSize", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().dataSizeText.setText(String.valueOf(cursor.getInt(1)));
                }
                try (Cursor cursor = db.query("nnStructureOk", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    // Only the exact value 1 counts as confirmed. A 0, or any other number, leads
                    // to the editable layout further down.
                    nnStructureOk = cursor.getInt(1) == 1;
                }
                try (Cursor cursor = db.query("inputLayer", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    ArrayList<Boolean> inputLayerData = new ArrayList<>();
                    // Every column after column 0 is a 0/1 flag, so the number of flags follows
                    // the table's column count. Flags 1, 0, 1 give "2 Neurons", and all zeros give
                    // "-". Any value other than 1 counts as unselected.
                    int lastColumn = cursor.getColumnCount() - 1;
                    for (int column = 1; column <= lastColumn; column++) {
                        inputLayerData.add(Boolean.valueOf(cursor.getInt(column) == 1));
                    }
                    int inputNeuronCount = 0;
                    for (Boolean selected : inputLayerData) {
                        if (selected) {
                            inputNeuronCount++;
                        }
                    }
                    fragment.getBindingChecked().inputLayerText
                            .setText(inputNeuronCount == 0 ? "-" : inputNeuronCount + " Neurons");
                }
                try (Cursor cursor = db.query("hiddenLayer1", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().hiddenLayer1Text.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("hiddenLayer2", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().hiddenLayer2Text.setText(cursor.getString(1));
                    // setChecked fires the HiddenLayerSwitchListener whenever the state changes,
                    // because onCreateView() attaches that listener before it calls this method.
                    // The box ends up checked unless the stored text is "-".
                    fragment.getBindingChecked().hiddenLayer2Check
                            .setChecked(!Objects.equals(fragment.getBindingChecked().hiddenLayer2Text.getText(), "-"));
                }
                try (Cursor cursor = db.query("hiddenLayer3", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().hiddenLayer3Text.setText(cursor.getString(1));
                    // Same rule as hidden layer 2: any stored text other than exactly "-",
                    // including an empty one, leaves the box checked.
                    fragment.getBindingChecked().hiddenLayer3Check
                            .setChecked(!Objects.equals(fragment.getBindingChecked().hiddenLayer3Text.getText(), "-"));
                }
                // maxInColumnList is filled before outputLayer is read because the output label
                // compares the two flag lists index by index.
                ArrayList<Boolean> maxInColumnList = new ArrayList<>();
                try (Cursor cursor = db.query("binaryList", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    int lastColumn = cursor.getColumnCount() - 1;
                    for (int column = 1; column <= lastColumn; column++) {
                        maxInColumnList.add(Boolean.valueOf(cursor.getInt(column) == 1));
                    }
                }
                try (Cursor cursor = db.query("outputLayer", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    ArrayList<Boolean> outputLayerData = new ArrayList<>();
                    int lastColumn = cursor.getColumnCount() - 1;
                    for (int column = 1; column <= lastColumn; column++) {
                        outputLayerData.add(Boolean.valueOf(cursor.getInt(column) == 1));
                    }
                    int outputNeuronCount = 0;
                    for (Boolean selected : outputLayerData) {
                        if (selected) {
                            outputNeuronCount++;
                        }
                    }
                    // a single output neuron that is also a binary column
                    boolean selectCheck = false;
                    // Only indexes present in both lists are compared. Output flags 0, 1, 0 with
                    // binary flags 0, 1, 1 give one output neuron on a binary column, so the label
                    // is "1C Neurons". With binary flags 1, 0, 1 instead, the label is "1R
                    // Neuron". Output flags 1, 1, 0 give "2R Neurons", since the check needs
                    // exactly one output neuron.
                    int pairCount = Math.min(outputLayerData.size(), maxInColumnList.size());
                    for (int index = 0; index < pairCount; index++) {
                        boolean outputItem = outputLayerData.get(index);
                        boolean binaryItem = maxInColumnList.get(index);
                        if (outputItem == binaryItem && binaryItem && outputNeuronCount == 1) {
                            selectCheck = true;
                            break;
                        }
                    }
                    fragment.getBindingChecked().outputLayerText.setText(outputNeuronCount == 0 ? "-"
                            : selectCheck ? "1C Neurons"
                            : outputNeuronCount == 1 ? "1R Neuron" : outputNeuronCount + "R Neurons");
                }
                // structureText is built from the five layer texts just written, so it has to come
                // after them. The unconfirmed branch below compares the result with "-".
                fragment.getBindingChecked().structureText.setText(AppHelpers.buildStructureString(
                        fragment.getBindingChecked().inputLayerText.getText().toString(),
                        fragment.getBindingChecked().hiddenLayer1Text.getText().toString(),
                        fragment.getBindingChecked().hiddenLayer2Text.getText().toString(),
                        fragment.getBindingChecked().hiddenLayer3Text.getText().toString(),
                        fragment.getBindingChecked().outputLayerText.getText().toString()));
                // Thirteen parameter and threshold tables follow the same pattern: each one's
                // first-row column 1 string is copied unchanged into its text view. They are read
                // even when the structure is unconfirmed and their cards stay hidden.
                try (Cursor cursor = db.query("fbGradientDescent", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().fbGradientDescentText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("mbGradientDescent", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().mbGradientDescentText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("mbIterations", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().mbIterationsText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("fbStepSize", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().fbStepSizeText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("mbStepSize", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().mbStepSizeText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("dropoutStepSize", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().dropoutStepSizeText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("dropout", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().dropoutText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("momentum", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().momentumText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("l1r", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().l1rText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("l2r", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().l2rText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("thresholdTime", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().thresholdTimeText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("thresholdEpoch", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().thresholdEpochText.setText(cursor.getString(1));
                }
                try (Cursor cursor = db.query("thresholdCost", null, null, null, null, null, null, null)) {
                    cursor.moveToFirst();
                    fragment.getBindingChecked().thresholdCostText.setText(cursor.getString(1));
                }
            }
            // Confirmed structure: the confirm button, the input, output and first hidden layer
            // buttons, and both hidden-layer boxes are dimmed and disabled. Only
            // editStructureButton stays usable for changing the structure, and the three later
            // cards are shown.
            if (nnStructureOk) {
                fragment.getBindingChecked().confirmStructureButton.setAlpha(0.4f);
                fragment.getBindingChecked().confirmStructureButton.setEnabled(false);
                fragment.getBindingChecked().editStructureButton.setAlpha(1.0f);
                fragment.getBindingChecked().editStructureButton.setEnabled(true);
                fragment.getBindingChecked().inputLayerButton.setAlpha(0.4f);
                fragment.getBindingChecked().inputLayerButton.setEnabled(false);
                fragment.getBindingChecked().outputLayerButton.setAlpha(0.4f);
                fragment.getBindingChecked().outputLayerButton.setEnabled(false);
                fragment.getBindingChecked().hiddenLayer1Button.setAlpha(0.4f);
                fragment.getBindingChecked().hiddenLayer1Button.setEnabled(false);
                fragment.getBindingChecked().hiddenLayer2Check.setAlpha(0.4f);
                fragment.getBindingChecked().hiddenLayer2Check.setEnabled(false);
                fragment.getBindingChecked().hiddenLayer3Check.setAlpha(0.4f);
                fragment.getBindingChecked().hiddenLayer3Check.setEnabled(false);
                fragment.getBindingChecked().parameterLayout.setVisibility(View.VISIBLE);
                fragment.getBindingChecked().thresholdLayout.setVisibility(View.VISIBLE);
                fragment.getBindingChecked().trainingLayout.setVisibility(View.VISIBLE);

                // Axes are reset before the history loads, so an empty history leaves the default
                // 0 to 100 by just-above-0 to 1 view. Any exception the chart throws here is
                // dropped.
                try {
                    resetChartAxes(lineChart);
                } catch (Exception ignored) {
                }
                // list is the same object handed to the chart's data set and the listeners in
                // onCreateView(), so it is emptied in place. It is then refilled from epochCost, with x from
                // column 1 and y from column 2.
                list.clear();
                // A second connection is opened because the first one closed at the end of its try
                // block. Rows are appended in the order the query returns them, and updateChart's
                // range scan depends on that order.
                try (SQLiteDatabase db = new DatabaseHelper(fragment.requireContext()).getReadableDatabase()) {
                    try (Cursor cursor = db.rawQuery("SELECT * FROM epochCost", null)) {
                        if (cursor.moveToFirst()) {
                            do {
                                list.add(new Entry(cursor.getFloat(1), cursor.getFloat(2)));
                            } while (cursor.moveToNext());
                        }
                    }
                }
                try {
                    updateChart(lineChart, epochLine, list, "");
                } catch (Exception ignored) {
                    // an empty cost history leaves the chart as it is
                }
                // The empty-chart message is shown only when epochCost held no rows; otherwise it
                // is hidden but still takes up layout space.
                fragment.getBindingChecked().chartEmptyText.setVisibility(list.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                // Returning here keeps the unconfirmed-structure code below from re-enabling the
                // layer controls and hiding the cards just shown.
                return;
            }
            // Unconfirmed structure: confirmation is offered only when structureText is something
            // other than "-". The layer buttons and hidden-layer boxes are enabled,
            // editStructureButton is dimmed, and the three later cards are hidden.
            View confirmButton = fragment.getBindingChecked().confirmStructureButton;
            boolean noStructure = Objects.equals(fragment.getBindingChecked().structureText.getText().toString(), "-");
            if (noStructure) {
                confirmButton.setAlpha(0.4f);
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setAlpha(1.0f);
                confirmButton.setEnabled(true);
            }
            fragment.getBindingChecked().editStructureButton.setAlpha(0.4f);
            fragment.getBindingChecked().editStructureButton.setEnabled(false);
            fragment.getBindingChecked().inputLayerButton.setAlpha(1.0f);
            fragment.getBindingChecked().inputLayerButton.setEnabled(true);
            fragment.getBindingChecked().outputLayerButton.setAlpha(1.0f);
            fragment.getBindingChecked().outputLayerButton.setEnabled(true);
            fragment.getBindingChecked().hiddenLayer1Button.setAlpha(1.0f);
            fragment.getBindingChecked().hiddenLayer1Button.setEnabled(true);
            fragment.getBindingChecked().hiddenLayer2Check.setAlpha(1.0f);
            fragment.getBindingChecked().hiddenLayer2Check.setEnabled(true);
            fragment.getBindingChecked().hiddenLayer3Check.setAlpha(1.0f);
            fragment.getBindingChecked().hiddenLayer3Check.setEnabled(true);
            fragment.getBindingChecked().parameterLayout.setVisibility(View.GONE);
            fragment.getBindingChecked().thresholdLayout.setVisibility(View.GONE);
            fragment.getBindingChecked().trainingLayout.setVisibility(View.GONE);
        } else {
            // No data file: the import, sample and data menu buttons are restored, undoing what
            // loadTrainingAsset dimmed. The structure, parameter, threshold and training cards are
            // all hidden.
            fragment.getBindingChecked().noDataFileTable.setVisibility(View.VISIBLE);
            fragment.getBindingChecked().dataFileTable.setVisibility(View.GONE);
            fragment.getBindingChecked().importButton.setAlpha(1.0f);
            fragment.getBindingChecked().importButton.setEnabled(true);
            fragment.getBindingChecked().sampleDataEx1.setAlpha(1.0f);
            fragment.getBindingChecked().sampleDataEx1.setEnabled(true);
            fragment.getBindingChecked().sampleDataEx2.setAlpha(1.0f);
            fragment.getBindingChecked().sampleDataEx2.setEnabled(true);
            fragment.getBindingChecked().dataMenuButton1.setAlpha(1.0f);
            fragment.getBindingChecked().dataMenuButton1.setEnabled(true);
            fragment.getBindingChecked().dataMenuButton2.setAlpha(1.0f);
            fragment.getBindingChecked().dataMenuButton2.setEnabled(true);
            // The sample list is shown unless SAMPLE_FILE_LIST_CHECK was stored as false; an unset
            // key counts as true.
            if (fragment.preferences.getBoolean("SAMPLE_FILE_LIST_CHECK", true)) {
                fragment.getBindingChecked().sampleTitleIcon.setVisibility(View.VISIBLE);
                fragment.getBindingChecked().sampleFileTable.setVisibility(View.VISIBLE);
            } else {
                fragment.getBindingChecked().sampleTitleIcon.setVisibility(View.GONE);
                fragment.getBindingChecked().sampleFileTable.setVisibility(View.GONE);
            }
            fragment.getBindingChecked().structureLayout.setVisibility(View.GONE);
            fragment.getBindingChecked().parameterLayout.setVisibility(View.GONE);
            fragment.getBindingChecked().thresholdLayout.setVisibility(View.GONE);
            fragment.getBindingChecked().trainingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the running flag that markTrainingStarted sets.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.trainingRunning = false;
    }

    public final ChartFormBinding getBindingChecked() {
        // Every view access in this class goes through this check. Once onDestroyView has run, it
        // throws NullPointerException, which keeps a late listener or task from touching views of
        // a destroyed layout.
        return Objects.requireNonNull(this.binding);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ScreenLockListener, or this cast throws
        // ClassCastException during attach.
        this.screenLockListener = (ScreenLockListener) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, because the fragment manager adds the
        // returned view to root itself.
        View view = inflater.inflate(R.layout.fragment_training, root, false);
        int id;
        // Each lookup stores its resource id in id before checking, so a break out of this labeled
        // block leaves id naming the first absent view, and the exception after the block reports
        // it. Labels, titles, progress_indicator and trainingTitleText are only checked for
        // presence and are not kept in the binding.
        missingId: {
            id = R.id.chart;
            LineChart costChart = ViewBindings.findChildViewById(view, id);
            if (costChart == null) {
                break missingId;
            }
            id = R.id.titleIcon1;
            ImageView titleIcon1 = ViewBindings.findChildViewById(view, id);
            if (titleIcon1 == null) {
                break missingId;
            }
            id = R.id.titleIcon2;
            ImageView titleIcon2 = ViewBindings.findChildViewById(view, id);
            if (titleIcon2 == null) {
                break missingId;
            }
            id = R.id.titleIcon3;
            ImageView titleIcon3 = ViewBindings.findChildViewById(view, id);
            if (titleIcon3 == null) {
                break missingId;
            }
            id = R.id.titleIcon4;
            ImageView titleIcon4 = ViewBindings.findChildViewById(view, id);
            if (titleIcon4 == null) {
                break missingId;
            }
            id = R.id.parameterTitleText;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.parameterCard;
            CardView parameterCard = ViewBindings.findChildViewById(view, id);
            if (parameterCard == null) {
                break missingId;
            }
            id = R.id.parameterLayout;
            ConstraintLayout parameterLayout = ViewBindings.findChildViewById(view, id);
            if (parameterLayout == null) {
                break missingId;
            }
            id = R.id.dropoutButton;
            ImageView dropoutButton = ViewBindings.findChildViewById(view, id);
            if (dropoutButton == null) {
                break missingId;
            }
            id = R.id.dropoutStepSizeButton;
            ImageView dropoutStepSizeButton = ViewBindings.findChildViewById(view, id);
            if (dropoutStepSizeButton == null) {
                break missingId;
            }
            id = R.id.dropoutStepSizeText;
            TextView dropoutStepSizeText = ViewBindings.findChildViewById(view, id);
            if (dropoutStepSizeText == null) {
                break missingId;
            }
            id = R.id.dropoutText;
            TextView dropoutText = ViewBindings.findChildViewById(view, id);
            if (dropoutText == null) {
                break missingId;
            }
            id = R.id.fbGradientDescentButton;
            ImageView fbGradientDescentButton = ViewBindings.findChildViewById(view, id);
            if (fbGradientDescentButton == null) {
                break missingId;
            }
            id = R.id.fbGradientDescentText;
            TextView fbGradientDescentText = ViewBindings.findChildViewById(view, id);
            if (fbGradientDescentText == null) {
                break missingId;
            }
            id = R.id.fbStepSizeButton;
            ImageView fbStepSizeButton = ViewBindings.findChildViewById(view, id);
            if (fbStepSizeButton == null) {
                break missingId;
            }
            id = R.id.fbStepSizeText;
            TextView fbStepSizeText = ViewBindings.findChildViewById(view, id);
            if (fbStepSizeText == null) {
                break missingId;
            }
            id = R.id.l1rButton;
            ImageView l1rButton = ViewBindings.findChildViewById(view, id);
            if (l1rButton == null) {
                break missingId;
            }
            id = R.id.l1rText;
            TextView l1rText = ViewBindings.findChildViewById(view, id);
            if (l1rText == null) {
                break missingId;
            }
            id = R.id.l2rButton;
            ImageView l2rButton = ViewBindings.findChildViewById(view, id);
            if (l2rButton == null) {
                break missingId;
            }
            id = R.id.l2rText;
            TextView l2rText = ViewBindings.findChildViewById(view, id);
            if (l2rText == null) {
                break missingId;
            }
            id = R.id.mbGradientDescentButton;
            ImageView mbGradientDescentButton = ViewBindings.findChildViewById(view, id);
            if (mbGradientDescentButton == null) {
                break missingId;
            }
            id = R.id.mbGradientDescentText;
            TextView mbGradientDescentText = ViewBindings.findChildViewById(view, id);
            if (mbGradientDescentText == null) {
                break missingId;
            }
            id = R.id.mbIterationsButton;
            ImageView mbIterationsButton = ViewBindings.findChildViewById(view, id);
            if (mbIterationsButton == null) {
                break missingId;
            }
            id = R.id.mbIterationsText;
            TextView mbIterationsText = ViewBindings.findChildViewById(view, id);
            if (mbIterationsText == null) {
                break missingId;
            }
            id = R.id.mbStepSizeButton;
            ImageView mbStepSizeButton = ViewBindings.findChildViewById(view, id);
            if (mbStepSizeButton == null) {
                break missingId;
            }
            id = R.id.mbStepSizeText;
            TextView mbStepSizeText = ViewBindings.findChildViewById(view, id);
            if (mbStepSizeText == null) {
                break missingId;
            }
            id = R.id.momentumButton;
            ImageView momentumButton = ViewBindings.findChildViewById(view, id);
            if (momentumButton == null) {
                break missingId;
            }
            id = R.id.momentumText;
            TextView momentumText = ViewBindings.findChildViewById(view, id);
            if (momentumText == null) {
                break missingId;
            }
            id = R.id.gradientDescentLabel;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.stepSizeLabel;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.regularizationLabel;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.dropoutLabel;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.momentumLabel;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.iterationsLabel;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.structureTitleIcon;
            ImageView structureTitleIcon = ViewBindings.findChildViewById(view, id);
            if (structureTitleIcon == null) {
                break missingId;
            }
            id = R.id.structureTitleText;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.structureCard;
            CardView structureCard = ViewBindings.findChildViewById(view, id);
            if (structureCard == null) {
                break missingId;
            }
            id = R.id.structureLayout;
            ConstraintLayout structureLayout = ViewBindings.findChildViewById(view, id);
            if (structureLayout == null) {
                break missingId;
            }
            id = R.id.hiddenLayer1Button;
            ImageView hiddenLayer1Button = ViewBindings.findChildViewById(view, id);
            if (hiddenLayer1Button == null) {
                break missingId;
            }
            id = R.id.hiddenLayer1Text;
            TextView hiddenLayer1Text = ViewBindings.findChildViewById(view, id);
            if (hiddenLayer1Text == null) {
                break missingId;
            }
            id = R.id.hiddenLayer2Check;
            CheckBox hiddenLayer2Check = ViewBindings.findChildViewById(view, id);
            if (hiddenLayer2Check == null) {
                break missingId;
            }
            id = R.id.hiddenLayer2Text;
            TextView hiddenLayer2Text = ViewBindings.findChildViewById(view, id);
            if (hiddenLayer2Text == null) {
                break missingId;
            }
            id = R.id.hiddenLayer3Check;
            CheckBox hiddenLayer3Check = ViewBindings.findChildViewById(view, id);
            if (hiddenLayer3Check == null) {
                break missingId;
            }
            id = R.id.hiddenLayer3Text;
            TextView hiddenLayer3Text = ViewBindings.findChildViewById(view, id);
            if (hiddenLayer3Text == null) {
                break missingId;
            }
            id = R.id.inputLayerButton;
            ImageView inputLayerButton = ViewBindings.findChildViewById(view, id);
            if (inputLayerButton == null) {
                break missingId;
            }
            id = R.id.inputLayerText;
            TextView inputLayerText = ViewBindings.findChildViewById(view, id);
            if (inputLayerText == null) {
                break missingId;
            }
            id = R.id.structureText;
            TextView structureText = ViewBindings.findChildViewById(view, id);
            if (structureText == null) {
                break missingId;
            }
            id = R.id.confirmStructureButton;
            Button confirmStructureButton = ViewBindings.findChildViewById(view, id);
            if (confirmStructureButton == null) {
                break missingId;
            }
            id = R.id.outputLayerButton;
            ImageView outputLayerButton = ViewBindings.findChildViewById(view, id);
            if (outputLayerButton == null) {
                break missingId;
            }
            id = R.id.outputLayerText;
            TextView outputLayerText = ViewBindings.findChildViewById(view, id);
            if (outputLayerText == null) {
                break missingId;
            }
            id = R.id.inputLayerLabel;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.hiddenLayer1Label;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.outputLayerLabel;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.editStructureButton;
            Button editStructureButton = ViewBindings.findChildViewById(view, id);
            if (editStructureButton == null) {
                break missingId;
            }
            id = R.id.progress_indicator;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.thresholdTitleText;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.thresholdCard;
            CardView thresholdCard = ViewBindings.findChildViewById(view, id);
            if (thresholdCard == null) {
                break missingId;
            }
            id = R.id.thresholdLayout;
            ConstraintLayout thresholdLayout = ViewBindings.findChildViewById(view, id);
            if (thresholdLayout == null) {
                break missingId;
            }
            id = R.id.thresholdCostButton;
            ImageView thresholdCostButton = ViewBindings.findChildViewById(view, id);
            if (thresholdCostButton == null) {
                break missingId;
            }
            id = R.id.thresholdCostText;
            TextView thresholdCostText = ViewBindings.findChildViewById(view, id);
            if (thresholdCostText == null) {
                break missingId;
            }
            id = R.id.thresholdEpochButton;
            ImageView thresholdEpochButton = ViewBindings.findChildViewById(view, id);
            if (thresholdEpochButton == null) {
                break missingId;
            }
            id = R.id.thresholdEpochText;
            TextView thresholdEpochText = ViewBindings.findChildViewById(view, id);
            if (thresholdEpochText == null) {
                break missingId;
            }
            id = R.id.thresholdTimeLabel;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.thresholdEpochLabel;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.thresholdTimeButton;
            ImageView thresholdTimeButton = ViewBindings.findChildViewById(view, id);
            if (thresholdTimeButton == null) {
                break missingId;
            }
            id = R.id.thresholdTimeText;
            TextView thresholdTimeText = ViewBindings.findChildViewById(view, id);
            if (thresholdTimeText == null) {
                break missingId;
            }
            id = R.id.trainingStartCard;
            CardView trainingStartCard = ViewBindings.findChildViewById(view, id);
            if (trainingStartCard == null) {
                break missingId;
            }
            id = R.id.trainingCard;
            CardView trainingCard = ViewBindings.findChildViewById(view, id);
            if (trainingCard == null) {
                break missingId;
            }
            id = R.id.trainingLayout;
            ConstraintLayout trainingLayout = ViewBindings.findChildViewById(view, id);
            if (trainingLayout == null) {
                break missingId;
            }
            id = R.id.sampleTitleIcon;
            ImageView sampleTitleIcon = ViewBindings.findChildViewById(view, id);
            if (sampleTitleIcon == null) {
                break missingId;
            }
            id = R.id.sampleTitleText;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.dataCard;
            CardView dataCard = ViewBindings.findChildViewById(view, id);
            if (dataCard == null) {
                break missingId;
            }
            id = R.id.dataTitleText;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.sampleFileTable;
            TableLayout sampleFileTable = ViewBindings.findChildViewById(view, id);
            if (sampleFileTable == null) {
                break missingId;
            }
            id = R.id.dataFileButton;
            ImageView dataFileButton = ViewBindings.findChildViewById(view, id);
            if (dataFileButton == null) {
                break missingId;
            }
            id = R.id.dataFileTable;
            TableLayout dataFileTable = ViewBindings.findChildViewById(view, id);
            if (dataFileTable == null) {
                break missingId;
            }
            id = R.id.dataFileNameText;
            TextView dataFileNameText = ViewBindings.findChildViewById(view, id);
            if (dataFileNameText == null) {
                break missingId;
            }
            id = R.id.importButton;
            ImageView importButton = ViewBindings.findChildViewById(view, id);
            if (importButton == null) {
                break missingId;
            }
            id = R.id.sampleDataEx1;
            ImageView sampleDataEx1 = ViewBindings.findChildViewById(view, id);
            if (sampleDataEx1 == null) {
                break missingId;
            }
            id = R.id.sampleDataEx2;
            ImageView sampleDataEx2 = ViewBindings.findChildViewById(view, id);
            if (sampleDataEx2 == null) {
                break missingId;
            }
            id = R.id.noDataFileTable;
            TableLayout noDataFileTable = ViewBindings.findChildViewById(view, id);
            if (noDataFileTable == null) {
                break missingId;
            }
            id = R.id.itemSizeText;
            TextView itemSizeText = ViewBindings.findChildViewById(view, id);
            if (itemSizeText == null) {
                break missingId;
            }
            id = R.id.dataMenuButton1;
            ImageView dataMenuButton1 = ViewBindings.findChildViewById(view, id);
            if (dataMenuButton1 == null) {
                break missingId;
            }
            id = R.id.dataMenuButton2;
            ImageView dataMenuButton2 = ViewBindings.findChildViewById(view, id);
            if (dataMenuButton2 == null) {
                break missingId;
            }
            id = R.id.dataSizeText;
            TextView dataSizeText = ViewBindings.findChildViewById(view, id);
            if (dataSizeText == null) {
                break missingId;
            }
            // The view under this id is kept as chartEmptyText, the message that loadSavedState
            // shows when the cost history is empty.
            id = R.id.testbreathe_tinyFourth_00;
            TextView chartEmptyText = ViewBindings.findChildViewById(view, id);
            if (chartEmptyText == null) {
                break missingId;
            }
            id = R.id.trainingTitleText;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            // The binding is built only after every lookup succeeds, with arguments in the order
            // ChartFormBinding's constructor expects. The inflated root must be a ScrollView, or
            // this cast throws ClassCastException.
            this.binding = new ChartFormBinding((ScrollView) view, costChart, titleIcon1, titleIcon2, titleIcon3,
                    titleIcon4, parameterCard, parameterLayout, dropoutButton, dropoutStepSizeButton,
                    dropoutStepSizeText, dropoutText, fbGradientDescentButton, fbGradientDescentText,
                    fbStepSizeButton, fbStepSizeText, l1rButton, l1rText, l2rButton, l2rText,
                    mbGradientDescentButton, mbGradientDescentText, mbIterationsButton, mbIterationsText,
                    mbStepSizeButton, mbStepSizeText, momentumButton, momentumText, structureTitleIcon,
                    structureCard, structureLayout, hiddenLayer1Button, hiddenLayer1Text, hiddenLayer2Check,
                    hiddenLayer2Text, hiddenLayer3Check, hiddenLayer3Text, inputLayerButton, inputLayerText,
                    structureText, confirmStructureButton, outputLayerButton, outputLayerText,
                    editStructureButton, thresholdCard, thresholdLayout, thresholdCostButton, thresholdCostText,
                    thresholdEpochButton, thresholdEpochText, thresholdTimeButton, thresholdTimeText,
                    trainingStartCard, trainingCard, trainingLayout, sampleTitleIcon, dataCard, sampleFileTable,
                    dataFileButton, dataFileTable, dataFileNameText, importButton, sampleDataEx1,
                    sampleDataEx2, noDataFileTable, itemSizeText, dataMenuButton1, dataMenuButton2,
                    dataSizeText, chartEmptyText);

            // rootView is passed to several listeners below and is the view this method returns.
            ScrollView rootView = getBindingChecked().getRoot();

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(requireContext());
            // preferences has to be set here, before getThemeColor and loadSavedState run further
            // down, because both read it.
            this.preferences = pref;

            String edition = pref.getString("VERSION_EDITION", "");
            // debugMode is true only when VERSION_EDITION contains "DEBUG MODE"; an unset key
            // reads as the default and gives false. The flag is passed only to the training
            // listener.
            boolean debugMode = edition.contains("DEBUG MODE");

            String[] colors = getResources().getStringArray(R.array.colorValueList);
            String[] listNumF = getResources().getStringArray(R.array.numF);

            LineChart chart = getBindingChecked().chart;

            // Created once per onCreateView. The chart data set, every listener and loadSavedState
            // below receive this same instance.
            ArrayList<Entry> list = new ArrayList<>();
            String parameterInitialization = this.preferences.getString("PARAMETER_INITIALIZATION", "Random");
            // The last two characters of PARAMETER_INITIALIZATION become the seed when they parse
            // as an int. The default "Random" ends in "om", which does not parse, so initSeed is
            // 0. A value ending in "07" gives 7.
            Integer parsedIndex = StringsKt.toIntOrNull(StringsKt.takeLast(parameterInitialization, 2));
            int initSeed = parsedIndex != null ? parsedIndex.intValue() : 0;
            boolean trainingHistoryCheck = this.preferences.getBoolean("TRAINING_HISTORY_CHECK", true);
            String autoSaveFrequencyText = this.preferences.getString("AUTO_SAVE_FREQUENCY", "10,000 epochs");
            // Only the text before the first space counts, with commas removed, so "10,000 epochs"
            // gives 10000. A first word that is not a plain integer throws NumberFormatException
            // here, before the binding has any listeners.
            int autoSaveFrequency = Integer.parseInt(autoSaveFrequencyText.split(" ", -1)[0].replace(",", ""));
            boolean parameterRecordingCheck = this.preferences.getBoolean("PARAMETER_RECORDING_CHECK", true);
            boolean graphDrawTypeCheck = this.preferences.getBoolean("GRAPH_DRAW_TYPE_CHECK", true);
            String graphEpochRangeText = this.preferences.getString("GRAPH_EPOCH_RANGE", "1,000 epochs");
            // Parsed the same way, but as a float: "1,000 epochs" gives 1000.0. This is the epoch
            // width that updateChart keeps in view and passes through every helper.
            float epochLine = Float.parseFloat(graphEpochRangeText.split(" ", -1)[0].replace(",", ""));
            float screenHeight = getResources().getDisplayMetrics().heightPixels;
            float screenWidth = getResources().getDisplayMetrics().widthPixels;

            // The chart starts with a single data set labeled COST over the still-empty list.
            LineDataSet chartDataSet = new LineDataSet(list, "COST");
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(chartDataSet);
            chart.setData(new LineData(dataSets));

            chart.getAxisLeft().setValueFormatter(new AxisLabelFormatter(0));
            chart.getAxisRight().setValueFormatter(new AxisLabelFormatter(1));
            chart.getXAxis().setValueFormatter(new AxisLabelFormatter(2));

            // Touch is disabled and circles and value labels are off, so the chart only displays.
            // The legend is hidden. The description starts as "COST - EPOCH", which the first
            // updateChart call with an empty textCost turns into an empty prefix.
            chartDataSet.setDrawCircles(false);
            chartDataSet.setDrawValues(false);
            chart.setTouchEnabled(false);
            chart.setDrawBorders(true);
            chart.getDescription().setText("COST - EPOCH");
            chart.getDescription().setXOffset(4.0f);
            chart.getDescription().setYOffset(4.0f);
            chart.getLegend().setEnabled(false);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

            // Chart colors pass through adjustColorForNightMode with a different factor for each
            // element: 0.75 for the line, 0.85 for all text, and 0.65 for the border.
            int charSubColor = AppHelpers.adjustColorForNightMode(requireContext().getColor(R.color.charSub), getResources(), 0.75f);
            chartDataSet.setColor(charSubColor);

            chart.getDescription().setTextColor(AppHelpers.adjustColorForNightMode(requireContext().getColor(R.color.char00), getResources(), 0.85f));

            chart.getLegend().setTextColor(AppHelpers.adjustColorForNightMode(requireContext().getColor(R.color.char00), getResources(), 0.85f));

            chart.getXAxis().setTextColor(AppHelpers.adjustColorForNightMode(requireContext().getColor(R.color.char00), getResources(), 0.85f));

            chart.getAxisLeft().setTextColor(AppHelpers.adjustColorForNightMode(requireContext().getColor(R.color.char00), getResources(), 0.85f));

            chart.getAxisRight().setTextColor(AppHelpers.adjustColorForNightMode(requireContext().getColor(R.color.char00), getResources(), 0.85f));

            chart.setBorderColor(AppHelpers.adjustColorForNightMode(requireContext().getColor(R.color.line), getResources(), 0.65f));

            // Every text size is 10 plus FONT_SIZE_DELTA. With no stored delta the size is 10, and
            // with -2 it is 8.
            getBindingChecked().chartEmptyText.setTextSize(this.preferences.getInt("FONT_SIZE_DELTA", 0) + 10.0f);
            chart.getDescription().setTextSize(this.preferences.getInt("FONT_SIZE_DELTA", 0) + 10.0f);
            chart.getXAxis().setTextSize(this.preferences.getInt("FONT_SIZE_DELTA", 0) + 10.0f);
            chart.getAxisLeft().setTextSize(this.preferences.getInt("FONT_SIZE_DELTA", 0) + 10.0f);
            chart.getAxisRight().setTextSize(10.0f + this.preferences.getInt("FONT_SIZE_DELTA", 0));

            // In portrait the chart height is the screen width divided by 1.75 (1080 px wide gives
            // 617). Otherwise the height is 75% of the screen height (1080 px gives 810).
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                chart.getLayoutParams().height = (int) (screenWidth / 1.75f);
            } else {
                chart.getLayoutParams().height = (int) (screenHeight * 0.75f);
            }

            // The result callback shares the list, chart, epochLine and listNumF with the rest of
            // the screen. The picker listener on importButton is given this launcher.
            ActivityResultLauncher<Intent> importLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ImportResultCallback(this, listNumF, rootView, list, chart, epochLine));
            getBindingChecked().importButton.setOnClickListener(new PickerClickListener(this, rootView, listNumF, importLauncher));
            // TrainingOptionClickListener2 gets 0, 1, 2, 3 and 5 for the data file, layer and edit
            // buttons. confirmStructureButton instead uses the constructor that takes chart before
            // list and no integer.
            getBindingChecked().dataFileButton
                    .setOnClickListener(new TrainingOptionClickListener2(this, colors, list, chart, epochLine, 0));
            getBindingChecked().inputLayerButton
                    .setOnClickListener(new TrainingOptionClickListener2(this, colors, list, chart, epochLine, 1));
            getBindingChecked().outputLayerButton
                    .setOnClickListener(new TrainingOptionClickListener2(this, colors, list, chart, epochLine, 2));
            getBindingChecked().hiddenLayer1Button
                    .setOnClickListener(new TrainingOptionClickListener2(this, colors, list, chart, epochLine, 3));
            getBindingChecked().hiddenLayer2Check
                    .setOnCheckedChangeListener(new HiddenLayerSwitchListener(this, list, chart, epochLine, 0));
            getBindingChecked().hiddenLayer3Check
                    .setOnCheckedChangeListener(new HiddenLayerSwitchListener(this, list, chart, epochLine, 1));
            getBindingChecked().confirmStructureButton
                    .setOnClickListener(new TrainingOptionClickListener2(this, colors, chart, list, epochLine));
            getBindingChecked().editStructureButton
                    .setOnClickListener(new TrainingOptionClickListener2(this, colors, list, chart, epochLine, 5));
            // fbGradientDescent through l1r get 4 to 12, and l2r and the three thresholds get 0 to
            // 3. Each integer from 0 to 12 appears exactly once and is the only argument that
            // differs between these listeners.
            getBindingChecked().fbGradientDescentButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 4));
            getBindingChecked().mbGradientDescentButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 5));
            getBindingChecked().mbIterationsButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 6));
            getBindingChecked().fbStepSizeButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 7));
            getBindingChecked().mbStepSizeButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 8));
            getBindingChecked().dropoutStepSizeButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 9));
            getBindingChecked().dropoutButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 10));
            getBindingChecked().momentumButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 11));
            getBindingChecked().l1rButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 12));
            getBindingChecked().l2rButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 0));
            getBindingChecked().thresholdTimeButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 1));
            getBindingChecked().thresholdEpochButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 2));
            getBindingChecked().thresholdCostButton.setOnClickListener(new TrainingOptionClickListener(this, colors, 3));

            // Every card and icon takes the same theme color: cards use the night-mode adjustment
            // with factor 0.25, and icons use adjustColorForNightDefault. A string that
            // Color.parseColor cannot read throws IllegalArgumentException.
            int dataCardColor = Color.parseColor(getThemeColor(this, colors));
            // getThemeColor rereads preferences on every call. Nothing writes them in between, so
            // every call in this block returns the same string.
            Resources resources8 = getResources();
            getBindingChecked().dataCard.setCardBackgroundColor(
                    AppHelpers.adjustColorForNightMode(dataCardColor, resources8, 0.25f));
            int structureCardColor = Color.parseColor(getThemeColor(this, colors));
            Resources resources9 = getResources();
            getBindingChecked().structureCard.setCardBackgroundColor(
                    AppHelpers.adjustColorForNightMode(structureCardColor, resources9, 0.25f));
            int parameterCardColor = Color.parseColor(getThemeColor(this, colors));
            Resources resources10 = getResources();
            getBindingChecked().parameterCard.setCardBackgroundColor(
                    AppHelpers.adjustColorForNightMode(parameterCardColor, resources10, 0.25f));
            int thresholdCardColor = Color.parseColor(getThemeColor(this, colors));
            Resources resources11 = getResources();
            getBindingChecked().thresholdCard.setCardBackgroundColor(
                    AppHelpers.adjustColorForNightMode(thresholdCardColor, resources11, 0.25f));
            int trainingCardColor = Color.parseColor(getThemeColor(this, colors));
            Resources resources12 = getResources();
            getBindingChecked().trainingCard.setCardBackgroundColor(
                    AppHelpers.adjustColorForNightMode(trainingCardColor, resources12, 0.25f));
            // sampleTitleIcon is the one title icon given the 0.25 card adjustment.
            // structureTitleIcon, the four numbered icons and the two structure buttons use
            // adjustColorForNightDefault.
            int sampleIconColor = Color.parseColor(getThemeColor(this, colors));
            Resources resources13 = getResources();
            getBindingChecked().sampleTitleIcon.setBackgroundColor(
                    AppHelpers.adjustColorForNightMode(sampleIconColor, resources13, 0.25f));
            int structureIconColor = Color.parseColor(getThemeColor(this, colors));
            Resources resources14 = getResources();
            getBindingChecked().structureTitleIcon.setBackgroundColor(
                    AppHelpers.adjustColorForNightDefault(structureIconColor, resources14));
            int titleIcon1Color = Color.parseColor(getThemeColor(this, colors));
            Resources resources15 = getResources();
            getBindingChecked().titleIcon1.setBackgroundColor(AppHelpers.adjustColorForNightDefault(titleIcon1Color, resources15));
            int titleIcon2Color = Color.parseColor(getThemeColor(this, colors));
            Resources resources16 = getResources();
            getBindingChecked().titleIcon2.setBackgroundColor(AppHelpers.adjustColorForNightDefault(titleIcon2Color, resources16));
            int titleIcon3Color = Color.parseColor(getThemeColor(this, colors));
            Resources resources17 = getResources();
            getBindingChecked().titleIcon3.setBackgroundColor(AppHelpers.adjustColorForNightDefault(titleIcon3Color, resources17));
            int titleIcon4Color = Color.parseColor(getThemeColor(this, colors));
            Resources resources18 = getResources();
            getBindingChecked().titleIcon4.setBackgroundColor(AppHelpers.adjustColorForNightDefault(titleIcon4Color, resources18));
            int confirmButtonColor = Color.parseColor(getThemeColor(this, colors));
            Resources resources19 = getResources();
            getBindingChecked().confirmStructureButton.setBackgroundColor(
                    AppHelpers.adjustColorForNightDefault(confirmButtonColor, resources19));
            int editButtonColor = Color.parseColor(getThemeColor(this, colors));
            Resources resources20 = getResources();
            getBindingChecked().editStructureButton.setBackgroundColor(
                    AppHelpers.adjustColorForNightDefault(editButtonColor, resources20));

            // Night mode selects the dark button backgrounds.
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                // Twenty-two buttons get an icon_button9 background, dark or light, and both
                // branches cover the same list.
                getBindingChecked().importButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().dataMenuButton1.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().sampleDataEx1.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().dataMenuButton2.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().sampleDataEx2.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().dataFileButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().inputLayerButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().hiddenLayer1Button.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().outputLayerButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().fbGradientDescentButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().mbGradientDescentButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().mbIterationsButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().fbStepSizeButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().mbStepSizeButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().dropoutStepSizeButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().dropoutButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().momentumButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().l1rButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().l2rButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().thresholdTimeButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().thresholdEpochButton.setBackgroundResource(R.drawable.icon_button9_dark);
                getBindingChecked().thresholdCostButton.setBackgroundResource(R.drawable.icon_button9_dark);
            } else {
                getBindingChecked().importButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().dataMenuButton1.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().sampleDataEx1.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().dataMenuButton2.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().sampleDataEx2.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().dataFileButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().inputLayerButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().hiddenLayer1Button.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().outputLayerButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().fbGradientDescentButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().mbGradientDescentButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().mbIterationsButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().fbStepSizeButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().mbStepSizeButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().dropoutStepSizeButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().dropoutButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().momentumButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().l1rButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().l2rButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().thresholdTimeButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().thresholdEpochButton.setBackgroundResource(R.drawable.icon_button9);
                getBindingChecked().thresholdCostButton.setBackgroundResource(R.drawable.icon_button9);
            }
            // This runs after preferences is set and after the layer listeners are attached. It
            // sets alpha and enabled state, shows or hides cards, and may clear and refill list
            // from the database.
            loadSavedState(this, list, chart, epochLine);

            // These listeners are attached after restoring. Changing enabled state never fires a
            // click listener, so their order relative to loadSavedState does not change what
            // happens.
            getBindingChecked().dataMenuButton1.setOnClickListener(new HowToUseLinkListener(this, rootView, 0));
            getBindingChecked().dataMenuButton2.setOnClickListener(new HowToUseLinkListener(this, rootView, 1));
            getBindingChecked().sampleDataEx1.setOnClickListener(
                    new ExtractDialogClickListener(this, colors, rootView, list, chart, epochLine, 0));
            getBindingChecked().sampleDataEx2.setOnClickListener(
                    new ExtractDialogClickListener(this, colors, rootView, list, chart, epochLine, 1));

            // mutable state shared with the training listener
            int[] neuronCountByLayer = new int[5];
            // Only minibatchNum and dropoutLabel are given a starting value below; every other
            // holder keeps its constructor default.
            Ref.DoubleRef dataCount = new Ref.DoubleRef();
            // Constructor defaults apply to the holders: IntRef and LongRef hold 0, DoubleRef 0.0,
            // BooleanRef false, and ObjectRef null. New holders are made on each onCreateView
            // call, so a recreated view starts from these values again.
            Ref.BooleanRef hidden2Enabled = new Ref.BooleanRef();
            Ref.BooleanRef hidden3Enabled = new Ref.BooleanRef();
            Ref.BooleanRef isRegression = new Ref.BooleanRef();
            Ref.ObjectRef layerInputs = new Ref.ObjectRef();
            Ref.ObjectRef layerSums = new Ref.ObjectRef();
            Ref.ObjectRef layerDeltas = new Ref.ObjectRef();
            Ref.ObjectRef weights = new Ref.ObjectRef();
            Ref.ObjectRef weightDeltas = new Ref.ObjectRef();
            Ref.ObjectRef previousWeights = new Ref.ObjectRef();
            Ref.ObjectRef inputColumns = new Ref.ObjectRef();
            Ref.ObjectRef outputColumns = new Ref.ObjectRef();
            Ref.ObjectRef inputColumnNames = new Ref.ObjectRef();
            Ref.ObjectRef outputColumnNames = new Ref.ObjectRef();
            Ref.ObjectRef inputAvgColumns = new Ref.ObjectRef();
            Ref.ObjectRef outputAvgColumns = new Ref.ObjectRef();
            Ref.ObjectRef inputVarianceColumns = new Ref.ObjectRef();
            Ref.ObjectRef outputVarianceColumns = new Ref.ObjectRef();
            Ref.ObjectRef inputMeans = new Ref.ObjectRef();
            Ref.ObjectRef outputMeans = new Ref.ObjectRef();
            Ref.ObjectRef inputStdevs = new Ref.ObjectRef();
            Ref.ObjectRef outputStdevs = new Ref.ObjectRef();
            Ref.ObjectRef inputAbsMax = new Ref.ObjectRef();
            Ref.ObjectRef outputAbsMax = new Ref.ObjectRef();
            Ref.ObjectRef foldInputMeans = new Ref.ObjectRef();
            Ref.ObjectRef foldOutputMeans = new Ref.ObjectRef();
            Ref.ObjectRef foldInputStdevs = new Ref.ObjectRef();
            Ref.ObjectRef foldOutputStdevs = new Ref.ObjectRef();
            Ref.ObjectRef inputValues = new Ref.ObjectRef();
            Ref.ObjectRef targetValues = new Ref.ObjectRef();
            Ref.ObjectRef inputScale = new Ref.ObjectRef();
            Ref.ObjectRef outputScale = new Ref.ObjectRef();
            Ref.IntRef fbgdRate = new Ref.IntRef();
            Ref.IntRef mbgdRate = new Ref.IntRef();
            Ref.IntRef minibatchNum = new Ref.IntRef();
            minibatchNum.element = 1;
            Ref.DoubleRef sampleCount = new Ref.DoubleRef();
            Ref.DoubleRef fbStepSize = new Ref.DoubleRef();
            Ref.DoubleRef mbStepSize = new Ref.DoubleRef();
            Ref.DoubleRef dropoutStepSize = new Ref.DoubleRef();
            Ref.DoubleRef stepSize = new Ref.DoubleRef();
            Ref.IntRef dropoutRate = new Ref.IntRef();
            Ref.ObjectRef dropoutMask = new Ref.ObjectRef();
            Ref.ObjectRef dropoutLabel = new Ref.ObjectRef();
            // "-" is also the placeholder this class shows for an empty layer or structure.
            dropoutLabel.element = "-";
            // A raw, initially empty list that only the training listener receives.
            ArrayList modeList = new ArrayList<>();
            Ref.DoubleRef momentum = new Ref.DoubleRef();
            Ref.DoubleRef l1Rate = new Ref.DoubleRef();
            Ref.DoubleRef l2Rate = new Ref.DoubleRef();
            Ref.LongRef startTime = new Ref.LongRef();
            Ref.LongRef timeLimitMillis = new Ref.LongRef();
            Ref.IntRef epochBase = new Ref.IntRef();
            Ref.IntRef maxEpochs = new Ref.IntRef();
            Ref.DoubleRef targetCost = new Ref.DoubleRef();
            Ref.IntRef epochCounter = new Ref.IntRef();
            Ref.IntRef epoch = new Ref.IntRef();
            Ref.ObjectRef maeValues = new Ref.ObjectRef();
            Ref.DoubleRef cost = new Ref.DoubleRef();
            Ref.ObjectRef minMae = new Ref.ObjectRef();
            Ref.DoubleRef minCost = new Ref.DoubleRef();
            Ref.ObjectRef bestWeights = new Ref.ObjectRef();

            // This one long-press listener is the only receiver of the holders above, together
            // with the chart, the shared list and the parsed preferences. Training starts from a
            // long press on trainingStartCard, not a tap.
            TrainingCardLongClickListener cardListener = new TrainingCardLongClickListener(this, colors,
                    rootView, chart, startTime, epochCounter, epoch, epochBase, neuronCountByLayer, dataCount,
                    hidden2Enabled, hidden3Enabled, isRegression, inputValues, targetValues, inputScale,
                    outputScale, layerInputs, layerSums, layerDeltas, weights, weightDeltas, previousWeights,
                    maeValues, cost, sampleCount, minMae, minCost, bestWeights, fbStepSize,
                    mbStepSize, dropoutStepSize, stepSize, fbgdRate, mbgdRate, dropoutRate, modeList, dropoutMask,
                    momentum, l1Rate, l2Rate, timeLimitMillis, maxEpochs, targetCost, debugMode, list,
                    inputColumns, inputColumnNames, inputAvgColumns, inputVarianceColumns, outputColumns,
                    outputColumnNames, outputAvgColumns, outputVarianceColumns, inputMeans, foldInputMeans,
                    outputMeans, foldOutputMeans, inputStdevs, foldInputStdevs, outputStdevs,
                    foldOutputStdevs, inputAbsMax, outputAbsMax, dropoutLabel, initSeed, minibatchNum,
                    graphDrawTypeCheck, trainingHistoryCheck, autoSaveFrequency, parameterRecordingCheck,
                    epochLine);
            getBindingChecked().trainingStartCard.setOnLongClickListener(cardListener);
            return rootView;
        }
        // Reached only through a break out of the labeled block. getResourceName turns the last
        // stored id into its full resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Drops the binding, so any later getBindingChecked() or bindingOf() call throws until
     * onCreateView() runs again.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    // rethrows checked exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception object is thrown as it
        // is, and callers see it without any wrapping or declaration.
        throw (T) thrown;
    }
}
