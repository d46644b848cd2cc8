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
 * rows entry, and maxValues, minValues, means, variances and binaryFlags at i all describe the
 * same item. Each stage runs only while error is still blank.
 */
public final class TrainingDataValidator {
    public final ArrayList names = new ArrayList();   //item names
    public ArrayList rows = new ArrayList();         //data rows
    public final ArrayList maxValues = new ArrayList();
    public final ArrayList minValues = new ArrayList();
    public final ArrayList means = new ArrayList();
    public final ArrayList variances = new ArrayList();
    public final ArrayList binaryFlags = new ArrayList();
    /**
     * Empty means the data passed. Every failure stores a message starting with "Error!".
     */
    public String error = "";
    /**
     * Number of distinct data rows, header excluded. It is set only once the rows have been
     * deduplicated.
     */
    public int rowCount;
    public int itemCount;

    public TrainingDataValidator(final FragmentActivity activity, CsvParser csvParser) {
        int i;
        ((MainActivity) activity).setDrawerLocked(true);
        // The init and progress tasks are posted to the main looper's handler instead of being run
        // inline.
        Handler handler = new Handler(activity.getMainLooper());
        InitTask initTask = new InitTask(activity, 1, csvParser);
        handler.post(initTask);
        try {
            boolean complete = csvParser.singleLineRecords;
            ArrayList csvRows = csvParser.rows;
            if (!complete) {
                error = "Error! Line breaks found";
            } else if (csvParser.minColumnCount < 3) {
                error = "Error! At least 3 training data items required";
            } else if (csvParser.maxColumnCount > 96) {
                error = "Error! Exceed Limit: training data item";
            } else {
                int rowCount = csvParser.rowCount;
                // csvParser.rowCount includes the header line, so 33 lines means 32 data rows.
                if (rowCount < 33) {
                    error = "Error! At least 32 training data required";
                } else {
                    boolean equal = Objects.equals(activity.getResources().getString(2131886161), "true");
                    Objects.equals(activity.getResources().getString(2131886161), "false");
                    // The limit depends on a string resource being "true": 1024 data rows in that
                    // case, otherwise 8192. The +1 below again allows for the header, so the first
                    // case accepts up to 1025 lines.
                    int data_rows_limit = equal ? 1024 : 8192;
                    if (rowCount > data_rows_limit + 1) {
                        error = "Error! Exceed Limit: training data";
                    } else {
                        int maxLength = 0;
                        Iterator iterator2 = ((Iterable) csvRows.get(0)).iterator();
                        if (iterator2.hasNext()) {
                            String firstElement = (String) iterator2.next();
                            // Names are measured after collapsing whitespace and trimming, the
                            // same form in which they are stored below. A header with no cells
                            // throws NoSuchElementException, which the catch turns into the
                            // generic error.
                            maxLength = StringsKt.trim((CharSequence) AppHelpers.collapseWhitespace(firstElement)).toString().length();
                            while (iterator2.hasNext()) {
                                String next = (String) iterator2.next();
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
                Iterator iterator = ((List) csvRows.get(0)).iterator();
                int j = 0;
                while (iterator.hasNext()) {
                    String next = (String) iterator.next();
                    int nameIndex = j + 1;
                    // Header cells beyond minColumnCount are ignored. For example, minColumnCount 5 keeps
                    // indices 0 to 4.
                    if (j > csvParser.minColumnCount - 1) {
                        break;
                    }
                    names.add(StringsKt.trim((CharSequence) AppHelpers.collapseWhitespace(next)).toString());
                    j = nameIndex;
                }
                ArrayList source = names;
                ArrayList destination = new ArrayList();
                for (Object element : source) {
                    if (((String) element).length() > 0) {
                        destination.add(element);
                    }
                }
                int distinctnames =  destination.size();
                source = names;
                destination = new ArrayList();
                for (Object element : source) {
                    if (((String) element).length() > 0) {
                        destination.add(element);
                    }
                }
                // Blank names are left out, so several blank headers do not count as duplicates.
                // The check compares the number of non-blank names with the number of distinct
                // ones.
                if (distinctnames != CollectionsKt.toList(CollectionsKt.toMutableSet(destination)).size()) {
                    error = "Error! Duplicate training data item name found";
                }
            }
            if (StringsKt.isBlank(error)) {
                // Items with a value that is not a number are blanked out
                int rowCountEx = csvParser.rowCount - 1;
                // Starts at 1 to skip the header. A single unparsable cell in any row blanks the
                // whole item.
                int q = 1;
                if (q <= rowCountEx) {
                    while (true) {
                        int minWidthEx = ((int) csvParser.minColumnCount - 1);
                        if (0 <= minWidthEx) {
                            int kk = 0;
                            while (true) {
                                if (((CharSequence) names.get(kk)).length() != 0) {
                                    String rowdata = (String) ((List) csvRows.get(q)).get(kk);
                                    Float floatValue = StringsKt.toFloatOrNull(rowdata);
                                    if (floatValue == null) {
                                        names.set((int) kk, "");
                                    }
                                }
                                if (kk == minWidthEx) {
                                    break;
                                }
                                kk++;

                            }
                        }
                        Handler progressHandler = new Handler(activity.getMainLooper());
                        // One progress update is posted per data row.
                        ProgressTask progressTask = new ProgressTask(q, 2, activity);
                        progressHandler.post(progressTask);
                        if (q == rowCountEx) {
                            break;
                        }
                        q++;

                    }
                }
                ArrayList source = names;
                ArrayList destination = new ArrayList();
                for (Object element : source) {
                    if (((String) element).length() > 0) {
                        destination.add(element);
                    }
                }
                if (destination.size() < 3) {
                    error = "Error! At least 3 training data items required";
                }
            }
            if (StringsKt.isBlank(error)) {
                // Numeric rows of the remaining items, duplicate rows removed
                int rowCountEx = csvParser.rowCount - 1;
                int tablerow = 1;
                if (tablerow <= rowCountEx) {
                    while (true) {
                        rows.add(new ArrayList());
                        int minWidthEx = (int) csvParser.minColumnCount - 1;
                        if (0 <= minWidthEx) {
                            int kk = 0;
                            while (true) {
                                // Only non-blank items contribute values, so each row lines up
                                // with names once the blank names are removed next.
                                if (((CharSequence) names.get(kk)).length() > 0) {
                                    ((List) CollectionsKt.last(rows)).add(Double.valueOf(Double.parseDouble((String) ((List) csvRows.get(tablerow)).get(kk))));
                                }
                                if (kk == minWidthEx) {
                                    break;
                                }
                                kk++;

                            }
                        }
                        if (tablerow == rowCountEx) {
                            break;
                        }
                        tablerow++;

                    }
                }
                // This has to come after the row build, which still needed the blank entries to
                // line up with the CSV columns.
                names.removeIf(new IndexFilterPredicate(0));
                ArrayList source = rows;
                // Equal rows collapse into one, keeping first-occurrence order. The 32-row minimum
                // applies to the count after this.
                rows = (ArrayList) CollectionsKt.toMutableList(CollectionsKt.toList(CollectionsKt.toMutableSet(source)));
                rowCount = rows.size();
                if (rowCount < 32) {
                    error = "Error! At least 32 training data required";
                }
            }
            if (StringsKt.isBlank(error)) {
                // Per item maximum, minimum and mean
                int q2 = rowCount - 1;
                if (0 <= q2) {
                    int tablerow = 0;
                    while (true) {
                        int nameEnd = CollectionsKt.getLastIndex(names);
                        if (0 <= nameEnd) {
                            int kk = 0;
                            while (true) {
                                if (tablerow == 0) {
                                    maxValues.add(((List) rows.get(tablerow)).get(kk));
                                    minValues.add(((List) rows.get(tablerow)).get(kk));
                                    double doubleValue = ((Number) ((List) rows.get(tablerow)).get(kk)).doubleValue();
                                    means.add( Double.valueOf((float)(doubleValue / rowCount)));
                                } else if (((CharSequence) names.get(kk)).length() > 0) {
                                    int i2 = kk;
                                    double maxValue = Math.max(((Number) maxValues.get(kk)).doubleValue(), ((Number) ((List) rows.get(tablerow)).get(kk)).doubleValue());
                                    maxValues.set(i2, maxValue);
                                    double doubleValue2 = Math.min(((Number) minValues.get(kk)).doubleValue(), ((Number) ((List) rows.get(tablerow)).get(kk)).doubleValue());
                                    minValues.set(i2, doubleValue2);
                                    double doubleValue3 = ((Number) means.get(kk)).doubleValue();
                                    means.set(i2, doubleValue3 + (float)(((Number) ((List) rows.get(tablerow)).get(kk)).doubleValue() / rowCount));
                                }
                                if (kk == nameEnd) {
                                    break;
                                }
                                kk++;

                            }
                        }
                        if (tablerow == q2) {
                            break;
                        }
                        tablerow++;

                    }
                }
                // Sample variance, turned into the standard deviation below
                int q3 = rowCount - 1;
                if (0 <= q3) {
                    int tablerow = 0;
                    while (true) {
                        int nameEnd = CollectionsKt.getLastIndex(names);
                        if (0 <= nameEnd) {
                            int kk = 0;
                            while (true) {
                                if (tablerow == 0) {
                                    double doubleValue = ((Number) ((List) rows.get(tablerow)).get(kk)).doubleValue() - ((Number) means.get(kk)).doubleValue();
                                    variances.add(Double.valueOf(Math.pow(doubleValue, 2) / (rowCount - 1)));
                                } else if (((CharSequence) names.get(kk)).length() > 0) {
                                    double doubleValue2 = ((Number) variances.get(kk)).doubleValue();
                                    double doubleValue3 = ((Number) ((List) rows.get(tablerow)).get(kk)).doubleValue() - ((Number) means.get(kk)).doubleValue();
                                    variances.set(kk, doubleValue2 + Math.pow(doubleValue3, 2) / (rowCount - 1));
                                }
                                if (kk == nameEnd) {
                                    break;
                                }
                                kk++;
                            }
                        }
                        if (tablerow == q3) {
                            break;
                        }
                        tablerow++;

                    }
                }
                final Iterator iterator5 = variances.iterator();
                int j2 = 0;
                while (iterator5.hasNext()) {
                    int nameEnd = j2 + 1;
                    double variance = ((Number) iterator5.next()).doubleValue();
                    if (((CharSequence) names.get(j2)).length() > 0) {
                        // The square root turns each variance into a standard deviation, so from
                        // here on variances holds deviations. Example: 4 becomes 2.
                        variances.set(j2, Math.pow(variance, 0.5));
                    }
                    j2 = nameEnd;
                }
                // Items without any spread are dropped
                int nameEnd = names.size();
                // An item whose values are all equal (maximum equals minimum) is blanked here. Its
                // deviation, taken from a rounded mean, is rarely exactly 0.
                for (i = 0; i < nameEnd; ) {
                    if (((Number) maxValues.get(i)).doubleValue() == ((Number) minValues.get(i)).doubleValue()) {
                        names.set(i, "");
                    }
                    ++i;

                }
                // Walks from the last index down so that remove(kk) does not shift indices still
                // to be visited. The statistics and every row lose the same position.
                int kk = CollectionsKt.getLastIndex(names);
                if (-1 < kk) {
                    while (true) {
                        if (((CharSequence) names.get(kk)).length() == 0) {
                            maxValues.remove(kk);
                            minValues.remove(kk);
                            means.remove(kk);
                            variances.remove(kk);
                            int q4 = rowCount - 1;
                            if (0 <= q4) {
                                int tablerow = 0;
                                while (true) {
                                    ((List) rows.get(tablerow)).remove(kk);
                                    if (tablerow == q4) {
                                        break;
                                    }
                                    tablerow++;
                                }
                            }
                        }
                        if (kk == 0) {
                            break;
                        }
                        kk--;
                    }
                }
                // The blank names may only be removed after the aligned lists were pruned, so that
                // names stays in step with them.
                names.removeIf(new IndexFilterPredicate(1));
                nameEnd = names.size();
                itemCount = (int)nameEnd;
                // Fewer than 3 items sets the error, but the flag scan below still runs.
                if (nameEnd < 3) {
                    error = "Error! At least 3 training data items required";
                }
                // An item stays flagged while all of its values are 0 or 1;
                // scanning stops once no item is flagged any more
                int q4 = rowCount - 1;
                if (0 <= q4) {
                    int tablerow = 0;
                    while (true) {
                        int itemEnd = itemCount - 1;
                        if (0 <= itemEnd) {
                            int column = 0;
                            while (true) {
                                if (tablerow == 0) {
                                    // Flags are created on the first row only, one per item, and
                                    // all start as true.
                                    binaryFlags.add(Boolean.TRUE);
                                }
                                if (((Number) ((List) rows.get(tablerow)).get(column)).doubleValue() != 0.0 && ((Number) ((List) rows.get(tablerow)).get(column)).doubleValue() != 1.0) {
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
                        // Once every flag is false, later rows cannot change any of them, so
                        // scanning stops early.
                        if (!anyFlagged) {
                            break;
                        }
                        if (tablerow == q4) {
                            break;
                        }
                        tablerow++;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example NoSuchElementException from an empty header, ends up as
            // this single message and replaces any message set earlier.
            error = "Error! Unexpected Exception Detected.";
        }

    }
}
