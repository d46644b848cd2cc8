/*
 * Robolectric tests that build network files as CSV lines, parse them with CsvParser and run
 * NetworkConfig over them with the application context. Each test checks either the values read or
 * errorMessage, which is empty when the file is accepted. The helpers build a valid file of any
 * layer sizes, so each test changes only one feature.
 */
package app.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the network-file checker accepts and rejects (the import and extract of issue 9 rest on it). */
@RunWith(RobolectricTestRunner.class)
public class NetworkConfigTest {

    private static final String INVALID = "Error! Invalid NN file format";

    /** Rows of a network file: inputs x1.., hidden layer 1 and 2, then the output rows with the given keys. */
    private static List<String> net(int inputs, int hidden, int hidden2, String... outputKeys) {
        List<String> rows = new ArrayList<>();
        // Input rows: key IL_nn, name xN, then four statistics; the first test reads 10 as each
        // input's maximum.
        for (int i = 1; i <= inputs; i++) rows.add(String.format("IL_%02d,x%d,10,0,5,2", i, i));
        // First hidden layer: key, six empty cells, bias 0.1, then one 0.5 weight per input.
        // NetworkConfig returns the weights first and the bias last, so two inputs give [0.5, 0.5,
        // 0.1].
        for (int h = 1; h <= hidden; h++) rows.add(String.format("HL1%02d,,,,,,,0.1", h) + ",0.5".repeat(inputs));
        // Second hidden layer: bias 0.4 and one 0.6 per first-layer neuron. hidden2 = 0 gives a
        // single hidden layer.
        for (int h = 1; h <= hidden2; h++) rows.add(String.format("HL2%02d,,,,,,,0.4", h) + ",0.6".repeat(hidden));
        for (int o = 0; o < outputKeys.length; o++) {
            // Output rows: name yN, statistics whose max is 30, then 0.1 (read as a class output's
            // MAE), bias 0.2 and one 0.3 per first-layer neuron.
            rows.add(outputKeys[o] + ",y" + o + ",30,0,15,7,0.1,0.2" + ",0.3".repeat(hidden));
        }
        return rows;
    }

    private static NetworkConfig check(List<String> rows) {
        // Each call builds a new parser and checker, so the tests share no state.
        return new NetworkConfig(RuntimeEnvironment.getApplication(), new CsvParser(rows));
    }

    private static String error(List<String> rows) {
        return check(rows).errorMessage;
    }

    private static List<String> with(List<String> rows, String... more) {
        // The list passed in is copied first, so good stays unchanged across the calls below.
        List<String> all = new ArrayList<>(rows);
        all.addAll(Arrays.asList(more));
        return all;
    }

    @Test
    public void aWellFormedFileIsReadInputsFirstWithEachWeightListEndingInItsBias() {
        // The lower-case ol_01_r is accepted beside OL_02_R, so output keys are matched without
        // regard to case.
        NetworkConfig regression = check(net(2, 4, 4, "ol_01_r", "OL_02_R"));
        assertEquals("", regression.errorMessage);
        assertEquals(Arrays.asList("x1", "x2", "y0", "y1"), regression.variableNames);
        assertEquals(Arrays.asList(10.0, 10.0, 30.0, 30.0), regression.maxValues);
        // Two layers of four neurons give "4 Neurons" for layer 2 and "-" for the missing third
        // layer.
        assertEquals("4 Neurons", regression.hiddenLayer2Label);
        assertEquals("-", regression.hiddenLayer3Label);
        assertEquals(Arrays.asList(0.5, 0.5, 0.1), regression.hiddenLayer1Weights.get(0));
        // The fourth second-layer neuron: four 0.6 weights, one per first-layer neuron, then its
        // bias 0.4.
        assertEquals(Arrays.asList(0.6, 0.6, 0.6, 0.6, 0.4), regression.hiddenLayer2Weights.get(3));
        assertEquals(Arrays.asList(0.3, 0.3, 0.3, 0.3, 0.2), regression.outputWeights.get(1));
        // A _C suffix makes the single output a class output, so isRegression is false.
        NetworkConfig classification = check(net(2, 4, 0, "OL_01_C"));
        assertFalse(classification.isRegression);
        // A class output's statistics are fixed (max 1, min 0, mean 0, stdev 1); its MAE is read.
        assertEquals(Arrays.asList(1.0, 0.0, 0.0, 1.0, 0.1), Arrays.asList(classification.maxValues.get(2),
                classification.minValues.get(2), classification.meanValues.get(2),
                classification.stdevValues.get(2), classification.maeValues.get(0)));
        // on a device whose language writes numbers in its own digits (Persian)
        List<String> rows = net(2, 4, 0, "OL_01_R");
        // The default locale is swapped and put back in finally, so a failed assert cannot leave
        // fa-IR set for later tests. An empty error shows the file's numbers are read the same
        // under that locale.
        Locale shown = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("fa-IR"));
        try {
            assertEquals("", error(rows));
        } finally {
            Locale.setDefault(shown);
        }
    }

    @Test
    public void malformedFilesAreInvalid() {
        // good has 7 rows: two inputs, four hidden neurons and one output.
        List<String> good = net(2, 4, 0, "OL_01_R");
        assertEquals(INVALID, error(good.subList(0, 6)));                              // under 7 rows
        assertEquals(INVALID, error(with(good, "HL2x,,,,")));                           // a row under 6 cells
        assertEquals(INVALID, error(with(good, "HL2x,,,,,,,1" + ",1".repeat(39))));     // over 46 cells
        assertEquals(INVALID, error(with(good, "HL105,,,,,,,1,\"2", "\",3")));          // a record over two lines
        List<String> long121 = net(2, 4, 0, "OL_01_R");
        // Seven network rows plus 114 notes make 121 rows.
        for (int i = 0; i < 114; i++) long121.add("note" + i + ",a,b,c,d,e");
        assertEquals(INVALID, error(long121));                                          // over 120 rows
        // Spaces and lower case still clash with HL101, so keys are trimmed and compared without
        // regard to case before duplicates are found.
        assertEquals(INVALID, error(with(good, " hl101 ,,,,,,,1,1,1")));                // a key twice
        assertEquals(INVALID, error(with(good, "IL_03,X1,1,0,0,1")));                   // a name twice, any case
        assertEquals(INVALID, error(net(1, 4, 0, "OL_01_R")));                          // one input
        assertEquals(INVALID, error(net(2, 3, 0, "OL_01_R")));                          // under 4 hidden neurons
        assertEquals(INVALID, error(net(2, 4, 3, "OL_01_R")));                          // layer 2 not as wide as 1
        // A two-layer file becomes invalid once an HL301 row is added, although its four weights
        // match layer 2's width.
        assertEquals(INVALID, error(with(net(2, 4, 4, "OL_01_R"), "HL301,,,,,,,1,1,1,1,1")));
        assertEquals(INVALID, error(net(2, 5, 0)));                                     // no output
        assertEquals(INVALID, error(net(2, 4, 0, "OL_01_C", "OL_02_R")));               // class output not alone
        assertEquals(INVALID, error(net(2, 4, 0, "OL_01_R", "OL_02_X")));               // outputs of mixed kinds
    }

    @Test
    public void layersBeyondTheLimitsAreNamed() {
        // Ten inputs, 37 first-layer neurons or four outputs each go past a limit, and the message
        // names which layer.
        assertEquals("Error! Exceed Limit: input layer", error(net(10, 10, 0, "OL_01_R")));
        assertEquals("Error! Exceed Limit: hidden layer", error(net(2, 37, 0, "OL_01_R")));
        assertEquals("Error! Exceed Limit: output layer", error(net(2, 4, 0, "OL_01_R", "OL_02_R", "OL_03_R", "OL_04_R")));
    }

    @Test
    public void aCellThatIsNotANumberIsReportedAsUnexpected() {
        // The output row is added to a file with no outputs, and its last weight, a, is not a
        // number. This gives the unexpected-exception message, not the invalid-format one.
        assertEquals("Error! Unexpected Exception Detected.", error(with(net(2, 4, 0), "OL_01_R,y,30,0,15,7,0.1,0.2,0.3,0.3,0.3,a")));
    }
}
