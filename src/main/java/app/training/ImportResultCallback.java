/*
 * Handles the result of a document picker for the training screen. When the picker returns OK, it
 * disables the import controls and locks the drawer. It takes the charset name from preferences,
 * removing a trailing "-BOM", looks up the picked file's display name, and reads the file line by
 * line into a row list through DeferredCallback. If any step throws, it shows a snackbar, calls
 * loadSavedState and unlocks the drawer. Otherwise it passes the rows and file name to a
 * DataFileTask on a background executor.
 */
package app.training;

import android.app.Activity;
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

import app.utils.AppHelpers;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

// Handles the result of picking a file to import: reads its lines and hands them to a background task
public final class ImportResultCallback implements ActivityResultCallback {
    /**
     * The constructor only stores these values; they are passed unchanged to loadSavedState on
     * failure or to DataFileTask on success.
     */
    public final TrainingFragment fragment;
    public final String[] characterSets;
    public final ScrollView view;
    public final ArrayList lines;
    public final LineChart chart;
    public final float epochLine;

    public ImportResultCallback(TrainingFragment fragment, String[] characterSets, ScrollView view,
                                 ArrayList lines, LineChart chart, float epochLine) {
        this.fragment = fragment;
        this.characterSets = characterSets;
        this.view = view;
        this.lines = lines;
        this.chart = chart;
        this.epochLine = epochLine;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        TrainingFragment fragment = this.fragment;
        String[] characterSets = this.characterSets;
        ScrollView view = this.view;
        ArrayList lines = this.lines;
        LineChart chart = this.chart;
        float epochLine = this.epochLine;
        // A cancelled picker leaves the screen untouched.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The drawer is locked and the five icons are dimmed to 0.4 alpha and disabled before
            // any reading starts. On error they are turned back on below; otherwise the task does it.
            ScreenLockListener screenLockListener = fragment.screenLockListener;
            ((MainActivity) screenLockListener).setDrawerLocked(true);
            View importButton = fragment.binding.importButton;
            importButton.setAlpha(0.4f);
            importButton.setEnabled(false);
            View sampleDataEx1 = fragment.binding.sampleDataEx1;
            sampleDataEx1.setAlpha(0.4f);
            sampleDataEx1.setEnabled(false);
            View sampleDataEx2 = fragment.binding.sampleDataEx2;
            sampleDataEx2.setAlpha(0.4f);
            sampleDataEx2.setEnabled(false);
            View dataMenuButton1 = fragment.binding.dataMenuButton1;
            dataMenuButton1.setAlpha(0.4f);
            dataMenuButton1.setEnabled(false);
            View dataMenuButton2 = fragment.binding.dataMenuButton2;
            dataMenuButton2.setAlpha(0.4f);
            dataMenuButton2.setEnabled(false);

            // The charset name is kept in a Ref holder so the "-BOM" stripping below and the
            // DeferredCallback given the same holder both work on one shared slot.
            Ref.ObjectRef charsetHolder = new Ref.ObjectRef();
            SharedPreferences pref = fragment.preferences;
            // Falls back to characterSets[1] when no charset has been saved.
            String characterSet = pref.getString("CHARACTER_SET", characterSets[1]);
            charsetHolder.element = characterSet;
            // A "-BOM" suffix is not part of the charset name itself
            if (StringsKt.takeLast(characterSet, 4).equals("-BOM")) {
                String charsetName = (String) charsetHolder.element;
                charsetHolder.element = StringsKt.take(charsetName, charsetName.length() - 4);
            }
            // The name starts empty, so DataFileTask still gets a non-null name if the
            // display-name lookup fails.
            Ref.ObjectRef fileNameHolder = new Ref.ObjectRef();
            fileNameHolder.element = "";
            ArrayList rows = new ArrayList();
            Intent intent = result.getData();
            // This stays true when the intent or its URI is null, so DataFileTask then runs with
            // an empty row list.
            boolean success = true;
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        ContentResolver contentResolver = fragment.requireContext().getContentResolver();
                        Cursor cursor = contentResolver.query(uri, null, null, null, null);
                        if (cursor != null) {
                            try {
                                // If the provider has no such column, getColumnIndex returns -1
                                // and getString throws. The outer catch then marks the import as
                                // failed.
                                int columnIndex = cursor.getColumnIndex("_display_name");
                                cursor.moveToFirst();
                                String displayName = cursor.getString(columnIndex);
                                fileNameHolder.element = AppHelpers.sanitizeFileName(displayName);
                            } catch (Throwable error) {
                                // Any error closes the cursor with that error attached via
                                // closeFinally and is then rethrown to the outer catch. On success
                                // the cursor is closed after the block.
                                try {
                                    throw error;
                                } catch (Throwable rethrown) {
                                    CloseableKt.closeFinally(cursor, error);
                                    throw rethrown;
                                }
                            }
                            CloseableKt.closeFinally(cursor, null);
                        }
                    } catch (Exception e) {
                        success = false;
                    }
                    // The file is still read even if the name lookup failed; try-with-resources
                    // closes the stream either way.
                    try (InputStream inputStream = fragment.requireContext().getContentResolver().openInputStream(uri)) {
                        if (inputStream != null) {
                            // An unsupported or malformed charset name makes forName throw, which
                            // lands in the catch below and fails the import.
                            Charset charset = Charset.forName((String) charsetHolder.element);
                            InputStreamReader reader = new InputStreamReader(inputStream, charset);
                            // The buffered reader holds 8192 chars. DeferredCallback gets each
                            // line along with the shared rows list and charset holder, so rows
                            // fills as the file is read.
                            TextStreamsKt.forEachLine(new BufferedReader(reader, 8192), new DeferredCallback(rows, 1, charsetHolder));
                        }
                    } catch (Exception e) {
                        success = false;
                    }
                }
            }
            // On failure nothing is handed to DataFileTask. The saved state is reloaded into lines
            // and chart with epochLine, and the drawer is unlocked.
            if (!success) {
                AppHelpers.showSnackbar(view, "Error! Unexpected Exception Detected.");
                TrainingFragment.loadSavedState(fragment, lines, chart, epochLine);
                ((MainActivity) screenLockListener).setDrawerLocked(false);
            } else {
                // The import runs on a fresh single-thread executor, off the thread that delivers
                // this result; the executor ends its thread once the task is done.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The rows list and file-name holder built on this thread pass to the task, which
                // becomes their only user from here on.
                executor.execute(new DataFileTask(rows, fragment, view, fileNameHolder, lines, chart, epochLine, 1));
                // shutdown lets the queued task finish and only stops the executor from taking new
                // work.
                executor.shutdown();
            }
        }
    }

}
