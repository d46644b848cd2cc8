/*
 * Reacts to a switch toggle by dismissing any DialogFragment tagged dialog, writing hidden-layer
 * settings into row _id = 1 of nn4nDatabase.db, and then reloading the fragment's saved state into
 * the chart with TrainingFragment.loadSavedState. Each write first queries a table only to learn
 * the name of its second column, then updates that column with either the text of the fragment's
 * hiddenLayer1Text view or "-". In mode 0, switching on gives hiddenLayer2 the text and switching
 * off sets both hiddenLayer2 and hiddenLayer3 to "-". In any other mode, switching on gives both
 * tables the text and switching off sets only hiddenLayer3 to "-". A write that throws is rethrown
 * after the cursor and database are closed, and loadSavedState is then skipped.
 */
package app.training;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

import app.ui.form.ChartFormBinding;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import app.utils.AppHelpers;

/**
 * Listener for layer switching
 *
 */
public final class HiddenLayerSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Supplies the parent fragment manager, context and form binding, and is passed to
     * loadSavedState.
     */
    public final TrainingFragment fragment;
    /**
     * Chart entries handed to loadSavedState after each successful write, along with chart and
     * epochLine.
     */
    public final ArrayList entries;
    public final LineChart chart;
    public final float epochLine;
    /**
     * 0 picks the hiddenLayer2 behaviour; every other value picks the hiddenLayer3 behaviour.
     */
    public final int mode;

    public HiddenLayerSwitchListener(TrainingFragment fragment, ArrayList entries, LineChart chart, float epochLine, int mode) {
        this.mode     = mode;
        this.fragment = fragment;
        this.entries  = entries;
        this.chart    = chart;
        this.epochLine = epochLine;
    }

    /**
     * isChecked is the switch's new state; buttonView is not read.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SQLiteDatabase database;
        Throwable failure;

        switch (mode) {
            case 0:
                TrainingFragment fragment = this.fragment;
                // Throws at once if fragment is null.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ArrayList entries = this.entries;
                LineChart chart = this.chart;
                // Whatever sits under the "dialog" tag gets dismiss() before any write, but
                // only if it is a DialogFragment; anything else under that tag is left as is.
                Fragment taggedFragment = fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment taggedDialog;

                if (taggedFragment instanceof DialogFragment) {
                    taggedDialog = (DialogFragment) taggedFragment;
                } else {
                    taggedDialog = null;
                }

                if (taggedDialog != null) {
                    taggedDialog.dismiss();
                }

                if (isChecked) {
                    // Every toggle opens a fresh helper and a writable handle on nn4nDatabase.db.
                    // The finally block below hands that handle to CloseableKt.closeFinally on every exit path.
                    database = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
                    failure = null;
                    try {
                        // Querying all columns and rows of hiddenLayer2 serves only to read a
                        // column name; index 1 is the second column in the table's column order,
                        // and no row is read from the cursor.
                        Cursor cursor = database.query("hiddenLayer2", null, null, null, null, null, null, null);
                        Intrinsics.checkNotNullExpressionValue(cursor, "query(...)");
                        try {
                            String columnName = cursor.getColumnName(1);
                            ChartFormBinding binding = fragment.binding;
                            // checkNotNull throws if the binding is null; that exception closes
                            // cursor and database and skips loadSavedState.
                            Intrinsics.checkNotNull(binding);
                            CharSequence text = binding.hiddenLayer1Text.getText();

                            // createContentValues builds a single column/value pair; the text is
                            // the current content of the hiddenLayer1Text view.
                            ContentValues contentValues = AppHelpers.createContentValues(new Pair(columnName, text));

                            // Only the row with _id 1 is touched; if no such row exists the update
                            // changes nothing and raises no error.
                            database.update("hiddenLayer2", contentValues, "_id = 1", null);

                        } catch (Throwable e2) {
                            // closeFinally closes the cursor and attaches any close failure to e2
                            // as suppressed before it is rethrown.
                            CloseableKt.closeFinally(cursor, e2);
                            throw e2;
                        }

                        // Normal path: the cursor is closed before the database handle.
                        CloseableKt.closeFinally(cursor, null);

                    } catch (Throwable e4) {
                        // Remembering the throwable lets the finally block pass it as the cause
                        // when closing the database.
                        failure = e4;
                        throw e4;
                    } finally {
                        CloseableKt.closeFinally(database, failure);
                    }
                    // Reached only when all writes succeeded, since a rethrown exception leaves
                    // the method first.
                    TrainingFragment.loadSavedState(fragment, entries, chart, this.epochLine);
                } else {
                    // Switch off: hiddenLayer2 is cleared to "-" and then hiddenLayer3 too, each
                    // through its own cursor.
                    database = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
                    failure = null;
                    try {
                        Cursor cursor = database.query("hiddenLayer2", null, null, null, null, null, null, null);
                        Intrinsics.checkNotNullExpressionValue(cursor, "query(...)");
                        Cursor hiddenLayer3Cursor;

                        try {
                            String columnName = cursor.getColumnName(1);
                            database.update("hiddenLayer2", AppHelpers.createContentValues(new Pair(columnName, "-")), "_id = 1", null);

                        } catch (Throwable th) {
                            CloseableKt.closeFinally(cursor, th);
                            throw th;
                        }

                        CloseableKt.closeFinally(cursor, null);

                        // hiddenLayer3 is queried only after the hiddenLayer2 cursor is closed;
                        // the writes are not in a transaction, so if this part fails the
                        // hiddenLayer2 change stays in place.
                        hiddenLayer3Cursor = database.query("hiddenLayer3", null, null, null, null, null, null, null);
                        Intrinsics.checkNotNullExpressionValue(hiddenLayer3Cursor, "query(...)");

                        try {
                            String name = hiddenLayer3Cursor.getColumnName(1);
                            ContentValues contentValues = AppHelpers.createContentValues(new Pair(name, "-"));
                            database.update("hiddenLayer3", contentValues, "_id = 1", null);

                        } catch (Throwable th) {
                            CloseableKt.closeFinally(hiddenLayer3Cursor, th);
                            throw th;
                        }

                        CloseableKt.closeFinally(hiddenLayer3Cursor, null);

                    } catch (Throwable th3) {
                        failure = th3;
                        throw th3;
                    } finally {
                        CloseableKt.closeFinally(database, failure);
                    }
                    TrainingFragment.loadSavedState(fragment, entries, chart, this.epochLine);
                }
                return;

            default:
                fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                entries = this.entries;
                chart = this.chart;
                // Same dialog dismissal as mode 0.
                taggedFragment = fragment.getParentFragmentManager().findFragmentByTag("dialog");

                if (taggedFragment instanceof DialogFragment) {
                    taggedDialog = (DialogFragment) taggedFragment;
                } else {
                    taggedDialog = null;
                }

                if (taggedDialog != null) {
                    taggedDialog.dismiss();
                }

                if (isChecked) {
                    // Switch on in this mode: both hiddenLayer2 and hiddenLayer3 receive the
                    // hiddenLayer1Text text, read from the binding once for each table.
                    database = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
                    failure = null;
                    try {
                        Cursor cursor = database.query("hiddenLayer2", null, null, null, null, null, null, null);
                        Intrinsics.checkNotNullExpressionValue(cursor, "query(...)");
                        try {
                            String columnName = cursor.getColumnName(1);
                            ChartFormBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            CharSequence text = binding.hiddenLayer1Text.getText();
                            database.update("hiddenLayer2", AppHelpers.createContentValues(new Pair(columnName, text)), "_id = 1", null);

                        } catch (Throwable e7) {
                            CloseableKt.closeFinally(cursor, e7);
                            throw e7;
                        }

                        CloseableKt.closeFinally(cursor, null);

                        // The cursor variable is reused for hiddenLayer3 after the hiddenLayer2
                        // cursor is closed.
                        cursor = database.query("hiddenLayer3", null, null, null, null, null, null, null);
                        Intrinsics.checkNotNullExpressionValue(cursor, "query(...)");
                        try {
                            String columnName = cursor.getColumnName(1);
                            ChartFormBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            CharSequence text = binding.hiddenLayer1Text.getText();

                            database.update("hiddenLayer3", AppHelpers.createContentValues(new Pair(columnName, text)), "_id = 1", null);

                        } catch (Throwable e9) {
                            CloseableKt.closeFinally(cursor, e9);
                            throw e9;
                        }

                        CloseableKt.closeFinally(cursor, null);

                    } catch (Throwable th6) {
                        failure = th6;
                        throw th6;
                    } finally {
                        CloseableKt.closeFinally(database, failure);
                    }
                    TrainingFragment.loadSavedState(fragment, entries, chart, this.epochLine);
                } else {
                    // Switch off in this mode clears only hiddenLayer3; hiddenLayer2 keeps its
                    // value.
                    database = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
                    failure = null;
                    try {
                        Cursor hiddenLayer3Cursor = database.query("hiddenLayer3", null, null, null, null, null, null, null);
                        Intrinsics.checkNotNullExpressionValue(hiddenLayer3Cursor, "query(...)");

                        try {
                            String columnName = hiddenLayer3Cursor.getColumnName(1);
                            ContentValues contentValues = AppHelpers.createContentValues(new Pair(columnName, "-"));
                            database.update("hiddenLayer3", contentValues, "_id = 1", null);

                        } catch (Throwable th7) {
                            CloseableKt.closeFinally(hiddenLayer3Cursor, th7);
                            throw th7;
                        }

                        CloseableKt.closeFinally(hiddenLayer3Cursor, null);

                    } catch (Throwable e12) {
                        failure = e12;
                        throw e12;
                    } finally {
                        CloseableKt.closeFinally(database, failure);
                    }
                    // As in mode 0, the chart reload follows only a write that did not throw.
                    TrainingFragment.loadSavedState(fragment, entries, chart, this.epochLine);
                }
                return;
        }
    }
}
