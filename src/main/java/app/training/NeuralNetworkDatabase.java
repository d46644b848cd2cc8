package app.training;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.utils.AppHelpers;

import java.util.List;

public final class NeuralNetworkDatabase extends SQLiteOpenHelper {
    public final e.k_2 context;
    public final String neuralNetworkFileName;
    public final TrainingDataValidator trainingData;
    public final NetworkConfig neuralNetwork;
    public final String trainingDataFileName;

    public NeuralNetworkDatabase(e.k_2 context, String trainingDataFileName, String neuralNetworkFileName, TrainingDataValidator trainingDataValidator, NetworkConfig networkConfig) {
        super(context, "nn4nDatabase.db", null, 1);
        P2.f.e(trainingDataFileName, "trainingDataFileName");
        P2.f.e(neuralNetworkFileName, "neuralNetworkFileName");
        this.context = context;
        this.trainingDataFileName = trainingDataFileName;
        this.neuralNetworkFileName = neuralNetworkFileName;
        this.trainingData = trainingDataValidator;
        this.neuralNetwork = networkConfig;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        P2.f.e(db, "db");
        String neuralNetworkFileName = this.neuralNetworkFileName;
        if (!P2.f.a(neuralNetworkFileName, "")) {
            NetworkConfig networkConfig = this.neuralNetwork;
            P2.f.b(networkConfig);
            db.execSQL(AppHelpers.buildTextTableSql("neuralNetworkFileName", AppHelpers.singletonListOf(neuralNetworkFileName)));
            db.execSQL(AppHelpers.buildInsertTextSql("neuralNetworkFileName", AppHelpers.singletonListOf(neuralNetworkFileName)));
            db.execSQL(AppHelpers.buildTextTableSql("itemList", networkConfig.neuronNames));
            db.execSQL(AppHelpers.buildInsertTextSql("itemList", networkConfig.neuronNames));
            db.execSQL(AppHelpers.buildBitTableSql("inputLayer", networkConfig.inputFlags));
            db.execSQL(AppHelpers.buildInsertBooleanSql("inputLayer", networkConfig.inputFlags));
            db.execSQL(AppHelpers.buildBitTableSql("outputLayer", networkConfig.outputFlags));
            db.execSQL(AppHelpers.buildInsertBooleanSql("outputLayer", networkConfig.outputFlags));
            db.execSQL(AppHelpers.buildBitTableSql("binaryList", networkConfig.feedbackFlags));
            db.execSQL(AppHelpers.buildInsertBooleanSql("binaryList", networkConfig.feedbackFlags));
            db.execSQL(AppHelpers.buildRealTableSql("maxList", networkConfig.minValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("maxList", networkConfig.minValues, 1));
            db.execSQL(AppHelpers.buildRealTableSql("minList", networkConfig.maxValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("minList", networkConfig.maxValues, 1));
            db.execSQL(AppHelpers.buildRealTableSql("meanList", networkConfig.stepValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("meanList", networkConfig.stepValues, 1));
            db.execSQL(AppHelpers.buildRealTableSql("stdevsList", networkConfig.defaultValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("stdevsList", networkConfig.defaultValues, 1));
            db.execSQL(AppHelpers.buildTextTableSql("hiddenLayer1", AppHelpers.singletonListOf(networkConfig.layer1Label)));
            db.execSQL(AppHelpers.buildInsertTextSql("hiddenLayer1", AppHelpers.singletonListOf(networkConfig.layer1Label)));
            db.execSQL(AppHelpers.buildTextTableSql("hiddenLayer2", AppHelpers.singletonListOf(networkConfig.layer2Label)));
            db.execSQL(AppHelpers.buildInsertTextSql("hiddenLayer2", AppHelpers.singletonListOf(networkConfig.layer2Label)));
            db.execSQL(AppHelpers.buildTextTableSql("hiddenLayer3", AppHelpers.singletonListOf(networkConfig.layer3Label)));
            db.execSQL(AppHelpers.buildInsertTextSql("hiddenLayer3", AppHelpers.singletonListOf(networkConfig.layer3Label)));
            // the table's columns follow the first row; every row is then inserted, numbered from 1
            db.execSQL(AppHelpers.buildRealTableSql("hiddenLayer1Param", (List) networkConfig.layer1Weights.get(0)));
            int size = networkConfig.layer1Weights.size();
            for (int index = 0; index < size; index++) {
                db.execSQL(AppHelpers.buildInsertDoubleSql("hiddenLayer1Param", (List) networkConfig.layer1Weights.get(index), index + 1));
            }
            if (!P2.f.a(networkConfig.layer2Label, "-")) {
                db.execSQL(AppHelpers.buildRealTableSql("hiddenLayer2Param", (List) networkConfig.layer2Weights.get(0)));
                int size2 = networkConfig.layer2Weights.size();
                for (int index = 0; index < size2; index++) {
                    db.execSQL(AppHelpers.buildInsertDoubleSql("hiddenLayer2Param", (List) networkConfig.layer2Weights.get(index), index + 1));
                }
            }
            if (!P2.f.a(networkConfig.layer3Label, "-")) {
                db.execSQL(AppHelpers.buildRealTableSql("hiddenLayer3Param", (List) networkConfig.layer3Weights.get(0)));
                int size3 = networkConfig.layer3Weights.size();
                for (int index = 0; index < size3; index++) {
                    db.execSQL(AppHelpers.buildInsertDoubleSql("hiddenLayer3Param", (List) networkConfig.layer3Weights.get(index), index + 1));
                }
            }
            db.execSQL(AppHelpers.buildRealTableSql("outputLayerParam", (List) networkConfig.outputWeights.get(0)));
            int outputSize = networkConfig.outputWeights.size();
            for (int index = 0; index < outputSize; index++) {
                db.execSQL(AppHelpers.buildInsertDoubleSql("outputLayerParam", (List) networkConfig.outputWeights.get(index), index + 1));
            }
            db.execSQL(AppHelpers.buildRealTableSql("mae", networkConfig.decayValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("mae", networkConfig.decayValues, 1));
        }
        String trainingDataFileName = this.trainingDataFileName;
        if (!P2.f.a(trainingDataFileName, "")) {
            TrainingDataValidator trainingData = this.trainingData;
            P2.f.b(trainingData);
            Context context = this.context;
            Q1.h_2.u(context.getMainLooper()).post(new A2.d_2(6, this));
            db.execSQL(AppHelpers.buildTextTableSql("trainingDataFileName", AppHelpers.singletonListOf(trainingDataFileName)));
            db.execSQL(AppHelpers.buildInsertTextSql("trainingDataFileName", AppHelpers.singletonListOf(trainingDataFileName)));
            db.execSQL(AppHelpers.buildTextTableSql("itemList", trainingData.names));
            db.execSQL(AppHelpers.buildInsertTextSql("itemList", trainingData.names));
            db.execSQL(AppHelpers.buildBitTableSql("inputLayer", F2.h_2.N0(new boolean[trainingData.itemCount])));
            db.execSQL(AppHelpers.buildInsertBooleanSql("inputLayer", F2.h_2.N0(new boolean[trainingData.itemCount])));
            db.execSQL(AppHelpers.buildBitTableSql("outputLayer", F2.h_2.N0(new boolean[trainingData.itemCount])));
            db.execSQL(AppHelpers.buildInsertBooleanSql("outputLayer", F2.h_2.N0(new boolean[trainingData.itemCount])));
            db.execSQL(AppHelpers.buildBitTableSql("binaryList", trainingData.binaryFlags));
            db.execSQL(AppHelpers.buildInsertBooleanSql("binaryList", trainingData.binaryFlags));
            db.execSQL(AppHelpers.buildRealTableSql("maxList", trainingData.maxValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("maxList", trainingData.maxValues, 1));
            db.execSQL(AppHelpers.buildRealTableSql("minList", trainingData.minValues));
            db.execSQL(AppHelpers.buildInsertDoubleSql("minList", trainingData.minValues, 1));
            db.execSQL(AppHelpers.buildRealTableSql("meanList", trainingData.means));
            db.execSQL(AppHelpers.buildInsertDoubleSql("meanList", trainingData.means, 1));
            db.execSQL(AppHelpers.buildRealTableSql("stdevsList", trainingData.variances));
            db.execSQL(AppHelpers.buildInsertDoubleSql("stdevsList", trainingData.variances, 1));
            db.execSQL(AppHelpers.buildTextTableSql("hiddenLayer1", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildInsertTextSql("hiddenLayer1", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildTextTableSql("hiddenLayer2", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildInsertTextSql("hiddenLayer2", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildTextTableSql("hiddenLayer3", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildInsertTextSql("hiddenLayer3", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildIntegerTableSql("itemSize", AppHelpers.singletonListOf(Integer.valueOf(trainingData.itemCount))));
            db.execSQL(AppHelpers.buildInsertIntSql("itemSize", AppHelpers.singletonListOf(Integer.valueOf(trainingData.itemCount))));
            db.execSQL(AppHelpers.buildIntegerTableSql("dataSize", AppHelpers.singletonListOf(Integer.valueOf(trainingData.rowCount))));
            db.execSQL(AppHelpers.buildInsertIntSql("dataSize", AppHelpers.singletonListOf(Integer.valueOf(trainingData.rowCount))));
            db.execSQL(AppHelpers.buildBitTableSql("nnStructureOk", AppHelpers.singletonListOf(Boolean.FALSE)));
            db.execSQL(AppHelpers.buildInsertBooleanSql("nnStructureOk", AppHelpers.singletonListOf(Boolean.FALSE)));
            db.execSQL(AppHelpers.buildTextTableSql("fbGradientDescent", AppHelpers.singletonListOf("100%")));
            db.execSQL(AppHelpers.buildInsertTextSql("fbGradientDescent", AppHelpers.singletonListOf("100%")));
            db.execSQL(AppHelpers.buildTextTableSql("mbGradientDescent", AppHelpers.singletonListOf("0%")));
            db.execSQL(AppHelpers.buildInsertTextSql("mbGradientDescent", AppHelpers.singletonListOf("0%")));
            db.execSQL(AppHelpers.buildTextTableSql("mbIterations", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildInsertTextSql("mbIterations", AppHelpers.singletonListOf("-")));
            db.execSQL(AppHelpers.buildTextTableSql("fbStepSize", AppHelpers.singletonListOf("0.01000")));
            db.execSQL(AppHelpers.buildInsertTextSql("fbStepSize", AppHelpers.singletonListOf("0.01000")));
            db.execSQL(AppHelpers.buildTextTableSql("mbStepSize", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildInsertTextSql("mbStepSize", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildTextTableSql("dropoutStepSize", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildInsertTextSql("dropoutStepSize", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildTextTableSql("dropout", AppHelpers.singletonListOf("0%")));
            db.execSQL(AppHelpers.buildInsertTextSql("dropout", AppHelpers.singletonListOf("0%")));
            db.execSQL(AppHelpers.buildTextTableSql("momentum", AppHelpers.singletonListOf("0%")));
            db.execSQL(AppHelpers.buildInsertTextSql("momentum", AppHelpers.singletonListOf("0%")));
            db.execSQL(AppHelpers.buildTextTableSql("l1r", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildInsertTextSql("l1r", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildTextTableSql("l2r", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildInsertTextSql("l2r", AppHelpers.singletonListOf("0")));
            db.execSQL(AppHelpers.buildTextTableSql("thresholdTime", AppHelpers.singletonListOf("10 min")));
            db.execSQL(AppHelpers.buildInsertTextSql("thresholdTime", AppHelpers.singletonListOf("10 min")));
            db.execSQL(AppHelpers.buildTextTableSql("thresholdEpoch", AppHelpers.singletonListOf("10,000")));
            db.execSQL(AppHelpers.buildInsertTextSql("thresholdEpoch", AppHelpers.singletonListOf("10,000")));
            db.execSQL(AppHelpers.buildTextTableSql("thresholdCost", AppHelpers.singletonListOf("1E-3")));
            db.execSQL(AppHelpers.buildInsertTextSql("thresholdCost", AppHelpers.singletonListOf("1E-3")));
            db.execSQL(AppHelpers.buildRealTableSql("dataListList", (List) trainingData.rows.get(0)));
            db.beginTransaction();
            int rowCount = trainingData.rowCount;
            for (int index = 0; index < rowCount; index++) {
                db.execSQL(AppHelpers.buildInsertDoubleSql("dataListList", (List) trainingData.rows.get(index), index + 1));
                // reports the row just written on the main thread
                Q1.h_2.u(context.getMainLooper()).post(new E.m_2(index, 1, this));
            }
            db.execSQL("ALTER TABLE dataListList ADD Iterations INTEGER DEFAULT 1");
            db.setTransactionSuccessful();
            db.endTransaction();
            db.execSQL(AppHelpers.buildRealTableSql("epochCost", F2.h_2.L0(new double[2])));
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        P2.f.e(db, "db");
    }
}
