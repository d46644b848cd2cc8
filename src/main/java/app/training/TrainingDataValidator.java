/*
 * Checks a CsvParser result and turns it into training statistics in one constructor run. The
 * stages are shape and size limits, header cleanup, blanking non-numeric items, building
 * de-duplicated numeric rows, then per-item maximum, minimum, mean and standard deviation,
 * removing constant items and flagging items whose values are only 0 or 1. An empty name marks an
 * item to skip, and later removal takes the same position out of the statistics and every row.
 * Start-up and per-row progress are posted to the main looper as InitTask and ProgressTask. Any
 * exception becomes a generic error and leaves the lists as far as they got.
 */
package app.training;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.task.InitTask;
import app.task.ProgressTask;
import app.utils.AppHelpers;
import selvevel.inagakih.nn4n.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Checks a parsed CSV and, on success, leaves index-aligned lists. names[i], element i of every
 * rows entry, and maxValues, minValues, means, stdevs and binaryFlags at i all describe the
 * same item. Each stage runs only while error is still blank.
 */
public final class TrainingDataValidator {
    /**
     * Cleaned header names. Rejected items are first set to "" and later removed.
     */
    public final ArrayList names = new ArrayList();   //item names
    /**
     * Not final, because it is replaced by a de-duplicated copy once the numeric rows are built.
     */
    public ArrayList rows = new ArrayList();         //data rows
    public final ArrayList maxValues = new ArrayList();
    public final ArrayList minValues = new ArrayList();
    public final ArrayList means = new ArrayList();
    public final ArrayList stdevs = new ArrayList();
    public final ArrayList binaryFlags = new ArrayList();
    /**
     * Empty means success so far. Each later stage runs only while this is blank, and the first
     * failure decides the message.
     */
    public String error = "";
    /**
     * Set after de-duplication, so it counts distinct data rows without the header, unlike
     * csvParser.rowCount.
     */
    public int rowCount;
    /**
     * Number of items left after constant items are removed. The 0/1 scan walks this many columns.
     */
    public int itemCount;

    public TrainingDataValidator(final FragmentActivity activity, CsvParser csvParser) {
        int i;
        ((MainActivity) activity).setDrawerLocked(true);
        // Posting to a Handler on the main looper queues InitTask to run later on the main thread,
        // instead of running it inside this constructor.
        Handler handler = new Handler(activity.getMainLooper());
        InitTask initTask = new InitTask(activity, 1, csvParser);
        handler.post(initTask);
        try {
            boolean singleLineRecords = csvParser.singleLineRecords;
            ArrayList csvRows = csvParser.rows;
            if (!singleLineRecords) {
                error = "Error! Line breaks found";
            } else if (csvParser.minColumnCount < 3) {
                error = "Error! At least 3 training data items required";
            } else if (csvParser.maxColumnCount > 96) {
                error = "Error! Exceed Limit: training data item";
            } else {
                int rowCount = csvParser.rowCount;
                // csvParser.rowCount includes the header row. For example, 33 parser rows give
                // exactly 32 data rows, which passes.
                if (rowCount < 33) {
                    error = "Error! At least 32 training data required";
                } else {
                    // A resource string equal to "true" selects 1024 data rows, and any other
                    // value selects 8192. The +1 below allows for the header row, so with 1024, a
                    // count of 1025 parser rows passes and 1026 fails.
                    boolean equal = Objects.equals(activity.getResources().getString(2131886161), "true");
                    Objects.equals(activity.getResources().getString(2131886161), "false");
                    int data_rows_limit = equal ? 1024 : 8192;
                    if (rowCount > data_rows_limit + 1) {
                        error = "Error! Exceed Limit: training data";
                    } else {
                        int maxLength = 0;
                        // Header names are measured after collapseWhitespace and trim, the same
                        // cleanup used when they are stored below. An empty header row throws
                        // NoSuchElementException, which the catch turns into the generic error.
                        Iterator nameIterator = ((Iterable) csvRows.get(0)).iterator();
                        if (nameIterator.hasNext()) {
                            String firstName = (String) nameIterator.next();
                            maxLength = StringsKt.trim((CharSequence) AppHelpers.collapseWhitespace(firstName)).toString().length();
                            while (nameIterator.hasNext()) {
                                String next = (String) nameIterator.next();
                                int length = StringsKt.trim((CharSequence) AppHelpers.collapseWhitespace(next)).toString().length();
                                if (maxLength < length) {
                                    maxLength = length;
                                }
                            }
                        } else {
                            throw new NoSuchElementException();
                        }
                        if (maxLength > 96) {
                            error = "Error! Too long training data item name";
                        }
                    }
                }
            }
            if (StringsKt.isBlank(error)) {
                Iterator nameIterator = ((List) csvRows.get(0)).iterator();
                int column = 0;
                while (nameIterator.hasNext()) {
                    String next = (String) nameIterator.next();
                    int nextColumn = column + 1;
                    // Header cells beyond minColumnCount are ignored. For example, minColumnCount 5 keeps
                    // indices 0 to 4.
                    if (column > csvParser.minColumnCount - 1) {
                        break;
                    }
                    // Names are stored in column order, so index i still matches column i of each
                    // CSV row.
                    names.add(StringsKt.trim((CharSequence) AppHelpers.collapseWhitespace(next)).toString());
                    column = nextColumn;
                }
                ArrayList source = names;
                ArrayList nonBlankNames = new ArrayList();
                for (Object element : source) {
                    if (((String) element).length() > 0) {
                        nonBlankNames.add(element);
                    }
                }
                // Blank names are left out before counting, so several empty headers do not count
                // as duplicates. Example: a, b, "", a gives 3 non-blank names but a set of 2,
                // which raises the error.
                int nonBlankCount =  nonBlankNames.size();
                source = names;
                nonBlankNames = new ArrayList();
                for (Object element : source) {
                    if (((String) element).length() > 0) {
                        nonBlankNames.add(element);
                    }
                }
                if (nonBlankCount != CollectionsKt.toList(CollectionsKt.toMutableSet(nonBlankNames)).size()) {
                    error = "Error! Duplicate training data item name found";
                }
            }
            if (StringsKt.isBlank(error)) {
                // Items with a value that is not a number are blanked out
                int lastRow = csvParser.rowCount - 1;
                // Row 0 is the header, so data rows run from 1 to rowCount - 1.
                int row = 1;
                if (row <= lastRow) {
                    while (true) {
                        int lastColumn = csvParser.minColumnCount - 1;
                        if (0 <= lastColumn) {
                            int item = 0;
                            while (true) {
                                // Only items still named are tested, and one cell that
                                // toFloatOrNull rejects, in any row, blanks the item for every
                                // row. Example: "n/a" in row 7 of item 2 removes item 2 entirely.
                                if (((CharSequence) names.get(item)).length() != 0) {
                                    String cell = (String) ((List) csvRows.get(row)).get(item);
                                    Float floatValue = StringsKt.toFloatOrNull(cell);
                                    if (floatValue == null) {
                                        names.set(item, "");
                                    }
                                }
                                if (item == lastColumn) {
                                    break;
                                }
                                item++;

                            }
                        }
                        Handler progressHandler = new Handler(activity.getMainLooper());
                        // One progress task is posted for each data row, carrying the row index.
                        ProgressTask progressTask = new ProgressTask(row, 2, activity);
                        progressHandler.post(progressTask);
                        if (row == lastRow) {
                            break;
                        }
                        row++;

                    }
                }
                ArrayList source = names;
                ArrayList nonBlankNames = new ArrayList();
                for (Object element : source) {
                    if (((String) element).length() > 0) {
                        nonBlankNames.add(element);
                    }
                }
                // Counts only named items, so the limit applies to the numeric columns that
                // remain.
                if (nonBlankNames.size() < 3) {
                    error = "Error! At least 3 training data items required";
                }
            }
            if (StringsKt.isBlank(error)) {
                // Numeric rows of the remaining items, duplicate rows removed
                int lastRow = csvParser.rowCount - 1;
                int row = 1;
                if (row <= lastRow) {
                    while (true) {
                        // Each data row gets a list holding the values of the still-named items in
                        // column order. Every such cell was accepted by toFloatOrNull above.
                        rows.add(new ArrayList());
                        int lastColumn = csvParser.minColumnCount - 1;
                        if (0 <= lastColumn) {
                            int item = 0;
                            while (true) {
                                if (((CharSequence) names.get(item)).length() > 0) {
                                    ((List) CollectionsKt.last(rows)).add(Double.valueOf(Double.parseDouble((String) ((List) csvRows.get(row)).get(item))));
                                }
                                if (item == lastColumn) {
                                    break;
                                }
                                item++;

                            }
                        }
                        if (row == lastRow) {
                            break;
                        }
                        row++;

                    }
                }
                // After this removal, names has to line up with the row lists, whose entries hold
                // only the named items' values.
                names.removeIf(new IndexFilterPredicate(0));
                ArrayList source = rows;
                // toMutableSet builds a LinkedHashSet. Two rows count as duplicates only when
                // every value matches in order, and the first occurrence keeps its position.
                rows = (ArrayList) CollectionsKt.toMutableList(CollectionsKt.toList(CollectionsKt.toMutableSet(source)));
                rowCount = rows.size();
                // Applies the 32-row minimum again after de-duplication. Example: 40 data rows
                // with 9 repeats leave 31 and fail.
                if (rowCount < 32) {
                    error = "Error! At least 32 training data required";
                }
            }
            if (StringsKt.isBlank(error)) {
                // Per item maximum, minimum and mean
                int lastRow = rowCount - 1;
                if (0 <= lastRow) {
                    int row = 0;
                    while (true) {
                        int lastItem = CollectionsKt.getLastIndex(names);
                        if (0 <= lastItem) {
                            int item = 0;
                            while (true) {
                                // Row 0 seeds maximum, minimum and the first mean term for every
                                // index, which makes the lists as long as names. Later rows update
                                // only named items.
                                if (row == 0) {
                                    maxValues.add(((List) rows.get(row)).get(item));
                                    minValues.add(((List) rows.get(row)).get(item));
                                    double value = ((Number) ((List) rows.get(row)).get(item)).doubleValue();
                                    // The mean is built as a sum of value / rowCount, with each
                                    // term cast to float first. Example: rowCount 32 and every
                                    // value 1 gives 32 terms of 0.03125, summing to 1.0.
                                    means.add( Double.valueOf((float)(value / rowCount)));
                                } else if (((CharSequence) names.get(item)).length() > 0) {
                                    double maxValue = Math.max(((Number) maxValues.get(item)).doubleValue(), ((Number) ((List) rows.get(row)).get(item)).doubleValue());
                                    maxValues.set(item, maxValue);
                                    double minValue = Math.min(((Number) minValues.get(item)).doubleValue(), ((Number) ((List) rows.get(row)).get(item)).doubleValue());
                                    minValues.set(item, minValue);
                                    double mean = ((Number) means.get(item)).doubleValue();
                                    means.set(item, mean + (float)(((Number) ((List) rows.get(row)).get(item)).doubleValue() / rowCount));
                                }
                                if (item == lastItem) {
                                    break;
                                }
                                item++;

                            }
                        }
                        if (row == lastRow) {
                            break;
                        }
                        row++;

                    }
                }
                // Sample variance, kept in stdevs and turned into the standard deviation below
                int lastRowForVariance = rowCount - 1;
                if (0 <= lastRowForVariance) {
                    int row = 0;
                    while (true) {
                        int lastItem = CollectionsKt.getLastIndex(names);
                        if (0 <= lastItem) {
                            int item = 0;
                            while (true) {
                                if (row == 0) {
                                    double deviation = ((Number) ((List) rows.get(row)).get(item)).doubleValue() - ((Number) means.get(item)).doubleValue();
                                    // Sums (value - mean)² / (rowCount - 1), the sample variance
                                    // with an n - 1 divisor. Example: values 1 and 3 with mean 2
                                    // and n = 2 give (1 + 1) / 1 = 2.
                                    stdevs.add(Double.valueOf(Math.pow(deviation, 2) / (rowCount - 1)));
                                } else if (((CharSequence) names.get(item)).length() > 0) {
                                    double variance = ((Number) stdevs.get(item)).doubleValue();
                                    double deviation = ((Number) ((List) rows.get(row)).get(item)).doubleValue() - ((Number) means.get(item)).doubleValue();
                                    stdevs.set(item, variance + Math.pow(deviation, 2) / (rowCount - 1));
                                }
                                if (item == lastItem) {
                                    break;
                                }
                                item++;
                            }
                        }
                        if (row == lastRowForVariance) {
                            break;
                        }
                        row++;

                    }
                }
                final Iterator varianceIterator = stdevs.iterator();
                int index = 0;
                while (varianceIterator.hasNext()) {
                    int nextIndex = index + 1;
                    double variance = ((Number) varianceIterator.next()).doubleValue();
                    if (((CharSequence) names.get(index)).length() > 0) {
                        // The square root turns each variance into a standard deviation, so from
                        // here on stdevs holds what its name says. Example: 4 becomes 2.
                        stdevs.set(index, Math.pow(variance, 0.5));
                    }
                    index = nextIndex;
                }
                // Items without any spread are dropped
                int nameCount = names.size();
                // An item whose values are all equal (maximum equals minimum) is blanked here. Its
                // deviation, taken from a rounded mean, is rarely exactly 0.
                for (i = 0; i < nameCount; ) {
                    if (((Number) maxValues.get(i)).doubleValue() == ((Number) minValues.get(i)).doubleValue()) {
                        names.set(i, "");
                    }
                    ++i;

                }
                // Walks from the last index down so that remove(item) does not shift indices still
                // to be visited. The statistics and every row lose the same position.
                int item = CollectionsKt.getLastIndex(names);
                if (-1 < item) {
                    while (true) {
                        if (((CharSequence) names.get(item)).length() == 0) {
                            maxValues.remove(item);
                            minValues.remove(item);
                            means.remove(item);
                            stdevs.remove(item);
                            // The same index is removed from every row as well, so the rows stay
                            // aligned with the four statistics lists.
                            int lastRowToPrune = rowCount - 1;
                            if (0 <= lastRowToPrune) {
                                int row = 0;
                                while (true) {
                                    ((List) rows.get(row)).remove(item);
                                    if (row == lastRowToPrune) {
                                        break;
                                    }
                                    row++;
                                }
                            }
                        }
                        if (item == 0) {
                            break;
                        }
                        item--;
                    }
                }
                // Drops the names blanked for having no spread, after their positions were removed
                // from the statistics and rows above.
                names.removeIf(new IndexFilterPredicate(1));
                nameCount = names.size();
                itemCount = nameCount;
                // Sets the error but does not stop the 0/1 scan below, which still runs over the
                // remaining items.
                if (nameCount < 3) {
                    error = "Error! At least 3 training data items required";
                }
                // An item stays flagged while all of its values are 0 or 1;
                // scanning stops once no item is flagged any more
                int lastRowToScan = rowCount - 1;
                if (0 <= lastRowToScan) {
                    int row = 0;
                    while (true) {
                        int itemEnd = itemCount - 1;
                        if (0 <= itemEnd) {
                            int column = 0;
                            while (true) {
                                // Flags are created only while scanning row 0, so binaryFlags has
                                // one entry per remaining item, each starting as TRUE.
                                if (row == 0) {
                                    binaryFlags.add(Boolean.TRUE);
                                }
                                // Only exact 0.0 and 1.0 keep a flag. A value such as 0.5 or 2
                                // clears it for good.
                                if (((Number) ((List) rows.get(row)).get(column)).doubleValue() != 0.0 && ((Number) ((List) rows.get(row)).get(column)).doubleValue() != 1.0) {
                                    binaryFlags.set(column, Boolean.FALSE);
                                }
                                if (column == itemEnd) {
                                    break;
                                }
                                column++;
                            }
                        }
                        boolean anyFlagged = false;
                        for (Object element : binaryFlags) {
                            if (((Boolean) element).booleanValue()) {
                                anyFlagged = true;
                                break;
                            }
                        }
                        if (!anyFlagged) {
                            break;
                        }
                        if (row == lastRowToScan) {
                            break;
                        }
                        row++;
                    }
                }
            }
        } catch (Exception e) {
            // Covers failures such as an empty header row or a cell that fails to parse. The
            // message replaces any earlier error, and the lists keep whatever was added before the
            // failure.
            error = "Error! Unexpected Exception Detected.";
        }

    }
}
