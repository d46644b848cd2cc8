package app.training;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import selvevel.inagakih.nn4n.MainActivity;
import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.form.ChartFormBinding;
import app.utils.AppHelpers;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

// Handles the result of picking a file to import: reads its lines and hands them to a background task
public final class ImportResultCallback implements ActivityResultCallback {
    public final TrainingFragment fragment;
    public final String[] defaultValues;
    public final ScrollView view;
    public final ArrayList lines;
    public final LineChart chart;
    public final float ratio;

    public ImportResultCallback(TrainingFragment fragment, String[] defaultValues, ScrollView view,
                                 ArrayList lines, LineChart chart, float ratio) {
        this.fragment = fragment;
        this.defaultValues = defaultValues;
        this.view = view;
        this.lines = lines;
        this.chart = chart;
        this.ratio = ratio;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        TrainingFragment fragment = this.fragment;
        String[] defaultValues = this.defaultValues;
        ScrollView view = this.view;
        ArrayList lines = this.lines;
        LineChart chart = this.chart;
        float ratio = this.ratio;
        // -1 is Activity.RESULT_OK, so a cancelled picker leaves the screen untouched.
        if (result.getResultCode() == -1) {
            // The drawer is locked and the five icons are dimmed to 0.4 alpha and disabled before
            // any reading starts. On error they are turned back on below; otherwise the task does it.
            ScreenLockListener screenLockListener = fragment.screenLockListener;
            ((MainActivity) screenLockListener).setDrawerLocked(true);
            ChartFormBinding chartFormBinding = fragment.binding;
            View button = chartFormBinding.importButton;
            button.setAlpha(0.4f);
            button.setEnabled(false);
            ChartFormBinding chartFormBinding2 = fragment.binding;
            View button2 = chartFormBinding2.sampleDataButton1;
            button2.setAlpha(0.4f);
            button2.setEnabled(false);
            ChartFormBinding chartFormBinding3 = fragment.binding;
            View button3 = chartFormBinding3.sampleDataButton2;
            button3.setAlpha(0.4f);
            button3.setEnabled(false);
            ChartFormBinding chartFormBinding4 = fragment.binding;
            View button4 = chartFormBinding4.dataMenuButton1;
            button4.setAlpha(0.4f);
            button4.setEnabled(false);
            ChartFormBinding chartFormBinding5 = fragment.binding;
            View button5 = chartFormBinding5.dataMenuButton2;
            button5.setAlpha(0.4f);
            button5.setEnabled(false);

            Ref.ObjectRef charsetHolder = new Ref.ObjectRef();
            SharedPreferences pref = fragment.preferences;
            // Falls back to defaultValues[1] when no charset has been saved.
            String characterSet = pref.getString("CHARACTER_SET", defaultValues[1]);
            charsetHolder.element = characterSet;
            // A "-BOM" suffix is not part of the charset name itself
            if (StringsKt.takeLast(characterSet, 4).equals("-BOM")) {
                String characterSet2 = (String) charsetHolder.element;
                // Drops the last four characters, so "UTF-8-BOM" becomes "UTF-8" before
                // Charset.forName sees it.
                charsetHolder.element = StringsKt.take(characterSet2, characterSet2.length() - 4);
            }
            Ref.ObjectRef fileNameHolder = new Ref.ObjectRef();
            // Stays empty when the display name can't be read, so the task always gets a non-null
            // name.
            fileNameHolder.element = "";
            ArrayList arrayList = new ArrayList();
            Intent intent = result.getData();
            // Only a thrown exception clears this flag. With no intent or no URI, the task still
            // runs with an empty list and an empty name.
            boolean success = true;
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        ContentResolver contentResolver = fragment.requireContext().getContentResolver();
                        // A failed name lookup marks the import as failed, but the file is still
                        // read below.
                        Cursor query = contentResolver.query(uri, null, null, null, null);
                        if (query != null) {
                            try {
                                int columnIndex = query.getColumnIndex("_display_name");
                                query.moveToFirst();
                                String string = query.getString(columnIndex);
                                fileNameHolder.element = AppHelpers.sanitizeFileName(string);
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } catch (Throwable rethrown) {
                                    // The cursor is closed here on the error path and just below
                                    // on the normal path.
                                    CloseableKt.closeFinally(query, error);
                                    throw rethrown;
                                }
                            }
                            CloseableKt.closeFinally(query, null);
                        }
                    } catch (Exception e) {
                        success = false;
                    }
                    try (InputStream openInputStream = fragment.requireContext().getContentResolver().openInputStream(uri)) {
                        if (openInputStream != null) {
                            // An unknown or unsupported charset name throws here and ends in the
                            // error snackbar.
                            Charset charset = Charset.forName((String) charsetHolder.element);
                            InputStreamReader reader = new InputStreamReader(openInputStream, charset);
                            TextStreamsKt.forEachLine(new BufferedReader(reader, 8192), new DeferredCallback(arrayList, 1, charsetHolder));
                        }
                    } catch (Exception e) {
                        success = false;
                    }
                }
            }
            if (!success) {
                AppHelpers.showSnackbar(view, "Error! Unexpected Exception Detected.");
                TrainingFragment.loadSavedState(fragment, lines, chart, ratio);
                ((MainActivity) screenLockListener).setDrawerLocked(false);
            } else {
                // The import runs on a fresh single-thread executor, off the thread that delivers
                // this result; the executor ends its thread once the task is done.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new DataFileTask(arrayList, fragment, view, fileNameHolder, lines, chart, ratio, 1));
                executor.shutdown();
            }
        }
    }

}
