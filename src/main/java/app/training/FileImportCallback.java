/*
 * Reads a user-picked text file after the system picker returns, then hands its lines to a
 * background loader. It takes the charset name from shared preferences, drops a "-BOM" suffix, and
 * reads the provider's display name as the file name. It then streams the file line by line
 * through TrainingLineParser into a shared list. On success it tints and shows the progress
 * spinner and runs NetworkFileLoader on a single-thread executor. The many Ref holders are never
 * touched here; the same holder objects are passed on to the loader, so their element slots are
 * shared with whoever built this callback.
 */
package app.training;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.utils.AppHelpers;
import selvevel.inagakih.nn4n.PredictionFragment;
import selvevel.inagakih.nn4n.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Raw-typed ActivityResultCallback, so the result arrives as Object and is cast in
 * onActivityResult.
 */
public final class FileImportCallback implements ActivityResultCallback {
    public final PredictionFragment fragment;
    public final String[] characterSets;
    public final ScrollView view;
    public final int[] neuronsInTheLayer;
    /**
     * Kotlin Ref holders, not values: each wraps one mutable element slot that stays shared by
     * reference with every other holder of the same object.
     */
    public final Ref.BooleanRef hiddenLayer2Exists;
    public final Ref.BooleanRef hiddenLayer3Exists;
    public final Ref.BooleanRef isRegression;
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
    public final Ref.ObjectRef needActDataContainer;
    public final Ref.ObjectRef inputDataBooleanArray;
    public final Ref.ObjectRef outputDataBooleanArray;
    public final Ref.ObjectRef inputDataAbsMax;
    public final Ref.ObjectRef outputDataAbsMax;
    public final Ref.ObjectRef inputDataFirstData;

    /**
     * Only stores the references given; nothing is copied, so later writes through any array or
     * Ref element are visible here and in the loader.
     */
    public FileImportCallback(PredictionFragment fragment, String[] characterSets, ScrollView view, int[] neuronsInTheLayer, Ref.BooleanRef hiddenLayer2Exists, Ref.BooleanRef hiddenLayer3Exists, Ref.BooleanRef isRegression, Ref.ObjectRef inputItemHelperTexts, Ref.ObjectRef outputItemHelperTexts, Ref.ObjectRef inputDataMax, Ref.ObjectRef inputDataMin, Ref.ObjectRef inputDataMean, Ref.ObjectRef inputDataStdevs, Ref.ObjectRef outputDataMax, Ref.ObjectRef outputDataMin, Ref.ObjectRef outputDataMean, Ref.ObjectRef outputDataStdevs, Ref.ObjectRef outputDataMae, Ref.ObjectRef inputItemList, Ref.ObjectRef outputItemList, Ref.ObjectRef needActDataContainer, Ref.ObjectRef inputDataBooleanArray, Ref.ObjectRef outputDataBooleanArray, Ref.ObjectRef inputDataAbsMax, Ref.ObjectRef outputDataAbsMax, Ref.ObjectRef inputDataFirstData) {
        this.fragment = fragment;
        this.characterSets = characterSets;
        this.view = view;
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
        this.needActDataContainer = needActDataContainer;
        this.inputDataBooleanArray = inputDataBooleanArray;
        this.outputDataBooleanArray = outputDataBooleanArray;
        this.inputDataAbsMax = inputDataAbsMax;
        this.outputDataAbsMax = outputDataAbsMax;
        this.inputDataFirstData = inputDataFirstData;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Any result type other than ActivityResult fails here with a ClassCastException.
        ActivityResult result = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(result, "activityResult");
        // A cancelled or failed pick does nothing: no snackbar, no spinner, no read.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Wrapped in a Ref so the parser below reads the same charset name that this method
            // settles on.
            Ref.ObjectRef charsetRef = new Ref.ObjectRef();
            SharedPreferences sharedPreferences = fragment.preferences;
            if (sharedPreferences == null) {
                // A null preferences field is reported as an uninitialized "pref" property and
                // throws, ending the callback before any file is touched.
                Intrinsics.throwUninitializedPropertyAccessException("pref");
                throw null;
            }
            boolean imported = true;
            // With no stored choice, the second configured charset name is the default, so
            // characterSets needs at least two entries.
            String characterSet = sharedPreferences.getString("CHARACTER_SET", characterSets[1]);
            Intrinsics.checkNotNull(characterSet);
            charsetRef.element = characterSet;
            // drop the "-BOM" suffix from the stored charset name
            if (StringsKt.takeLast(characterSet, 4).equals("-BOM")) {
                // Example: a stored "UTF-8-BOM" becomes "UTF-8", which Charset.forName below can
                // resolve.
                String charsetName = (String) charsetRef.element;
                charsetRef.element = StringsKt.take(charsetName, charsetName.length() - 4);
            }
            // Stays "" when the display name cannot be read, and that empty name still goes to the
            // loader.
            Ref.ObjectRef fileName = new Ref.ObjectRef();
            fileName.element = "";
            // Handed to the parser and then to NetworkFileLoader. With no intent or no URI it
            // stays empty while imported stays true, so the loader still starts.
            final ArrayList lines = new ArrayList();
            Intent intent = result.getData();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        Cursor cursor = fragment.requireContext().getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            try {
                                // Asks the provider for its display-name column.
                                int columnIndex = cursor.getColumnIndex("_display_name");
                                cursor.moveToFirst();
                                String displayName = cursor.getString(columnIndex);
                                Intrinsics.checkNotNullExpressionValue(displayName, "getString(...)");
                                fileName.element = AppHelpers.sanitizeFileName(displayName);
                            } catch (Throwable th) {
                                // Closes the cursor, then rethrows to the outer catch, which marks
                                // the import as failed.
                                CloseableKt.closeFinally(cursor, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(cursor, null);
                        }
                    } catch (Exception e) {
                        // A failed name lookup does not stop the read below; the error surfaces
                        // only after the whole stream has been consumed.
                        imported = false;
                    }
                    // Shared line count handed to the parser, starting at zero.
                    Ref.IntRef lineCounter = new Ref.IntRef();
                    try (InputStream inputStream = fragment.requireContext().getContentResolver().openInputStream(uri)) {
                        if (inputStream != null) {
                            // An unknown charset name throws here, and the catch below turns it
                            // into the error snackbar.
                            Charset charset = Charset.forName((String) charsetRef.element);
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                            // Kotlin's forEachLine reads to the end and closes the reader, calling
                            // the parser once per line with the counter, fragment, shared list and
                            // charset holder.
                            TextStreamsKt.forEachLine(bufferedReader, new TrainingLineParser(lineCounter, fragment, lines, charsetRef, 0));
                        }
                    } catch (Exception e) {
                        imported = false;
                    }
                }
            }
            if (!imported) {
                // One generic message covers every failure, whether in the name lookup, the
                // charset or the stream.
                AppHelpers.showSnackbar(view, "Error! Unexpected Exception Detected.");
            } else {
                ProgressBar progressBar = (ProgressBar) fragment.requireActivity().findViewById(R.id.progressSpinner);
                Drawable drawable = progressBar.getIndeterminateDrawable();
                int color = progressBar.getContext().getColor(R.color.accent);

                Resources resources = progressBar.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                // The accent colour goes through the night-mode adjustment with factor 0.45 before
                // tinting the spinner.
                int adjustedColor = AppHelpers.adjustColorForNightMode(color, resources, 0.45f);

                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                // SRC_IN keeps the drawable's shape and replaces its colour with the adjusted
                // tint.
                drawable.setColorFilter(new PorterDuffColorFilter(adjustedColor, mode));
                progressBar.setVisibility(View.VISIBLE);
                // Shown and raised above sibling views before the background work starts, so it
                // stays visible while lines are processed.
                progressBar.bringToFront();
                // A new single-thread executor per import keeps the line processing off the main
                // thread.
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.execute(new NetworkFileLoader(lines, fragment, view, fileName, neuronsInTheLayer, hiddenLayer2Exists, hiddenLayer3Exists, isRegression, inputItemHelperTexts, outputItemHelperTexts, inputDataMax, inputDataMin, inputDataMean, inputDataStdevs, outputDataMax, outputDataMin, outputDataMean, outputDataStdevs, outputDataMae, inputItemList, outputItemList, needActDataContainer, inputDataBooleanArray, outputDataBooleanArray, inputDataAbsMax, outputDataAbsMax, inputDataFirstData));
                // shutdown lets the queued loader run to completion while refusing further tasks,
                // so the thread ends once the load is done.
                executorService.shutdown();
            }
        }
    }
}
