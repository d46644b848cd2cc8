/*
 * Exercises the prediction screen end to end: extracting the bundled sample networks, importing
 * and exporting network files through open- and create-document intents, deleting, and typing
 * inputs to read the predicted output. Each test starts from a fresh launch that
 * openPredictionScreen() opens on this screen and close() ends. reopen() replaces screen after any
 * navigation, and form() reads the binding of the current screen, so it must be called again after
 * a reopen rather than kept. Expected outputs are values worked out by hand from the network
 * weights and are compared within a small tolerance.
 */
package selvevel.inagakih.nn4n;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selvevel.inagakih.nn4n.Ui.confirm;
import static selvevel.inagakih.nn4n.Ui.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.ui.form.ScrollFormBinding;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The prediction screen's jobs (issue 9), each from MainActivity through the screen's own buttons. */
@RunWith(RobolectricTestRunner.class)
public class PredictionTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private PredictionFragment screen;

    @Before
    public void openPredictionScreen() {
        controller = AppStartTest.launch();
        activity = controller.get();
        Ui.quiet(); // the welcome snackbar runs out
        reopen();
    }

    @After
    public void close() { controller.close(); }

    /**
     * This literal id is the one AppStartTest pairs with PredictionFragment; the cast fails if any
     * other screen opens.
     */
    private void reopen() { screen = (PredictionFragment) Ui.open(activity, 2131296643); }

    private boolean snackbar(String text) { return Ui.snackbar(activity, text); }

    private ScrollFormBinding form() { return screen.binding; }

    /**
     * Extraction is confirmed in the screen's parent fragment manager under the tag dialog. The
     * helper then waits for the success message and for the structure table, which shows only once
     * a network is loaded.
     */
    private void extract(View button, String message) {
        Ui.quiet();
        button.performClick();
        confirm(screen.getParentFragmentManager(), "dialog", "Extract Neural Network File", "EXTRACT");
        waitFor(() -> snackbar(message));
        waitFor(() -> form().predictionStructureTable.getVisibility() == View.VISIBLE);
    }

    private Intent pick(View button, String action, String name) { return Ui.pick(activity, button, action, name); }

    /**
     * Fills inputs in order. Passing fewer values leaves the later inputs unchanged, and passing
     * more than three throws ArrayIndexOutOfBoundsException.
     */
    private void type(String... values) {
        TextView[] inputs = {form().predictionInput1, form().predictionInput2, form().predictionInput3};
        for (int i = 0; i < values.length; i++) inputs[i].setText(values[i]);
    }

    /**
     * Throws NumberFormatException on an empty output, so tests that expect a cleared output read
     * the text directly.
     */
    private float output() { return Float.parseFloat(form().predictionOutput1.getText().toString()); }

    @Test
    public void extractingTheRegressionSampleLaysOutItsFormAndPredictsFromTypedInputs() {
        // No network yet: the setup rows and the sample list.
        assertEquals(View.VISIBLE, form().predictionImportTable.getVisibility());
        assertEquals(View.VISIBLE, form().predictionSampleTable.getVisibility());
        extract(form().predictionExtractEx1, "Neural Network File Extracted: Ex1_Regression");
        assertEquals("Ex1_Regression", form().predictionFileName.getText().toString());
        assertEquals("2-5-1(Regression)", form().predictionStructure.getText().toString());
        assertEquals("X1", form().predictionInputLabel1.getText().toString());
        assertEquals("MAX=10.0, MIN=0.0, MEAN=5.0, STDEVS=3.1754265", form().predictionInputLayout1.getHelperText().toString());
        assertEquals("Y", form().predictionOutputLabel1.getText().toString());
        assertEquals("MAX=30.0, MIN=0.0, MEAN=15.0, STDEVS=7.1004696, MAE=0.04127329",
                form().predictionOutputLayout1.getHelperText().toString());
        // The sample approximates Y = 2*X1 + X2; 13.948229 is its net worked out by hand from the file's weights
        // (z = (x-mean)/stdev/((max(|max|,|min|)-mean)/stdev), h = 2tanh(sum z*w/2 + bias), s = sum h*w/5 + bias,
        // Y = 2s/(1+|s|) * 2.1125 * 7.1004695 + 15).
        type("3", "8");
        assertEquals(13.948229f, output(), 1e-4f);
    }

    @Test
    public void aValueThatIsNotANumberClearsTheOutputs() {
        extract(form().predictionExtractEx1, "Neural Network File Extracted: Ex1_Regression");
        type("3", "8");
        // A valid pair first gives a number above 13 (13.948229 for 3 and 8), so the empty text
        // afterwards shows that the bad value cleared it.
        assertTrue(output() > 13f);
        // One entry that does not parse, 8x, is enough to blank the output.
        type("3", "8x");
        assertEquals("", form().predictionOutput1.getText().toString());
    }

    /**
     * Columns follow the header row. Input rows give item, MAX, MIN, MEAN and STDEVS, and il_03 is
     * lower-case yet accepted. Each HL1 row gives a bias and three weights, one per input, and
     * each HL2 row a bias and four weights. The output row gives its item, MAE, bias and four
     * weights, which makes 3-4-4-1.
     */
    private static final String NET = "NEURON,ITEM,MAX,MIN,MEAN,STDEVS,MAE,BIAS,WEIGHT01,WEIGHT02,WEIGHT03,WEIGHT04\n"
            + "IL_01,A,4,-2,1,2\nIL_02,B,10,0,4,3\nil_03,C,1,-1,0,0.5\n"
            + "HL101,,,,,,,0.1,0.5,-0.3,0.8\nHL102,,,,,,,-0.2,0.4,0.9,-0.6\n"
            + "HL103,,,,,,,0.3,-0.7,0.2,0.5\nHL104,,,,,,,0,0.6,-0.4,0.1\n"
            + "HL201,,,,,,,0.2,1.5,-2.5,3.5,0.5\nHL202,,,,,,,-0.1,-1,2,1,-3\n"
            + "HL203,,,,,,,0,2.5,0.5,-1.5,1\nHL204,,,,,,,0.3,-2,-1,2,1.5\n"
            + "OL_01_C,Label,,,,,0.05,-0.1,1.2,-0.8,0.6,0.9\n";

    @Test
    public void importingANetworkFileLaysOutItsFormAndPredicts() throws Exception {
        Ui.cacheFile(activity, "net.csv", NET);
        pick(form().predictionImportButton, Intent.ACTION_OPEN_DOCUMENT, "net.csv");
        waitFor(() -> snackbar("Neural Network File Imported: net"));
        waitFor(() -> form().predictionStructureTable.getVisibility() == View.VISIBLE);
        assertEquals("3-4-4-1(Classification)", form().predictionStructure.getText().toString());
        // The third input row, 1, -1, 0, 0.5, maps column by column onto this helper text. The
        // output row fills only MAE among the statistics, so only MAE is shown.
        assertEquals("MAX=1.0, MIN=-1.0, MEAN=0.0, STDEVS=0.5", form().predictionInputLayout3.getHelperText().toString());
        assertEquals("Label", form().predictionOutputLabel1.getText().toString());
        assertEquals("MAE=0.05", form().predictionOutputLayout1.getHelperText().toString());
        // Two hidden layers of 2tanh, then the logistic output, worked out by hand from the weights above.
        type("2", "7", "0.25");
        assertEquals(0.6367478f, output(), 1e-5f);
    }

    @Test
    public void aFileTheCheckerRejectsShowsItsMessageAndLeavesTheFormEmpty() throws Exception {
        // The only change is the third input's item, C to b. The test expects that alone to fail
        // the check, keep the setup rows visible and leave the structure table hidden.
        Ui.cacheFile(activity, "bad.csv", NET.replace("il_03,C", "il_03,b"));
        pick(form().predictionImportButton, Intent.ACTION_OPEN_DOCUMENT, "bad.csv");
        waitFor(() -> snackbar("Error! Invalid NN file format"));
        assertEquals(View.VISIBLE, form().predictionImportTable.getVisibility());
        assertEquals(View.GONE, form().predictionStructureTable.getVisibility());
    }

    /** Adds what a training run leaves beside the network: data, results and the history file. */
    private void seedTrainingResults() throws Exception {
        // Each table holds one row keyed by _id except epochCost, whose second row, epoch 2000
        // with cost 0.25, is the one the exported sheet reports.
        Ui.sql(activity, "CREATE TABLE trainingDataFileName AS SELECT 1 _id, 'Ex1_Regression' c",
                "CREATE TABLE dataSize AS SELECT 1 _id, 64 c", "CREATE TABLE dateTime AS SELECT 1 _id, '2024/01/02 03:04:05' c",
                "CREATE TABLE epochCost AS SELECT 1 _id, 1000.0 c, 0.5 d UNION SELECT 2, 2000.0, 0.25",
                "CREATE TABLE cost AS SELECT 1 _id, 0.25 c", "CREATE TABLE dataListList AS SELECT 1 _id, 3.0 x1, 8.0 x2, 14.0 y, 1 Iterations");
        // This history text is expected back word for word at the end of the exported sheet.
        Files.write(new File(activity.getFilesDir(), "nn4nHistory.txt").toPath(),
                "//\n// TRAINING HISTORY\nEPOCH,COST\n2000,0.25\n".getBytes(UTF_8));
    }

    @Test
    public void exportWritesTheSheetWithTheHistoryAndTheExportedFileImportsAgain() throws Exception {
        extract(form().predictionExtractEx1, "Neural Network File Extracted: Ex1_Regression");
        seedTrainingResults();
        // The screen is reopened after seeding, and only then is the export row expected to show.
        reopen();
        assertEquals(View.VISIBLE, form().predictionExportTable.getVisibility());
        Intent request = pick(form().predictionExportButton, Intent.ACTION_CREATE_DOCUMENT, null);
        String name = request.getStringExtra(Intent.EXTRA_TITLE);
        // The suggested title must be NN, fourteen digits and .txt. The sheet is then read from
        // the cache directory under that name.
        assertTrue(name, name.matches("NN\\d{14}\\.txt"));
        waitFor(() -> snackbar("Neural Network File Exported: " + name));
        String sheet = new String(Files.readAllBytes(new File(activity.getCacheDir(), name).toPath()), UTF_8);
        // FILE comes from trainingDataFileName and SIZE 64 from dataSize, and cost 0.25 is printed
        // as 2.5000E-01. The sheet must also carry the R1C1 formula =2*TANH(RC[-1]) for the hidden
        // activation.
        assertTrue(sheet, sheet.startsWith("Neural Network for Numerics\n") && sheet.contains("\nFILE    Ex1_Regression\nSIZE    64\n")
                && sheet.contains("\n2-5-1(Regression)\n") && sheet.contains("\nEPOCH   2000\nCOST    2.5000E-01 (Latest Cost)\n")
                && sheet.contains("=2*TANH(RC[-1])") && sheet.endsWith("\n// TRAINING HISTORY\nEPOCH,COST\n2000,0.25\n"));
        // The exported file goes back in through delete and import and gives the same network.
        form().predictionDeleteButton.performClick();
        // Delete is confirmed through the activity's fragment manager under neuralNetworkFileDel,
        // unlike extract, whose dialog sits in the screen's parent manager.
        confirm(activity.getSupportFragmentManager(), "neuralNetworkFileDel", "Delete Neural Network File", "DELETE");
        pick(form().predictionImportButton, Intent.ACTION_OPEN_DOCUMENT, name);
        // The picked file's name comes without its .csv/.txt extension.
        waitFor(() -> snackbar("Neural Network File Imported: " + name.replace(".txt", "")));
        waitFor(() -> form().predictionStructureTable.getVisibility() == View.VISIBLE);
        assertEquals("2-5-1(Regression)", form().predictionStructure.getText().toString());
        type("3", "8");
        // The re-imported export must give the same 13.948229 for inputs 3 and 8 as the extracted
        // sample.
        assertEquals(13.948229f, output(), 1e-4f);
    }

    @Test
    public void deleteEmptiesTheForm() {
        extract(form().predictionExtractEx2, "Neural Network File Extracted: Ex2_Classification");
        assertEquals("2-5-1(Classification)", form().predictionStructure.getText().toString());
        form().predictionDeleteButton.performClick();
        confirm(activity.getSupportFragmentManager(), "neuralNetworkFileDel", "Delete Neural Network File", "DELETE");
        // After delete the file name shows the placeholder -, the structure table hides, the
        // import row returns and extraction is enabled again.
        assertEquals("-", form().predictionFileName.getText().toString());
        assertEquals(View.GONE, form().predictionStructureTable.getVisibility());
        assertEquals(View.VISIBLE, form().predictionImportTable.getVisibility());
        assertTrue(form().predictionExtractEx1.isEnabled());
    }

    @Test
    public void howToUseOpensItsLinkOrSaysNetworkError() {
        form().predictionHowToUse1.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://docs.example/nn4n/how-to-use/ex1", view.getDataString());
        // As in DrawerJobsTest, unresolvable activities now fail, so the second guide link is
        // expected to report Network Error rather than open anything.
        shadowOf(activity.getApplication()).checkActivities(true);
        form().predictionHowToUse2.performClick();
        Ui.idle();
        assertTrue(snackbar("Network Error."));
    }
}
