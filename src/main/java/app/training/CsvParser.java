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
     * Each element is one record's list of field strings; a record built from several input lines
     * is still a single element.
     */
    public final ArrayList rows;

    public final int rowCount;

    public final int maxColumnCount;

    public final int minColumnCount;

    // true when no quoted field spanned several lines
    public final boolean singleLineRecords;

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
        Integer num;
        Iterator iteratorMin;

        Intrinsics.checkNotNullParameter(csvStringList, "csvStringList");
        rows = new ArrayList();

        // index of the last line merged into a multi-line quoted field
        int log_boolean_var = -1;
        int listSize = csvStringList.size();

        for (int i = 0; i < listSize; i++) {
            // Lines up to log_boolean_var were already appended to an earlier quoted field, so
            // they are not parsed again as records.
            if (log_boolean_var >= i) {
                continue;
            }
            String currentString;

            currentString = (String)csvStringList.get(i);

            // Collects the fields of the current record, despite its name.
            ArrayList _rows = new ArrayList();
            int strIndex1;
            String strSlice1;
            boolean loop_detector = true;

            if (!StringsKt.contains(currentString, "\"", false)) {
                while (loop_detector) {
                    if (StringsKt.contains(currentString, ",", false)) {
                        strIndex1 = StringsKt.indexOf(currentString, ",", 0, false);
                        strSlice1 = currentString.substring(0, strIndex1);
                        Intrinsics.checkNotNullExpressionValue(strSlice1, "substring(...)");
                        _rows.add(strSlice1);
                        strIndex1 += 1;

                        if (currentString.length() > strIndex1) {
                            strSlice1 = currentString.substring(strIndex1);
                            Intrinsics.checkNotNullExpressionValue(strSlice1, "substring(...)");
                        } else {
                            // A separator at the very end leaves an empty remainder. One more pass
                            // adds it as a final empty field, which the trimming below then
                            // examines.
                            loop_detector = true;
                            strSlice1 = "";
                        }

                    } else {
                        _rows.add(currentString);
                        loop_detector = false;
                        strSlice1 = "";
                    }
                    currentString = strSlice1;
                }

                // Trailing fields for which StringsKt.isBlank holds are dropped from the end, stopping at
                // the first field that fails it. A record left with no fields is not added at all.
                for (int fieldIndex = CollectionsKt.getLastIndex(_rows); -1 < fieldIndex && StringsKt.isBlank((CharSequence)_rows.get(fieldIndex)); fieldIndex--) {
                    _rows.remove(fieldIndex);
                }

                if (!_rows.isEmpty()) {
                    this.rows.add(_rows);
                }
                continue;
            }

            boolean strEqualResult;

            while (loop_detector) {
                // This check runs once per field, so quoted and unquoted fields can mix in one
                // record.
                strEqualResult = StringsKt.take(currentString, 1).equals("\"");

                if (!strEqualResult) {
                    if (StringsKt.contains(currentString, ",", false)) {
                        strIndex1 = StringsKt.indexOf(currentString, ",", 0, false);
                        strSlice1 = currentString.substring(0, strIndex1);

                        Intrinsics.checkNotNullExpressionValue(strSlice1, "substring(...)");
                        _rows.add(strSlice1);

                        strIndex1++;
                        if (currentString.length() > strIndex1) {
                            strSlice1 = currentString.substring(strIndex1);
                            Intrinsics.checkNotNullExpressionValue(strSlice1, "substring(...)");

                            loop_detector = true;
                        } else {
                            loop_detector = true;
                            strSlice1 = "";
                        }

                    } else {
                        _rows.add(currentString);
                        loop_detector = false;
                        strSlice1 = "";
                    }

                    currentString = strSlice1;

                } else {
                    strSlice1 = currentString.substring(1);
                    Intrinsics.checkNotNullExpressionValue(strSlice1, "substring(...)");
                    strSlice1 = StringsKt.replace(strSlice1, "\"\"", "  ", false);

                    // position of the closing quote in currentString, -1 while it is not found
                    int index2;
                    strEqualResult = StringsKt.contains(strSlice1, "\"", false);
                    if (strEqualResult) {
                        // strSlice1 starts one character into currentString, so 1 is added; for
                        // example, position 3 in strSlice1 is position 4 in currentString.
                        index2 = StringsKt.indexOf(strSlice1, "\"", 0, false) + 1;
                    } else {
                        index2 = -1;
                    }

                    // Continuation starts after whichever is later, this line or the last one
                    // already merged, so a second multi-line field in the same record does not
                    // re-read lines.
                    int nextLine = Math.max(log_boolean_var, i) + 1;
                    int listSize2 = csvStringList.size();

                    // append following lines until the quoted field is closed
                    while (nextLine < listSize2 && index2 == -1) {
                        // Merged lines are joined with the platform line separator, which is "\n"
                        // on Android, so the field keeps its line breaks.
                        currentString = currentString + System.getProperty("line.separator") + (String)csvStringList.get(nextLine);
                        strSlice1 = currentString.substring(1);
                        Intrinsics.checkNotNullExpressionValue(strSlice1, "substring(...)");
                        strSlice1 = StringsKt.replace(strSlice1, "\"\"", "  ", false);

                        strEqualResult = StringsKt.contains(strSlice1, "\"", false);

                        if (strEqualResult) {
                            index2 = StringsKt.indexOf(strSlice1, "\"", 0, false) + 1;
                        }

                        log_boolean_var = nextLine;
                        nextLine++;
                    }

                    // No closing quote was found before the input ran out: everything after the
                    // opening quote becomes the last field of the record.
                    if (index2 == -1) {
                        strSlice1 = currentString.substring(1);

                        Intrinsics.checkNotNullExpressionValue(strSlice1, "substring(...)");
                        strSlice1 = StringsKt.replace(strSlice1, "\"\"", "\"", false);

                        _rows.add(strSlice1);
                        loop_detector = false;
                        currentString = "";

                    } else {
                        String strSlice2 = currentString.substring(1, index2);

                        Intrinsics.checkNotNullExpressionValue(strSlice2, "substring(...)");
                        strSlice2 = StringsKt.replace(strSlice2, "\"\"", "\"", false);

                        // Steps past the closing quote at index2.
                        strIndex1 = index2 + 1;

                        if (currentString.length() > strIndex1) {
                            strSlice1 = currentString.substring(strIndex1);
                            Intrinsics.checkNotNullExpressionValue(strSlice1, "substring(...)");

                        } else {
                            strSlice1 = "";
                        }

                        String field;
                        strEqualResult = StringsKt.contains(strSlice1, ",", false);

                        if (strEqualResult) {
                            strIndex1 = StringsKt.indexOf(strSlice1, ",", 0, false);
                            String rest = strSlice1.substring(0, strIndex1);
                            Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
                            // Text between the closing quote and the next separator is appended to
                            // the quoted content rather than dropped.
                            field = strSlice2.concat(rest);

                            strIndex1++;

                            if (strSlice1.length() > strIndex1) {
                                currentString = strSlice1.substring(strIndex1);
                                Intrinsics.checkNotNullExpressionValue(currentString, "substring(...)");
                                loop_detector = true;

                            } else {
                                loop_detector = true;
                                currentString = "";
                            }

                        } else {
                            field = strSlice2.concat(strSlice1);
                            loop_detector = false;
                            currentString = "";
                        }

                        _rows.add(field);
                    }
                }
            }

            int listSize3 = CollectionsKt.getLastIndex(_rows);

            for (strIndex1 = listSize3; -1 < strIndex1; strIndex1--) {
                boolean strBlankCheck = StringsKt.isBlank((CharSequence) _rows.get(strIndex1));

                if (!strBlankCheck) {
                    break;
                }

                _rows.remove(strIndex1);
            }

            if (!_rows.isEmpty()) {
                this.rows.add(_rows);
            }
        }

        // Counts records after merging and dropping empty ones, not input lines.
        this.rowCount = rows.size();

         iteratorMax = this.rows.iterator();

        /**
         * Get maximum row length
         *
         */
        if (!iteratorMax.hasNext()) {
            // Empty input leaves num null, which gives a maxColumnCount of 0; minColumnCount below
            // behaves the same way.
            num = null;

        } else {
             num = ((List) iteratorMax.next()).size();

             while (iteratorMax.hasNext()) {
                Integer secondRow1 = ((List) iteratorMax.next()).size();

                if (num.compareTo(secondRow1) < 0) {
                    num = secondRow1;
                }
            }
        }

        int maxRowLength;
         if (num != null) {
            maxRowLength = num;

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
            minElement = ((List) iteratorMin.next()).size();

             while (iteratorMin.hasNext()) {

                Integer secondRow2 = ((List) iteratorMin.next()).size();

                if (minElement.compareTo(secondRow2) > 0) {
                    minElement = secondRow2;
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

        // An unclosed quote on the last input line does not clear this flag, because no following
        // line is merged.
        this.singleLineRecords = log_boolean_var == -1;
    }
}
