package selvevel.inagakih.nn4n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import app.training.ListChoiceDialog;
import app.ui.form.ChartFormBinding;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Issue 6 on the start screen: import a CSV, extract the samples, delete the data file, how-to links. */
@RunWith(RobolectricTestRunner.class)
public class TrainingDataTest {

    /** Serves files of the cache dir as content://nn4n.test.csv/NAME with their _display_name, like a picker's provider. */
    public static class CsvProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_display_name"});
            c.addRow(new Object[] {u.getLastPathSegment()});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), u.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri u) { return "text/csv"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Recipe: writes csv to the cache dir, clicks Import, and answers the picker (500 ms later) with the file. */
    static void importCsv(MainActivity a, String name, String csv) throws Exception {
        Robolectric.buildContentProvider(CsvProvider.class).create("nn4n.test.csv");
        try (FileOutputStream out = new FileOutputStream(new File(a.getCacheDir(), name))) {
            out.write(csv.getBytes(StandardCharsets.UTF_8));
        }
        form(a).importButton.performClick();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("[text/csv, text/comma-separated-values, text/plain]",
                java.util.Arrays.toString(picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://nn4n.test.csv/" + name)));
    }

    static ChartFormBinding form(MainActivity a) {
        return ((TrainingFragment) AppStartTest.visible(a)).binding;
    }

    /** Idles the main looper until cond holds (worker threads post to it), failing after 60 s. */
    static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** True when a snackbar with exactly this text is on screen. */
    static boolean snackbar(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && v.getId() == com.google.android.material.R.id.snackbar_text) {
            return text.equals(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The confirm dialog the click opened: checks title and button, then presses it. */
    static void confirm(MainActivity a, String title, String button) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) AppStartTest.visible(a).getParentFragmentManager().findFragmentByTag("dialog");
        AlertDialog dialog = (AlertDialog) d.getDialog();
        assertEquals(title, ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        assertEquals(button, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static String rows(int n, boolean binary) {
        StringBuilder b = new StringBuilder("x1,x2,y\n");
        for (int i = 0; i < n; i++) b.append(i % 7).append(',').append(i).append(',').append(binary ? i % 2 : i * 0.5).append('\n');
        return b.toString();
    }

    @Test
    public void importingACsvThroughThePickerFillsTheForm() throws Exception {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            importCsv(a, "my data.csv", "\uFEFF" + rows(40, false));
            assertTrue(snackbar(a, "Character Set: UTF-8/UTF-8-BOM"));
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, a.drawerLayout.getDrawerLockMode(GravityCompat.START));
            await(() -> snackbar(a, "Training Data File Imported: my data"));
            ChartFormBinding f = form(a);
            await(() -> f.dataFileTable.getVisibility() == View.VISIBLE);
            assertEquals("my data", f.dataFileNameText.getText().toString());
            assertEquals("3", f.itemSizeText.getText().toString());
            assertEquals("40", f.dataSizeText.getText().toString());
            assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, a.drawerLayout.getDrawerLockMode(GravityCompat.START));
            f.inputLayerButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter items = ((ListChoiceDialog) AppStartTest.visible(a).getParentFragmentManager()
                    .findFragmentByTag("dialog")).listView.getAdapter();
            assertEquals(3, items.getCount());
            assertEquals("x1 x2 y", items.getItem(0) + " " + items.getItem(1) + " " + items.getItem(2));
        }
    }

    @Test
    public void anInvalidCsvShowsTheValidatorMessageAndTheButtonsComeBack() throws Exception {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            importCsv(a, "short.csv", rows(31, false));
            ChartFormBinding f = form(a);
            assertTrue(!f.importButton.isEnabled());
            await(() -> snackbar(a, "Error! At least 32 training data required"));
            await(() -> f.importButton.isEnabled() && f.sampleDataButton1.isEnabled() && f.dataMenuButton2.isEnabled());
            assertEquals(View.VISIBLE, f.noDataFileTable.getVisibility());
        }
    }

    @Test
    public void eachSampleButtonExtractsItsOwnSample() throws Exception {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            String[] names = {"Ex1_Regression", "Ex2_Classification"};
            for (int i = 0; i < 2; i++) {
                ChartFormBinding f = form(a);
                (i == 0 ? f.sampleDataButton1 : f.sampleDataButton2).performClick();
                confirm(a, "Extract Training Data File", "EXTRACT");
                String name = names[i];
                await(() -> snackbar(a, "Training Data File Extracted: " + name));
                await(() -> name.equals(f.dataFileNameText.getText().toString()));
                assertEquals("64", f.dataSizeText.getText().toString());
            }
        }
    }

    @Test
    public void theDataFileButtonDeletesTheFileAndEmptiesTheForm() throws Exception {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            ChartFormBinding f = form(a);
            f.sampleDataButton1.performClick();
            confirm(a, "Extract Training Data File", "EXTRACT");
            await(() -> f.dataFileTable.getVisibility() == View.VISIBLE);
            f.dataFileButton.performClick();
            confirm(a, "Delete Training Data File", "DELETE");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, f.dataFileTable.getVisibility());
            assertEquals(View.VISIBLE, f.noDataFileTable.getVisibility());
            assertTrue(f.importButton.isEnabled());
        }
    }

    @Test
    public void howToLinksOpenTheirPageOrSayNetworkError() throws Exception {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            form(a).dataMenuButton1.performClick();
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://www.app-guide.example/nn4n/how-to-use/ex1", view.getDataString());
            shadowOf(a.getApplication()).checkActivities(true);
            form(a).dataMenuButton2.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(snackbar(a, "Network Error."));
        }
    }
}
