/*
 * Turns a list of CSV text lines into rows of string fields, where each row in rows is an
 * ArrayList of field strings. A line with no double quote anywhere is simply split on commas. A
 * line with a quote is walked field by field, and a field that opens with a quote runs to its
 * closing quote, pulling in following lines joined by the platform line separator while the quote
 * stays open. Doubled quotes inside a quoted field become one quote, trailing blank fields are
 * dropped and records left empty are skipped. After parsing, the constructor derives rowCount, the
 * widest and narrowest row sizes, and whether any lines were merged.
 */
package app.training;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * CSV file parser
 *
 */
public final class CsvParser {

    /**
     * Parsed records in input order; each element is an ArrayList of String fields with trailing
     * blank fields already removed, and never an empty list.
     */
    public final ArrayList rows;

    /**
     * Size of rows, so it counts kept records, not input lines; blank lines and lines merged into
     * a quoted field add nothing.
     */
    public final int rowCount;

    /**
     * Largest field count of any row, or 0 when rows is empty; it equals minColumnCount only when
     * all rows have the same number of fields.
     */
    public final int maxColumnCount;

    /**
     * Smallest field count of any row, or 0 when rows is empty.
     */
    public final int minColumnCount;

    // true when no quoted field spanned several lines
    public final boolean singleLineRecords;

    /**
     * Returns the list itself rather than a copy, so changes made through it are seen by this
     * parser.
     */
    public final ArrayList getRows() {
        return this.rows;
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    /**
     * CSV file parser constructor
     * @param csvStringList    Lines of CSV text; a quoted field may continue over several lines
     */
     public CsvParser(List csvStringList) {
        super();

        Iterator iteratorMax;
        Integer maxElement;
        Iterator iteratorMin;

        // Throws before any parsing if csvStringList is null.
        Intrinsics.checkNotNullParameter(csvStringList, "csvStringList");
        rows = new ArrayList();

        // index of the last line merged into a multi-line quoted field
        int lastMergedLine = -1;
        int listSize = csvStringList.size();

        for (int i = 0; i < listSize; i++) {
            // Lines up to lastMergedLine were already appended to an earlier quoted field, so
            // they are not parsed again as records.
            if (lastMergedLine >= i) {
                continue;
            }
            String currentString;

            // Each element is cast to String, so a list holding any other type fails here with
            // ClassCastException.
            currentString = (String)csvStringList.get(i);

            // Collects the fields of the current record.
            ArrayList fields = new ArrayList();
            int separatorIndex;
            String slice;
            boolean moreFields = true;

            // A line with no quote character at all takes the plain split below; any quote, even
            // mid-line, sends the whole line through the quote-aware loop further down.
            if (!StringsKt.contains(currentString, "\"", false)) {
                while (moreFields) {
                    if (StringsKt.contains(currentString, ",", false)) {
                        separatorIndex = StringsKt.indexOf(currentString, ",", 0, false);
                        slice = currentString.substring(0, separatorIndex);
                        Intrinsics.checkNotNullExpressionValue(slice, "substring(...)");
                        fields.add(slice);
                        separatorIndex += 1;

                        if (currentString.length() > separatorIndex) {
                            slice = currentString.substring(separatorIndex);
                            Intrinsics.checkNotNullExpressionValue(slice, "substring(...)");
                        } else {
                            // A comma as the very last character still leaves one field to add:
                            // the next pass finds no comma in the empty string and adds an empty
                            // field. For example, a,b, gives a, b and an empty field, and the
                            // empty one is then trimmed.
                            moreFields = true;
                            slice = "";
                        }

                    } else {
                        fields.add(currentString);
                        moreFields = false;
                        slice = "";
                    }
                    // currentString shrinks to the text after the comma just consumed, so each
                    // pass takes one field from the front.
                    currentString = slice;
                }

                // Trailing fields for which StringsKt.isBlank holds are dropped from the end, stopping at
                // the first field that fails it. A record left with no fields is not added at all.
                for (int fieldIndex = CollectionsKt.getLastIndex(fields); -1 < fieldIndex && StringsKt.isBlank((CharSequence)fields.get(fieldIndex)); fieldIndex--) {
                    fields.remove(fieldIndex);
                }

                if (!fields.isEmpty()) {
                    this.rows.add(fields);
                }
                continue;
            }

            boolean found;

            // Same comma splitting as above, except that each field is first checked for an
            // opening quote; only a quote as the field's first character starts a quoted field, so
            // a quote in the middle of a field is kept as plain text.
            while (moreFields) {
                // take(1) on an empty string gives an empty string, so an empty remainder is
                // treated as an unquoted empty field.
                found = StringsKt.take(currentString, 1).equals("\"");

                if (!found) {
                    if (StringsKt.contains(currentString, ",", false)) {
                        separatorIndex = StringsKt.indexOf(currentString, ",", 0, false);
                        slice = currentString.substring(0, separatorIndex);

                        Intrinsics.checkNotNullExpressionValue(slice, "substring(...)");
                        fields.add(slice);

                        separatorIndex++;
                        if (currentString.length() > separatorIndex) {
                            slice = currentString.substring(separatorIndex);
                            Intrinsics.checkNotNullExpressionValue(slice, "substring(...)");

                            moreFields = true;
                        } else {
                            moreFields = true;
                            slice = "";
                        }

                    } else {
                        fields.add(currentString);
                        moreFields = false;
                        slice = "";
                    }

                    currentString = slice;

                } else {
                    slice = currentString.substring(1);
                    Intrinsics.checkNotNullExpressionValue(slice, "substring(...)");
                    // Each doubled quote is replaced by two spaces rather than removed, so slice
                    // keeps its length and the first quote left in it is the real closing quote at
                    // a known offset. For "a""b",c the slice a""b",c becomes a  b",c and the quote
                    // is found at 4; the field text itself is later cut from currentString, not
                    // from this slice.
                    slice = StringsKt.replace(slice, "\"\"", "  ", false);

                    // position of the closing quote in currentString, -1 while it is not found
                    int closingQuote;
                    found = StringsKt.contains(slice, "\"", false);
                    if (found) {
                        // slice starts one character into currentString, so 1 is added; for
                        // example, position 3 in slice is position 4 in currentString.
                        closingQuote = StringsKt.indexOf(slice, "\"", 0, false) + 1;
                    } else {
                        closingQuote = -1;
                    }

                    // Starts after whichever is later, this record's own line or the last line
                    // already merged, so a second multi-line quoted field in the same record
                    // continues from where the first one stopped instead of appending the same
                    // lines again.
                    int nextLine = Math.max(lastMergedLine, i) + 1;
                    int lineCount = csvStringList.size();

                    // append following lines until the quoted field is closed
                    while (nextLine < lineCount && closingQuote == -1) {
                        // Lines are joined with the line.separator system property, so the
                        // separator inside the field depends on the platform the parser runs on.
                        currentString = currentString + System.getProperty("line.separator") + (String)csvStringList.get(nextLine);
                        slice = currentString.substring(1);
                        Intrinsics.checkNotNullExpressionValue(slice, "substring(...)");
                        slice = StringsKt.replace(slice, "\"\"", "  ", false);

                        found = StringsKt.contains(slice, "\"", false);

                        if (found) {
                            closingQuote = StringsKt.indexOf(slice, "\"", 0, false) + 1;
                        }

                        // Recording each merged line lets the outer loop skip it, and makes
                        // singleLineRecords false.
                        lastMergedLine = nextLine;
                        nextLine++;
                    }

                    // No closing quote before the end of the input: everything after the opening
                    // quote, including merged lines, becomes one field with doubled quotes
                    // collapsed, and the record ends there.
                    if (closingQuote == -1) {
                        slice = currentString.substring(1);

                        Intrinsics.checkNotNullExpressionValue(slice, "substring(...)");
                        slice = StringsKt.replace(slice, "\"\"", "\"", false);

                        fields.add(slice);
                        moreFields = false;
                        currentString = "";

                    } else {
                        // Cuts between the opening quote at index 0 and the closing quote, so
                        // neither quote is kept; in the example above this gives a""b, which the
                        // next step turns into a"b.
                        String quoted = currentString.substring(1, closingQuote);

                        Intrinsics.checkNotNullExpressionValue(quoted, "substring(...)");
                        quoted = StringsKt.replace(quoted, "\"\"", "\"", false);

                        // Steps past the closing quote at closingQuote.
                        separatorIndex = closingQuote + 1;

                        if (currentString.length() > separatorIndex) {
                            slice = currentString.substring(separatorIndex);
                            Intrinsics.checkNotNullExpressionValue(slice, "substring(...)");

                        } else {
                            slice = "";
                        }

                        String field;
                        // Text after the closing quote up to the next comma is appended to the
                        // quoted text, so "ab"x,y yields abx and then y.
                        found = StringsKt.contains(slice, ",", false);

                        if (found) {
                            separatorIndex = StringsKt.indexOf(slice, ",", 0, false);
                            String rest = slice.substring(0, separatorIndex);
                            Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
                            field = quoted.concat(rest);

                            separatorIndex++;

                            if (slice.length() > separatorIndex) {
                                currentString = slice.substring(separatorIndex);
                                Intrinsics.checkNotNullExpressionValue(currentString, "substring(...)");
                                moreFields = true;

                            } else {
                                // A comma right after the quoted field with nothing following
                                // still yields one more, empty field on the next pass.
                                moreFields = true;
                                currentString = "";
                            }

                        } else {
                            field = quoted.concat(slice);
                            moreFields = false;
                            currentString = "";
                        }

                        fields.add(field);
                    }
                }
            }

            int lastField = CollectionsKt.getLastIndex(fields);

            // Same trimming as the plain branch; separatorIndex is reused here as the field index.
            for (separatorIndex = lastField; -1 < separatorIndex; separatorIndex--) {
                boolean blank = StringsKt.isBlank((CharSequence) fields.get(separatorIndex));

                if (!blank) {
                    break;
                }

                fields.remove(separatorIndex);
            }

            if (!fields.isEmpty()) {
                this.rows.add(fields);
            }
        }

        this.rowCount = rows.size();

         iteratorMax = this.rows.iterator();

        /**
         * Get maximum row length
         *
         */
        if (!iteratorMax.hasNext()) {
            // Empty input leaves maxElement null, which gives a maxColumnCount of 0; minColumnCount below
            // behaves the same way.
            maxElement = null;

        } else {
             // The first row's size seeds the running maximum, and each later row replaces it only
             // when strictly larger.
             maxElement = ((List) iteratorMax.next()).size();

             while (iteratorMax.hasNext()) {
                Integer columnCount = ((List) iteratorMax.next()).size();

                if (maxElement.compareTo(columnCount) < 0) {
                    maxElement = columnCount;
                }
            }
        }

        int maxRowLength;
         if (maxElement != null) {
            maxRowLength = maxElement;

        } else {
            maxRowLength = 0;
        }
        this.maxColumnCount = maxRowLength;

        /**
         * Do same for minimum row length
         *
         */
        iteratorMin = this.rows.iterator();

        Integer minElement;

        if (!iteratorMin.hasNext()) {
            minElement = null;

        } else {
            // Mirrors the maximum search, replacing the running minimum only when a later row is
            // strictly smaller.
            minElement = ((List) iteratorMin.next()).size();

             while (iteratorMin.hasNext()) {

                Integer columnCount = ((List) iteratorMin.next()).size();

                if (minElement.compareTo(columnCount) > 0) {
                    minElement = columnCount;
                }
            }
        }

        int minRowLength;
         if (minElement != null) {
            minRowLength = minElement;

        } else {
            minRowLength = 0;
        }
        this.minColumnCount = minRowLength;

        // lastMergedLine is only changed inside the loop that appends following lines, so it stays
        // -1 unless some quoted field was still open at the end of a line and a following line
        // existed.
        this.singleLineRecords = lastMergedLine == -1;
    }
}
