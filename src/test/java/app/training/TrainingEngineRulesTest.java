/*
 * Robolectric tests that call TrainingTask's static helpers directly, passing the Kotlin Ref
 * holders and arrays those helpers read. Each helper is checked against numbers worked out by
 * hand, covering cases a short run through the UI does not reach.
 */
package app.training;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.internal.Ref;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import selvevel.inagakih.nn4n.TrainingFragment;

/** Rules of the training engine that a short UI run does not reach: epoch modes, dropout masks, the weight update, a fold's spread. */
@RunWith(RobolectricTestRunner.class)
public class TrainingEngineRulesTest {

    private static Ref.DoubleRef value(double v) {
        Ref.DoubleRef r = new Ref.DoubleRef();
        r.element = v;
        return r;
    }

    @Test
    public void statusMessageFollowsTheStopPriority() {
        // The fragment is built without being attached; only its trainingRunning flag is read.
        TrainingFragment f = new TrainingFragment();
        f.trainingRunning = true;
        Ref.DoubleRef cost = value(1.5e-7);
        Ref.ObjectRef mae = new Ref.ObjectRef();
        mae.element = new double[]{2.5e-3};
        Ref.ObjectRef weights = new Ref.ObjectRef();
        // Five layer slots, with one neuron holding one weight and a bias in slots 1 and 4 only.
        weights.element = new double[][][]{{}, {{0.1, 0.0}}, {}, {}, {{0.2, 0.0}}};
        Ref.BooleanRef off = new Ref.BooleanRef();
        // The NaN check scans these weights; the last assert puts a NaN in slot 4 to trip it.
        NanValueChecker nan = new NanValueChecker(cost, new int[]{1, 1, 1, 1, 1}, weights, weights, off, off);
        Ref.LongRef start = new Ref.LongRef();
        start.element = System.currentTimeMillis();
        Ref.LongRef limit = new Ref.LongRef();
        limit.element = 600_000;
        // Kind 1 measures the time elapsed since start against a 600000 ms limit, so this run is
        // well inside it.
        ConditionCheck time = new ConditionCheck(start, limit, 1);
        SumComparison epochs = new SumComparison(counter(0), counter(10), counter(3), counter(-1));
        // Kind 0 tests the cost 1.5e-7 against the target 1e-6; the cost is below it, so the
        // target is met.
        ConditionCheck target = new ConditionCheck(value(1e-6), cost, 0);
        ConditionCheck ceiling = new ConditionCheck(counter(3), counter(-1), 2);
        FailureCheck costFailure = new FailureCheck(1, cost);
        Ref.DoubleRef minCost = value(Double.POSITIVE_INFINITY);
        // Target met while running gives "completed", with cost and mae in two-digit scientific
        // form.
        assertEquals("Training completed.\ncost: 1.50E-07\nmae: [2.50E-03]", TrainingTask.buildStatusMessage(
                nan, f, cost, true, minCost, time, epochs, target, mae, costFailure, ceiling));
        f.trainingRunning = false;
        // With the running flag cleared, "aborted" wins over "completed" and the mae line is left
        // out.
        assertEquals("Training aborted.\ncost: 1.50E-07", TrainingTask.buildStatusMessage(
                nan, f, cost, true, minCost, time, epochs, target, mae, costFailure, ceiling));
        ((double[][][]) weights.element)[4][0][1] = Double.NaN;
        // A NaN weight wins over both.
        assertEquals("Training failed: NaN", TrainingTask.buildStatusMessage(
                nan, f, cost, true, minCost, time, epochs, target, mae, costFailure, ceiling));
    }

    private static Ref.IntRef counter(int value) {
        Ref.IntRef r = new Ref.IntRef();
        r.element = value;
        return r;
    }

    @Test
    public void epochSlotsPickTheModeAndADropoutEpochSilencesOneHiddenNeuron() {
        ArrayList<String> modes = new ArrayList<>(Arrays.asList("mbgd", "dropout"));
        // The epoch counter picks the mode: 1097 gives mbgd, 597 gives dropout, and 598, which is
        // in neither slot, gives the default fbgd.
        assertEquals("mbgd", TrainingTask.pickConfigKey(modes, counter(1097)));
        assertEquals("dropout", TrainingTask.pickConfigKey(modes, counter(597)));
        assertEquals("fbgd", TrainingTask.pickConfigKey(modes, counter(598)));

        Ref.ObjectRef mask = new Ref.ObjectRef();
        // Mask slot 1 holds four first-layer neurons, all 0 before the call.
        mask.element = new int[][]{new int[0], new int[4], new int[0], new int[0], new int[0]};
        Ref.BooleanRef off = new Ref.BooleanRef();
        Ref.ObjectRef label = new Ref.ObjectRef();
        ArrayList<String> keys = new ArrayList<>(Arrays.asList("100", "101", "102", "103"));
        // At a dropout epoch exactly one of the four gets 0 and the rest get 1, and label names
        // it; index 2 gives HL103.
        TrainingTask.applyDropout(mask, off, off, keys, label, modes, counter(597));
        int[] hidden1 = ((int[][]) mask.element)[1];
        assertEquals(3, Arrays.stream(hidden1).sum());
        int dropped = Arrays.stream(hidden1).boxed().toList().indexOf(0);
        assertEquals(String.format("HL1%02d", dropped + 1), label.element);

        // At a non-dropout epoch the mask goes back to all ones and label to "-".
        TrainingTask.applyDropout(mask, off, off, keys, label, modes, counter(598));
        assertArrayEquals(new int[]{1, 1, 1, 1}, ((int[][]) mask.element)[1]);
        assertEquals("-", label.element);
    }

    @Test
    public void weightUpdateAppliesDeltaThenL2ThenL1ThenMomentumAndSparesTheBias() {
        int[] sizes = {2, 1, 1, 1, 1};
        Ref.ObjectRef weights = new Ref.ObjectRef();
        // Slot 1's row is two weights, 0.5 and 0.003, then bias 0.2; slot 4's previous step of 1.0
        // is the same as its weights.
        weights.element = new double[][][]{{}, {{0.5, 0.003, 0.2}}, {}, {}, {{1.0, 1.0}}};
        Ref.ObjectRef deltas = new Ref.ObjectRef();
        deltas.element = new double[][][]{{}, {{0.1, 0.0, 0.1}}, {}, {}, {{0.0, 0.0}}};
        Ref.ObjectRef previous = new Ref.ObjectRef();
        previous.element = new double[][][]{{}, {{0.0, 0.0, 0.0}}, {}, {}, {{1.0, 1.0}}};
        Ref.DoubleRef l2 = new Ref.DoubleRef();
        l2.element = 0.01;
        Ref.DoubleRef l1 = new Ref.DoubleRef();
        l1.element = 0.005;
        Ref.DoubleRef momentum = new Ref.DoubleRef();
        momentum.element = 0.5;
        Ref.BooleanRef off = new Ref.BooleanRef();
        // With l2 0.01 the expectations use the factor 0.98, and l1 0.005 is then taken off the
        // result.
        TrainingTask.applyGradientUpdate(sizes, weights, deltas, l2, l1, momentum, previous, off, off);
        double[] row = ((double[][][]) weights.element)[1][0];
        // (0.5 + 0.1) * 0.98 - 0.005, halved by momentum toward 0
        assertEquals((0.6 * 0.98 - 0.005) * 0.5, row[0], 1e-12);
        // L1 may not flip a sign: 0.003 * 0.98 - 0.005 < 0 becomes 0
        assertEquals(0.0, row[1], 0.0);
        // bias: delta and momentum only
        assertEquals(0.3 * 0.5, row[2], 1e-12);
    }

    @Test
    public void aFoldsVarianceDividesByTheFoldsOwnRowCount() {
        // An in-memory SQLite database (null path), closed by try-with-resources.
        try (SQLiteDatabase db = SQLiteDatabase.create(null)) {
            db.execSQL("CREATE TABLE dataListList (_id INTEGER PRIMARY KEY, Column000 REAL, Iterations INTEGER)");
            for (int x = 0; x < 8; x++) {
                // x runs 0 to 7 and Iterations alternates 1, 2, so fold 1 holds the even x values.
                db.execSQL("INSERT INTO dataListList (Column000, Iterations) VALUES (?, ?)", new Object[]{x, x % 2 + 1});
            }
            // varianceColumnNames builds the SELECT expression for each flagged column; one true
            // flag gives one result column.
            try (Cursor fold = db.rawQuery("SELECT " + TrainingTask.varianceColumnNames(new boolean[]{true})
                    + " FROM dataListList WHERE Iterations = 1", null)) {
                fold.moveToFirst();
                // rows 0, 2, 4, 6 around the whole table's mean 3.5: (12.25 + 2.25 + 0.25 + 6.25) / (4 - 1)
                assertEquals(7.0, fold.getDouble(0), 1e-12);
            }
        }
    }
}
