/*
 * Tests the network-structure and training-parameter cards of the training screen after a CSV
 * import. @Before imports a 64-row, five-column file and waits for the structure card; @After
 * closes the activity. Each test drives the choice dialogs under the tag "dialog", then checks
 * both the label on screen and the first row of the matching table through stored. The helpers
 * chooseStructure, confirm and pick repeat the dialog steps shared by several tests.
 */
package selvevel.inagakih.nn4n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static selvevel.inagakih.nn4n.Ui.idle;
import static selvevel.inagakih.nn4n.Ui.ok;
import static selvevel.inagakih.nn4n.Ui.press;
import static selvevel.inagakih.nn4n.Ui.tap;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import app.training.ListChoiceDialog;
import app.utils.AppHelpers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 7: network structure and training parameters, chosen on the training screen after an import. */
@RunWith(RobolectricTestRunner.class)
public class TrainingStructureTest {

    /**
     * Set by importCsv before each test and closed by close after it.
     */
    private ActivityController<MainActivity> c;
    private MainActivity a;
    private TrainingFragment f;

    /** Imports a 64-row CSV (items x1..x4 and a 0/1 column y) through the import button and the picker's result. */
    @Before
    public void importCsv() throws Exception {
        c = AppStartTest.launch();
        a = c.get();
        f = (TrainingFragment) AppStartTest.visible(a);
        StringBuilder csv = new StringBuilder("x1,x2,x3,x4,y\n");
        // Row i is i, i*i%17, i%5, i%3*1.5 and i%2; 64 rows meet the 32-row minimum, and y holds
        // only 0 and 1.
        for (int i = 0; i < 64; i++) {
            csv.append(i).append(',').append(i * i % 17).append(',').append(i % 5).append(',')
                    .append(i % 3 * 1.5).append(',').append(i % 2).append('\n');
        }
        Ui.importCsv(a, "structure.csv", csv.toString());
        // The structure card becomes visible only when the import has finished.
        Ui.waitFor(() -> f.binding.structureLayout.getVisibility() == View.VISIBLE);
        assertEquals("structure", f.binding.dataFileNameText.getText().toString());
    }

    @After
    public void close() {
        c.close();
    }

    @Test
    public void inputsAndOutputAreChosenWithinTheFreeCapAndSaved() {
        // hidden layers below the input count (the Free edition's hidden list never offers that)
        Ui.sql(a, "UPDATE hiddenLayer1 SET Column000 = '2 Neurons'", "UPDATE hiddenLayer2 SET Column000 = '2 Neurons'");
        f.binding.outputLayerButton.performClick();
        ListChoiceDialog out = (ListChoiceDialog) dialog();
        // OK stays disabled while nothing is selected.
        assertFalse(ok(out).isEnabled());
        // Row 4 is y.
        tap(out.listView, 4);
        assertTrue(ok(out).isEnabled());
        tap(out.listView, 3);
        assertFalse("2 outputs exceed the Free cap of 1", ok(out).isEnabled());
        // A second tap on row 3 clears x4 again, which leaves one output.
        tap(out.listView, 3);
        press(out);
        assertEquals("1C Neurons", f.binding.outputLayerText.getText().toString());
        // outputLayer stores one flag per item in column order, so "00001" marks only y.
        assertEquals("00001", stored("outputLayer"));

        f.binding.inputLayerButton.performClick();
        ListChoiceDialog in = (ListChoiceDialog) dialog();
        // Builds the row view for y: it is disabled because y is the output, yet clickable, so the
        // row takes the tap and the list never selects it.
        View outputRow = in.listView.getAdapter().getView(4, null, in.listView);
        assertFalse(outputRow.isEnabled());
        assertTrue("the output's row takes the tap itself", outputRow.isClickable());
        for (int i = 0; i < 4; i++) {
            tap(in.listView, i);
        }
        assertFalse("4 inputs exceed the Free cap of 3", ok(in).isEnabled());
        // Clearing x4 leaves x1..x3 as the inputs.
        tap(in.listView, 3);
        press(in);
        assertEquals("3 Neurons", f.binding.inputLayerText.getText().toString());
        assertEquals("11100", stored("inputLayer"));
        // With three inputs, both hidden layers that held 2 neurons are raised to 3; hiddenLayer3
        // stays "-".
        assertEquals("3 Neurons", stored("hiddenLayer1"));
        assertEquals("3 Neurons", stored("hiddenLayer2"));
        assertEquals("-", stored("hiddenLayer3"));
    }

    @Test
    public void hiddenLayerSizeIsPickedAndCheckBoxesCopyIt() {
        f.binding.hiddenLayer1Button.performClick();
        DialogFragment d = dialog();
        ListView list = Ui.list(d);
        assertEquals("5 Neurons", list.getAdapter().getItem(0));
        // Position 7 is greyed out: the same dialog instance stays open and nothing is stored.
        tap(list, 7);
        assertSame("12 Neurons is greyed in the Free edition", d, dialog());
        assertEquals("-", stored("hiddenLayer1"));
        // Item 0 is "5 Neurons" and item 2 is "7 Neurons"; an enabled pick closes the dialog at
        // once.
        tap(list, 2);
        assertNull(dialog());
        assertEquals("7 Neurons", f.binding.hiddenLayer1Text.getText().toString());
        assertEquals("7 Neurons", stored("hiddenLayer1"));

        // Checking layer 3 also checks layer 2, and both copy layer 1's 7 neurons.
        f.binding.hiddenLayer3Check.performClick();
        idle();
        assertTrue(f.binding.hiddenLayer2Check.isChecked());
        assertEquals("7 Neurons", stored("hiddenLayer2"));
        assertEquals("7 Neurons", f.binding.hiddenLayer3Text.getText().toString());
        // Unchecking layer 2 also unchecks layer 3, and both go back to "-".
        f.binding.hiddenLayer2Check.performClick();
        idle();
        assertFalse(f.binding.hiddenLayer3Check.isChecked());
        assertEquals("-", stored("hiddenLayer2"));
        assertEquals("-", stored("hiddenLayer3"));
    }

    @Test
    public void confirmOpensTheParameterCardsAndUndoDropsWhatTrainingStored() {
        chooseStructure();
        // Inputs-hidden-outputs, 3-5-1, with the classification label because y holds only 0 and
        // 1.
        assertEquals("3-5-1(Classification)", f.binding.structureText.getText().toString());
        confirm();
        assertEquals("1", stored("nnStructureOk"));
        // Confirming stores the full-batch share as 1000/1000.
        assertEquals("1000/1000", stored("fbGradientDescent"));
        assertEquals(View.VISIBLE, f.binding.parameterLayout.getVisibility());
        assertEquals(View.VISIBLE, f.binding.thresholdLayout.getVisibility());
        assertEquals(View.VISIBLE, f.binding.trainingLayout.getVisibility());
        assertEquals("COST - EPOCH", f.binding.chart.getDescription().getText());
        assertFalse(f.binding.inputLayerButton.isEnabled());

        // what a training run leaves behind
        Ui.sql(a, "INSERT INTO epochCost VALUES (1, 10.0, 0.5)", "CREATE TABLE cost (_id INTEGER PRIMARY KEY, Column000 REAL)");
        f.binding.editStructureButton.performClick();
        Ui.confirm(f.getParentFragmentManager(), "dialog", "NN Structure", "UNDO");
        assertEquals("0", stored("nnStructureOk"));
        // UNDO drops the cost table entirely but keeps epochCost and empties it.
        assertFalse(AppHelpers.tableExists(a, "cost"));
        assertEquals(0, Ui.rows(a, "SELECT * FROM epochCost").size());
        assertEquals(View.GONE, f.binding.parameterLayout.getVisibility());
        assertTrue(f.binding.inputLayerButton.isEnabled());
    }

    @Test
    public void parameterChoiceIsShownAndStored() {
        chooseStructure();
        confirm();
        pick(f.binding.momentumButton, "30%");
        assertEquals("30%", f.binding.momentumText.getText().toString());
        assertEquals("30%", stored("momentum"));
    }

    @Test
    public void miniBatchAndDropoutSharesRebalanceTheFullBatchShare() {
        chooseStructure();
        confirm();
        // A mini-batch share of 3/1000 is taken from the full batch: 1000 - 3 = 997.
        pick(f.binding.mbGradientDescentButton, "3/1000");
        assertEquals("997/1000", f.binding.fbGradientDescentText.getText().toString());
        assertEquals("2", f.binding.mbIterationsText.getText().toString());
        assertEquals("1.00E-02", f.binding.mbStepSizeText.getText().toString());
        // The three shares still add up to 1000 after the dropout pick (990 + 1 + 9), with both
        // other shares reduced.
        pick(f.binding.dropoutButton, "9/1000");
        assertEquals("1/1000", f.binding.mbGradientDescentText.getText().toString());
        assertEquals("990/1000", f.binding.fbGradientDescentText.getText().toString());
        assertEquals("1.00E-02", f.binding.dropoutStepSizeText.getText().toString());
        assertEquals("990/1000", stored("fbGradientDescent"));
        assertEquals("1/1000", stored("mbGradientDescent"));
        assertEquals("9/1000", stored("dropout"));
    }

    /** Output y, inputs x1..x3 and a 5-neuron hidden layer, all through the dialogs. */
    private void chooseStructure() {
        f.binding.outputLayerButton.performClick();
        ListChoiceDialog d = (ListChoiceDialog) dialog();
        // Row 4, y, becomes the output before the inputs are chosen, as in the cap test.
        tap(d.listView, 4);
        press(d);
        f.binding.inputLayerButton.performClick();
        d = (ListChoiceDialog) dialog();
        for (int i = 0; i < 3; i++) {
            tap(d.listView, i);
        }
        press(d);
        f.binding.hiddenLayer1Button.performClick();
        // The single tap on "5 Neurons" both picks it and closes the dialog.
        tap(Ui.list(dialog()), 0);
    }

    private void confirm() {
        f.binding.confirmStructureButton.performClick();
        Ui.confirm(f.getParentFragmentManager(), "dialog", "NN Structure", "OK");
    }

    private void pick(View button, String choice) {
        button.performClick();
        ListView list = Ui.list(dialog());
        // getPosition returns -1 if the choice isn't listed; the adapter must be an ArrayAdapter
        // of strings.
        tap(list, ((ArrayAdapter<String>) list.getAdapter()).getPosition(choice));
    }

    private DialogFragment dialog() {
        return Ui.dialog(f.getParentFragmentManager(), "dialog");
    }

    /** Columns 1.. of the table's first row, joined. */
    private String stored(String table) {
        // get(0) throws on an empty table; column 0 is skipped and the others are joined with no
        // separator, so the input flags 1,1,1,0,0 become "11100".
        String[] row = Ui.rows(a, "SELECT * FROM " + table).get(0);
        return String.join("", java.util.Arrays.copyOfRange(row, 1, row.length));
    }
}
