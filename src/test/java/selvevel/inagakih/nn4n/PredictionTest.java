package selvevel.inagakih.nn4n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.ui.form.ScrollFormBinding;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The prediction screen's jobs (issue 9), each from MainActivity through the screen's own buttons. */
@RunWith(RobolectricTestRunner.class)
public class PredictionTest {

    /** Stands for the system document picker: serves files of the cache dir under content://nn4n.docs/<name>. */
    public static class Docs extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_display_name"});
            c.addRow(new Object[] {u.getLastPathSegment()});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), u.getLastPathSegment()),
                    ParcelFileDescriptor.parseMode(mode));
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private PredictionFragment screen;

    @Before
    public void openPredictionScreen() {
        Robolectric.buildContentProvider(Docs.class).create("nn4n.docs");
        controller = AppStartTest.launch();
        activity = controller.get();
        // Material keeps a snackbar queued behind another only weakly (the collector may drop it), so
        // each step lets the one before run out, as a user's pace does: here the welcome snackbar.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        reopen();
    }

    @After
    public void close() { controller.close(); }

    private void reopen() {
        activity.navController.navigate(2131296643);
        idle();
        screen = (PredictionFragment) AppStartTest.visible(activity);
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // The clock moves too: a snackbar waits for the one before it to slide out.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    private boolean snackbar(String text) { return hasText(activity.getWindow().getDecorView(), text); }

    private static boolean hasText(View v, String text) {
        boolean found = v.getId() == com.google.android.material.R.id.snackbar_text
                && ((TextView) v).getText().toString().equals(text);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found |= hasText(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    private ScrollFormBinding form() { return screen.binding; }

    /** Presses the positive button of the confirm dialog shown under tag after checking its title and label. */
    private void confirm(FragmentManager fm, String tag, String button, String title) {
        idle();
        DialogFragment d = (DialogFragment) fm.findFragmentByTag(tag);
        assertEquals(title, ((app.training.OptionDialogFragment) d).title);
        TextView positive = ((AlertDialog) d.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(button, positive.getText().toString());
        positive.performClick();
        idle();
    }

    private void extract(View button, String message) {
        button.performClick();
        confirm(screen.getParentFragmentManager(), "dialog", "EXTRACT", "Extract Neural Network File");
        waitFor(() -> snackbar(message));
        waitFor(() -> form().rowTableE.getVisibility() == View.VISIBLE);
    }

    /** Clicks a picker button; the document intent follows 500 ms later and gets a file of the cache dir. */
    private Intent pick(View button, String action, String name) {
        button.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> snackbar("Character Set: UTF-8/UTF-8-BOM"));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // the user's time in the picker
        String title = name != null ? name : request.getStringExtra(Intent.EXTRA_TITLE);
        Intent result = new Intent().setData(Uri.parse("content://nn4n.docs/" + title));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        return request;
    }

    private void type(String... values) {
        TextView[] inputs = {form().rowInputA, form().rowInputB, form().rowInputC};
        for (int i = 0; i < values.length; i++) inputs[i].setText(values[i]);
    }

    private float output() { return Float.parseFloat(form().footerInput.getText().toString()); }

    private void cacheFile(String name, String text) throws Exception {
        Files.write(new File(activity.getCacheDir(), name).toPath(), text.getBytes(UTF_8));
    }

    @Test
    public void extractingTheRegressionSampleLaysOutItsFormAndPredictsFromTypedInputs() {
        // No network yet: the setup rows and the sample list.
        assertEquals(View.VISIBLE, form().rowTableD.getVisibility());
        assertEquals(View.VISIBLE, form().rowTableA.getVisibility());
        extract(form().rowIconD, "Neural Network File Extracted: Ex1_Regression");
        assertEquals("Ex1_Regression", form().rowLabelA.getText().toString());
        assertEquals("2-5-1(Regression)", form().rowLabelB.getText().toString());
        assertEquals("X1", form().rowLabelC.getText().toString());
        assertEquals("MAX=10.0, MIN=0.0, MEAN=5.0, STDEVS=3.1754265", form().rowInputLayoutA.getHelperText().toString());
        assertEquals("Y", form().footerLabel.getText().toString());
        assertEquals("MAX=30.0, MIN=0.0, MEAN=15.0, STDEVS=7.1004696, MAE=0.04127329",
                form().footerInputLayout.getHelperText().toString());
        // The sample approximates Y = 2*X1 + X2; 13.948229 is its net worked out by hand from the file's weights
        // (z = (x-mean)/stdev/((max(|max|,|min|)-mean)/stdev), h = 2tanh(sum z*w/2 + bias), s = sum h*w/5 + bias,
        // Y = 2s/(1+|s|) * 2.1125 * 7.1004695 + 15).
        type("3", "8");
        assertEquals(13.948229f, output(), 1e-4f);
    }

    @Test
    public void aValueThatIsNotANumberClearsTheOutputs() {
        extract(form().rowIconD, "Neural Network File Extracted: Ex1_Regression");
        type("3", "8");
        assertTrue(output() > 13f);
        type("3", "8x");
        assertEquals("", form().footerInput.getText().toString());
    }

    private static final String NET = "NEURON,ITEM,MAX,MIN,MEAN,STDEVS,MAE,BIAS,WEIGHT01,WEIGHT02,WEIGHT03,WEIGHT04\n"
            + "IL_01,A,4,-2,1,2\nIL_02,B,10,0,4,3\nil_03,C,1,-1,0,0.5\n"
            + "HL101,,,,,,,0.1,0.5,-0.3,0.8\nHL102,,,,,,,-0.2,0.4,0.9,-0.6\n"
            + "HL103,,,,,,,0.3,-0.7,0.2,0.5\nHL104,,,,,,,0,0.6,-0.4,0.1\n"
            + "HL201,,,,,,,0.2,1.5,-2.5,3.5,0.5\nHL202,,,,,,,-0.1,-1,2,1,-3\n"
            + "HL203,,,,,,,0,2.5,0.5,-1.5,1\nHL204,,,,,,,0.3,-2,-1,2,1.5\n"
            + "OL_01_C,Label,,,,,0.05,-0.1,1.2,-0.8,0.6,0.9\n";

    @Test
    public void importingANetworkFileLaysOutItsFormAndPredicts() throws Exception {
        cacheFile("net.csv", NET);
        pick(form().rowIconC, Intent.ACTION_OPEN_DOCUMENT, "net.csv");
        waitFor(() -> snackbar("Neural Network File Imported: net"));
        waitFor(() -> form().rowTableE.getVisibility() == View.VISIBLE);
        assertEquals("3-4-4-1(Classification)", form().rowLabelB.getText().toString());
        assertEquals("MAX=1.0, MIN=-1.0, MEAN=0.0, STDEVS=0.5", form().rowInputLayoutC.getHelperText().toString());
        assertEquals("Label", form().footerLabel.getText().toString());
        assertEquals("MAE=0.05", form().footerInputLayout.getHelperText().toString());
        // Two hidden layers of 2tanh, then the logistic output, worked out by hand from the weights above.
        type("2", "7", "0.25");
        assertEquals(0.6367478f, output(), 1e-5f);
    }

    @Test
    public void aFileTheCheckerRejectsShowsItsMessageAndLeavesTheFormEmpty() throws Exception {
        cacheFile("bad.csv", NET.replace("il_03,C", "il_03,b"));
        pick(form().rowIconC, Intent.ACTION_OPEN_DOCUMENT, "bad.csv");
        waitFor(() -> snackbar("Error! Invalid NN file format"));
        assertEquals(View.VISIBLE, form().rowTableD.getVisibility());
        assertEquals(View.GONE, form().rowTableE.getVisibility());
    }

    /** Adds what a training run leaves beside the network: data, results and the history file. */
    private void seedTrainingResults() throws Exception {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("nn4nDatabase.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE)) {
            for (String t : new String[] {"trainingDataFileName AS SELECT 1 _id, 'Ex1_Regression' c",
                    "dataSize AS SELECT 1 _id, 64 c", "dateTime AS SELECT 1 _id, '2024/01/02 03:04:05' c",
                    "epochCost AS SELECT 1 _id, 1000.0 c, 0.5 d UNION SELECT 2, 2000.0, 0.25", "cost AS SELECT 1 _id, 0.25 c",
                    "dataListList AS SELECT 1 _id, 3.0 x1, 8.0 x2, 14.0 y, 1 Iterations"}) {
                db.execSQL("CREATE TABLE " + t);
            }
        }
        Files.write(new File(activity.getFilesDir(), "nn4nHistory.txt").toPath(),
                "//\n// TRAINING HISTORY\nEPOCH,COST\n2000,0.25\n".getBytes(UTF_8));
    }

    @Test
    public void exportWritesTheSheetWithTheHistoryAndTheExportedFileImportsAgain() throws Exception {
        extract(form().rowIconD, "Neural Network File Extracted: Ex1_Regression");
        seedTrainingResults();
        reopen();
        assertEquals(View.VISIBLE, form().rowTableB.getVisibility());
        Intent request = pick(form().rowIconB, Intent.ACTION_CREATE_DOCUMENT, null);
        String name = request.getStringExtra(Intent.EXTRA_TITLE);
        assertTrue(name, name.matches("NN\\d{14}\\.txt"));
        waitFor(() -> snackbar("Neural Network File Exported: " + name));
        String sheet = new String(Files.readAllBytes(new File(activity.getCacheDir(), name).toPath()), UTF_8);
        assertTrue(sheet, sheet.startsWith("Neural Network for Numerics\n") && sheet.contains("\nFILE    Ex1_Regression\nSIZE    64\n")
                && sheet.contains("\n2-5-1(Regression)\n") && sheet.contains("\nEPOCH   2000\nCOST    2.5000E-01 (Latest Cost)\n")
                && sheet.contains("=2*TANH(RC[-1])") && sheet.endsWith("\n// TRAINING HISTORY\nEPOCH,COST\n2000,0.25\n"));
        // The exported file goes back in through delete and import and gives the same network.
        form().rowIconA.performClick();
        confirm(activity.getSupportFragmentManager(), "neuralNetworkFileDel", "DELETE", "Delete Neural Network File");
        pick(form().rowIconC, Intent.ACTION_OPEN_DOCUMENT, name);
        // The picked file's name comes without its .csv/.txt extension.
        waitFor(() -> snackbar("Neural Network File Imported: " + name.replace(".txt", "")));
        waitFor(() -> form().rowTableE.getVisibility() == View.VISIBLE);
        assertEquals("2-5-1(Regression)", form().rowLabelB.getText().toString());
        type("3", "8");
        assertEquals(13.948229f, output(), 1e-4f);
    }

    @Test
    public void deleteEmptiesTheForm() {
        extract(form().rowIconF, "Neural Network File Extracted: Ex2_Classification");
        assertEquals("2-5-1(Classification)", form().rowLabelB.getText().toString());
        form().rowIconA.performClick();
        confirm(activity.getSupportFragmentManager(), "neuralNetworkFileDel", "DELETE", "Delete Neural Network File");
        assertEquals("-", form().rowLabelA.getText().toString());
        assertEquals(View.GONE, form().rowTableE.getVisibility());
        assertEquals(View.VISIBLE, form().rowTableD.getVisibility());
        assertTrue(form().rowIconD.isEnabled());
    }

    @Test
    public void howToUseOpensItsLinkOrSaysNetworkError() {
        form().rowIconE.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://docs.example/nn4n/how-to-use/ex1", view.getDataString());
        shadowOf(activity.getApplication()).checkActivities(true);
        form().rowIconG.performClick();
        idle();
        assertTrue(snackbar("Network Error."));
    }
}
