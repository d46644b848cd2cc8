package selvevel.inagakih.nn4n;

import Q1.h_2;

import T2.b_2;
import T2.c;

import W2.e_2;
import W2.m_2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ScrollView;
import androidx.activity.result.ActivityResult;
import androidx.fragment.app.u_2;

import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

import lambdas.LineAppender;

import app.training.LayerType;
import app.training.TrainingDatabaseHelper;

import app.utils.AppHelpers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;
import java.util.NoSuchElementException;

public final class PredictionFragment extends u_2 {
    /**
     * The export reads CHARACTER_SET, VERSION_EDITION, PARAMETER_RECORDING_CHECK and
     * TRAINING_HISTORY_CHECK from these preferences.
     */
    public SharedPreferences preferences;

    // Writes the trained network as a CSV sheet with spreadsheet formulas to the document picked by the user.
    public static final void onExportResult(PredictionFragment this$0, String[] characterSets, ScrollView view,
            Ref.ObjectRef<String[]> inputNames, Ref.ObjectRef<String[]> outputNames, int[] nodeCounts,
            Ref.ObjectRef<double[]> inputMax, Ref.ObjectRef<double[]> inputMin, Ref.ObjectRef<double[]> inputMean,
            Ref.ObjectRef<double[]> inputStdevs, Ref.ObjectRef<String[]> inputValues,
            Ref.ObjectRef<double[][][]> weights, Ref.BooleanRef hasHidden2, Ref.BooleanRef hasHidden3,
            Ref.BooleanRef isRegression, Ref.ObjectRef<double[]> outputMax, Ref.ObjectRef<double[]> outputMin,
            Ref.ObjectRef<double[]> outputMean, Ref.ObjectRef<double[]> outputStdevs,
            Ref.ObjectRef<double[]> outputMae, ActivityResult result) {
        try {
            // The value -1 is Activity.RESULT_OK. A cancelled picker or a missing Uri exports
            // nothing and shows no message.
            if (result.getResultCode() == -1) {
                Intent intent = result.getData();
                if (intent != null) {
                    Uri data = intent.getData();
                    if (data != null) {
                        String characterSet = this$0.preferences.getString("CHARACTER_SET", characterSets[1]);
                        boolean withBom;
                        // A "-BOM" suffix selects the charset without the suffix plus a byte order mark
                        if ("-BOM".equals(e_2.T0(characterSet, 4))) {
                            characterSet = e_2.S0(characterSet, characterSet.length() - 4);
                            withBom = true;
                        } else {
                            withBom = false;
                        }
                        OutputStream stream = this$0.L().getContentResolver().openOutputStream(data);
                        if (stream != null) {
                            // An unknown or malformed charset name throws here, and the exception
                            // is rethrown from the outer catch.
                            Charset charset = Charset.forName(characterSet);
                            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, charset), 8192)) {
                                try (SQLiteDatabase database = new TrainingDatabaseHelper(this$0.L()).getReadableDatabase()) {
                                    writer.write(AppHelpers.decodeBytesStripBom(characterSet, withBom));
                                    writer.newLine();
                                    writer.append(this$0.preferences.getString("VERSION_EDITION", "")).append('\n');
                                    writer.append(AppHelpers.padDashLine("//")).append('\n');
                                    writer.append(AppHelpers.padDashLine("// TRAINING DATA")).append('\n');
                                    try (Cursor cursor = database.rawQuery("SELECT * FROM trainingDataFileName", null)) {
                                        // moveToFirst returns false on an empty table, and
                                        // getString then throws, so each of these tables must hold
                                        // a row. The value is read from the second column, index
                                        // 1.
                                        cursor.moveToFirst();
                                        writer.append("FILE    " + cursor.getString(1)).append('\n');
                                    }
                                    try (Cursor cursor = database.rawQuery("SELECT * FROM dataSize", null)) {
                                        cursor.moveToFirst();
                                        writer.append("SIZE    " + String.format("%d", cursor.getInt(1))).append('\n');
                                    }
                                    writer.append(AppHelpers.padDashLine("//")).append('\n');
                                    writer.append(AppHelpers.padDashLine("// NEURAL NETWORK STRUCTURE")).append('\n');
                                    writer.append(this$0.binding().structureText.getText()).append('\n');
                                    // This preference only chooses between the "(Latest Cost)" and
                                    // "(Lowest Cost)" labels in this export.
                                    boolean latestCost = this$0.preferences.getBoolean("PARAMETER_RECORDING_CHECK", true);
                                    writer.append(AppHelpers.padDashLine("//")).append('\n');
                                    writer.append(AppHelpers.padDashLine("// TRAINING RESULTS")).append('\n');
                                    try (Cursor cursor = database.rawQuery("SELECT * FROM dateTime", null)) {
                                        cursor.moveToFirst();
                                        writer.append("DATE    " + cursor.getString(1)).append('\n');
                                    }
                                    try (Cursor cursor = database.rawQuery("SELECT * FROM epochCost", null)) {
                                        // The last row is used, and its double value is truncated
                                        // to int.
                                        cursor.moveToLast();
                                        writer.append("EPOCH   " + String.format("%d", (int) cursor.getDouble(1))).append('\n');
                                    }
                                    try (Cursor cursor = database.rawQuery("SELECT * FROM cost", null)) {
                                        cursor.moveToFirst();
                                        writer.append("COST    " + String.format(Locale.US, "%10.4E", cursor.getDouble(1)) + ' '
                                                + (latestCost ? "(Latest Cost)" : "(Lowest Cost)")).append('\n');
                                    }
                                    writer.append(AppHelpers.padDashLine("//")).append('\n');
                                    writer.append(AppHelpers.padDashLine("// NEURAL NETWORK  "
                                            .concat(latestCost ? "(Latest Cost)" : "(Lowest Cost)"))).append('\n');

                                    // "%14.7E" gives 14 characters, enough for a sign and a
                                    // two-digit exponent, as in -1.2345678E+00. Locale.US keeps
                                    // '.' as the decimal point, so it cannot be confused with the
                                    // CSV commas.
                                    int numberWidth = String.format(Locale.US, "%14.7E", 0.0).length();
                                    String[] inputs = inputNames.element;
                                    String[] outputs = outputNames.element;
                                    String[] itemNames = Arrays.copyOf(inputs, inputs.length + outputs.length);
                                    System.arraycopy(outputs, 0, itemNames, inputs.length, outputs.length);
                                    // With no input or output names there is no widest name. The
                                    // exception leaves through the outer catch, and the file keeps
                                    // only the lines written so far.
                                    if (itemNames.length == 0) {
                                        throw new NoSuchElementException();
                                    }
                                    // Widest item name, counting the quotes CSV needs around names with commas or quotes
                                    String firstName = itemNames[0];
                                    int nameWidth;
                                    if (!e_2.G0(firstName, ",") && !e_2.G0(firstName, "\"")) {
                                        nameWidth = firstName.length();
                                    } else {
                                        nameWidth = ("\"" + m_2.E0(firstName, "\"", "\"\"") + "\"").length();
                                    }
                                    b_2 indices = new c(itemNames.length - 1).iterator();
                                    while (indices.hasNext()) {
                                        String name = itemNames[indices.a()];
                                        int width;
                                        if (!e_2.G0(name, ",") && !e_2.G0(name, "\"")) {
                                            width = name.length();
                                        } else {
                                            width = ("\"" + m_2.E0(name, "\"", "\"\"") + "\"").length();
                                        }
                                        if (nameWidth < width) {
                                            nameWidth = width;
                                        }
                                    }
                                    // The item column is never narrower than a formatted number.
                                    int itemColumnWidth = Math.max(numberWidth, nameWidth);
                                    int statWidth = String.format(Locale.US, "%14.7E", 0.0).length();
                                    int weightWidth = String.format(Locale.US, "%14.7E", 0.0).length();

                                    // Column order is NEURON, ITEM, MAX, MIN, MEAN, STDEVS, MAE,
                                    // BIAS, then weightColumns WEIGHT columns, then INPUT and
                                    // OUTPUT. Every formula below finds its cells by R1C1 offsets
                                    // counted back from INPUT or OUTPUT, so adding, removing or
                                    // reordering a column changes every offset.
                                    writer.append("NEURON  ," + e_2.S0("ITEM" + m_2.D0(" ", 255), itemColumnWidth) + ','
                                            + e_2.S0("MAX" + m_2.D0(" ", 96), statWidth) + ','
                                            + e_2.S0("MIN" + m_2.D0(" ", 96), statWidth) + ','
                                            + e_2.S0("MEAN" + m_2.D0(" ", 96), statWidth) + ','
                                            + e_2.S0("STDEVS" + m_2.D0(" ", 96), statWidth) + ','
                                            + e_2.S0("MAE" + m_2.D0(" ", 96), statWidth) + ','
                                            + e_2.S0("BIAS" + m_2.D0(" ", 96), weightWidth) + ',');
                                    // Every row must write exactly this many cells after BIAS, or
                                    // INPUT and OUTPUT shift away from their headers.
                                    int weightColumns = F2.h_2.G0(nodeCounts);
                                    for (int column = 1; column <= weightColumns; column++) {
                                        writer.append(e_2.S0("WEIGHT" + String.format("%02d", column) + m_2.D0(" ", 96),
                                                weightWidth) + ",");
                                    }
                                    writer.append("INPUT,OUTPUT");
                                    writer.newLine();

                                    // Input layer: statistics, empty weight columns, input value and its normalization formula
                                    int inputCount = nodeCounts[LayerType.Input.getPosition()];
                                    for (int row = 0; row < inputCount; row++) {
                                        // Each label plus its spaces is 8 characters, as wide as
                                        // "NEURON  ", for row numbers up to 99.
                                        writer.append("IL_" + String.format("%02d", row + 1) + "   ,");
                                        // Names containing a comma or a quote are wrapped in
                                        // quotes with inner quotes doubled, as CSV requires. This
                                        // test must match the one used for nameWidth above.
                                        if (!e_2.G0(inputNames.element[row], ",") && !e_2.G0(inputNames.element[row], "\"")) {
                                            writer.append(e_2.S0(inputNames.element[row] + m_2.D0(" ", 255), itemColumnWidth) + ",");
                                        } else {
                                            writer.append(e_2.S0("\"" + m_2.E0(inputNames.element[row], "\"", "\"\"") + "\""
                                                    + m_2.D0(" ", 255), itemColumnWidth) + ",");
                                        }
                                        writer.append(e_2.S0(String.format(Locale.US, "%14.7E", inputMax.element[row])
                                                + m_2.D0(" ", 96), statWidth) + ",");
                                        writer.append(e_2.S0(String.format(Locale.US, "%14.7E", inputMin.element[row])
                                                + m_2.D0(" ", 96), statWidth) + ",");
                                        writer.append(e_2.S0(String.format(Locale.US, "%14.7E", inputMean.element[row])
                                                + m_2.D0(" ", 96), statWidth) + ",");
                                        writer.append(e_2.S0(String.format(Locale.US, "%14.7E", inputStdevs.element[row])
                                                + m_2.D0(" ", 96), statWidth) + ",");
                                        // Input rows have no MAE, so this cell is left empty.
                                        writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                        // Bias column plus every weight column stays empty
                                        int lastColumn = F2.h_2.G0(nodeCounts);
                                        // The bound is inclusive, so lastColumn + 1 empty cells
                                        // fill BIAS and every weight column.
                                        for (int column = 0; column <= lastColumn; column++) {
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                        }
                                        writer.append(inputValues.element[row]);
                                        writer.append(",");
                                        // This formula sits in OUTPUT, and RC[-1] is INPUT. With W
                                        // weight columns, -(W+7), -(W+6), -(W+5) and -(W+4) reach
                                        // MAX, MIN, MEAN and STDEVS. The z-score is divided by the
                                        // larger absolute z-score of max and min, which maps the
                                        // input into [-1, 1]. For example, max 10, min 0, mean 4
                                        // and stdev 2 give a divisor of 3, so 10 maps to 1 and 0
                                        // maps to -2/3.
                                        writer.append("\"=(RC[-1]-RC[" + -(F2.h_2.G0(nodeCounts) + 5) + "])/RC["
                                                + -(F2.h_2.G0(nodeCounts) + 4) + "]/MAX(ABS((RC["
                                                + -(F2.h_2.G0(nodeCounts) + 7) + "]-RC[" + -(F2.h_2.G0(nodeCounts) + 5)
                                                + "])/RC[" + -(F2.h_2.G0(nodeCounts) + 4) + "]),ABS((RC["
                                                + -(F2.h_2.G0(nodeCounts) + 6) + "]-RC[" + -(F2.h_2.G0(nodeCounts) + 5)
                                                + "])/RC[" + -(F2.h_2.G0(nodeCounts) + 4) + "]))\"");
                                        writer.newLine();
                                    }

                                    // First hidden layer: weight columns are padded to the widest layer
                                    LayerType hidden1 = LayerType.Hidden1;
                                    int hidden1Count = nodeCounts[hidden1.getPosition()];
                                    for (int row = 0; row < hidden1Count; row++) {
                                        writer.append("HL1" + String.format("%02d", row + 1) + "   ,");
                                        writer.append(e_2.S0(m_2.D0(" ", 255), itemColumnWidth) + ",");
                                        writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                        writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                        writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                        writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                        writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                        writer.append(e_2.S0(String.format(Locale.US, "%14.7E",
                                                F2.h_2.F0(weights.element[hidden1.getPosition()][row]))
                                                + m_2.D0(" ", 96), weightWidth) + ",");
                                        int columns = F2.h_2.G0(nodeCounts);
                                        for (int column = 0; column < columns; column++) {
                                            // Weight columns past this layer's own count stay
                                            // empty, so INPUT still lands after the last WEIGHT
                                            // column.
                                            if (column >= nodeCounts[hidden1.getBiasIndex()]) {
                                                writer.append(e_2.S0(m_2.D0(" ", 96), weightWidth) + ",");
                                            } else {
                                                writer.append(e_2.S0(String.format(Locale.US, "%14.7E",
                                                        weights.element[hidden1.getPosition()][row][column])
                                                        + m_2.D0(" ", 96), weightWidth) + ",");
                                            }
                                        }
                                        // This formula sits in INPUT. It takes the bias at -(W+1),
                                        // adds the MMULT of this row's first n weights with the
                                        // OUTPUT cells of the n rows directly above row 0, and
                                        // divides by n, where n is nodeCounts at the bias index.
                                        // With W = 3 and n = 2, row 0 multiplies RC[-3]:RC[-2] by
                                        // R[-2]C[1]:R[-1]C[1]. Those n rows must be the input
                                        // rows, so n has to equal inputCount. The formula is
                                        // quoted because it contains commas.
                                        writer.append("\"=RC[" + -(F2.h_2.G0(nodeCounts) + 1) + "]+MMULT(RC["
                                                + -F2.h_2.G0(nodeCounts) + "]:RC["
                                                + -(F2.h_2.G0(nodeCounts) - nodeCounts[hidden1.getBiasIndex()] + 1) + "],R["
                                                + -(row + nodeCounts[hidden1.getBiasIndex()]) + "]C[1]:R[" + -(row + 1)
                                                + "]C[1])/" + nodeCounts[hidden1.getBiasIndex()] + "\"");
                                        writer.append(",");
                                        // The 2*tanh activation keeps hidden outputs in (-2, 2).
                                        // It is unquoted because it contains no comma.
                                        writer.append("=2*TANH(RC[-1])");
                                        writer.newLine();
                                    }

                                    if (hasHidden2.element) {
                                        LayerType hidden2 = LayerType.Hidden2;
                                        int hidden2Count = nodeCounts[hidden2.getPosition()];
                                        for (int row = 0; row < hidden2Count; row++) {
                                            writer.append("HL2" + String.format("%02d", row + 1) + "   ,");
                                            writer.append(e_2.S0(m_2.D0(" ", 255), itemColumnWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(String.format(Locale.US, "%14.7E",
                                                    F2.h_2.F0(weights.element[hidden2.getPosition()][row]))
                                                    + m_2.D0(" ", 96), weightWidth) + ",");
                                            // This writes nodeCounts-at-bias-index weights with no
                                            // padding, so the count must equal weightColumns for
                                            // INPUT and OUTPUT to land under their headers.
                                            int columns = nodeCounts[hidden2.getBiasIndex()];
                                            for (int column = 0; column < columns; column++) {
                                                writer.append(e_2.S0(String.format(Locale.US, "%14.7E",
                                                        weights.element[hidden2.getPosition()][row][column])
                                                        + m_2.D0(" ", 96), weightWidth) + ",");
                                            }
                                            // Unlike in the first hidden layer, this range spans
                                            // all W weight columns and the W rows above this
                                            // layer's row 0, and it divides by W. The formula only
                                            // lines up when nodeCounts at the bias index equals W
                                            // and the previous layer wrote exactly W rows.
                                            writer.append("\"=RC[" + -(F2.h_2.G0(nodeCounts) + 1) + "]+MMULT(RC["
                                                    + -F2.h_2.G0(nodeCounts) + "]:RC[-1],R[" + -(row + F2.h_2.G0(nodeCounts))
                                                    + "]C[1]:R[" + -(row + 1) + "]C[1])/" + F2.h_2.G0(nodeCounts) + "\"");
                                            writer.append(",");
                                            writer.append("=2*TANH(RC[-1])");
                                            writer.newLine();
                                        }
                                    }

                                    if (hasHidden3.element) {
                                        LayerType hidden3 = LayerType.Hidden3;
                                        int hidden3Count = nodeCounts[hidden3.getPosition()];
                                        for (int row = 0; row < hidden3Count; row++) {
                                            writer.append("HL3" + String.format("%02d", row + 1) + "   ,");
                                            writer.append(e_2.S0(m_2.D0(" ", 255), itemColumnWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(String.format(Locale.US, "%14.7E",
                                                    F2.h_2.F0(weights.element[hidden3.getPosition()][row]))
                                                    + m_2.D0(" ", 96), weightWidth) + ",");
                                            int columns = nodeCounts[hidden3.getBiasIndex()];
                                            for (int column = 0; column < columns; column++) {
                                                writer.append(e_2.S0(String.format(Locale.US, "%14.7E",
                                                        weights.element[hidden3.getPosition()][row][column])
                                                        + m_2.D0(" ", 96), weightWidth) + ",");
                                            }
                                            // The layout and rule are the same as for the second
                                            // hidden layer. When there is no second hidden layer,
                                            // the W rows above are the first hidden layer's rows.
                                            writer.append("\"=RC[" + -(F2.h_2.G0(nodeCounts) + 1) + "]+MMULT(RC["
                                                    + -F2.h_2.G0(nodeCounts) + "]:RC[-1],R[" + -(row + F2.h_2.G0(nodeCounts))
                                                    + "]C[1]:R[" + -(row + 1) + "]C[1])/" + F2.h_2.G0(nodeCounts) + "\"");
                                            writer.append(",");
                                            writer.append("=2*TANH(RC[-1])");
                                            writer.newLine();
                                        }
                                    }

                                    // Output layer: regression rows carry statistics and a denormalizing formula
                                    LayerType output = LayerType.Output;
                                    int outputCount = nodeCounts[output.getPosition()];
                                    for (int row = 0; row < outputCount; row++) {
                                        if (!isRegression.element) {
                                            // Every classification row carries the label OL_01_C,
                                            // whatever its row number.
                                            writer.append("OL_01_C ,");
                                        } else {
                                            writer.append("OL_" + String.format("%02d", row + 1) + "_R ,");
                                        }
                                        if (!e_2.G0(outputNames.element[row], ",") && !e_2.G0(outputNames.element[row], "\"")) {
                                            writer.append(e_2.S0(outputNames.element[row] + m_2.D0(" ", 255), itemColumnWidth) + ",");
                                        } else {
                                            writer.append(e_2.S0("\"" + m_2.E0(outputNames.element[row], "\"", "\"\"") + "\""
                                                    + m_2.D0(" ", 255), itemColumnWidth) + ",");
                                        }
                                        if (!isRegression.element) {
                                            // Classification rows leave MAX to STDEVS empty but
                                            // still write MAE, so OUTPUT sits in the same column
                                            // as for regression.
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(m_2.D0(" ", 96), statWidth) + ",");
                                        } else {
                                            writer.append(e_2.S0(String.format(Locale.US, "%14.7E", outputMax.element[row])
                                                    + m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(String.format(Locale.US, "%14.7E", outputMin.element[row])
                                                    + m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(String.format(Locale.US, "%14.7E", outputMean.element[row])
                                                    + m_2.D0(" ", 96), statWidth) + ",");
                                            writer.append(e_2.S0(String.format(Locale.US, "%14.7E", outputStdevs.element[row])
                                                    + m_2.D0(" ", 96), statWidth) + ",");
                                        }
                                        writer.append(e_2.S0(String.format(Locale.US, "%14.7E", outputMae.element[row])
                                                + m_2.D0(" ", 96), statWidth) + ",");
                                        writer.append(e_2.S0(String.format(Locale.US, "%14.7E",
                                                F2.h_2.F0(weights.element[output.getPosition()][row]))
                                                + m_2.D0(" ", 96), weightWidth) + ",");
                                        int columns = nodeCounts[output.getBiasIndex()];
                                        for (int column = 0; column < columns; column++) {
                                            writer.append(e_2.S0(String.format(Locale.US, "%14.7E",
                                                    weights.element[output.getPosition()][row][column])
                                                    + m_2.D0(" ", 96), weightWidth) + ",");
                                        }
                                        writer.append("\"=RC[" + -(F2.h_2.G0(nodeCounts) + 1) + "]+MMULT(RC["
                                                + -F2.h_2.G0(nodeCounts) + "]:RC[-1],R[" + -(F2.h_2.G0(nodeCounts) + row)
                                                + "]C[1]:R[" + -(row + 1) + "]C[1])/" + F2.h_2.G0(nodeCounts) + "\"");
                                        writer.append(",");
                                        if (isRegression.element) {
                                            // This is the inverse of the input normalization and
                                            // uses this row's MAX, MIN, MEAN and STDEVS at the
                                            // same offsets. The value 2s/(1+|s|) lies in (-2, 2);
                                            // it is scaled by the larger absolute z-score of max
                                            // and min, multiplied by STDEVS, and MEAN is added.
                                            // With max 10, min 0, mean 4, stdev 2 and s = 1, the
                                            // result is 1*3*2+4 = 10. It has the same 2s/(1+|s|)
                                            // shape as the regression branch of
                                            // computeOutputLayer.
                                            writer.append("\"=(2*RC[-1]/(1.0+ABS(RC[-1])))*MAX(ABS((RC["
                                                    + -(F2.h_2.G0(nodeCounts) + 7) + "]-RC["
                                                    + -(F2.h_2.G0(nodeCounts) + 5) + "])/RC["
                                                    + -(F2.h_2.G0(nodeCounts) + 4) + "]),ABS((RC["
                                                    + -(F2.h_2.G0(nodeCounts) + 6) + "]-RC["
                                                    + -(F2.h_2.G0(nodeCounts) + 5) + "])/RC["
                                                    + -(F2.h_2.G0(nodeCounts) + 4) + "]))*RC["
                                                    + -(F2.h_2.G0(nodeCounts) + 4) + "]+RC["
                                                    + -(F2.h_2.G0(nodeCounts) + 5) + "]\"");
                                        } else {
                                            // This is the logistic function of the net sum, the
                                            // same value computeOutputLayer computes as
                                            // exp(s)/(exp(s)+1).
                                            writer.append("\"=1/(1+EXP(-RC[-1]))\"");
                                        }
                                        writer.newLine();
                                    }

                                    // The history file is read as UTF-8 whatever the export
                                    // charset is. openFileInput throws FileNotFoundException when
                                    // the file is absent, after the sheet rows have already been
                                    // written.
                                    if (this$0.preferences.getBoolean("TRAINING_HISTORY_CHECK", true)) {
                                        FileInputStream historyStream = this$0.L().openFileInput("nn4nHistory.txt");
                                        h_2.z(new BufferedReader(new InputStreamReader(historyStream, Charsets.UTF_8), 8192),
                                                new LineAppender(1, writer));
                                    }
                                }
                            }
                            stream.close();
                        }
                        String displayName;
                        // try-with-resources accepts a null cursor and skips closing it; in that
                        // case the message shows an empty name.
                        try (Cursor cursor = this$0.L().getContentResolver().query(data, null, null, null, null)) {
                            if (cursor != null) {
                                int columnIndex = cursor.getColumnIndex("_display_name");
                                cursor.moveToFirst();
                                displayName = cursor.getString(columnIndex);
                            } else {
                                displayName = "";
                            }
                        }
                        AppHelpers.showMessage(view, "Neural Network File Exported: ".concat(displayName));
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Output layer of the network: weighted sum of the third hidden layer, then the output activation.
    public static final double[] computeOutputLayer(double[] hiddenOutputs, int[] nodeCounts,
            Ref.ObjectRef<double[][][]> weights, Ref.BooleanRef isRegression, Ref.ObjectRef<double[]> outputScale) {
        int outputCount = nodeCounts[4];
        double[] sums = new double[outputCount];
        for (int node = 0; node < outputCount; node++) {
            double[] inputs = F2.h_2.I0(hiddenOutputs, nodeCounts[3]);
            int length = inputs.length;
            for (int input = 0; input < length; input++) {
                double value = inputs[input];
                double sum = sums[node];
                double weight = weights.element[4][node][input];
                // Dividing each term by nodeCounts[3] is the same as dividing the total, which
                // mirrors the /n in the exported MMULT formulas. With inputs 1 and 3, weights 0.5
                // and 1, and nodeCounts[3] = 2, the sum is 0.25 + 1.5 = 1.75.
                sums[node] = value / nodeCounts[3] * weight + sum;
            }
        }
        double[] outputs;
        if (isRegression.element) {
            outputs = new double[outputCount];
            for (int node = 0; node < outputCount; node++) {
                double scale = outputScale.element[node];
                double sum = sums[node];
                // Before scaling, 2s/(1+|s|) lies in (-2, 2). For example, s = 1 gives 1 and s = 3
                // gives 1.5, each then multiplied by the node's scale.
                outputs[node] = 2.0 * sum * scale / (Math.abs(sum) + 1.0);
            }
        } else {
            outputs = new double[outputCount];
            for (int node = 0; node < outputCount; node++) {
                // This is the logistic function: a sum of 0 gives 0.5, and large positive sums
                // approach 1.
                outputs[node] = Math.exp(sums[node]) / (Math.exp(sums[node]) + 1.0);
            }
        }
        return outputs;
    }
}
