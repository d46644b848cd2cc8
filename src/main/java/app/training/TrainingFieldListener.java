/*
 * Turns a value picked for a training setting into both form text and a stored database row. An
 * instance holds a fixed index and the fragment, and invoke sends the picked string to one of
 * thirteen setters according to that index. Each setter puts the string into its text view. The
 * full-batch, mini-batch and dropout setters also rewrite the other share fields and the matching
 * iteration and step-size fields. Every setter then opens "nn4nDatabase.db" through DatabaseHelper
 * and, for each affected table, updates row _id = 1 with the text the form now shows, closing the
 * cursor and database even when a step throws.
 */
package app.training;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ui.form.ChartFormBinding;
import app.utils.AppHelpers;
import selvevel.inagakih.nn4n.TrainingFragment;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Takes a value picked for one of the training settings, shows it in the form
 * and stores it in the single row of that setting's table.
 */
public final class TrainingFieldListener extends Lambda implements Function1 {
    /**
     * Chooses which setter invoke runs. Values 0 through 11 map to their own setters, and every
     * other value, negatives included, reaches the threshold-cost setter. It never changes after
     * construction, so one listener always edits the same setting.
     */
    public final int index;
    /**
     * Every setter reads the form binding from here at call time, not at construction. The
     * fragment also supplies the value passed to DatabaseHelper.
     */
    public final TrainingFragment fragment;

    /**
     * Passing 1 to Lambda records an arity of one, matching the single picked value Function1
     * delivers. Both fields are final, so the pairing of fragment and setting is fixed for the
     * instance's whole life.
     */
    public TrainingFieldListener(TrainingFragment fragment, int index) {
        super(1);
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * The picked value arrives as Object and each arm casts it to String, so a non-string argument
     * throws ClassCastException before any field or table changes. Every arm returns
     * Unit.INSTANCE, so callers get no value back.
     */
    @Override
    public final Object invoke(Object selectedText) {
        return switch (this.index) {
            case 0 -> setFbGradientDescent((String) selectedText);
            case 1 -> setMbGradientDescent((String) selectedText);
            case 2 -> setMbIterations((String) selectedText);
            case 3 -> setFbStepSize((String) selectedText);
            case 4 -> setMbStepSize((String) selectedText);
            case 5 -> setDropoutStepSize((String) selectedText);
            case 6 -> setDropout((String) selectedText);
            case 7 -> setMomentum((String) selectedText);
            case 8 -> setL1Rate((String) selectedText);
            case 9 -> setL2Rate((String) selectedText);
            case 10 -> setThresholdTime((String) selectedText);
            case 11 -> setThresholdEpoch((String) selectedText);
            // Index 12 and any unmatched index land here alike, so an out-of-range index edits the
            // cost threshold instead of failing.
            default -> setThresholdCost((String) selectedText);
        };
    }

    /**
     * Handles a new full-batch share by showing the picked text and forcing the mini-batch and
     * dropout settings into their off state, then writes all six related tables. Unlike the
     * mini-batch and dropout setters it computes nothing from the picked number, so the stored
     * full-batch text is exactly selectedText.
     */
    private Object setFbGradientDescent(String selectedText) {
        // A null selectedText throws here, before the form or any table is touched.
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        // checkNotNull throws if the fragment holds no binding at this moment, and then nothing is
        // shown or stored.
        Intrinsics.checkNotNull(binding);
        binding.fbGradientDescentText.setText(selectedText);
        ChartFormBinding binding2 = this.fragment.binding;
        Intrinsics.checkNotNull(binding2);
        // These are the same off-state texts the mini-batch and dropout setters test for: a
        // '0/1000' share goes with '-' iterations and a '0' step size, so the form ends in a
        // combination those setters recognise.
        binding2.mbGradientDescentText.setText("0/1000");
        ChartFormBinding binding3 = this.fragment.binding;
        Intrinsics.checkNotNull(binding3);
        binding3.mbIterationsText.setText("-");
        ChartFormBinding binding4 = this.fragment.binding;
        Intrinsics.checkNotNull(binding4);
        binding4.mbStepSizeText.setText("0");
        ChartFormBinding binding5 = this.fragment.binding;
        Intrinsics.checkNotNull(binding5);
        binding5.dropoutText.setText("0/1000");
        ChartFormBinding binding6 = this.fragment.binding;
        Intrinsics.checkNotNull(binding6);
        binding6.dropoutStepSizeText.setText("0");
        // A new DatabaseHelper for "nn4nDatabase.db" at version 1 is built on every call, and its
        // writable database is closed at the end of the method. requireContext throws
        // IllegalStateException when the fragment has no context, after the form has already
        // changed.
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            // The query asks for every column of the table only so that getColumnName(1) can name
            // the second column. No row is read, and the cursor is closed straight after the
            // update.
            query = writableDatabase.query("fbGradientDescent", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                // Row _id = 1 holds this setting. The value is read back from the text view
                // instead of selectedText, so the table gets exactly what the form shows. If no
                // row has _id 1, update changes nothing and raises no error.
                writableDatabase.update("fbGradientDescent", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.fbGradientDescentText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                // A failed update closes the cursor with the failure attached and rethrows it. The
                // outer handler then closes the database, so the remaining tables are skipped and
                // no handle stays open.
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            // On the normal path the cursor is closed here. The same query, update and close
            // pattern then repeats for each remaining table in turn.
            CloseableKt.closeFinally(query, null);
            // Each table has its own column and row, so a failure part-way leaves the earlier
            // tables updated and the later ones untouched.
            query = writableDatabase.query("mbGradientDescent", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                // Stores the '0/1000' mini-batch share set above.
                writableDatabase.update("mbGradientDescent", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.mbGradientDescentText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("mbIterations", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                // Stores the '-' iteration text, which the share setters read as "no count yet".
                writableDatabase.update("mbIterations", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.mbIterationsText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("mbStepSize", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                // Stores the mini-batch step size of '0'.
                writableDatabase.update("mbStepSize", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.mbStepSizeText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("dropout", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                // Stores the dropout share of '0/1000'.
                writableDatabase.update("dropout", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.dropoutText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("dropoutStepSize", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                // Stores the dropout step size of '0', the last of the six writes.
                writableDatabase.update("dropoutStepSize", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.dropoutStepSizeText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            // Any failure inside the body, including a cursor close, ends up here. The database is
            // closed with that failure attached, and the failure reaches the caller of invoke.
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        // Unit.INSTANCE is the no-value result that Kotlin callers of Function1 receive.
        return Unit.INSTANCE;
    }

    /**
     * Applies a new mini-batch share and rebalances the rest around it. Dropout is capped by what
     * the new share leaves, full batch takes the remainder of 1000, and the iteration and
     * step-size fields are switched on or off to match. Only after the form settles are all six
     * tables rewritten from it.
     */
    private Object setMbGradientDescent(String selectedText) {
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.mbGradientDescentText.setText(selectedText);
        // The number is the text before '/1000', or the whole text when that suffix is missing.
        // parseInt throws NumberFormatException on anything that isn't a plain integer; by then
        // the picked text is already shown but no table has been written. The cap is 10 minus that
        // number, so picking '4/1000' gives 6.
        int dropoutRoom = 10 - Integer.parseInt(StringsKt.substringBefore(selectedText, "/1000", selectedText));
        ChartFormBinding binding2 = this.fragment.binding;
        Intrinsics.checkNotNull(binding2);
        // Dropout becomes the smaller of the cap and its current number. With cap 6, a current
        // '8/1000' becomes '6/1000', while '3/1000' stays '3/1000'.
        binding2.dropoutText.setText(Math.min(dropoutRoom, Integer.parseInt(StringsKt.substringBefore(binding2.dropoutText.getText().toString(), "/1000", binding2.dropoutText.getText().toString()))) + "/1000");
        // Full batch starts from 1000 minus the mini-batch number, so '4/1000' leaves 996.
        int fullBatchRoom = 1000 - Integer.parseInt(StringsKt.substringBefore(selectedText, "/1000", selectedText));
        ChartFormBinding binding3 = this.fragment.binding;
        Intrinsics.checkNotNull(binding3);
        // This line subtracts the dropout value after capping, so it must follow the dropout line.
        // With 996 left and dropout 6, the field shows '990/1000' and the three shares sum to 1000
        // (4 + 6 + 990).
        binding3.fbGradientDescentText.setText((fullBatchRoom - Integer.parseInt(StringsKt.substringBefore(binding3.dropoutText.getText().toString(), "/1000", binding3.dropoutText.getText().toString()))) + "/1000");
        ChartFormBinding binding4 = this.fragment.binding;
        Intrinsics.checkNotNull(binding4);
        // A zero mini-batch share marks iterations as unused with '-'.
        if (Intrinsics.areEqual(binding4.mbGradientDescentText.getText(), "0/1000")) {
            ChartFormBinding binding5 = this.fragment.binding;
            Intrinsics.checkNotNull(binding5);
            binding5.mbIterationsText.setText("-");
        }
        ChartFormBinding binding6 = this.fragment.binding;
        Intrinsics.checkNotNull(binding6);
        // A nonzero share whose iterations still show '-' gets a starting count of '2'. Any other
        // existing count is kept.
        if (!Intrinsics.areEqual(binding6.mbGradientDescentText.getText(), "0/1000")) {
            ChartFormBinding binding7 = this.fragment.binding;
            Intrinsics.checkNotNull(binding7);
            if (Intrinsics.areEqual(binding7.mbIterationsText.getText(), "-")) {
                ChartFormBinding binding8 = this.fragment.binding;
                Intrinsics.checkNotNull(binding8);
                binding8.mbIterationsText.setText("2");
            }
        }
        ChartFormBinding binding9 = this.fragment.binding;
        Intrinsics.checkNotNull(binding9);
        // The mini-batch step size follows the same on/off rule as iterations, with '0' meaning
        // off.
        if (Intrinsics.areEqual(binding9.mbGradientDescentText.getText(), "0/1000")) {
            ChartFormBinding binding10 = this.fragment.binding;
            Intrinsics.checkNotNull(binding10);
            binding10.mbStepSizeText.setText("0");
        }
        ChartFormBinding binding11 = this.fragment.binding;
        Intrinsics.checkNotNull(binding11);
        // When mini-batch is on but its step size reads '0', the full-batch step size is copied in
        // as the starting value. It takes whatever fbStepSize shows at this moment.
        if (!Intrinsics.areEqual(binding11.mbGradientDescentText.getText(), "0/1000")) {
            ChartFormBinding binding12 = this.fragment.binding;
            Intrinsics.checkNotNull(binding12);
            if (Intrinsics.areEqual(binding12.mbStepSizeText.getText(), "0")) {
                ChartFormBinding binding13 = this.fragment.binding;
                Intrinsics.checkNotNull(binding13);
                ChartFormBinding binding14 = this.fragment.binding;
                Intrinsics.checkNotNull(binding14);
                binding13.mbStepSizeText.setText(binding14.fbStepSizeText.getText());
            }
        }
        ChartFormBinding binding15 = this.fragment.binding;
        Intrinsics.checkNotNull(binding15);
        // This test runs on the dropout text after capping, so a cap that drives dropout to zero
        // also resets its step size. Picking '10/1000' gives cap 0, dropout '0/1000' and dropout
        // step size '0'.
        if (Intrinsics.areEqual(binding15.dropoutText.getText(), "0/1000")) {
            ChartFormBinding binding16 = this.fragment.binding;
            Intrinsics.checkNotNull(binding16);
            binding16.dropoutStepSizeText.setText("0");
        }
        ChartFormBinding binding17 = this.fragment.binding;
        Intrinsics.checkNotNull(binding17);
        // Dropout that is still nonzero but shows a '0' step size takes the full-batch step size,
        // as in the mini-batch case above.
        if (!Intrinsics.areEqual(binding17.dropoutText.getText(), "0/1000")) {
            ChartFormBinding binding18 = this.fragment.binding;
            Intrinsics.checkNotNull(binding18);
            if (Intrinsics.areEqual(binding18.dropoutStepSizeText.getText(), "0")) {
                ChartFormBinding binding19 = this.fragment.binding;
                Intrinsics.checkNotNull(binding19);
                ChartFormBinding binding20 = this.fragment.binding;
                Intrinsics.checkNotNull(binding20);
                binding19.dropoutStepSizeText.setText(binding20.fbStepSizeText.getText());
            }
        }
        // Writes start only once every form field is final, because each update reads its value
        // back from the matching text view.
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            // The same six tables as the full-batch setter are written, in the same order. Earlier
            // writes persist if a later one throws.
            query = writableDatabase.query("fbGradientDescent", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("fbGradientDescent", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.fbGradientDescentText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("mbGradientDescent", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("mbGradientDescent", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.mbGradientDescentText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("mbIterations", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("mbIterations", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.mbIterationsText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("mbStepSize", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("mbStepSize", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.mbStepSizeText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("dropout", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("dropout", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.dropoutText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("dropoutStepSize", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("dropoutStepSize", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.dropoutStepSizeText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        return Unit.INSTANCE;
    }

    /**
     * Stores only the iteration count: the picked text goes into its field and into row _id = 1 of
     * mbIterations. No share or step size is read or adjusted here.
     */
    private Object setMbIterations(String selectedText) {
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.mbIterationsText.setText(selectedText);
        // The database is opened after the field is set, because the update takes its value from
        // that field.
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            query = writableDatabase.query("mbIterations", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("mbIterations", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.mbIterationsText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        return Unit.INSTANCE;
    }

    /**
     * Writes the full-batch step size to its field and its table only. The mini-batch and dropout
     * step sizes are left as they are, though the share setters copy this field into them when
     * they switch those settings on.
     */
    private Object setFbStepSize(String selectedText) {
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.fbStepSizeText.setText(selectedText);
        // As in every setter, the connection is opened and closed within this call, so repeated
        // picks each reopen the database.
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            query = writableDatabase.query("fbStepSize", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("fbStepSize", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.fbStepSizeText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        return Unit.INSTANCE;
    }

    /**
     * Saves the picked mini-batch step size to its field and the mbStepSize table with no parsing.
     * A '0' is accepted, and the share setters replace it with the full-batch step size on their
     * next run whenever the mini-batch share is nonzero.
     */
    private Object setMbStepSize(String selectedText) {
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.mbStepSizeText.setText(selectedText);
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            query = writableDatabase.query("mbStepSize", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                // Only this one table changes, so the other five share-related tables keep their
                // earlier values.
                writableDatabase.update("mbStepSize", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.mbStepSizeText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        return Unit.INSTANCE;
    }

    /**
     * Saves the dropout step size to its field and the dropoutStepSize table. A '0' here is later
     * replaced by the share setters with the full-batch step size whenever dropout is nonzero.
     */
    private Object setDropoutStepSize(String selectedText) {
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.dropoutStepSizeText.setText(selectedText);
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            query = writableDatabase.query("dropoutStepSize", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("dropoutStepSize", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.dropoutStepSizeText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        return Unit.INSTANCE;
    }

    /**
     * Mirrors the mini-batch setter with the roles swapped. The new dropout share caps the
     * mini-batch share, full batch takes the rest of 1000, and the same on/off rules for
     * iterations and step sizes run before the six tables are rewritten.
     */
    private Object setDropout(String selectedText) {
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.dropoutText.setText(selectedText);
        // The mini-batch cap is 10 minus the dropout number, so picking '7/1000' gives 3. A
        // non-integer prefix makes parseInt throw after the dropout text is shown.
        int mbRoom = 10 - Integer.parseInt(StringsKt.substringBefore(selectedText, "/1000", selectedText));
        ChartFormBinding binding2 = this.fragment.binding;
        Intrinsics.checkNotNull(binding2);
        // With cap 3, a mini-batch of '5/1000' drops to '3/1000', while one of '2/1000' stays.
        binding2.mbGradientDescentText.setText(Math.min(mbRoom, Integer.parseInt(StringsKt.substringBefore(binding2.mbGradientDescentText.getText().toString(), "/1000", binding2.mbGradientDescentText.getText().toString()))) + "/1000");
        int fullBatchRoom = 1000 - Integer.parseInt(StringsKt.substringBefore(selectedText, "/1000", selectedText));
        ChartFormBinding binding3 = this.fragment.binding;
        Intrinsics.checkNotNull(binding3);
        // Full batch is worked out from the mini-batch value after capping. For dropout 7 and
        // mini-batch 3, the field shows '990/1000'.
        binding3.fbGradientDescentText.setText((fullBatchRoom - Integer.parseInt(StringsKt.substringBefore(binding3.mbGradientDescentText.getText().toString(), "/1000", binding3.mbGradientDescentText.getText().toString()))) + "/1000");
        ChartFormBinding binding4 = this.fragment.binding;
        Intrinsics.checkNotNull(binding4);
        // The cap can drive the mini-batch share to zero (dropout '10/1000' gives cap 0). In that
        // case these checks switch the mini-batch iterations and step size off, even though only
        // dropout was picked.
        if (Intrinsics.areEqual(binding4.mbGradientDescentText.getText(), "0/1000")) {
            ChartFormBinding binding5 = this.fragment.binding;
            Intrinsics.checkNotNull(binding5);
            binding5.mbIterationsText.setText("-");
        }
        ChartFormBinding binding6 = this.fragment.binding;
        Intrinsics.checkNotNull(binding6);
        if (!Intrinsics.areEqual(binding6.mbGradientDescentText.getText(), "0/1000")) {
            ChartFormBinding binding7 = this.fragment.binding;
            Intrinsics.checkNotNull(binding7);
            if (Intrinsics.areEqual(binding7.mbIterationsText.getText(), "-")) {
                ChartFormBinding binding8 = this.fragment.binding;
                Intrinsics.checkNotNull(binding8);
                binding8.mbIterationsText.setText("2");
            }
        }
        ChartFormBinding binding9 = this.fragment.binding;
        Intrinsics.checkNotNull(binding9);
        if (Intrinsics.areEqual(binding9.mbGradientDescentText.getText(), "0/1000")) {
            ChartFormBinding binding10 = this.fragment.binding;
            Intrinsics.checkNotNull(binding10);
            binding10.mbStepSizeText.setText("0");
        }
        ChartFormBinding binding11 = this.fragment.binding;
        Intrinsics.checkNotNull(binding11);
        if (!Intrinsics.areEqual(binding11.mbGradientDescentText.getText(), "0/1000")) {
            ChartFormBinding binding12 = this.fragment.binding;
            Intrinsics.checkNotNull(binding12);
            if (Intrinsics.areEqual(binding12.mbStepSizeText.getText(), "0")) {
                ChartFormBinding binding13 = this.fragment.binding;
                Intrinsics.checkNotNull(binding13);
                ChartFormBinding binding14 = this.fragment.binding;
                Intrinsics.checkNotNull(binding14);
                binding13.mbStepSizeText.setText(binding14.fbStepSizeText.getText());
            }
        }
        ChartFormBinding binding15 = this.fragment.binding;
        Intrinsics.checkNotNull(binding15);
        // This reads the dropout text just picked, so choosing '0/1000' resets the dropout step
        // size to '0'.
        if (Intrinsics.areEqual(binding15.dropoutText.getText(), "0/1000")) {
            ChartFormBinding binding16 = this.fragment.binding;
            Intrinsics.checkNotNull(binding16);
            binding16.dropoutStepSizeText.setText("0");
        }
        ChartFormBinding binding17 = this.fragment.binding;
        Intrinsics.checkNotNull(binding17);
        if (!Intrinsics.areEqual(binding17.dropoutText.getText(), "0/1000")) {
            ChartFormBinding binding18 = this.fragment.binding;
            Intrinsics.checkNotNull(binding18);
            if (Intrinsics.areEqual(binding18.dropoutStepSizeText.getText(), "0")) {
                ChartFormBinding binding19 = this.fragment.binding;
                Intrinsics.checkNotNull(binding19);
                ChartFormBinding binding20 = this.fragment.binding;
                Intrinsics.checkNotNull(binding20);
                binding19.dropoutStepSizeText.setText(binding20.fbStepSizeText.getText());
            }
        }
        // All six tables are written even though only dropout was picked, because the cap and
        // remainder may have changed the mini-batch, full-batch and dependent fields.
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            query = writableDatabase.query("fbGradientDescent", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("fbGradientDescent", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.fbGradientDescentText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("mbGradientDescent", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("mbGradientDescent", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.mbGradientDescentText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("mbIterations", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("mbIterations", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.mbIterationsText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("mbStepSize", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("mbStepSize", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.mbStepSizeText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("dropout", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("dropout", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.dropoutText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            query = writableDatabase.query("dropoutStepSize", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("dropoutStepSize", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.dropoutStepSizeText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        return Unit.INSTANCE;
    }

    /**
     * Stores the momentum text in its field and in row _id = 1 of the momentum table, touching no
     * other setting.
     */
    private Object setMomentum(String selectedText) {
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.momentumText.setText(selectedText);
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            query = writableDatabase.query("momentum", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                // The column name comes from the cursor, so the update still works if the table's
                // second column has a different name, as long as that column exists.
                writableDatabase.update("momentum", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.momentumText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        return Unit.INSTANCE;
    }

    /**
     * The l1r table and field follow the same single-table path. The text is stored as picked,
     * with no parsing, so any string the picker supplies is accepted.
     */
    private Object setL1Rate(String selectedText) {
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.l1rText.setText(selectedText);
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            query = writableDatabase.query("l1r", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("l1r", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.l1rText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        return Unit.INSTANCE;
    }

    /**
     * Writes the l2r field and table. Like the l1r setter, it has no link to the share fields.
     */
    private Object setL2Rate(String selectedText) {
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.l2rText.setText(selectedText);
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            query = writableDatabase.query("l2r", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("l2r", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.l2rText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        return Unit.INSTANCE;
    }

    /**
     * Puts the time threshold into its field and into row _id = 1 of thresholdTime.
     */
    private Object setThresholdTime(String selectedText) {
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.thresholdTimeText.setText(selectedText);
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            query = writableDatabase.query("thresholdTime", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("thresholdTime", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.thresholdTimeText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        return Unit.INSTANCE;
    }

    /**
     * Puts the epoch threshold into its field and into row _id = 1 of thresholdEpoch. Nothing else
     * on the form changes.
     */
    private Object setThresholdEpoch(String selectedText) {
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.thresholdEpochText.setText(selectedText);
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            query = writableDatabase.query("thresholdEpoch", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("thresholdEpoch", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.thresholdEpochText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        return Unit.INSTANCE;
    }

    /**
     * Runs for index 12 and for every index no other arm matches. It stores the cost threshold in
     * its field and in the thresholdCost table.
     */
    private Object setThresholdCost(String selectedText) {
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        Cursor query;
        ChartFormBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.thresholdCostText.setText(selectedText);
        SQLiteDatabase writableDatabase = new DatabaseHelper(this.fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            query = writableDatabase.query("thresholdCost", null, null, null, null, null, null, null);
            Intrinsics.checkNotNullExpressionValue(query, "query(...)");
            try {
                writableDatabase.update("thresholdCost", AppHelpers.createContentValues(new Pair(query.getColumnName(1), this.fragment.binding.thresholdCostText.getText())), "_id = 1", (String[]) null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Throwable th) {
            // A failed query or update still closes the database before the failure propagates.
            // The form keeps the new text even though the table was not updated.
            CloseableKt.closeFinally(writableDatabase, th);
            throw th;
        }
        CloseableKt.closeFinally(writableDatabase, null);
        // Reached only when the update and both closes succeed.
        return Unit.INSTANCE;
    }
}
