/*
 * Writes one change from the training form into the row with _id 1 of a layer table in
 * nn4nDatabase.db, then redraws the chart through TrainingFragment.loadSavedState. kind picks the
 * path. An input selection writes one column per entry into inputLayer and may raise the
 * hidden-layer neuron text to the selected count. An output selection writes into outputLayer. A
 * neuron text goes to hiddenLayer1, and to layers two and three when their boxes are checked.
 * Every cursor and connection is closed through closeFinally before the chart reload runs.
 */
package app.training;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseBooleanArray;

import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

import app.utils.AppHelpers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Writes a layer selection or neuron count of the training form into the database
 * and then refreshes the training chart.
 */
public final class LayerSaveAction extends Lambda implements Function1 {
    // 0: input layer selection, 1: output layer selection, otherwise hidden layer neuron text
    public final int kind;
    /**
     * fragment supplies the context for the database helper and the form's text fields and check
     * boxes, and is handed back to loadSavedState.
     */
    public final TrainingFragment fragment;
    /**
     * entries, chart and epochLine are not read here; each path only passes them unchanged to
     * TrainingFragment.loadSavedState after its writes.
     */
    public final ArrayList entries;
    public final LineChart chart;
    public final float epochLine;

    public LayerSaveAction(TrainingFragment fragment, ArrayList entries, LineChart chart, float epochLine, int kind) {
        // Arity 1 tells the Kotlin Lambda base class that invoke takes one argument.
        super(1);
        this.kind = kind;
        this.fragment = fragment;
        this.entries = entries;
        this.chart = chart;
        this.epochLine = epochLine;
    }

    /**
     * Dispatches on kind. For 0 and 1, o must be a SparseBooleanArray; otherwise it must be a
     * String, which may be null. The cast comes before the database opens, so a wrong type fails
     * first. Every branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                SparseBooleanArray selection = (SparseBooleanArray) o;
                // Each call opens a new writable connection through DatabaseHelper with version 1,
                // and the closeFinally at the end of the outer try closes it.
                SQLiteDatabase db = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1)
                        .getWritableDatabase();
                Throwable dbFailure = null;
                try {
                    // The query takes every column with no filter, but its rows are never read;
                    // the cursor is used only for getColumnName, to map positions to column names.
                    Cursor inputCursor = db.query("inputLayer", null, null, null, null, null, null, null);
                    int selectedCount = 0;
                    Throwable inputFailure = null;
                    try {
                        int size = selection.size();
                        for (int index = 0; index < size; index++) {
                            int key = selection.keyAt(index);
                            boolean selected = selection.valueAt(index);
                            // Only true entries raise selectedCount, yet false entries are written
                            // as well, so a deselected column is also updated in the row.
                            if (selected) {
                                selectedCount++;
                            }
                            // The column position is key + 1, so key 0 names the second column of
                            // the query, key 1 the third, and so on.
                            String columnName = inputCursor.getColumnName(key + 1);
                            // Each entry gets its own update on the row with _id 1; if no such row
                            // exists, the update changes nothing.
                            db.update("inputLayer", AppHelpers.createContentValues(new Pair(columnName, selected)), "_id = 1", null);
                        }
                    } catch (Throwable t) {
                        inputFailure = t;
                        throw t;
                    } finally {
                        // closeFinally closes the cursor on both paths, and when the loop threw, a
                        // failure in close is added as suppressed instead of hiding the first
                        // error.
                        CloseableKt.closeFinally(inputCursor, inputFailure);
                    }

                    // Only the first space-separated word is parsed, so "4 Neurons" gives 4, while
                    // a first word that is not an integer, such as "-", gives null, which is then
                    // taken as 999 and so never triggers the resize unless more than 999 inputs
                    // are selected.
                    Integer firstLayerNeurons = StringsKt.toIntOrNull((String) StringsKt.split(
                            fragment.binding.hiddenLayer1Text.getText().toString(), new String[]{" "}, false, 0).get(0));
                    // Hidden layers with fewer neurons than selected inputs are resized to the input count
                    if ((firstLayerNeurons != null ? firstLayerNeurons.intValue() : 999) < selectedCount) {
                        // Example: text "4 Neurons" with six selected inputs gives 4 < 6, so "6
                        // Neurons" is written here.
                        Cursor firstHiddenCursor = db.query("hiddenLayer1", null, null, null, null, null, null, null);
                        Throwable firstHiddenFailure = null;
                        try {
                            // The neuron text is written into the column at position 1, the second
                            // one of the query.
                            String columnName = firstHiddenCursor.getColumnName(1);
                            // Keeping the "<count> Neurons" form lets the first-word parse above
                            // read the value back as the count.
                            String neurons = selectedCount + " Neurons";
                            db.update("hiddenLayer1", AppHelpers.createContentValues(new Pair(columnName, neurons)), "_id = 1", null);
                        } catch (Throwable t) {
                            firstHiddenFailure = t;
                            throw t;
                        } finally {
                            CloseableKt.closeFinally(firstHiddenCursor, firstHiddenFailure);
                        }

                        // Layers two and three are not judged by their own neuron count, only by
                        // their text against "-" through Intrinsics.areEqual. Each one is set to
                        // selectedCount even if it already held more.
                        if (!Intrinsics.areEqual(fragment.binding.hiddenLayer2Text.getText().toString(), "-")) {
                            Cursor secondHiddenCursor = db.query("hiddenLayer2", null, null, null, null, null, null,
                                    null);
                            Throwable secondHiddenFailure = null;
                            try {
                                String columnName = secondHiddenCursor.getColumnName(1);
                                String neurons = selectedCount + " Neurons";
                                db.update("hiddenLayer2", AppHelpers.createContentValues(new Pair(columnName, neurons)), "_id = 1",
                                        null);
                            } catch (Throwable t) {
                                secondHiddenFailure = t;
                                throw t;
                            } finally {
                                CloseableKt.closeFinally(secondHiddenCursor, secondHiddenFailure);
                            }
                        }

                        // Same steps as for layer two, applied to hiddenLayer3 and the third text
                        // field.
                        if (!Intrinsics.areEqual(fragment.binding.hiddenLayer3Text.getText().toString(), "-")) {
                            Cursor thirdHiddenCursor = db.query("hiddenLayer3", null, null, null, null, null, null,
                                    null);
                            Throwable thirdHiddenFailure = null;
                            try {
                                String columnName = thirdHiddenCursor.getColumnName(1);
                                String neurons = selectedCount + " Neurons";
                                db.update("hiddenLayer3", AppHelpers.createContentValues(new Pair(columnName, neurons)), "_id = 1",
                                        null);
                            } catch (Throwable t) {
                                thirdHiddenFailure = t;
                                throw t;
                            } finally {
                                CloseableKt.closeFinally(thirdHiddenCursor, thirdHiddenFailure);
                            }
                        }
                    }
                } catch (Throwable t) {
                    dbFailure = t;
                    throw t;
                } finally {
                    // The connection is closed before loadSavedState runs, so the reload starts
                    // only after all writes and the close are done; any throw above skips the
                    // reload.
                    CloseableKt.closeFinally(db, dbFailure);
                }
                TrainingFragment.loadSavedState(fragment, entries, chart, epochLine);
                return Unit.INSTANCE;
            }
            case 1: {
                // Same cast-before-open order as case 0, but the output selection neither counts
                // entries nor touches the hidden layers.
                SparseBooleanArray selection = (SparseBooleanArray) o;
                SQLiteDatabase db = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1)
                        .getWritableDatabase();
                Throwable dbFailure = null;
                try {
                    Cursor outputCursor = db.query("outputLayer", null, null, null, null, null, null, null);
                    Throwable outputFailure = null;
                    try {
                        int size = selection.size();
                        for (int index = 0; index < size; index++) {
                            int key = selection.keyAt(index);
                            boolean selected = selection.valueAt(index);
                            // Same key + 1 column mapping as for inputLayer.
                            String columnName = outputCursor.getColumnName(key + 1);
                            db.update("outputLayer", AppHelpers.createContentValues(new Pair(columnName, selected)), "_id = 1", null);
                        }
                    } catch (Throwable t) {
                        outputFailure = t;
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(outputCursor, outputFailure);
                    }
                } catch (Throwable t) {
                    dbFailure = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(db, dbFailure);
                }
                TrainingFragment.loadSavedState(fragment, entries, chart, epochLine);
                return Unit.INSTANCE;
            }
            default: {
                // The default branch takes every kind other than 0 and 1.
                String neurons = (String) o;
                // A null text writes nothing and skips the chart reload, but still returns
                // Unit.INSTANCE.
                if (neurons != null) {
                    SQLiteDatabase db = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1)
                            .getWritableDatabase();
                    Throwable dbFailure = null;
                    try {
                        Cursor firstHiddenCursor = db.query("hiddenLayer1", null, null, null, null, null, null, null);
                        Throwable firstHiddenFailure = null;
                        try {
                            String columnName = firstHiddenCursor.getColumnName(1);
                            // The text is stored exactly as given, with no parsing or check of its
                            // count.
                            db.update("hiddenLayer1", AppHelpers.createContentValues(new Pair(columnName, neurons)), "_id = 1", null);
                        } catch (Throwable t) {
                            firstHiddenFailure = t;
                            throw t;
                        } finally {
                            CloseableKt.closeFinally(firstHiddenCursor, firstHiddenFailure);
                        }
                    } catch (Throwable t) {
                        dbFailure = t;
                        throw t;
                    } finally {
                        // This connection is closed before layers two and three open their own.
                        CloseableKt.closeFinally(db, dbFailure);
                    }

                    // Unlike case 0, layers two and three are chosen by their check boxes rather
                    // than by their text, and each receives the same neuron text as layer one.
                    if (fragment.binding.hiddenLayer2Check.isChecked()) {
                        // A fresh helper and connection are used for each layer, each closed by
                        // its own closeFinally before the next one opens.
                        SQLiteDatabase secondLayerDb = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1)
                                .getWritableDatabase();
                        Throwable secondLayerDbFailure = null;
                        try {
                            Cursor secondHiddenCursor = secondLayerDb.query("hiddenLayer2", null, null, null, null,
                                    null, null, null);
                            Throwable secondHiddenFailure = null;
                            try {
                                String columnName = secondHiddenCursor.getColumnName(1);
                                secondLayerDb.update("hiddenLayer2", AppHelpers.createContentValues(new Pair(columnName, neurons)),
                                        "_id = 1", null);
                            } catch (Throwable t) {
                                secondHiddenFailure = t;
                                throw t;
                            } finally {
                                CloseableKt.closeFinally(secondHiddenCursor, secondHiddenFailure);
                            }
                        } catch (Throwable t) {
                            secondLayerDbFailure = t;
                            throw t;
                        } finally {
                            CloseableKt.closeFinally(secondLayerDb, secondLayerDbFailure);
                        }
                    }

                    if (fragment.binding.hiddenLayer3Check.isChecked()) {
                        SQLiteDatabase thirdLayerDb = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1)
                                .getWritableDatabase();
                        Throwable thirdLayerDbFailure = null;
                        try {
                            Cursor thirdHiddenCursor = thirdLayerDb.query("hiddenLayer3", null, null, null, null,
                                    null, null, null);
                            Throwable thirdHiddenFailure = null;
                            try {
                                String columnName = thirdHiddenCursor.getColumnName(1);
                                thirdLayerDb.update("hiddenLayer3", AppHelpers.createContentValues(new Pair(columnName, neurons)),
                                        "_id = 1", null);
                            } catch (Throwable t) {
                                thirdHiddenFailure = t;
                                throw t;
                            } finally {
                                CloseableKt.closeFinally(thirdHiddenCursor, thirdHiddenFailure);
                            }
                        } catch (Throwable t) {
                            thirdLayerDbFailure = t;
                            throw t;
                        } finally {
                            CloseableKt.closeFinally(thirdLayerDb, thirdLayerDbFailure);
                        }
                    }

                    // The reload sits inside the null check and runs only after all three
                    // connections are closed.
                    TrainingFragment.loadSavedState(fragment, entries, chart, epochLine);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
