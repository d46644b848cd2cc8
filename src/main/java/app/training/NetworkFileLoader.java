/*
 * Parses the given file lines into a NetworkConfig, replaces the network database with one built
 * from that config, and reports the outcome in a Snackbar on the supplied view. Whatever the
 * outcome (parse error, success or exception), it then posts a UiUpdateTask to the fragment's main
 * looper, handing over the layer array, the three flags and nineteen shared Ref holders so the
 * fragment can reload its state. The two constructors differ in where the database name comes from
 * and in which field holds which holder. run() reads the fields back per mode so that UiUpdateTask
 * receives the holders in the constructor's parameter order either way.
 */
package app.training;

import android.content.Context;
import android.os.Handler;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.PredictionFragment;

import app.utils.AppHelpers;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Background task that parses the rows of a neural network file, recreates the
 * network database from them and then posts a {@link UiUpdateTask} to the main thread.
 *
 * <p>Mode 0 imports the file under the name held in {@code fileName}; mode 1 extracts it
 * under a name derived from the file name string held in {@code payload}.</p>
 *
 * <p>The field names follow mode 0. In mode 1 each object reference is stored one field
 * earlier, starting at {@code fileName}, and {@code payload} holds the file name string.</p>
 */
public final class NetworkFileLoader implements Runnable {

    /**
     * Raw file lines, handed unchanged to CsvParser once per run.
     */
    public final ArrayList rows;
    /**
     * Supplies the context, activity and main looper; requireContext throws IllegalStateException
     * if the fragment is detached when run executes, which ends run before any UiUpdateTask is
     * posted.
     */
    public final PredictionFragment fragment;
    public final ScrollView scrollView;
    /**
     * Mode 0: its element must hold a String, cast both for the database name and for the success
     * message. Mode 1: this slot holds the constructor's inputItemHelperTexts holder and is never
     * read as a name.
     */
    public final Ref.ObjectRef fileName;
    /**
     * Passed on unchanged to UiUpdateTask; never read here.
     */
    public final int[] neuronsInTheLayer;
    /**
     * These three flag holders are only passed through to UiUpdateTask.
     */
    public final Ref.BooleanRef hiddenLayer2Exists;
    public final Ref.BooleanRef hiddenLayer3Exists;
    public final Ref.BooleanRef isRegression;
    /**
     * Example of the mode 1 shift: this field holds the constructor's outputItemHelperTexts
     * argument, and outputDataAbsMax holds the inputDataFirstData argument.
     */
    public final Ref.ObjectRef inputItemHelperTexts;
    public final Ref.ObjectRef outputItemHelperTexts;
    public final Ref.ObjectRef inputDataMax;
    public final Ref.ObjectRef inputDataMin;
    public final Ref.ObjectRef inputDataMean;
    public final Ref.ObjectRef inputDataStdevs;
    public final Ref.ObjectRef outputDataMax;
    public final Ref.ObjectRef outputDataMin;
    public final Ref.ObjectRef outputDataMean;
    public final Ref.ObjectRef outputDataStdevs;
    public final Ref.ObjectRef outputDataMae;
    public final Ref.ObjectRef inputItemList;
    public final Ref.ObjectRef outputItemList;
    /**
     * Filled from the constructor argument needActDataContainer and passed on in that same
     * position.
     */
    public final Ref.ObjectRef parameter;
    public final Ref.ObjectRef inputDataBooleanArray;
    public final Ref.ObjectRef outputDataBooleanArray;
    public final Ref.ObjectRef inputDataAbsMax;
    public final Ref.ObjectRef outputDataAbsMax;
    /**
     * 0 selects the import branch of run; any other value selects the extraction branch, though
     * only 0 and 1 are set by the constructors.
     */
    public final int state;
    /** Mode 0: the inputDataFirstData reference; mode 1: the file name string. */
    public final Serializable payload;

    /**
     * Creates an import task (mode 0).
     *
     * @param rows              all lines of the file
     * @param fragment          the {@link PredictionFragment} that owns this task
     * @param scrollView        the view used for messages
     * @param fileName          holds the database file name
     * @param neuronsInTheLayer network structure
     */
    public NetworkFileLoader(ArrayList rows, PredictionFragment fragment, ScrollView scrollView,
                      Ref.ObjectRef fileName,
                      int[] neuronsInTheLayer,
                      Ref.BooleanRef hiddenLayer2Exists,
                      Ref.BooleanRef hiddenLayer3Exists,
                      Ref.BooleanRef isRegression,
                      Ref.ObjectRef inputItemHelperTexts,
                      Ref.ObjectRef outputItemHelperTexts,
                      Ref.ObjectRef inputDataMax,
                      Ref.ObjectRef inputDataMin,
                      Ref.ObjectRef inputDataMean,
                      Ref.ObjectRef inputDataStdevs,
                      Ref.ObjectRef outputDataMax,
                      Ref.ObjectRef outputDataMin,
                      Ref.ObjectRef outputDataMean,
                      Ref.ObjectRef outputDataStdevs,
                      Ref.ObjectRef outputDataMae,
                      Ref.ObjectRef inputItemList,
                      Ref.ObjectRef outputItemList,
                      Ref.ObjectRef needActDataContainer,
                      Ref.ObjectRef inputDataBooleanArray,
                      Ref.ObjectRef outputDataBooleanArray,
                      Ref.ObjectRef inputDataAbsMax,
                      Ref.ObjectRef outputDataAbsMax,
                      Ref.ObjectRef inputDataFirstData) {
        // Every argument lands in the field of the same name, except needActDataContainer, which
        // goes to parameter, and inputDataFirstData, which goes to payload.
        this.state = 0;
        this.rows = rows;
        this.fragment = fragment;
        this.scrollView = scrollView;
        this.fileName = fileName;
        this.neuronsInTheLayer = neuronsInTheLayer;
        this.hiddenLayer2Exists = hiddenLayer2Exists;
        this.hiddenLayer3Exists = hiddenLayer3Exists;
        this.isRegression = isRegression;
        this.inputItemHelperTexts = inputItemHelperTexts;
        this.outputItemHelperTexts = outputItemHelperTexts;
        this.inputDataMax = inputDataMax;
        this.inputDataMin = inputDataMin;
        this.inputDataMean = inputDataMean;
        this.inputDataStdevs = inputDataStdevs;
        this.outputDataMax = outputDataMax;
        this.outputDataMin = outputDataMin;
        this.outputDataMean = outputDataMean;
        this.outputDataStdevs = outputDataStdevs;
        this.outputDataMae = outputDataMae;
        this.inputItemList = inputItemList;
        this.outputItemList = outputItemList;
        this.parameter = needActDataContainer;
        this.inputDataBooleanArray = inputDataBooleanArray;
        this.outputDataBooleanArray = outputDataBooleanArray;
        this.inputDataAbsMax = inputDataAbsMax;
        this.outputDataAbsMax = outputDataAbsMax;
        this.payload = inputDataFirstData;
    }

    /**
     * Creates an extraction task (mode 1).
     *
     * @param rows              all lines of the file
     * @param fragment          the {@link PredictionFragment} that owns this task
     * @param scrollView        the view used for messages
     * @param fileName          the file name the database name is derived from
     * @param neuronsInTheLayer network structure
     */
    public NetworkFileLoader(ArrayList rows, PredictionFragment fragment, ScrollView scrollView,
                      String fileName,
                      int[] neuronsInTheLayer,
                      Ref.BooleanRef hiddenLayer2Exists,
                      Ref.BooleanRef hiddenLayer3Exists,
                      Ref.BooleanRef isRegression,
                      Ref.ObjectRef inputItemHelperTexts,
                      Ref.ObjectRef outputItemHelperTexts,
                      Ref.ObjectRef inputDataMax,
                      Ref.ObjectRef inputDataMin,
                      Ref.ObjectRef inputDataMean,
                      Ref.ObjectRef inputDataStdevs,
                      Ref.ObjectRef outputDataMax,
                      Ref.ObjectRef outputDataMin,
                      Ref.ObjectRef outputDataMean,
                      Ref.ObjectRef outputDataStdevs,
                      Ref.ObjectRef outputDataMae,
                      Ref.ObjectRef inputItemList,
                      Ref.ObjectRef outputItemList,
                      Ref.ObjectRef needActDataContainer,
                      Ref.ObjectRef inputDataBooleanArray,
                      Ref.ObjectRef outputDataBooleanArray,
                      Ref.ObjectRef inputDataAbsMax,
                      Ref.ObjectRef outputDataAbsMax,
                      Ref.ObjectRef inputDataFirstData) {
        // No argument is dropped: the String goes to payload, and the nineteen holders from
        // inputItemHelperTexts to inputDataFirstData fill the nineteen fields from fileName to
        // outputDataAbsMax in order.
        this.state = 1;
        this.rows = rows;
        this.fragment = fragment;
        this.scrollView = scrollView;
        this.payload = fileName;
        this.neuronsInTheLayer = neuronsInTheLayer;
        this.hiddenLayer2Exists = hiddenLayer2Exists;
        this.hiddenLayer3Exists = hiddenLayer3Exists;
        this.isRegression = isRegression;
        this.fileName = inputItemHelperTexts;
        this.inputItemHelperTexts = outputItemHelperTexts;
        this.outputItemHelperTexts = inputDataMax;
        this.inputDataMax = inputDataMin;
        this.inputDataMin = inputDataMean;
        this.inputDataMean = inputDataStdevs;
        this.inputDataStdevs = outputDataMax;
        this.outputDataMax = outputDataMin;
        this.outputDataMin = outputDataMean;
        this.outputDataMean = outputDataStdevs;
        this.outputDataStdevs = outputDataMae;
        this.outputDataMae = inputItemList;
        this.inputItemList = outputItemList;
        this.outputItemList = needActDataContainer;
        this.parameter = inputDataBooleanArray;
        this.inputDataBooleanArray = outputDataBooleanArray;
        this.outputDataBooleanArray = inputDataAbsMax;
        this.inputDataAbsMax = outputDataAbsMax;
        this.outputDataAbsMax = inputDataFirstData;
    }

    /**
     * Parses the rows, recreates the database (or shows the parse error) and then
     * posts a {@link UiUpdateTask} to the main looper.
     */
    @Override
    public void run() {
        // Case 0 imports under the name in fileName.element; every other state extracts under a
        // name derived from payload. Both follow the same parse, rebuild, post sequence.
        switch (state) {
            case 0:
                ArrayList rows = this.rows;
                PredictionFragment fragment = this.fragment;
                // These checks throw if the captured fragment or view is null, before any parsing
                // or database work starts.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScrollView scrollView = this.scrollView;
                Intrinsics.checkNotNullParameter(scrollView, "$view");
                Ref.ObjectRef fileName = this.fileName;
                int[] neuronsInTheLayer = this.neuronsInTheLayer;
                Ref.BooleanRef hiddenLayer2Exists = this.hiddenLayer2Exists;
                Ref.BooleanRef hiddenLayer3Exists = this.hiddenLayer3Exists;
                Ref.BooleanRef isRegression = this.isRegression;
                Ref.ObjectRef inputItemHelperTexts = this.inputItemHelperTexts;
                Ref.ObjectRef outputItemHelperTexts = this.outputItemHelperTexts;
                Ref.ObjectRef inputDataMax = this.inputDataMax;
                Ref.ObjectRef inputDataMin = this.inputDataMin;
                Ref.ObjectRef inputDataMean = this.inputDataMean;
                Ref.ObjectRef inputDataStdevs = this.inputDataStdevs;
                Ref.ObjectRef outputDataMax = this.outputDataMax;
                Ref.ObjectRef outputDataMin = this.outputDataMin;
                Ref.ObjectRef outputDataMean = this.outputDataMean;
                Ref.ObjectRef outputDataStdevs = this.outputDataStdevs;
                Ref.ObjectRef outputDataMae = this.outputDataMae;
                Ref.ObjectRef inputItemList = this.inputItemList;
                Ref.ObjectRef outputItemList = this.outputItemList;
                Ref.ObjectRef needActDataContainer = this.parameter;
                Ref.ObjectRef inputDataBooleanArray = this.inputDataBooleanArray;
                Ref.ObjectRef outputDataBooleanArray = this.outputDataBooleanArray;
                Ref.ObjectRef inputDataAbsMax = this.inputDataAbsMax;
                Ref.ObjectRef outputDataAbsMax = this.outputDataAbsMax;
                // Cast back to the holder the mode 0 constructor stored; here it is never a
                // String, so the cast holds.
                Ref.ObjectRef inputDataFirstData = (Ref.ObjectRef) this.payload;
                // run treats a non-empty errorMessage from NetworkConfig as a parse failure.
                CsvParser csvParser = new CsvParser(rows);
                NetworkConfig networkConfig = new NetworkConfig(fragment.requireContext(), csvParser);
                // On a parse failure the existing database is not deleted; only the message is
                // shown, and the UiUpdateTask below is still posted.
                if (networkConfig.errorMessage.length() > 0) {
                    AppHelpers.showSnackbar(scrollView, networkConfig.errorMessage);
                } else {
                    try {
                        // getContext returns null when the fragment is detached, so the delete is
                        // skipped then; requireActivity on the next statement would then throw,
                        // and the catch turns that into the generic error message.
                        Context context = fragment.getContext();
                        if (context != null) {
                            // Removes the database file with this fixed name before the new
                            // database object is opened.
                            context.deleteDatabase("nn4nDatabase.db");
                        }
                        // The handle from getReadableDatabase is discarded; closeFinally with a
                        // null cause closes it at once, so no handle stays open after the import.
                        CloseableKt.closeFinally(new NeuralNetworkDatabase(fragment.requireActivity(), "", (String) fileName.element, null, networkConfig).getReadableDatabase(), null);
                        // The cast expects fileName.element to be a String; the same value names
                        // the database on the line above.
                        AppHelpers.showSnackbar(scrollView, "Neural Network File Imported: " + ((String) fileName.element));
                    } catch (Exception e) {
                        Context context = fragment.getContext();
                        if (context != null) {
                            context.deleteDatabase("nn4nDatabase.db");
                        }
                        AppHelpers.showSnackbar(scrollView, "Error! Unexpected Exception Detected.");
                    }
                }
                // Posted on every path, including the parse-error and exception paths. In mode 0
                // the holder from payload is passed last, so UiUpdateTask receives all nineteen
                // holders in the constructor's parameter order.
                new Handler(fragment.requireContext().getMainLooper())
                        .post(new UiUpdateTask(fragment, neuronsInTheLayer, hiddenLayer2Exists, hiddenLayer3Exists, isRegression, inputItemHelperTexts, outputItemHelperTexts, inputDataMax, inputDataMin, inputDataMean, inputDataStdevs, outputDataMax, outputDataMin, outputDataMean, outputDataStdevs, outputDataMae, inputItemList, outputItemList, needActDataContainer, inputDataBooleanArray, outputDataBooleanArray, inputDataAbsMax, outputDataAbsMax, inputDataFirstData, 0));
                return;
            default:

                // Extraction branch: the same steps as the import branch, with the database name
                // taken from the String in payload.
                ArrayList rows2 = this.rows;
                PredictionFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                ScrollView scrollView2 = this.scrollView;
                Intrinsics.checkNotNullParameter(scrollView2, "$view");
                // In mode 1 payload holds the file name String given to the second constructor.
                String modelFileName = (String) this.payload;
                int[] neuronsInTheLayer2 = this.neuronsInTheLayer;
                Ref.BooleanRef hiddenLayer2Exists2 = this.hiddenLayer2Exists;
                Ref.BooleanRef hiddenLayer3Exists2 = this.hiddenLayer3Exists;
                Ref.BooleanRef isRegression2 = this.isRegression;
                // Holds the constructor's inputItemHelperTexts holder. Passing it into
                // UiUpdateTask's inputItemHelperTexts slot, with each later field one slot later,
                // restores the constructor order; outputDataAbsMax2 then carries
                // inputDataFirstData.
                Ref.ObjectRef fileName2 = this.fileName;
                Ref.ObjectRef inputItemHelperTexts2 = this.inputItemHelperTexts;
                Ref.ObjectRef outputItemHelperTexts2 = this.outputItemHelperTexts;
                Ref.ObjectRef inputDataMax2 = this.inputDataMax;
                Ref.ObjectRef inputDataMin2 = this.inputDataMin;
                Ref.ObjectRef inputDataMean2 = this.inputDataMean;
                Ref.ObjectRef inputDataStdevs2 = this.inputDataStdevs;
                Ref.ObjectRef outputDataMax2 = this.outputDataMax;
                Ref.ObjectRef outputDataMin2 = this.outputDataMin;
                Ref.ObjectRef outputDataMean2 = this.outputDataMean;
                Ref.ObjectRef outputDataStdevs2 = this.outputDataStdevs;
                Ref.ObjectRef outputDataMae2 = this.outputDataMae;
                Ref.ObjectRef inputItemList2 = this.inputItemList;
                Ref.ObjectRef outputItemList2 = this.outputItemList;
                Ref.ObjectRef needActDataContainer2 = this.parameter;
                Ref.ObjectRef inputDataBooleanArray2 = this.inputDataBooleanArray;
                Ref.ObjectRef outputDataBooleanArray2 = this.outputDataBooleanArray;
                Ref.ObjectRef inputDataAbsMax2 = this.inputDataAbsMax;
                Ref.ObjectRef outputDataAbsMax2 = this.outputDataAbsMax;
                CsvParser csvParser2 = new CsvParser(rows2);
                NetworkConfig networkConfig2 = new NetworkConfig(fragment2.requireContext(), csvParser2);
                if (networkConfig2.errorMessage.length() > 0) {
                    AppHelpers.showSnackbar(scrollView2, networkConfig2.errorMessage);
                } else {
                    try {
                        Context context = fragment2.getContext();
                        if (context != null) {
                            context.deleteDatabase("nn4nDatabase.db");
                        }
                        // removeSuffix drops only a trailing "_Prediction". For example, if
                        // removeFileExtension yields "Iris_Prediction", the database name is
                        // "Iris"; a name without that suffix passes through unchanged.
                        CloseableKt.closeFinally(new NeuralNetworkDatabase(fragment2.requireActivity(), "", StringsKt.removeSuffix(AppHelpers.removeFileExtension(modelFileName), "_Prediction"), null, networkConfig2).getReadableDatabase(), null);
                        // Recomputes the same name as the database call above, so the message
                        // always matches it.
                        AppHelpers.showSnackbar(scrollView2, "Neural Network File Extracted: ".concat(StringsKt.removeSuffix(AppHelpers.removeFileExtension(modelFileName), "_Prediction")));
                    } catch (Exception e2) {
                        Context context = fragment2.getContext();
                        if (context != null) {
                            context.deleteDatabase("nn4nDatabase.db");
                        }
                        AppHelpers.showSnackbar(scrollView2, "Error! Unexpected Exception Detected.");
                    }
                }
                // Posted with state 1 whatever the outcome; as in mode 0, requireContext throws
                // here if the fragment has been detached.
                new Handler(fragment2.requireContext().getMainLooper())
                        .post(new UiUpdateTask(fragment2, neuronsInTheLayer2, hiddenLayer2Exists2, hiddenLayer3Exists2, isRegression2, fileName2, inputItemHelperTexts2, outputItemHelperTexts2, inputDataMax2, inputDataMin2, inputDataMean2, inputDataStdevs2, outputDataMax2, outputDataMin2, outputDataMean2, outputDataStdevs2, outputDataMae2, inputItemList2, outputItemList2, needActDataContainer2, inputDataBooleanArray2, outputDataBooleanArray2, inputDataAbsMax2, outputDataAbsMax2, 1));
                return;
        }

    }
}
