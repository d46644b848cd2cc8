/*
 * Robolectric tests that start a real MainActivity and run TrainingDataValidator on CsvParser
 * output from generated CSV lines. They check the error text for each broken rule, and for a
 * passing file the names, rows, maxima and binary flags that are kept.
 */
package app.training;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import selvevel.inagakih.nn4n.MainActivity;

/** The rules a training CSV must pass (CsvParser -> TrainingDataValidator) before it is imported. */
@RunWith(RobolectricTestRunner.class)
public class TrainingDataRulesTest {

    private MainActivity activity;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so the validator gets a live
        // activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private TrainingDataValidator check(List<String> lines) {
        return new TrainingDataValidator(activity, new CsvParser(lines));
    }

    /** A header plus n distinct rows; extra[i] is appended to row i when given. */
    private static List<String> csv(String header, int n, String... extra) {
        List<String> lines = new ArrayList<>(Arrays.asList(header));
        // Row i holds i, i mod 5 and 2i, so all rows differ and every column is numeric and
        // varies; row 7 is 7,2,14.
        for (int i = 0; i < n; i++) lines.add(i + "," + (i % 5) + "," + (i * 2) + (i < extra.length ? extra[i] : ""));
        return lines;
    }

    @Test
    public void eachBrokenRuleGivesItsMessage() {
        // 32 data rows is the smallest count accepted; the next line shows 31 fails.
        assertEquals("", check(csv("a,b,c", 32)).error);
        assertEquals("Error! At least 32 training data required", check(csv("a,b,c", 31)).error);
        List<String> twoColumns = csv("a,b,c", 40);
        // Index 0 is the header, so this is data row 5; cutting it to two cells breaks the
        // three-item rule.
        twoColumns.set(5, "1,2");
        assertEquals("Error! At least 3 training data items required", check(twoColumns).error);
        // " b " matches b, so names are trimmed before duplicates are found.
        assertEquals("Error! Duplicate training data item name found", check(csv("a, b ,b", 40)).error);
        List<String> lineBreak = csv("a,b,c", 40);
        // The header's quoted field runs onto the next line, which the validator rejects on its
        // own.
        lineBreak.set(0, "a,\"b");
        lineBreak.add(1, "b\",c");
        assertEquals("Error! Line breaks found", check(lineBreak).error);
        // dropping a non-numeric column leaves too few items
        assertEquals("Error! At least 3 training data items required", check(csv("a,b,c", 40, "", "", "x")).error);
    }

    @Test
    public void nonNumericAndConstantColumnsAndDuplicateRowsAreDropped() {
        List<String> lines = csv("a,b,c,text,same,flag", 40);
        for (int i = 1; i < lines.size(); i++) lines.set(i, lines.get(i) + "," + (i == 3 ? "x" : String.valueOf(i % 3)) + ",7," + (i % 2));
        lines.add(lines.get(4));
        TrainingDataValidator v = check(lines);
        assertEquals("", v.error);
        // text is dropped for its x and same for never changing; flag stays.
        assertEquals(Arrays.asList("a", "b", "c", "flag"), v.names);
        assertEquals(4, v.itemCount);
        assertEquals(40, v.rowCount);
        assertEquals(Arrays.asList(1.0, 1.0, 2.0, 0.0), v.rows.get(1));
        // Maxima: i reaches 39, i mod 5 reaches 4, 2i reaches 78 and flag 1.
        assertEquals(Arrays.asList(39.0, 4.0, 78.0, 1.0), v.maxValues);
        // Only flag holds just 0 and 1; b runs 0 to 4, so it is not binary.
        assertEquals(Arrays.asList(false, false, false, true), v.binaryFlags);
    }
}
