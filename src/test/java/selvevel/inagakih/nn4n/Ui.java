/*
 * Holds the steps the Robolectric UI tests share, all driven through the main looper's paused
 * clock. idle and idle(ms) run posted work, and the helpers call them after each click, navigation
 * or tap so that work has happened before the test looks. waitFor reaches worker threads by
 * alternating clock steps with short real sleeps. Snackbar checks read Material's SnackbarManager
 * by reflection: quiet waits it out, and forgetSnackbars drops what an earlier test left there.
 * pick plays the system document picker through the Docs provider and the cache dir, and sql and
 * rows open the app's database directly to seed and inspect it.
 */
package selvevel.inagakih.nn4n;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.training.DatabaseHelper;
import app.utils.AppHelpers;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Steps the UI tests share: the looper and its clock, worker waits, snackbars, dialogs, the picker, the database. */
final class Ui {
    private Ui() {}

    /**
     * Runs only what is already due on the main looper and leaves its clock where it is, so
     * delayed posts stay queued; the timed overload below is what moves time.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Runs what is due within the next ms of the main looper's clock. */
    static void idle(long ms) { ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS); }

    /** Polls until done holds (worker threads post to the main looper), moving the clock 50 ms a step; fails after 120 s. */
    static void waitFor(BooleanSupplier done) {
        // The deadline is wall-clock time, because the looper's clock moves only when idle(ms)
        // moves it.
        long end = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(50);
            // The real sleep gives worker threads time to finish and post their results. An
            // interrupt fails the test rather than being swallowed.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    static Fragment open(MainActivity a, int destination) {
        // Navigation and the fragment transaction it starts run on the main looper, so the
        // fragment that AppStartTest.visible finds is only the new one after idle().
        a.navController.navigate(destination);
        idle();
        return AppStartTest.visible(a);
    }

    /**
     * Collects v and all its descendants of the given type, depth first in child order. A view
     * that is not a ViewGroup ends the recursion, because the loop condition fails at once.
     */
    static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    // --- snackbars. Material's SnackbarManager is one static object for the whole run; it holds the snackbar on
    // screen and the one queued behind it only weakly, so a queued snackbar can be garbage-collected before it shows.
    // Tests therefore let the one before run out (quiet) before a step whose snackbar they check.

    /** The latest snackbar text on screen, or null. */
    static TextView snackbar(Activity a) {
        idle();
        List<TextView> bars = new ArrayList<>();
        for (TextView t : views(a.getWindow().getDecorView(), TextView.class)) {
            if (t.getId() == com.google.android.material.R.id.snackbar_text) bars.add(t);
        }
        // When several snackbar texts are found, the one last in depth-first order is taken.
        return bars.isEmpty() ? null : bars.get(bars.size() - 1);
    }

    /** True when a snackbar with exactly this text is on screen. */
    static boolean snackbar(Activity a, String text) {
        // Unlike snackbar(Activity), this does not idle first, so waitFor can poll it while it
        // moves the clock itself.
        for (TextView t : views(a.getWindow().getDecorView(), TextView.class)) {
            if (t.getId() == com.google.android.material.R.id.snackbar_text && text.equals(t.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Moves the clock until no snackbar is showing or queued (at most 60 s of it). */
    static void quiet() {
        // 600 steps of 100 ms give the 60 s cap. Each step runs due timeouts, which lets a shown
        // snackbar expire and the queued one take its place.
        for (int i = 0; i < 600 && (snackbarHeld("currentSnackbar") || snackbarHeld("nextSnackbar")); i++) idle(100);
        // A slot still held after the loop means the cap was reached, and the test fails here.
        assertTrue("a snackbar stays", !snackbarHeld("currentSnackbar") && !snackbarHeld("nextSnackbar"));
    }

    /** Drops what an earlier test left in SnackbarManager (its timeouts died with that test's looper). */
    static void forgetSnackbars() {
        try {
            // Nulls the static instance, so the next use of the manager builds a new, empty one.
            field(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** True when the manager's slot (currentSnackbar, nextSnackbar) holds a snackbar not yet collected. */
    private static boolean snackbarHeld(String slot) {
        try {
            Class<?> m = Class.forName("com.google.android.material.snackbar.SnackbarManager");
            Object record = field(m, slot).get(field(m, "snackbarManager").get(null));
            // A record counts only while its WeakReference still gives the callback. A queued
            // snackbar that was garbage-collected therefore reads as gone, and quiet() stops
            // waiting for it.
            return record != null && ((WeakReference<?>) field(record.getClass(), "callback").get(record)).get() != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        // getDeclaredField looks at c alone, not its superclasses, and setAccessible is needed
        // because these fields are not public.
        f.setAccessible(true);
        return f;
    }

    // --- dialogs

    static DialogFragment dialog(FragmentManager fm, String tag) {
        // Idles first so that a show() posted by the code under test has added the fragment before
        // the lookup. A tag with no fragment gives null, and a fragment of another type fails the
        // cast.
        idle();
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    static Button ok(DialogFragment d) {
        // The cast assumes the fragment builds an android.app.AlertDialog. The positive button is
        // the one taken.
        return ((AlertDialog) d.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }

    static void press(DialogFragment d) {
        ok(d).performClick();
        // The dialog's dismissal after a button click is posted, so idling lets it and the
        // listener's posted work run before the test goes on.
        idle();
    }

    /** The confirm dialog shown under tag: checks its title and button, then presses the button. */
    static void confirm(FragmentManager fm, String tag, String title, String button) {
        DialogFragment d = dialog(fm, tag);
        // The title is read from the custom title view, so the dialog is expected to have set a
        // TextView as its title.
        assertEquals(title, ((TextView) shadowOf((AlertDialog) d.getDialog()).getCustomTitleView()).getText().toString());
        assertEquals(button, ok(d).getText().toString());
        press(d);
    }

    static ListView list(DialogFragment d) {
        // The first ListView in the dialog's window, in depth-first order.
        return views(d.getDialog().getWindow().getDecorView(), ListView.class).get(0);
    }

    /** A tap on a row as the list delivers it: the row's view, its position and id. */
    static void tap(ListView list, int position) {
        // getView with a null convert view builds a fresh row. The id passed is the position
        // itself, not the adapter's getItemId.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    // --- files and the document picker

    /** Stands for the system document picker: serves files of the cache dir under content://nn4n.docs/NAME. */
    public static class Docs extends ContentProvider {
        /**
         * Returning true reports the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_display_name"});
            c.addRow(new Object[] {u.getLastPathSegment()});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            // The last segment is resolved in the cache dir, where cacheFile writes. Opening a
            // missing file for reading throws FileNotFoundException, while a write mode such as
            // "w" creates the file.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), u.getLastPathSegment()),
                    ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * No MIME type is reported. Insert, delete and update change nothing and report no rows.
         */
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static void cacheFile(Context c, String name, String text) throws Exception {
        // Overwrites any file of that name, writing plain UTF-8 bytes without a BOM.
        Files.write(new File(c.getCacheDir(), name).toPath(), text.getBytes(UTF_8));
    }

    /**
     * Clicks a picker button: its "Character Set" snackbar, the document intent 500 ms later, then (after the user's
     * time in the picker) the cache-dir file name as the result, or the suggested title when name is null.
     */
    static Intent pick(Activity a, View button, String action, String name) {
        // Registers Docs under the authority nn4n.docs so that the content URIs built below
        // resolve. This is repeated on every pick.
        Robolectric.buildContentProvider(Docs.class).create("nn4n.docs");
        // Earlier snackbars are let run out first so the Character Set one is not queued behind
        // them and collected before it shows.
        quiet();
        button.performClick();
        idle(500);
        waitFor(() -> snackbar(a, "Character Set: UTF-8/UTF-8-BOM"));
        // The document intent is taken from the activity's started-for-result queue and not
        // actually launched. Its action is checked before a result is faked.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        // The Character Set snackbar is let run out here, so any snackbar the result handler shows
        // is the only one the test then sees.
        quiet();
        String title = name != null ? name : request.getStringExtra(Intent.EXTRA_TITLE);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nn4n.docs/" + title)));
        return request;
    }

    /** Imports csv on the training screen through its Import button and the picker. */
    static void importCsv(MainActivity a, String name, String csv) throws Exception {
        cacheFile(a, name, csv);
        // The cast requires the training screen to be the visible fragment.
        Intent picker = pick(a, ((TrainingFragment) AppStartTest.visible(a)).binding.importButton,
                Intent.ACTION_OPEN_DOCUMENT, name);
        // The MIME types are compared as Arrays.toString output, so their order matters as well as
        // their content.
        assertEquals("[text/csv, text/comma-separated-values, text/plain]",
                Arrays.toString(picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));
    }

    // --- database

    static void sql(Context c, String... statements) {
        // Each call opens its own connection through DatabaseHelper and closes it through
        // try-with-resources. The statements run one by one with no transaction, so when one fails
        // the earlier ones stay applied.
        try (SQLiteDatabase db = new DatabaseHelper(c).getWritableDatabase()) {
            for (String s : statements) db.execSQL(s);
        }
    }

    /** Every row of the query, each column as text. */
    static List<String[]> rows(Context c, String query) {
        try (SQLiteDatabase db = new DatabaseHelper(c).getReadableDatabase(); Cursor row = db.rawQuery(query, null)) {
            List<String[]> out = new ArrayList<>();
            while (row.moveToNext()) {
                String[] r = new String[row.getColumnCount()];
                // getString gives each column as text, and a NULL column stays null in the array.
                for (int i = 0; i < r.length; i++) r[i] = row.getString(i);
                out.add(r);
            }
            return out;
        }
    }

    // --- drawer

    static int themed(MainActivity a, String hex) {
        // Color.parseColor throws on a malformed string. The parsed colour goes through
        // AppHelpers.adjustColorForNightMode with the activity's resources and factor 0.25.
        return AppHelpers.adjustColorForNightMode(Color.parseColor(hex), a.getResources(), 0.25f);
    }

    /** Runs the drawer's slide animation to its end (Robolectric draws no frames). */
    static void settle(MainActivity a) {
        // 60 steps of 16 ms move about one second of clock. computeScroll after each step advances
        // the drawer's scroller as a drawn frame would.
        for (int i = 0; i < 60; i++) {
            idle(16);
            a.drawerLayout.computeScroll();
        }
    }

    static void menu(MainActivity a, int id) {
        // Earlier snackbars are let run out so one shown by the menu action is not queued behind
        // them.
        quiet();
        a.navView.getMenu().performIdentifierAction(id, 0);
        // One second of clock runs whatever the action posted with a delay up to that long.
        idle(1000);
    }
}
