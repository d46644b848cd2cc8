package selvevel.inagakih.nn4n;

import androidx.fragment.app.Fragment;

import app.training.LayerType;
import app.training.NeuronCountParser;
import app.training.TrainingDatabaseHelper;

import app.ui.form.ScrollFormBinding;

import app.utils.AppHelpers;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * This fragment shows the prediction form for a network stored in SQLite. It keeps the view
 * binding and the shared preferences it reads.
 */
public final class PredictionFragment extends Fragment {
    public ScrollFormBinding _binding;
    public SharedPreferences pref;

    /**
     * This loads a trained network and its column statistics from SQLite and lays out the
     * prediction form. All results go back through the Ref holders and layerSizeCache, which the
     * caller owns. It must run with pref assigned and the binding set.
     */
    public static final void populateFromDatabase(
        final PredictionFragment fragment,
        final int[] layerSizeCache,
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
        if (AppHelpers.tableExists(fragment.L(), "neuralNetworkFileName")) {
            // try-with-resources closes the cursor first and then the database, even when reading
            // throws.
            try (SQLiteDatabase db = new TrainingDatabaseHelper(fragment.L()).getReadableDatabase()) {
                try (Cursor c = db.query("neuralNetworkFileName", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(c, "query(...)");
                    // The table is expected to hold at least one row. The label takes column 1 of
                    // the first row.
                    c.moveToFirst();
                    fragment.getBinding().rowLabelA.setText(c.getString(1));
                    fragment.getBinding().rowTableC.setVisibility(0);
                }
            }
        }
        else {
            fragment.getBinding().rowTableC.setVisibility(8);
        }
        // pref must be assigned before this call. Otherwise this throws
        // UninitializedPropertyAccessException.
        final SharedPreferences pref2 = fragment.pref;
        if (pref2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
            throw null;
        }
        // The preference defaults to true when unset. The top icon and rowTableA appear only while
        // it is on and no trained output layer exists.
        if (!pref2.getBoolean("SAMPLE_FILE_LIST_CHECK", true) || AppHelpers.tableExists(fragment.L(), "outputLayerParam")) {
            fragment.getBinding().topIcon.setVisibility(8);
            fragment.getBinding().rowTableA.setVisibility(8);
        }
        else {
            fragment.getBinding().topIcon.setVisibility(0);
            fragment.getBinding().rowTableA.setVisibility(0);
        }
        // The presence of outputLayerParam marks a trained network. Without it, the else branch
        // shows the setup rows and hides the prediction form.
        if (AppHelpers.tableExists(fragment.L(), "outputLayerParam")) {
            fragment.getBinding().rowTableD.setVisibility(8);
            String inputNodes;
            String hidden1Units;
            String hidden2Units;
            String hidden3Units;
            String outputUnits;
            try (SQLiteDatabase db2 = new TrainingDatabaseHelper(fragment.L()).getReadableDatabase()) {
                try (Cursor c2 = db2.query("inputLayer", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(c2, "query(...)");
                    c2.moveToFirst();
                    final List<Boolean> flagsList = new ArrayList<>();
                    // The flags start at column 1, and column 0 is skipped. A value of 1 counts as
                    // enabled; any other value does not. A table with a single column gives an
                    // empty list.
                    int i = 1;
                    final int limit = c2.getColumnCount() - 1;
                    if (1 <= limit) {
                        while (true) {
                            flagsList.add(c2.getInt(i) == 1);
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
                            // The count only goes negative if an int overflow wraps it. In that
                            // case this throws instead of returning a wrong count.
                            if (flag && ++countEnabled < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    // For example, 3 enabled inputs give "3 Neurons", and none give "-".
                    inputNodes = (countEnabled == 0) ? "-" : (countEnabled + " Neurons");
                }
                try (Cursor c3 = db2.query("hiddenLayer1", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(c3, "query(...)");
                    c3.moveToFirst();
                    // The layer size text is in column 1 of the first row. A value of "-" marks
                    // the layer as absent; see hasHidden2Flag below.
                    hidden1Units = c3.getString(1);
                    Intrinsics.checkNotNullExpressionValue(hidden1Units, "getString(...)");
                }
                try (Cursor c4 = db2.query("hiddenLayer2", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(c4, "query(...)");
                    c4.moveToFirst();
                    hidden2Units = c4.getString(1);
                    Intrinsics.checkNotNullExpressionValue(hidden2Units, "getString(...)");
                }
                try (Cursor c5 = db2.query("hiddenLayer3", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(c5, "query(...)");
                    c5.moveToFirst();
                    hidden3Units = c5.getString(1);
                    Intrinsics.checkNotNullExpressionValue(hidden3Units, "getString(...)");
                }
                final List<Boolean> binaryFlagList = new ArrayList<>();
                try (Cursor c6 = db2.query("binaryList", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(c6, "query(...)");
                    c6.moveToFirst();
                    int i4 = 1;
                    final int j = c6.getColumnCount() - 1;
                    if (1 <= j) {
                        while (true) {
                            binaryFlagList.add(c6.getInt(i4) == 1);
                            if (i4 == j) {
                                break;
                            }
                            ++i4;
                        }
                    }
                }
                try (Cursor c7 = db2.query("outputLayer", null, null, null, null, null, null, null)) {
                    Intrinsics.checkNotNullExpressionValue(c7, "query(...)");
                    c7.moveToFirst();
                    final List<Boolean> outputFlagList = new ArrayList<>();
                    final int k = c7.getColumnCount() - 1;
                    if (1 <= k) {
                        int i5 = 1;
                        while (true) {
                            outputFlagList.add(c7.getInt(i5) == 1);
                            if (i5 == k) {
                                break;
                            }
                            ++i5;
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
                    boolean binaryOutput = false;
                    if (!flagPairs.isEmpty()) {
                        for (final Pair<Boolean, Boolean> flagPair : flagPairs) {
                            final boolean isOutput = flagPair.getFirst();
                            final boolean isBinary = flagPair.getSecond();
                            // This is true only when the column is flagged both as output and as
                            // binary, and exactly one output is active. zip stops at the shorter
                            // list, so extra columns in either table are ignored.
                            if (isOutput == isBinary && isBinary && countActive == 1) {
                                binaryOutput = true;
                                break;
                            }
                        }
                    }
                    // Examples: a single binary output gives "1C Neurons", a single other output
                    // gives "1R Neuron", and three outputs give "3R Neurons". No active output
                    // gives "-" on the next line.
                    final String s = binaryOutput ? "1C Neurons" : ((countActive == 1) ? "1R Neuron" : (countActive + "R Neurons"));
                    outputUnits = (countActive == 0) ? "-" : s;
                }
                fragment.getBinding().rowLabelB.setText(AppHelpers.buildStructureString(inputNodes, hidden1Units, hidden2Units, hidden3Units, outputUnits));
            }
            fragment.getBinding().rowTableE.setVisibility(0);
            // This fills layerSizeCache. Every array below is sized from it, so it must run before
            // any of them. The count of enabled flags in a table must not exceed the matching
            // layer size, or the compacting writes go out of bounds.
            Arrays.setAll(layerSizeCache, new NeuronCountParser(0, fragment));
            // A hidden layer counts as present unless its stored text is exactly "-". The presence
            // flags decide whether weight arrays for layers 2 and 3 are built and loaded.
            hasHidden2Flag.element = !Intrinsics.areEqual(hidden2Units, "-");
            hasHidden3Flag.element = !Intrinsics.areEqual(hidden3Units, "-");
            final CharSequence structureText = fragment.getBinding().rowLabelB.getText();
            Intrinsics.checkNotNullExpressionValue(structureText, "getText(...)");
            // The regression flag comes only from the label text set above, not from the database.
            // The label must already be set, and the "(Regression)" marker must be among what
            // buildStructureString produces. Everything below that branches on regression depends
            // on this check.
            regressionModeFlag.element = StringsKt.contains(structureText, "(Regression)", false);
            // rowTableB is shown only when a training data file name table exists.
            fragment.getBinding().rowTableB.setVisibility(AppHelpers.tableExists(fragment.L(), "trainingDataFileName") ? 0 : 8);
            try (SQLiteDatabase db3 = new TrainingDatabaseHelper(fragment.L()).getReadableDatabase()) {
                try (Cursor inputLayerCursor = db3.rawQuery("SELECT * FROM inputLayer", null)) {
                    Intrinsics.checkNotNullExpressionValue(inputLayerCursor, "rawQuery(...)");
                    inputLayerCursor.moveToFirst();
                    // The flag arrays have one slot per column after column 0, so slot n describes
                    // column n + 1. The later loops index them by the column position of other
                    // tables. itemList, meanList, stdevsList, maxList, minList and dataListList
                    // must therefore share this column layout.
                    inputFlags.element = new boolean[inputLayerCursor.getColumnCount() - 1];
                    for (int n1 = 0, n = inputLayerCursor.getColumnCount() - 1; n1 < n; ++n1) {
                        inputFlags.element[n1] = (inputLayerCursor.getInt(n1 + 1) == 1);
                    }
                }
                try (Cursor outputLayerCursor = db3.rawQuery("SELECT * FROM outputLayer", null)) {
                    Intrinsics.checkNotNullExpressionValue(outputLayerCursor, "rawQuery(...)");
                    outputLayerCursor.moveToFirst();
                    outputFlags.element = new boolean[outputLayerCursor.getColumnCount() - 1];
                    for (int i2 = 0, n2 = outputLayerCursor.getColumnCount() - 1; i2 < n2; ++i2) {
                        outputFlags.element[i2] = (outputLayerCursor.getInt(i2 + 1) == 1);
                    }
                }
                try (Cursor columnsCursor = db3.rawQuery("SELECT * FROM itemList", null)) {
                    Intrinsics.checkNotNullExpressionValue(columnsCursor, "rawQuery(...)");
                    columnsCursor.moveToFirst();
                    final int inputLayerSize = layerSizeCache[LayerType.Input.getPosition()];
                    // The slots are prefilled with "" so that positions no enabled column reaches
                    // hold empty text, not null.
                    final String[] a = new String[inputLayerSize];
                    for (int j6 = 0; j6 < inputLayerSize; ++j6) {
                        a[j6] = "";
                    }
                    inputItemNames.element = a;
                    final int outputLayerSize = layerSizeCache[LayerType.Output.getPosition()];
                    final String[] b = new String[outputLayerSize];
                    for (int k2 = 0; k2 < outputLayerSize; ++k2) {
                        b[k2] = "";
                    }
                    outputItemNames.element = b;
                    int inputColumnIdx = 0;
                    int outputColumnIdx = 0;
                    // This compacts the columns in order: the nth enabled input column fills slot
                    // n. For example, input flags [true, false, true] put the names of columns 1
                    // and 3 into slots 0 and 1. One column may be counted both as an input and as
                    // an output.
                    for (int columnIdx = 0, maxColumns = columnsCursor.getColumnCount() - 1; columnIdx < maxColumns; ++columnIdx) {
                        if (inputFlags.element[columnIdx]) {
                            final String[] a2 = inputItemNames.element;
                            final String str = columnsCursor.getString(columnIdx + 1);
                            Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                            a2[inputColumnIdx++] = str;
                        }
                        if (outputFlags.element[columnIdx]) {
                            final String[] b2 = outputItemNames.element;
                            final String str2 = columnsCursor.getString(columnIdx + 1);
                            Intrinsics.checkNotNullExpressionValue(str2, "getString(...)");
                            b2[outputColumnIdx++] = str2;
                        }
                    }
                }
                try (Cursor meansCursor = db3.rawQuery("SELECT * FROM meanList", null)) {
                    Intrinsics.checkNotNullExpressionValue(meansCursor, "rawQuery(...)");
                    meansCursor.moveToFirst();
                    inputMeans.element = new double[layerSizeCache[LayerType.Input.getPosition()]];
                    outputMeans.element = new double[layerSizeCache[LayerType.Output.getPosition()]];
                    int inputMeanIdx = 0;
                    int outputMeanIdx = 0;
                    for (int k3 = 0, meanCount = meansCursor.getColumnCount() - 1; k3 < meanCount; ++k3) {
                        if (inputFlags.element[k3]) {
                            inputMeans.element[inputMeanIdx++] = meansCursor.getDouble(k3 + 1);
                        }
                        if (outputFlags.element[k3]) {
                            // In classification mode each output mean is stored as 0.0, and the
                            // stdev below as 1.0. Standardising with them leaves the value
                            // unchanged: (x - 0) / 1 = x.
                            if (regressionModeFlag.element) {
                                outputMeans.element[outputMeanIdx++] = meansCursor.getDouble(k3 + 1);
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
                    inputStdevs.element = new double[layerSizeCache[LayerType.Input.getPosition()]];
                    outputStdevs.element = new double[layerSizeCache[LayerType.Output.getPosition()]];
                    int inputStdIdx = 0;
                    int outputStdIdx = 0;
                    for (int k4 = 0, stdevCount = stdevsCursor.getColumnCount() - 1; k4 < stdevCount; ++k4) {
                        if (inputFlags.element[k4]) {
                            inputStdevs.element[inputStdIdx++] = stdevsCursor.getDouble(k4 + 1);
                        }
                        if (outputFlags.element[k4]) {
                            if (regressionModeFlag.element) {
                                outputStdevs.element[outputStdIdx++] = stdevsCursor.getDouble(k4 + 1);
                            }
                            else {
                                outputStdevs.element[outputStdIdx++] = 1.0;
                            }
                        }
                    }
                }
                try (Cursor maxCursor = db3.rawQuery("SELECT * FROM maxList", null)) {
                    Intrinsics.checkNotNullExpressionValue(maxCursor, "rawQuery(...)");
                    try (Cursor minCursor = db3.rawQuery("SELECT * FROM minList", null)) {
                        Intrinsics.checkNotNullExpressionValue(minCursor, "rawQuery(...)");
                        maxCursor.moveToFirst();
                        minCursor.moveToFirst();
                        inputMax.element = new double[layerSizeCache[LayerType.Input.getPosition()]];
                        outputMax.element = new double[layerSizeCache[LayerType.Output.getPosition()]];
                        inputMin.element = new double[layerSizeCache[LayerType.Input.getPosition()]];
                        outputMin.element = new double[layerSizeCache[LayerType.Output.getPosition()]];
                        inputScaledMax.element = new double[layerSizeCache[LayerType.Input.getPosition()]];
                        outputScaledMax.element = new double[layerSizeCache[LayerType.Output.getPosition()]];
                        int inputRangeIdx = 0;
                        int outputRangeIdx = 0;
                        // The max and min cursors are read with the same column index. Both tables
                        // must have the same column order.
                        for (int k5 = 0, rangeCount = maxCursor.getColumnCount() - 1; k5 < rangeCount; ++k5) {
                            if (inputFlags.element[k5]) {
                                final int column = k5 + 1;
                                inputMax.element[inputRangeIdx] = maxCursor.getDouble(column);
                                inputMin.element[inputRangeIdx] = minCursor.getDouble(column);
                                // Largest magnitude of the range, standardised with the column's mean and stdev.
                                inputScaledMax.element[inputRangeIdx] = (Math.max(Math.abs(maxCursor.getDouble(column)), Math.abs(minCursor.getDouble(column))) - inputMeans.element[inputRangeIdx]) / inputStdevs.element[inputRangeIdx];
                                ++inputRangeIdx;
                            }
                            if (outputFlags.element[k5]) {
                                final int column = k5 + 1;
                                outputMax.element[outputRangeIdx] = maxCursor.getDouble(column);
                                outputMin.element[outputRangeIdx] = minCursor.getDouble(column);
                                if (regressionModeFlag.element) {
                                    // Worked example: max 10, min -20, mean 5, stdev 5 gives
                                    // (max(10, 20) - 5) / 5 = 3.0. A stdev of 0 yields Infinity or
                                    // NaN here rather than an exception.
                                    outputScaledMax.element[outputRangeIdx] = (Math.max(Math.abs(maxCursor.getDouble(column)), Math.abs(minCursor.getDouble(column))) - outputMeans.element[outputRangeIdx]) / outputStdevs.element[outputRangeIdx];
                                }
                                else {
                                    // Classification outputs get a fixed scaled maximum of 1.0,
                                    // matching the 0/1 mean and stdev set above.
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
                    // Unlike the tables above, MAE values are copied by position with no flag
                    // filtering. The mae table must not have more columns after column 0 than
                    // there are outputs.
                    maeValues.element = new double[layerSizeCache[LayerType.Output.getPosition()]];
                    for (int k6 = 0, maeCount = maeCursor.getColumnCount() - 1; k6 < maeCount; ++k6) {
                        maeValues.element[k6] = maeCursor.getDouble(k6 + 1);
                    }
                }
                if (AppHelpers.tableExists(fragment.L(), "dataListList")) {
                    try (Cursor dataListCursor = db3.rawQuery("SELECT * FROM dataListList WHERE _id = 1", null)) {
                        Intrinsics.checkNotNullExpressionValue(dataListCursor, "rawQuery(...)");
                        dataListCursor.moveToFirst();
                        final int inputLayerSize = layerSizeCache[LayerType.Input.getPosition()];
                        final String[] a3 = new String[inputLayerSize];
                        for (int j = 0; j < inputLayerSize; ++j) {
                            a3[j] = "";
                        }
                        dataListValues.element = a3;
                        int inputDataIdx = 0;
                        // The column count minus two skips column 0 and also the last column. Only
                        // the row with _id 1 is read. Values become text through
                        // String.valueOf(double), so 3 is shown as "3.0".
                        for (int j2 = 0, dataListCount = dataListCursor.getColumnCount() - 2; j2 < dataListCount; ++j2) {
                            if (inputFlags.element[j2]) {
                                dataListValues.element[inputDataIdx++] = String.valueOf(dataListCursor.getDouble(j2 + 1));
                            }
                        }
                    }
                }
            }
            // The helper texts are prefilled with "" so fields beyond the ones filled below show
            // empty helper text.
            final int inputCount = layerSizeCache[LayerType.Input.getPosition()];
            final String[] inputTexts = new String[inputCount];
            for (int n16 = 0; n16 < inputCount; ++n16) {
                inputTexts[n16] = "";
            }
            inputHelperTexts.element = inputTexts;
            final int outputCount = layerSizeCache[LayerType.Output.getPosition()];
            final String[] outputTexts = new String[outputCount];
            for (int n17 = 0; n17 < outputCount; ++n17) {
                outputTexts[n17] = "";
            }
            outputHelperTexts.element = outputTexts;
            if (layerSizeCache[LayerType.Input.getPosition()] >= 1) {
                // The casts to float shorten the printed digits; for example, 1.23456789 prints as
                // "1.2345679". The form has at most nine input fields, so only the first nine
                // slots get text.
                inputHelperTexts.element[0] = "MAX=" + (float)inputMax.element[0] + ", MIN=" + (float)inputMin.element[0] + ", MEAN=" + (float)inputMeans.element[0] + ", STDEVS=" + (float)inputStdevs.element[0];
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 2) {
                inputHelperTexts.element[1] = "MAX=" + (float)inputMax.element[1] + ", MIN=" + (float)inputMin.element[1] + ", MEAN=" + (float)inputMeans.element[1] + ", STDEVS=" + (float)inputStdevs.element[1];
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 3) {
                inputHelperTexts.element[2] = "MAX=" + (float)inputMax.element[2] + ", MIN=" + (float)inputMin.element[2] + ", MEAN=" + (float)inputMeans.element[2] + ", STDEVS=" + (float)inputStdevs.element[2];
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 4) {
                inputHelperTexts.element[3] = "MAX=" + (float)inputMax.element[3] + ", MIN=" + (float)inputMin.element[3] + ", MEAN=" + (float)inputMeans.element[3] + ", STDEVS=" + (float)inputStdevs.element[3];
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 5) {
                inputHelperTexts.element[4] = "MAX=" + (float)inputMax.element[4] + ", MIN=" + (float)inputMin.element[4] + ", MEAN=" + (float)inputMeans.element[4] + ", STDEVS=" + (float)inputStdevs.element[4];
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 6) {
                inputHelperTexts.element[5] = "MAX=" + (float)inputMax.element[5] + ", MIN=" + (float)inputMin.element[5] + ", MEAN=" + (float)inputMeans.element[5] + ", STDEVS=" + (float)inputStdevs.element[5];
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 7) {
                inputHelperTexts.element[6] = "MAX=" + (float)inputMax.element[6] + ", MIN=" + (float)inputMin.element[6] + ", MEAN=" + (float)inputMeans.element[6] + ", STDEVS=" + (float)inputStdevs.element[6];
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 8) {
                inputHelperTexts.element[7] = "MAX=" + (float)inputMax.element[7] + ", MIN=" + (float)inputMin.element[7] + ", MEAN=" + (float)inputMeans.element[7] + ", STDEVS=" + (float)inputStdevs.element[7];
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 9) {
                inputHelperTexts.element[8] = "MAX=" + (float)inputMax.element[8] + ", MIN=" + (float)inputMin.element[8] + ", MEAN=" + (float)inputMeans.element[8] + ", STDEVS=" + (float)inputStdevs.element[8];
            }
            // In regression mode up to three outputs get full statistics plus MAE; this matches
            // the three footer fields below.
            if (regressionModeFlag.element) {
                if (layerSizeCache[LayerType.Output.getPosition()] >= 1) {
                    outputHelperTexts.element[0] = "MAX=" + (float)outputMax.element[0] + ", MIN=" + (float)outputMin.element[0] + ", MEAN=" + (float)outputMeans.element[0] + ", STDEVS=" + (float)outputStdevs.element[0] + ", MAE=" + (float)maeValues.element[0];
                }
                if (layerSizeCache[LayerType.Output.getPosition()] >= 2) {
                    outputHelperTexts.element[1] = "MAX=" + (float)outputMax.element[1] + ", MIN=" + (float)outputMin.element[1] + ", MEAN=" + (float)outputMeans.element[1] + ", STDEVS=" + (float)outputStdevs.element[1] + ", MAE=" + (float)maeValues.element[1];
                }
                if (layerSizeCache[LayerType.Output.getPosition()] >= 3) {
                    outputHelperTexts.element[2] = "MAX=" + (float)outputMax.element[2] + ", MIN=" + (float)outputMin.element[2] + ", MEAN=" + (float)outputMeans.element[2] + ", STDEVS=" + (float)outputStdevs.element[2] + ", MAE=" + (float)maeValues.element[2];
                }
            }
            else {
                // In classification mode only the first output gets a helper text, showing its
                // MAE. This assumes at least one output slot.
                outputHelperTexts.element[0] = "MAE=" + (float)maeValues.element[0];
            }
            // Value 6 is EditorInfo.IME_ACTION_DONE. Only the last visible input field gets it,
            // and exactly one matches when the size is 1 to 9.
            if (layerSizeCache[LayerType.Input.getPosition()] == 1) {
                fragment.getBinding().rowInputA.setImeOptions(6);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] == 2) {
                fragment.getBinding().rowInputB.setImeOptions(6);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] == 3) {
                fragment.getBinding().rowInputC.setImeOptions(6);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] == 4) {
                fragment.getBinding().rowInputD.setImeOptions(6);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] == 5) {
                fragment.getBinding().rowInputE.setImeOptions(6);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] == 6) {
                fragment.getBinding().rowInputF.setImeOptions(6);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] == 7) {
                fragment.getBinding().rowInputG.setImeOptions(6);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] == 8) {
                fragment.getBinding().rowInputH.setImeOptions(6);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] == 9) {
                fragment.getBinding().rowInputI.setImeOptions(6);
            }
            // Visibility 0 is VISIBLE and 8 is GONE. The first N input rows are shown, where N is
            // the input layer size. From the second row on, each also shows its icon.
            if (layerSizeCache[LayerType.Input.getPosition()] >= 1) {
                fragment.getBinding().rowLabelC.setText(inputItemNames.element[0]);
                fragment.getBinding().rowInputLayoutA.setHelperText(inputHelperTexts.element[0]);
                fragment.getBinding().rowLabelC.setVisibility(0);
                fragment.getBinding().rowInputLayoutA.setVisibility(0);
            }
            else {
                fragment.getBinding().rowLabelC.setVisibility(8);
                fragment.getBinding().rowInputLayoutA.setVisibility(8);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 2) {
                fragment.getBinding().rowLabelD.setText(inputItemNames.element[1]);
                fragment.getBinding().rowInputLayoutB.setHelperText(inputHelperTexts.element[1]);
                fragment.getBinding().rowLabelD.setVisibility(0);
                fragment.getBinding().rowInputLayoutB.setVisibility(0);
                fragment.getBinding().rowIconH.setVisibility(0);
            }
            else {
                fragment.getBinding().rowLabelD.setVisibility(8);
                fragment.getBinding().rowInputLayoutB.setVisibility(8);
                fragment.getBinding().rowIconH.setVisibility(8);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 3) {
                fragment.getBinding().rowLabelE.setText(inputItemNames.element[2]);
                fragment.getBinding().rowInputLayoutC.setHelperText(inputHelperTexts.element[2]);
                fragment.getBinding().rowLabelE.setVisibility(0);
                fragment.getBinding().rowInputLayoutC.setVisibility(0);
                fragment.getBinding().rowIconI.setVisibility(0);
            }
            else {
                fragment.getBinding().rowLabelE.setVisibility(8);
                fragment.getBinding().rowInputLayoutC.setVisibility(8);
                fragment.getBinding().rowIconI.setVisibility(8);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 4) {
                fragment.getBinding().rowLabelF.setText(inputItemNames.element[3]);
                fragment.getBinding().rowInputLayoutD.setHelperText(inputHelperTexts.element[3]);
                fragment.getBinding().rowLabelF.setVisibility(0);
                fragment.getBinding().rowInputLayoutD.setVisibility(0);
                fragment.getBinding().rowIconJ.setVisibility(0);
            }
            else {
                fragment.getBinding().rowLabelF.setVisibility(8);
                fragment.getBinding().rowInputLayoutD.setVisibility(8);
                fragment.getBinding().rowIconJ.setVisibility(8);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 5) {
                fragment.getBinding().rowLabelG.setText(inputItemNames.element[4]);
                fragment.getBinding().rowInputLayoutE.setHelperText(inputHelperTexts.element[4]);
                fragment.getBinding().rowLabelG.setVisibility(0);
                fragment.getBinding().rowInputLayoutE.setVisibility(0);
                fragment.getBinding().rowIconK.setVisibility(0);
            }
            else {
                fragment.getBinding().rowLabelG.setVisibility(8);
                fragment.getBinding().rowInputLayoutE.setVisibility(8);
                fragment.getBinding().rowIconK.setVisibility(8);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 6) {
                fragment.getBinding().rowLabelH.setText(inputItemNames.element[5]);
                fragment.getBinding().rowInputLayoutF.setHelperText(inputHelperTexts.element[5]);
                fragment.getBinding().rowLabelH.setVisibility(0);
                fragment.getBinding().rowInputLayoutF.setVisibility(0);
                fragment.getBinding().rowIconL.setVisibility(0);
            }
            else {
                fragment.getBinding().rowLabelH.setVisibility(8);
                fragment.getBinding().rowInputLayoutF.setVisibility(8);
                fragment.getBinding().rowIconL.setVisibility(8);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 7) {
                fragment.getBinding().rowLabelI.setText(inputItemNames.element[6]);
                fragment.getBinding().rowInputLayoutG.setHelperText(inputHelperTexts.element[6]);
                fragment.getBinding().rowLabelI.setVisibility(0);
                fragment.getBinding().rowInputLayoutG.setVisibility(0);
                fragment.getBinding().rowIconM.setVisibility(0);
            }
            else {
                fragment.getBinding().rowLabelI.setVisibility(8);
                fragment.getBinding().rowInputLayoutG.setVisibility(8);
                fragment.getBinding().rowIconM.setVisibility(8);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 8) {
                fragment.getBinding().rowLabelJ.setText(inputItemNames.element[7]);
                fragment.getBinding().rowInputLayoutH.setHelperText(inputHelperTexts.element[7]);
                fragment.getBinding().rowLabelJ.setVisibility(0);
                fragment.getBinding().rowInputLayoutH.setVisibility(0);
                fragment.getBinding().rowIconN.setVisibility(0);
            }
            else {
                fragment.getBinding().rowLabelJ.setVisibility(8);
                fragment.getBinding().rowInputLayoutH.setVisibility(8);
                fragment.getBinding().rowIconN.setVisibility(8);
            }
            if (layerSizeCache[LayerType.Input.getPosition()] >= 9) {
                fragment.getBinding().rowLabelK.setText(inputItemNames.element[8]);
                fragment.getBinding().rowInputLayoutI.setHelperText(inputHelperTexts.element[8]);
                fragment.getBinding().rowLabelK.setVisibility(0);
                fragment.getBinding().rowInputLayoutI.setVisibility(0);
                fragment.getBinding().rowIconO.setVisibility(0);
            }
            else {
                fragment.getBinding().rowLabelK.setVisibility(8);
                fragment.getBinding().rowInputLayoutI.setVisibility(8);
                fragment.getBinding().rowIconO.setVisibility(8);
            }
            // The footer shows up to three output fields, each after the first also with its icon.
            fragment.getBinding().footerCard.setVisibility(0);
            if (layerSizeCache[LayerType.Output.getPosition()] >= 1) {
                fragment.getBinding().footerLabel.setText(outputItemNames.element[0]);
                fragment.getBinding().footerInputLayout.setHelperText(outputHelperTexts.element[0]);
                fragment.getBinding().footerLabel.setVisibility(0);
                fragment.getBinding().footerInputLayout.setVisibility(0);
            }
            else {
                fragment.getBinding().footerLabel.setVisibility(8);
                fragment.getBinding().footerInputLayout.setVisibility(8);
            }
            if (layerSizeCache[LayerType.Output.getPosition()] >= 2) {
                fragment.getBinding().footerLabel2.setText(outputItemNames.element[1]);
                fragment.getBinding().footerInputLayout2.setHelperText(outputHelperTexts.element[1]);
                fragment.getBinding().footerLabel2.setVisibility(0);
                fragment.getBinding().footerInputLayout2.setVisibility(0);
                fragment.getBinding().footerIcon.setVisibility(0);
            }
            else {
                fragment.getBinding().footerLabel2.setVisibility(8);
                fragment.getBinding().footerInputLayout2.setVisibility(8);
                fragment.getBinding().footerIcon.setVisibility(8);
            }
            if (layerSizeCache[LayerType.Output.getPosition()] >= 3) {
                fragment.getBinding().footerLabel3.setText(outputItemNames.element[2]);
                fragment.getBinding().footerInputLayout3.setHelperText(outputHelperTexts.element[2]);
                fragment.getBinding().footerLabel3.setVisibility(0);
                fragment.getBinding().footerInputLayout3.setVisibility(0);
                fragment.getBinding().footerIcon2.setVisibility(0);
            }
            else {
                fragment.getBinding().footerLabel3.setVisibility(8);
                fragment.getBinding().footerInputLayout3.setVisibility(8);
                fragment.getBinding().footerIcon2.setVisibility(8);
            }
            fragment.getBinding().bottomLayout.setVisibility(0);
            // The input layer has no weights; each other layer holds one row per neuron, bias included.
            final double[][] inputLayerWeights = new double[0][];
            final int hidden1Size = layerSizeCache[LayerType.Hidden1.getPosition()];
            final double[][] firstLayerWeights = new double[hidden1Size][];
            for (int n18 = 0; n18 < hidden1Size; ++n18) {
                // Each row's length is the size stored at getLayerIndex() plus one. For example, a
                // stored size of 4 gives rows of 5 values.
                firstLayerWeights[n18] = new double[layerSizeCache[LayerType.Hidden1.getLayerIndex()] + 1];
            }
            final double[][] secondLayerWeights;
            if (hasHidden2Flag.element) {
                final int hidden2Size = layerSizeCache[LayerType.Hidden2.getPosition()];
                secondLayerWeights = new double[hidden2Size][];
                for (int n19 = 0; n19 < hidden2Size; ++n19) {
                    secondLayerWeights[n19] = new double[layerSizeCache[LayerType.Hidden2.getLayerIndex()] + 1];
                }
            }
            else {
                // An absent layer gets zero rows rather than null. The outer array therefore
                // always has five entries, and positions stay fixed whichever hidden layers exist.
                secondLayerWeights = new double[0][];
            }
            final double[][] thirdLayerWeights;
            if (hasHidden3Flag.element) {
                final int hidden3Size = layerSizeCache[LayerType.Hidden3.getPosition()];
                thirdLayerWeights = new double[hidden3Size][];
                for (int n20 = 0; n20 < hidden3Size; ++n20) {
                    thirdLayerWeights[n20] = new double[layerSizeCache[LayerType.Hidden3.getLayerIndex()] + 1];
                }
            }
            else {
                thirdLayerWeights = new double[0][];
            }
            final int outputSize = layerSizeCache[LayerType.Output.getPosition()];
            final double[][] outputWeights = new double[outputSize][];
            for (int j10 = 0; j10 < outputSize; ++j10) {
                outputWeights[j10] = new double[layerSizeCache[LayerType.Output.getLayerIndex()] + 1];
            }
            // The order of this array must agree with LayerType.getPosition(). The loads below
            // index it by getPosition(), so a reorder would put weights into the wrong layer.
            layerWeights.element = new double[][][] { inputLayerWeights, firstLayerWeights, secondLayerWeights, thirdLayerWeights, outputWeights };
            try (SQLiteDatabase db4 = new TrainingDatabaseHelper(fragment.L()).getReadableDatabase()) {
                for (int j11 = 0, n22 = layerSizeCache[LayerType.Hidden1.getPosition()]; j11 < n22; ++j11) {
                    // Neuron j is read from the row whose _id is j + 1, and weight k from column k
                    // + 1, so column 0 is never read as a weight. Each neuron is read with its own
                    // query.
                    try (Cursor hidden1Cursor = db4.rawQuery("SELECT * FROM hiddenLayer1Param WHERE _id = " + (j11 + 1), null)) {
                        Intrinsics.checkNotNullExpressionValue(hidden1Cursor, "rawQuery(...)");
                        // If no row has that _id, the neuron keeps Java's default weights of 0.0
                        // and no error is raised.
                        if (hidden1Cursor.moveToFirst()) {
                            for (int j12 = 0, n23 = layerSizeCache[LayerType.Hidden1.getLayerIndex()] + 1; j12 < n23; ++j12) {
                                layerWeights.element[LayerType.Hidden1.getPosition()][j11][j12] = hidden1Cursor.getDouble(j12 + 1);
                            }
                        }
                    }
                }
                if (hasHidden2Flag.element) {
                    for (int j13 = 0, n24 = layerSizeCache[LayerType.Hidden2.getPosition()]; j13 < n24; ++j13) {
                        try (Cursor hidden2Cursor = db4.rawQuery("SELECT * FROM hiddenLayer2Param WHERE _id = " + (j13 + 1), null)) {
                            Intrinsics.checkNotNullExpressionValue(hidden2Cursor, "rawQuery(...)");
                            if (hidden2Cursor.moveToFirst()) {
                                for (int j14 = 0, n25 = layerSizeCache[LayerType.Hidden2.getLayerIndex()] + 1; j14 < n25; ++j14) {
                                    layerWeights.element[LayerType.Hidden2.getPosition()][j13][j14] = hidden2Cursor.getDouble(j14 + 1);
                                }
                            }
                        }
                    }
                }
                if (hasHidden3Flag.element) {
                    for (int j15 = 0, n26 = layerSizeCache[LayerType.Hidden3.getPosition()]; j15 < n26; ++j15) {
                        try (Cursor hidden3Cursor = db4.rawQuery("SELECT * FROM hiddenLayer3Param WHERE _id = " + (j15 + 1), null)) {
                            Intrinsics.checkNotNullExpressionValue(hidden3Cursor, "rawQuery(...)");
                            if (hidden3Cursor.moveToFirst()) {
                                for (int j16 = 0, n27 = layerSizeCache[LayerType.Hidden3.getLayerIndex()] + 1; j16 < n27; ++j16) {
                                    layerWeights.element[LayerType.Hidden3.getPosition()][j15][j16] = hidden3Cursor.getDouble(j16 + 1);
                                }
                            }
                        }
                    }
                }
                for (int j17 = 0, n28 = layerSizeCache[LayerType.Output.getPosition()]; j17 < n28; ++j17) {
                    try (Cursor outputParamCursor = db4.rawQuery("SELECT * FROM outputLayerParam WHERE _id = " + (j17 + 1), null)) {
                        Intrinsics.checkNotNullExpressionValue(outputParamCursor, "rawQuery(...)");
                        if (outputParamCursor.moveToFirst()) {
                            for (int j18 = 0, n29 = layerSizeCache[LayerType.Output.getLayerIndex()] + 1; j18 < n29; ++j18) {
                                layerWeights.element[LayerType.Output.getPosition()][j17][j18] = outputParamCursor.getDouble(j18 + 1);
                            }
                        }
                    }
                }
            }
        }
        else {
            // With no trained network, the Ref holders and layerSizeCache are left untouched; only
            // visibility and enabled states change.
            fragment.getBinding().rowTableD.setVisibility(0);
            fragment.getBinding().rowIconC.setEnabled(true);
            fragment.getBinding().rowIconD.setEnabled(true);
            fragment.getBinding().rowIconE.setEnabled(true);
            fragment.getBinding().rowIconF.setEnabled(true);
            fragment.getBinding().rowIconG.setEnabled(true);
            fragment.getBinding().rowTableE.setVisibility(8);
            fragment.getBinding().rowTableB.setVisibility(8);
            fragment.getBinding().footerCard.setVisibility(8);
            fragment.getBinding().bottomLayout.setVisibility(8);
        }
    }

    /**
     * This throws NullPointerException when _binding is null, so callers must only use it while
     * the binding is set.
     */
    public final ScrollFormBinding getBinding() {
        final ScrollFormBinding binding = this._binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }
}
