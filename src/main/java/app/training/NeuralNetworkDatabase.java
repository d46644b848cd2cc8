/*
 * Builds the app's SQLite database "nn4nDatabase.db", version 1, filling it with tables the first
 * time Android creates the file. In onCreate, a non-empty network file name writes the
 * NetworkConfig's names, layer flags, statistics, hidden-layer labels, weight matrices and MAE
 * values. A non-empty training data file name writes the validator's names, statistics and every
 * data row, plus default training settings, while posting init and per-row progress tasks to the
 * main thread. Each table is created from a list by an AppHelpers builder and then filled from the
 * same list by the matching insert builder. onUpgrade does nothing, so a schema change needs a new
 * file.
 */
package app.training;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.utils.AppHelpers;

import java.util.List;

import app.task.InitTask;
import app.task.ProgressTask;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class NeuralNetworkDatabase extends SQLiteOpenHelper {
    /**
     * Serves both as the helper's Context and as the source of the main looper used for the UI
     * tasks posted during creation.
     */
    public final FragmentActivity context;
    public final String neuralNetworkFileName;
    /**
     * Only read when trainingDataFileName is non-empty; then it must not be null.
     */
    public final TrainingDataValidator trainingData;
    /**
     * Only read when neuralNetworkFileName is non-empty; then it must not be null.
     */
    public final NetworkConfig networkConfig;
    public final String trainingDataFileName;

    public NeuralNetworkDatabase(FragmentActivity context, String trainingDataFileName, String neuralNetworkFileName, TrainingDataValidator trainingDataValidator, NetworkConfig networkConfig) {
        // Version 1 with no upgrade logic; onCreate runs only when this database file does not yet
        // exist, on the first getReadable or getWritable call.
        super(context, "nn4nDatabase.db", null, 1);
        Intrinsics.checkNotNullParameter(trainingDataFileName, "trainingDataFileName");
        Intrinsics.checkNotNullParameter(neuralNetworkFileName, "neuralNetworkFileName");
        this.context = context;
        this.trainingDataFileName = trainingDataFileName;
        this.neuralNetworkFileName = neuralNetworkFileName;
        this.trainingData = trainingDataValidator;
        this.networkConfig = networkConfig;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Android's SQLiteOpenHelper runs onCreate inside a transaction that opens the database,
        // so the nested transaction below is part of that outer one.
        Intrinsics.checkNotNullParameter(db, "db");
        String neuralNetworkFileName = this.neuralNetworkFileName;
        // An empty name means there is no network to store; otherwise a null networkConfig throws
        // here rather than midway through the tables.
        if (!Intrinsics.areEqual(neuralNetworkFileName, "")) {
            NetworkConfig networkConfig = this.networkConfig;
            Intrinsics.checkNotNull(networkConfig);
            // Single-value tables are built from a one-element list, so each holds one column and
            // one row.
            db.execSQL(AppHelpers.buildTextTableSql("neuralNetworkFileName", AppHelpers.singletonListOf(neuralNetworkFileName)));
            db.execSQL(AppHelpers.buildStringInsertSql("neuralNetworkFileName", AppHelpers.singletonListOf(neuralNetworkFileName)));
            db.execSQL(AppHelpers.buildTextTableSql("itemList", networkConfig.variableNames));
            db.execSQL(AppHelpers.buildStringInsertSql("itemList", networkConfig.variableNames));
            // Layer membership and classification flags go into bit tables, one column per item,
            // all in a single row.
            db.execSQL(AppHelpers.buildBitTableSql("inputLayer", networkConfig.inputFlags));
            db.execSQL(AppHelpers.buildInsertBooleanSql("inputLayer", networkConfig.inputFlags));
            db.execSQL(AppHelpers.buildBitTableSql("outputLayer", networkConfig.outputFlags));
            db.execSQL(AppHelpers.buildInsertBooleanSql("outputLayer", networkConfig.outputFlags));
            db.execSQL(AppHelpers.buildBitTableSql("binaryList", networkConfig.classificationFlags));
            db.execSQL(AppHelpers.buildInsertBooleanSql("binaryList", networkConfig.classificationFlags));
            db.execSQL(AppHelpers.buildRealTableSql("maxList", networkConfig.maxValues));
            // Statistics rows take row number 1, the same numbering the weight tables use for
            // their first row.
            db.execSQL(AppHelpers.buildInsertDoubleSql("maxList", networkConfig.maxValues, 1));
            db.execSQL(AppHelpers.buildRealTableSql("minList", networkConfig.minValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("minList", networkConfig.minValues, 1));
            db.execSQL(AppHelpers.buildRealTableSql("meanList", networkConfig.meanValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("meanList", networkConfig.meanValues, 1));
            db.execSQL(AppHelpers.buildRealTableSql("stdevsList", networkConfig.stdevValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("stdevsList", networkConfig.stdevValues, 1));
            db.execSQL(AppHelpers.buildTextTableSql("hiddenLayer1", AppHelpers.singletonListOf(networkConfig.hiddenLayer1Label)));
            db.execSQL(AppHelpers.buildStringInsertSql("hiddenLayer1", AppHelpers.singletonListOf(networkConfig.hiddenLayer1Label)));
            db.execSQL(AppHelpers.buildTextTableSql("hiddenLayer2", AppHelpers.singletonListOf(networkConfig.hiddenLayer2Label)));
            db.execSQL(AppHelpers.buildStringInsertSql("hiddenLayer2", AppHelpers.singletonListOf(networkConfig.hiddenLayer2Label)));
            db.execSQL(AppHelpers.buildTextTableSql("hiddenLayer3", AppHelpers.singletonListOf(networkConfig.hiddenLayer3Label)));
            db.execSQL(AppHelpers.buildStringInsertSql("hiddenLayer3", AppHelpers.singletonListOf(networkConfig.hiddenLayer3Label)));
            // the table's columns follow the first row; every row is then inserted, numbered from 1
            db.execSQL(AppHelpers.buildRealTableSql("hiddenLayer1Param", (List) networkConfig.hiddenLayer1Weights.get(0)));
            int size = networkConfig.hiddenLayer1Weights.size();
            for (int index = 0; index < size; index++) {
                db.execSQL(AppHelpers.buildInsertDoubleSql("hiddenLayer1Param", (List) networkConfig.hiddenLayer1Weights.get(index), index + 1));
            }
            // A label of "-" marks an absent layer, and then no parameter table is created for it;
            // the training branch below writes "-" for all three labels.
            if (!Intrinsics.areEqual(networkConfig.hiddenLayer2Label, "-")) {
                // Example: two weight rows of three values give a three-column table with rows
                // numbered 1 and 2.
                db.execSQL(AppHelpers.buildRealTableSql("hiddenLayer2Param", (List) networkConfig.hiddenLayer2Weights.get(0)));
                int size2 = networkConfig.hiddenLayer2Weights.size();
                for (int index = 0; index < size2; index++) {
                    db.execSQL(AppHelpers.buildInsertDoubleSql("hiddenLayer2Param", (List) networkConfig.hiddenLayer2Weights.get(index), index + 1));
                }
            }
            if (!Intrinsics.areEqual(networkConfig.hiddenLayer3Label, "-")) {
                db.execSQL(AppHelpers.buildRealTableSql("hiddenLayer3Param", (List) networkConfig.hiddenLayer3Weights.get(0)));
                int size3 = networkConfig.hiddenLayer3Weights.size();
                for (int index = 0; index < size3; index++) {
                    db.execSQL(AppHelpers.buildInsertDoubleSql("hiddenLayer3Param", (List) networkConfig.hiddenLayer3Weights.get(index), index + 1));
                }
            }
            // The output layer is always stored, so outputWeights also needs at least one row.
            db.execSQL(AppHelpers.buildRealTableSql("outputLayerParam", (List) networkConfig.outputWeights.get(0)));
            int outputSize = networkConfig.outputWeights.size();
            for (int index = 0; index < outputSize; index++) {
                db.execSQL(AppHelpers.buildInsertDoubleSql("outputLayerParam", (List) networkConfig.outputWeights.get(index), index + 1));
            }
            // Written last in this branch as one row of real values.
            db.execSQL(AppHelpers.buildRealTableSql("mae", networkConfig.maeValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("mae", networkConfig.maeValues, 1));
        }
        String trainingDataFileName = this.trainingDataFileName;
        if (!Intrinsics.areEqual(trainingDataFileName, "")) {
            // A null validator throws here, before any table is written.
            TrainingDataValidator trainingData = this.trainingData;
            Intrinsics.checkNotNull(trainingData);
            Context context = this.context;
            // Posted before any table is written, so the main thread handles it while the rows
            // below are still being inserted.
            new Handler(context.getMainLooper()).post(new InitTask(this.context, 6, this));
            db.execSQL(AppHelpers.buildTextTableSql("trainingDataFileName", AppHelpers.singletonListOf(trainingDataFileName)));
            db.execSQL(AppHelpers.buildStringInsertSql("trainingDataFileName", AppHelpers.singletonListOf(trainingDataFileName)));
            db.execSQL(AppHelpers.buildTextTableSql("itemList", trainingData.names));
            db.execSQL(AppHelpers.buildStringInsertSql("itemList", trainingData.names));
            // A fresh boolean array is all false, so no item starts as an input or an output.
            // Example: itemCount 3 stores false, false, false.
            db.execSQL(AppHelpers.buildBitTableSql("inputLayer", ArraysKt.toList(new boolean[trainingData.itemCount])));
            db.execSQL(AppHelpers.buildInsertBooleanSql("inputLayer", ArraysKt.toList(new boolean[trainingData.itemCount])));
            db.execSQL(AppHelpers.buildBitTableSql("outputLayer", ArraysKt.toList(new boolean[trainingData.itemCount])));
            db.execSQL(AppHelpers.buildInsertBooleanSql("outputLayer", ArraysKt.toList(new boolean[trainingData.itemCount])));
            db.execSQL(AppHelpers.buildBitTableSql("binaryList", trainingData.binaryFlags));
            db.execSQL(AppHelpers.buildInsertBooleanSql("binaryList", trainingData.binaryFlags));
            db.execSQL(AppHelpers.buildRealTableSql("maxList", trainingData.maxValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("maxList", trainingData.maxValues, 1));
            db.execSQL(AppHelpers.buildRealTableSql("minList", trainingData.minValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("minList", trainingData.minValues, 1));
            db.execSQL(AppHelpers.buildRealTableSql("meanList", trainingData.means));
            db.execSQL(AppHelpers.buildInsertDoubleSql("meanList", trainingData.means, 1));
            db.execSQL(AppHelpers.buildRealTableSql("stdevsList", trainingData.stdevs));
            db.execSQL(AppHelpers.buildInsertDoubleSql("stdevsList", trainingData.stdevs, 1));
            // All three hidden layers start as "-", which the network branch treats as an absent
            // layer.
            db.execSQL(AppHelpers.buildTextTableSql("hiddenLayer1", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildStringInsertSql("hiddenLayer1", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildTextTableSql("hiddenLayer2", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildStringInsertSql("hiddenLayer2", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildTextTableSql("hiddenLayer3", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildStringInsertSql("hiddenLayer3", AppHelpers.singletonListOf("-")));
            // Item and row counts are stored as one-row integer tables.
            db.execSQL(AppHelpers.buildIntegerTableSql("itemSize", AppHelpers.singletonListOf(Integer.valueOf(trainingData.itemCount))));
            db.execSQL(AppHelpers.buildInsertIntSql("itemSize", AppHelpers.singletonListOf(Integer.valueOf(trainingData.itemCount))));
            db.execSQL(AppHelpers.buildIntegerTableSql("dataSize", AppHelpers.singletonListOf(Integer.valueOf(trainingData.rowCount))));
            db.execSQL(AppHelpers.buildInsertIntSql("dataSize", AppHelpers.singletonListOf(Integer.valueOf(trainingData.rowCount))));
            // Starts false, so a new dataset has no accepted network structure yet.
            db.execSQL(AppHelpers.buildBitTableSql("nnStructureOk", AppHelpers.singletonListOf(Boolean.FALSE)));
            db.execSQL(AppHelpers.buildInsertBooleanSql("nnStructureOk", AppHelpers.singletonListOf(Boolean.FALSE)));
            // Training defaults are stored as display text, such as "100%", "10 min" or "10,000",
            // rather than as numbers.
            db.execSQL(AppHelpers.buildTextTableSql("fbGradientDescent", AppHelpers.singletonListOf("100%")));
            db.execSQL(AppHelpers.buildStringInsertSql("fbGradientDescent", AppHelpers.singletonListOf("100%")));
            db.execSQL(AppHelpers.buildTextTableSql("mbGradientDescent", AppHelpers.singletonListOf("0%")));
            db.execSQL(AppHelpers.buildStringInsertSql("mbGradientDescent", AppHelpers.singletonListOf("0%")));
            db.execSQL(AppHelpers.buildTextTableSql("mbIterations", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildStringInsertSql("mbIterations", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildTextTableSql("fbStepSize", AppHelpers.singletonListOf("0.01000")));
            db.execSQL(AppHelpers.buildStringInsertSql("fbStepSize", AppHelpers.singletonListOf("0.01000")));
            db.execSQL(AppHelpers.buildTextTableSql("mbStepSize", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildStringInsertSql("mbStepSize", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildTextTableSql("dropoutStepSize", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildStringInsertSql("dropoutStepSize", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildTextTableSql("dropout", AppHelpers.singletonListOf("0%")));
            db.execSQL(AppHelpers.buildStringInsertSql("dropout", AppHelpers.singletonListOf("0%")));
            db.execSQL(AppHelpers.buildTextTableSql("momentum", AppHelpers.singletonListOf("0%")));
            db.execSQL(AppHelpers.buildStringInsertSql("momentum", AppHelpers.singletonListOf("0%")));
            db.execSQL(AppHelpers.buildTextTableSql("l1r", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildStringInsertSql("l1r", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildTextTableSql("l2r", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildStringInsertSql("l2r", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildTextTableSql("thresholdTime", AppHelpers.singletonListOf("10 min")));
            db.execSQL(AppHelpers.buildStringInsertSql("thresholdTime", AppHelpers.singletonListOf("10 min")));
            db.execSQL(AppHelpers.buildTextTableSql("thresholdEpoch", AppHelpers.singletonListOf("10,000")));
            db.execSQL(AppHelpers.buildStringInsertSql("thresholdEpoch", AppHelpers.singletonListOf("10,000")));
            db.execSQL(AppHelpers.buildTextTableSql("thresholdCost", AppHelpers.singletonListOf("1E-3")));
            db.execSQL(AppHelpers.buildStringInsertSql("thresholdCost", AppHelpers.singletonListOf("1E-3")));
            // Needs at least one data row; with no rows get(0) throws before any row is inserted.
            db.execSQL(AppHelpers.buildRealTableSql("dataListList", (List) trainingData.rows.get(0)));
            // Groups the many row inserts and the column change so they succeed or fail together,
            // instead of committing each statement on its own.
            db.beginTransaction();
            int rowCount = trainingData.rowCount;
            // Uses rowCount, not rows.size(), so rows must hold at least rowCount entries. Row i
            // is stored with number i + 1.
            for (int index = 0; index < rowCount; index++) {
                db.execSQL(AppHelpers.buildInsertDoubleSql("dataListList", (List) trainingData.rows.get(index), index + 1));
                // reports the row just written on the main thread
                new Handler(context.getMainLooper()).post(new ProgressTask(index, 1, this));
            }
            // Added after the rows are in, so every existing row gets the default 1 in the new
            // column.
            db.execSQL("ALTER TABLE dataListList ADD Iterations INTEGER DEFAULT 1");
            db.setTransactionSuccessful();
            db.endTransaction();
            // A two-column real table created from a zeroed two-element array; no row is inserted
            // here.
            db.execSQL(AppHelpers.buildRealTableSql("epochCost", ArraysKt.toList(new double[2])));
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only checks db for null: no tables are dropped or migrated, and version 1 never changes.
        Intrinsics.checkNotNullParameter(db, "db");
    }
}
