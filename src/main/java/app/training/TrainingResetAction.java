/*
 * A no-argument callback that resets training state in one of three ways, chosen by action, and
 * then reloads the saved chart through TrainingFragment.loadSavedState. Action 0 writes default
 * settings into the fragment's text fields and stores each displayed value in a single-row table,
 * sets the structure flag to true, and restarts the history file with a header. Action 1 sets that
 * flag to false, drops the parameter and metric tables that exist, and empties epochCost. Any
 * other value unchecks two hidden-layer boxes and deletes the database file outright. Cursors and
 * databases are released through CloseableKt.closeFinally, which is given the pending error when a
 * step throws.
 */
package app.training;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.utils.AppHelpers;

import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.io.File;
import java.util.ArrayList;

public final class TrainingResetAction extends Lambda implements Function0 {

    /**
     * Selects the branch in invoke: 0 restores defaults, 1 clears the trained tables, and any
     * other value deletes the database.
     */
    public final int action;

    /**
     * Source of the view binding and of the Context used for every database and file access.
     */
    public final TrainingFragment fragment;

    public final LineChart chart;

    /**
     * Passed unchanged to loadSavedState at the end of each branch, together with chart and
     * epochLine.
     */
    public final ArrayList entries;

    public final float epochLine;

    /**
     * This overload fixes action at 0, so callers that use it always get the default-settings
     * reset.
     */
    public TrainingResetAction(TrainingFragment fragment, LineChart chart, ArrayList entries, float epochLine) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.action = 0;
        this.fragment = fragment;
        this.chart = chart;
        this.entries = entries;
        this.epochLine = epochLine;
    }

    /**
     * Note that the argument order here is entries then chart, the reverse of the other
     * constructor.
     */
    public TrainingResetAction(TrainingFragment fragment, ArrayList entries, LineChart chart, float epochLine, int action) {
        super(0);
        this.action = action;
        this.fragment = fragment;
        this.entries = entries;
        this.chart = chart;
        this.epochLine = epochLine;
    }

    /**
     * Every branch that completes returns Unit.INSTANCE. A database error propagates after the
     * resources are closed, and the chart is then not reloaded.
     */
    public final Object invoke() {
        switch (this.action) {
            // The default label comes first, but Java still checks case 1 and case 0 before it, so
            // only values other than 0 and 1 reach this branch.
            default:
                TrainingFragment trainingFragment = this.fragment;
                trainingFragment.binding.hiddenLayer2Check.setChecked(false);
                trainingFragment.binding.hiddenLayer3Check.setChecked(false);
                Context context = trainingFragment.getContext();
                // When getContext() returns null the file is left in place, but the chart is still
                // reloaded below.
                if (context != null) {
                    // Deleting the whole file removes every table at once, unlike action 1, which
                    // drops only the named tables. The next DatabaseHelper open starts from an
                    // empty file, because onCreate adds nothing.
                    context.deleteDatabase("nn4nDatabase.db");
                }
                // The reload runs whether or not the file was deleted.
                TrainingFragment.loadSavedState(trainingFragment, this.entries, this.chart, this.epochLine);
                return Unit.INSTANCE;
            case 1:
                TrainingFragment trainingFragment2 = this.fragment;
                // A new helper is opened for each reset. getWritableDatabase creates the file if
                // it is missing.
                SQLiteDatabase writableDatabase = new DatabaseHelper(trainingFragment2.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
                try {
                    // All-null arguments select every column and row. The cursor is used only to
                    // read the name of column index 1, the second column, so the flag's column
                    // name is never written in this code.
                    Cursor query = writableDatabase.query("nnStructureOk", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName = query.getColumnName(1);
                        // The flag is stored as a boolean value, false here and true in action 0.
                        ContentValues values = AppHelpers.createContentValues(new Pair(columnName, Boolean.FALSE));
                        // The where clause limits the write to the row whose _id is 1. If that row
                        // is absent, update changes nothing and does not throw.
                        writableDatabase.update("nnStructureOk", values, "_id = 1", null);
                    } catch (Throwable th) {
                        // On failure the cursor goes to closeFinally together with the error before it is
                        // rethrown. On success it goes there with null.
                        CloseableKt.closeFinally(query, th);
                        throw th;
                    }
                    // The cursor is released before the drops begin. The database stays open for
                    // them.
                    CloseableKt.closeFinally(query, null);
                    // Every drop is guarded by tableExists, because DROP TABLE on a missing table
                    // throws. The check takes the Context rather than this open database.
                    if (AppHelpers.tableExists(trainingFragment2.requireContext(), "hiddenLayer1Param")) {
                        writableDatabase.execSQL("DROP TABLE hiddenLayer1Param");
                    }
                    if (AppHelpers.tableExists(trainingFragment2.requireContext(), "hiddenLayer2Param")) {
                        writableDatabase.execSQL("DROP TABLE hiddenLayer2Param");
                    }
                    if (AppHelpers.tableExists(trainingFragment2.requireContext(), "hiddenLayer3Param")) {
                        writableDatabase.execSQL("DROP TABLE hiddenLayer3Param");
                    }
                    if (AppHelpers.tableExists(trainingFragment2.requireContext(), "outputLayerParam")) {
                        writableDatabase.execSQL("DROP TABLE outputLayerParam");
                    }
                    // The mae, cost and dateTime tables are removed entirely, not just emptied.
                    if (AppHelpers.tableExists(trainingFragment2.requireContext(), "mae")) {
                        writableDatabase.execSQL("DROP TABLE mae");
                    }
                    if (AppHelpers.tableExists(trainingFragment2.requireContext(), "cost")) {
                        writableDatabase.execSQL("DROP TABLE cost");
                    }
                    if (AppHelpers.tableExists(trainingFragment2.requireContext(), "dateTime")) {
                        writableDatabase.execSQL("DROP TABLE dateTime");
                    }
                    // epochCost is emptied rather than dropped, and it is not guarded. If the
                    // table is missing, execSQL throws, and the database is handed to closeFinally with
                    // that error.
                    writableDatabase.execSQL("DELETE FROM epochCost");
                } catch (Throwable th2) {
                    // No transaction wraps these steps, so drops that ran before a failure stay in
                    // effect. The database is closed and the error is rethrown.
                    CloseableKt.closeFinally(writableDatabase, th2);
                    throw th2;
                }
                // Reached only when every step succeeded, so the reload below never follows a
                // failed reset.
                CloseableKt.closeFinally(writableDatabase, null);
                TrainingFragment.loadSavedState(trainingFragment2, this.entries, this.chart, this.epochLine);
                return Unit.INSTANCE;
            case 0:
                TrainingFragment trainingFragment3 = this.fragment;
                // Action 0 opens the database three times in turn: once for the flag, once for the
                // training settings and once for the thresholds.
                SQLiteDatabase writableDatabase2 = new DatabaseHelper(trainingFragment3.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
                try {
                    Cursor query2 = writableDatabase2.query("nnStructureOk", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName2 = query2.getColumnName(1);
                        ContentValues values2 = AppHelpers.createContentValues(new Pair(columnName2, Boolean.TRUE));
                        // Same row and column pattern as in action 1, but the flag is set to true.
                        writableDatabase2.update("nnStructureOk", values2, "_id = 1", null);
                    } catch (Throwable th18) {
                        CloseableKt.closeFinally(query2, th18);
                        throw th18;
                    }
                    CloseableKt.closeFinally(query2, null);
                } catch (Throwable th19) {
                    CloseableKt.closeFinally(writableDatabase2, th19);
                    throw th19;
                }
                // The flag database is closed before the history file is touched.
                CloseableKt.closeFinally(writableDatabase2, null);
                // Deleting first makes the appends below start an empty file. When the file does
                // not exist, delete returns false and nothing else happens.
                new File(trainingFragment3.requireContext().getFilesDir(), "nn4nHistory.txt").delete();
                File file = new File(trainingFragment3.requireContext().getFilesDir(), "nn4nHistory.txt");
                // The two header lines, "//" and "// TRAINING HISTORY", are each passed through
                // padDashLineWithNewline, and they are appended in this order.
                AppHelpers.appendTextToFile(file, AppHelpers.padDashLineWithNewline("//"));
                AppHelpers.appendTextToFile(file, AppHelpers.padDashLineWithNewline("// TRAINING HISTORY"));
                // Opened only after the history header has been written, so a failure in the
                // settings below leaves the new header in place.
                SQLiteDatabase writableDatabase3 = new DatabaseHelper(trainingFragment3.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
                try {
                    // Each setting follows the same pattern. Set the field's default text, then
                    // store the text read back from that field into the second column of its
                    // single-row table. What is stored is therefore exactly what is displayed.
                    // Writing the value before setting the text would store the previous value
                    // instead.
                    // Defaults are display strings, such as "1000/1000", "1.00E-02" and "0%". They
                    // are stored as text, with their formatting kept.
                    trainingFragment3.binding.fbGradientDescentText.setText("1000/1000");
                    Cursor query3 = writableDatabase3.query("fbGradientDescent", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName3 = query3.getColumnName(1);
                        // The value is the field's current text, exactly as it was just set, such
                        // as "1000/1000".
                        ContentValues values3 = AppHelpers.createContentValues(new Pair(columnName3, trainingFragment3.binding.fbGradientDescentText.getText()));
                        writableDatabase3.update("fbGradientDescent", values3, "_id = 1", null);
                    } catch (Throwable th16) {
                        CloseableKt.closeFinally(query3, th16);
                        throw th16;
                    }
                    CloseableKt.closeFinally(query3, null);
                    // The step size default is in scientific form: "1.00E-02" is 0.01, kept as
                    // text.
                    trainingFragment3.binding.fbStepSizeText.setText("1.00E-02");
                    Cursor query4 = writableDatabase3.query("fbStepSize", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName4 = query4.getColumnName(1);
                        ContentValues values4 = AppHelpers.createContentValues(new Pair(columnName4, trainingFragment3.binding.fbStepSizeText.getText()));
                        writableDatabase3.update("fbStepSize", values4, "_id = 1", null);
                    } catch (Throwable th15) {
                        CloseableKt.closeFinally(query4, th15);
                        throw th15;
                    }
                    CloseableKt.closeFinally(query4, null);
                    // The mini-batch defaults differ from the full-batch ones: "0/1000" here
                    // versus "1000/1000" above.
                    trainingFragment3.binding.mbGradientDescentText.setText("0/1000");
                    Cursor query5 = writableDatabase3.query("mbGradientDescent", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName5 = query5.getColumnName(1);
                        ContentValues values5 = AppHelpers.createContentValues(new Pair(columnName5, trainingFragment3.binding.mbGradientDescentText.getText()));
                        writableDatabase3.update("mbGradientDescent", values5, "_id = 1", null);
                    } catch (Throwable th14) {
                        CloseableKt.closeFinally(query5, th14);
                        throw th14;
                    }
                    CloseableKt.closeFinally(query5, null);
                    // "-" is a non-numeric placeholder, and it is stored as it appears.
                    trainingFragment3.binding.mbIterationsText.setText("-");
                    Cursor query6 = writableDatabase3.query("mbIterations", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName6 = query6.getColumnName(1);
                        ContentValues values6 = AppHelpers.createContentValues(new Pair(columnName6, trainingFragment3.binding.mbIterationsText.getText()));
                        writableDatabase3.update("mbIterations", values6, "_id = 1", null);
                    } catch (Throwable th13) {
                        CloseableKt.closeFinally(query6, th13);
                        throw th13;
                    }
                    CloseableKt.closeFinally(query6, null);
                    // Plain "0" for the mini-batch step size, unlike the formatted full-batch
                    // value.
                    trainingFragment3.binding.mbStepSizeText.setText("0");
                    Cursor query7 = writableDatabase3.query("mbStepSize", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName7 = query7.getColumnName(1);
                        ContentValues values7 = AppHelpers.createContentValues(new Pair(columnName7, trainingFragment3.binding.mbStepSizeText.getText()));
                        writableDatabase3.update("mbStepSize", values7, "_id = 1", null);
                    } catch (Throwable th12) {
                        CloseableKt.closeFinally(query7, th12);
                        throw th12;
                    }
                    CloseableKt.closeFinally(query7, null);
                    // Dropout follows the same "n/1000" display form as the gradient-descent
                    // fields.
                    trainingFragment3.binding.dropoutText.setText("0/1000");
                    Cursor query8 = writableDatabase3.query("dropout", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName8 = query8.getColumnName(1);
                        ContentValues values8 = AppHelpers.createContentValues(new Pair(columnName8, trainingFragment3.binding.dropoutText.getText()));
                        writableDatabase3.update("dropout", values8, "_id = 1", null);
                    } catch (Throwable th11) {
                        CloseableKt.closeFinally(query8, th11);
                        throw th11;
                    }
                    CloseableKt.closeFinally(query8, null);
                    trainingFragment3.binding.dropoutStepSizeText.setText("0");
                    Cursor query9 = writableDatabase3.query("dropoutStepSize", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName9 = query9.getColumnName(1);
                        ContentValues values9 = AppHelpers.createContentValues(new Pair(columnName9, trainingFragment3.binding.dropoutStepSizeText.getText()));
                        writableDatabase3.update("dropoutStepSize", values9, "_id = 1", null);
                    } catch (Throwable th10) {
                        CloseableKt.closeFinally(query9, th10);
                        throw th10;
                    }
                    CloseableKt.closeFinally(query9, null);
                    // Momentum is stored with its percent sign, as "0%".
                    trainingFragment3.binding.momentumText.setText("0%");
                    Cursor query10 = writableDatabase3.query("momentum", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName10 = query10.getColumnName(1);
                        ContentValues values10 = AppHelpers.createContentValues(new Pair(columnName10, trainingFragment3.binding.momentumText.getText()));
                        writableDatabase3.update("momentum", values10, "_id = 1", null);
                    } catch (Throwable th9) {
                        CloseableKt.closeFinally(query10, th9);
                        throw th9;
                    }
                    CloseableKt.closeFinally(query10, null);
                    // Both regularization fields, l1r and l2r, reset to "0".
                    trainingFragment3.binding.l1rText.setText("0");
                    Cursor query11 = writableDatabase3.query("l1r", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName11 = query11.getColumnName(1);
                        ContentValues values11 = AppHelpers.createContentValues(new Pair(columnName11, trainingFragment3.binding.l1rText.getText()));
                        writableDatabase3.update("l1r", values11, "_id = 1", null);
                    } catch (Throwable th8) {
                        CloseableKt.closeFinally(query11, th8);
                        throw th8;
                    }
                    CloseableKt.closeFinally(query11, null);
                    trainingFragment3.binding.l2rText.setText("0");
                    Cursor query12 = writableDatabase3.query("l2r", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName12 = query12.getColumnName(1);
                        ContentValues values12 = AppHelpers.createContentValues(new Pair(columnName12, trainingFragment3.binding.l2rText.getText()));
                        writableDatabase3.update("l2r", values12, "_id = 1", null);
                    } catch (Throwable th7) {
                        CloseableKt.closeFinally(query12, th7);
                        throw th7;
                    }
                    CloseableKt.closeFinally(query12, null);
                } catch (Throwable th17) {
                    // A failure in any setting stops the ones after it. Earlier updates are
                    // already written, and fields set before the failure keep their new text.
                    CloseableKt.closeFinally(writableDatabase3, th17);
                    throw th17;
                }
                CloseableKt.closeFinally(writableDatabase3, null);
                // The threshold settings go through a separate database opened after the first one
                // has been passed to closeFinally. They follow the same set-then-store pattern.
                SQLiteDatabase writableDatabase4 = new DatabaseHelper(trainingFragment3.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
                try {
                    // Time threshold text includes its unit, "10 min".
                    trainingFragment3.binding.thresholdTimeText.setText("10 min");
                    Cursor query13 = writableDatabase4.query("thresholdTime", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName13 = query13.getColumnName(1);
                        ContentValues values13 = AppHelpers.createContentValues(new Pair(columnName13, trainingFragment3.binding.thresholdTimeText.getText()));
                        writableDatabase4.update("thresholdTime", values13, "_id = 1", null);
                    } catch (Throwable th5) {
                        CloseableKt.closeFinally(query13, th5);
                        throw th5;
                    }
                    CloseableKt.closeFinally(query13, null);
                    // "10,000" keeps its thousands separator in the stored text.
                    trainingFragment3.binding.thresholdEpochText.setText("10,000");
                    Cursor query14 = writableDatabase4.query("thresholdEpoch", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName14 = query14.getColumnName(1);
                        ContentValues values14 = AppHelpers.createContentValues(new Pair(columnName14, trainingFragment3.binding.thresholdEpochText.getText()));
                        writableDatabase4.update("thresholdEpoch", values14, "_id = 1", null);
                    } catch (Throwable th4) {
                        CloseableKt.closeFinally(query14, th4);
                        throw th4;
                    }
                    CloseableKt.closeFinally(query14, null);
                    // "1E-06" is 0.000001, in scientific form.
                    trainingFragment3.binding.thresholdCostText.setText("1E-06");
                    Cursor query15 = writableDatabase4.query("thresholdCost", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
                    try {
                        String columnName15 = query15.getColumnName(1);
                        ContentValues values15 = AppHelpers.createContentValues(new Pair(columnName15, trainingFragment3.binding.thresholdCostText.getText()));
                        writableDatabase4.update("thresholdCost", values15, "_id = 1", null);
                    } catch (Throwable th3) {
                        CloseableKt.closeFinally(query15, th3);
                        throw th3;
                    }
                    CloseableKt.closeFinally(query15, null);
                } catch (Throwable th6) {
                    // Same close-then-rethrow handling as for the settings database. The chart
                    // reload below is then skipped.
                    CloseableKt.closeFinally(writableDatabase4, th6);
                    throw th6;
                }
                CloseableKt.closeFinally(writableDatabase4, null);
                LineChart lineChart3 = this.chart;
                // The chart is reloaded only after every setting and threshold has been stored.
                TrainingFragment.loadSavedState(trainingFragment3, this.entries, lineChart3, this.epochLine);
                // Only this branch sets the chart description, and it does so after loadSavedState
                // returns.
                lineChart3.getDescription().setText("COST - EPOCH");
                return Unit.INSTANCE;
        }
    }
}
