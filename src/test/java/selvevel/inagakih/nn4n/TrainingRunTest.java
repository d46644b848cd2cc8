/*
 * Drives whole training runs through the UI and reads back what they leave. openWithStructure
 * extracts sample 1, picks inputs, output and a hidden layer, confirms the structure and sets the
 * epoch limit. train and longPressAndWait then long-press the start card, confirm, and poll until
 * a "Training" snackbar has appeared and keep-screen-on is cleared. Results come from SQLite
 * through Ui.rows, from the history file, and from the chart entries that the card's listener
 * holds. The controller and activity are fields so tearDown can destroy the activity and restore
 * the default locale that one test changes.
 */
package selvevel.inagakih.nn4n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selvevel.inagakih.nn4n.Ui.waitFor;

import android.os.VibratorManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.training.TrainingCardLongClickListener;
import com.github.mikephil.charting.data.Entry;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 8: START runs to its epoch limit, STOP aborts a run, and a reopened screen resumes from the saved epoch. */
@RunWith(RobolectricTestRunner.class)
public class TrainingRunTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Captured when the test instance is built, before any test changes the default locale.
     */
    private final Locale shown = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(shown);
        if (controller != null) {
            // controller stays null if a test failed before openWithStructure assigned it.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startRunsToTheEpochLimitAndSavesTheNetwork() throws Exception {
        TrainingFragment f = openWithStructure("10");
        String message = train(f);
        assertTrue(message, message.startsWith("Training finished.\nepoch: 10"));
        assertFalse(f.trainingRunning);
        assertTrue(f.binding.fbGradientDescentButton.isEnabled());
        assertFalse(f.binding.getRoot().getKeepScreenOn());
        // The finish vibration is read from the default vibrator's shadow; the run must request a
        // length of 99.
        assertEquals(99, shadowOf(activity.getSystemService(VibratorManager.class).getDefaultVibrator()).getMilliseconds());
        ProgressBar saved = f.requireView().findViewById(R.id.progress_indicator);
        // The progress bar ends full and is then hidden.
        assertEquals(saved.getMax(), saved.getProgress());
        assertEquals(View.INVISIBLE, saved.getVisibility());
        // chart: epochs 0..10 of this run
        List<Entry> points0 = chartPoints(f);
        // 11 points cover epochs 0 through 10, and the last one sits at x = 10.
        assertEquals(11, points0.size());
        assertEquals(10f, points0.get(10).getX(), 0f);
        // saved network: 5 hidden neurons over 2 inputs + bias, 1 output over 5 hidden + bias
        double[][] h1 = table("hiddenLayer1Param");
        assertEquals(5, h1.length);
        // One row per hidden neuron, with the columns _id, two input weights and a bias, so 4
        // columns; the output row has _id, five weights and a bias, so 7.
        assertEquals(4, h1[0].length);
        assertTrue(weightSum(h1) > 0);
        assertEquals(7, table("outputLayerParam")[0].length);
        assertTrue(table("mae")[0][1] > 0);
        assertTrue(table("cost")[0][1] > 0);
        // The timestamp must match yyyy-MM-dd HH:mm:ss with ASCII digits.
        assertTrue(text("SELECT Column000 FROM dateTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        double[][] points = table("epochCost");
        // Column 1 of the last epochCost row holds the final epoch, 10.
        assertEquals(10.0, points[points.length - 1][1], 0.0);
        // history: the banner of the confirmed structure, the run's header, then one row per epoch
        List<String> lines = Files.readAllLines(new File(activity.getFilesDir(), "nn4nHistory.txt").toPath());
        // 14 lines: the banner on indices 0 and 1, the header on index 2, then 11 epoch rows for
        // epochs 0..10 on indices 3..13.
        assertEquals(String.join("\n", lines), 14, lines.size());
        assertTrue(lines.get(2), lines.get(2).startsWith("EPOCH   ,COST       ,BATCHSIZE ,STEPSIZE ,DROPOUT  ,"));
        // Epoch 10 right-aligned in 8 characters, cost in scientific notation with four decimals,
        // batch size 64, step size 1.00E-02 and the dropout shown as "-".
        assertTrue(lines.get(13), lines.get(13).matches(" {6}10, \\d\\.\\d{4}E[-+]\\d\\d, {8}64, 1\\.00E-02,- {8},.*"));
    }

    @Test
    public void stopAbortsTheRun() throws Exception {
        // A limit of 1,000,000 epochs keeps the run going until STOP arrives.
        TrainingFragment f = openWithStructure("1,000,000");
        longPressAndConfirm(f, "trainingCardViewChildStart", "Start Training", "START");
        assertTrue(f.trainingRunning);
        assertFalse(f.binding.fbGradientDescentButton.isEnabled());
        assertTrue(f.binding.getRoot().getKeepScreenOn());
        // the cost chart follows the run
        waitFor(() -> chartPoints(f).size() > 3 && f.binding.chart.getDescription().getText().contains("COST: "));
        String message = longPressAndWait(f, "trainingCardViewChildStop", "Stop Training", "STOP");
        assertTrue(message, message.startsWith("Training aborted."));
        assertFalse(f.trainingRunning);
        assertTrue(f.binding.fbGradientDescentButton.isEnabled());
        // An aborted run still keeps the epochCost rows written so far.
        assertTrue(table("epochCost").length > 0);
    }

    @Test
    public void reopenedScreenShowsTheSavedCurveAndResumesFromTheSavedEpoch() throws Exception {
        // on a device whose language writes numbers in its own digits (Persian)
        Locale.setDefault(Locale.forLanguageTag("fa-IR"));
        // Table values are parsed with Double.parseDouble, so the stored numbers must use ASCII
        // digits even under this locale.
        train(openWithStructure("10"));
        // reopen the screen
        Ui.open(activity, 2131296643);
        TrainingFragment f = (TrainingFragment) Ui.open(activity, 2131296639);
        // 10 points after reopening against 11 during the live run: the reloaded curve is built
        // from the ten stored epochCost rows.
        assertEquals(10, chartPoints(f).size());
        assertEquals(View.INVISIBLE, f.binding.chartEmptyText.getVisibility());
        assertTrue(f.binding.chart.getDescription().getText().startsWith("COST: "));
        String message = train(f);
        assertTrue(message, message.startsWith("Training finished.\nepoch: 10"));
        double[][] points = table("epochCost");
        assertEquals(20, points.length);
        // Row 10 holds epoch 11, so the second run continues from the stored epoch 10 instead of
        // starting again from 0.
        assertEquals(11.0, points[10][1], 0.0);
        assertEquals(20.0, points[19][1], 0.0);
        assertTrue(weightSum(table("outputLayerParam")) > 0);
        // a resumed run writes no second header
        List<String> lines = Files.readAllLines(new File(activity.getFilesDir(), "nn4nHistory.txt").toPath());
        assertEquals(1, lines.stream().filter(l -> l.startsWith("EPOCH")).count());
    }

    // --- setup: sample 1 (x1, x2 -> y), inputs x1 x2, output y, 5 hidden neurons, confirmed, epoch limit set

    private TrainingFragment openWithStructure(String epochs) {
        // Stored in fields so that tearDown can close this launch.
        controller = AppStartTest.launch();
        activity = controller.get();
        TrainingFragment f = (TrainingFragment) AppStartTest.visible(activity);
        f.binding.sampleDataEx1.performClick();
        Ui.confirm(f.getParentFragmentManager(), "dialog", "Extract Training Data File", "EXTRACT");
        waitFor(() -> f.binding.structureLayout.getVisibility() == View.VISIBLE);
        f.binding.inputLayerButton.performClick();
        // Rows 0 and 1 are x1 and x2 as inputs; row 2, y, becomes the output.
        pickAndOk(f, 0, 1);
        f.binding.outputLayerButton.performClick();
        pickAndOk(f, 2);
        f.binding.hiddenLayer1Button.performClick();
        // Item 0 of the hidden-size list is "5 Neurons", and the tap alone closes that dialog.
        Ui.tap(list(f), 0);
        f.binding.confirmStructureButton.performClick();
        Ui.confirm(f.getParentFragmentManager(), "dialog", "NN Structure", "OK");
        assertEquals(View.VISIBLE, f.binding.trainingLayout.getVisibility());
        f.binding.thresholdEpochButton.performClick();
        ListView choices = list(f);
        // Taps the row whose label equals epochs exactly; if none matches, nothing is tapped and
        // the assertion below fails.
        for (int i = 0; i < choices.getCount(); i++) {
            if (epochs.equals(choices.getItemAtPosition(i))) {
                Ui.tap(choices, i);
            }
        }
        assertEquals(epochs, f.binding.thresholdEpochText.getText().toString());
        return f;
    }

    private String train(TrainingFragment f) {
        return longPressAndWait(f, "trainingCardViewChildStart", "Start Training", "START");
    }

    /** Confirms the tagged dialog and returns the text of the "Training..." snackbar once the run has ended. */
    private String longPressAndWait(TrainingFragment f, String tag, String title, String button) {
        // Lets earlier snackbars run out so that the poll can't catch an older "Training" message.
        Ui.quiet(); // earlier snackbars run out
        longPressAndConfirm(f, tag, title, button);
        // A one-element array lets the lambda keep the text. The wait ends only once a "Training"
        // snackbar has been seen and keep-screen-on has been cleared, which marks the end of the
        // run.
        String[] seen = new String[1];
        waitFor(() -> {
            TextView s = Ui.snackbar(activity);
            if (s != null && s.getText().toString().startsWith("Training")) {
                seen[0] = s.getText().toString();
            }
            return seen[0] != null && !f.binding.getRoot().getKeepScreenOn();
        });
        return seen[0];
    }

    private void longPressAndConfirm(TrainingFragment f, String tag, String title, String button) {
        // performLongClick returns true only when a listener handled it; start and stop use the
        // same card, and the dialog tag tells them apart.
        assertTrue(f.binding.trainingStartCard.performLongClick());
        // These confirm dialogs sit in the activity's fragment manager, not the fragment's parent
        // manager used for the choice dialogs.
        Ui.confirm(activity.getSupportFragmentManager(), tag, title, button);
    }

    private void pickAndOk(TrainingFragment f, int... rows) {
        ListView l = list(f);
        // Each tap toggles one row of a multi-choice list; the OK press comes after all the taps.
        for (int r : rows) {
            Ui.tap(l, r);
        }
        Ui.press(Ui.dialog(f.getParentFragmentManager(), "dialog"));
    }

    private ListView list(TrainingFragment f) {
        return Ui.list(Ui.dialog(f.getParentFragmentManager(), "dialog"));
    }

    /** The entry list the cost chart's data set draws (shared with the training card listener). */
    @SuppressWarnings("unchecked")
    private static List<Entry> chartPoints(TrainingFragment f) {
        // Reads the costEntries field of the listener set on the card, taken through the view's
        // shadow.
        return ((TrainingCardLongClickListener) shadowOf(f.binding.trainingStartCard).getOnLongClickListener()).costEntries;
    }

    private double[][] table(String name) {
        // ORDER BY _id gives the rows in insertion order, so every table read here must have an
        // _id column.
        List<String[]> rows = Ui.rows(activity, "SELECT * FROM " + name + " ORDER BY _id");
        double[][] out = new double[rows.size()][];
        for (int r = 0; r < out.length; r++) {
            out[r] = new double[rows.get(r).length];
            for (int i = 0; i < out[r].length; i++) {
                // Null cells become 0; any non-numeric text throws NumberFormatException, so only
                // numeric tables can be read this way.
                out[r][i] = rows.get(r)[i] == null ? 0 : Double.parseDouble(rows.get(r)[i]);
            }
        }
        return out;
    }

    /** Sum of |w| over the weight columns (not _id, not the bias column). */
    private static double weightSum(double[][] rows) {
        double sum = 0;
        for (double[] row : rows) {
            // Runs from index 1 to length-2, skipping _id and the last column; the row [id, w1,
            // w2, b] adds |w1| + |w2|.
            for (int i = 1; i < row.length - 1; i++) {
                sum += Math.abs(row[i]);
            }
        }
        return sum;
    }

    private String text(String sql) {
        // First column of the first row; it throws if the query returns no rows.
        return Ui.rows(activity, sql).get(0)[0];
    }
}
