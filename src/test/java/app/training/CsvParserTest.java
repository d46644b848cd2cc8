/*
 * JUnit tests that feed CsvParser a list of lines. They check the parsed rows, the row count, the
 * smallest and largest column counts and the singleLineRecords flag.
 */
package app.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

/** How CsvParser splits records: the rule the training and network-file imports rest on. */
public class CsvParserTest {

    @Test
    public void quotedFieldsKeepCommasAndDoubledQuotesAndTrailingBlanksGo() {
        // Three lines: quoted commas, doubled quotes and two trailing empty fields, then a blank
        // line and a plain row. The blank line gives no row, so rowCount is 2, and the empty
        // trailing fields drop, so both rows have 3 columns.
        CsvParser p = new CsvParser(Arrays.asList("name,\"a, b\",\"say \"\"hi\"\"\",,", "", "1,2,3"));
        assertEquals(Arrays.asList("name", "a, b", "say \"hi\""), p.rows.get(0));
        assertEquals(Arrays.asList("1", "2", "3"), p.rows.get(1));
        assertEquals(2, p.rowCount);
        assertEquals(3, p.minColumnCount);
        assertEquals(3, p.maxColumnCount);
        assertTrue(p.singleLineRecords);
    }

    @Test
    public void aQuotedFieldOverTwoLinesIsOneRecordAndIsFlagged() {
        // The quote opened on the first line closes on the second, so those two lines form one
        // record of three fields. The last line has two, so min is 2 and max is 3.
        CsvParser p = new CsvParser(Arrays.asList("x,\"first", "second\",y", "1,2"));
        assertFalse(p.singleLineRecords);
        assertEquals(2, p.rowCount);
        assertEquals(3, p.maxColumnCount);
        assertEquals(2, p.minColumnCount);
    }
}
