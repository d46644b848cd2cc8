/*
 * Tests the start screen's training-data flows: importing a CSV through the document picker, error
 * messages for short or unreadable files, extracting either built-in sample, deleting the data
 * file, and the how-to links. The import and extraction work finishes asynchronously, so tests
 * poll with Ui.waitFor for a snackbar text or a visibility before they assert. The helpers reach
 * the visible TrainingFragment's binding, confirm a dialog through that fragment's manager, and
 * build CSV text. While an import runs, the drawer is locked closed and the import and sample
 * buttons are disabled; both states must come back afterwards.
 */
package selvevel.inagakih.nn4n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selvevel.inagakih.nn4n.Ui.snackbar;
import static selvevel.inagakih.nn4n.Ui.waitFor;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import app.training.ListChoiceDialog;
import app.ui.form.ChartFormBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 6 on the start screen: import a CSV, extract the samples, delete the data file, how-to links. */
@RunWith(RobolectricTestRunner.class)
public class TrainingDataTest {

    /**
     * Casts the visible fragment, so this throws ClassCastException if any other screen is on top.
     */
    static ChartFormBinding form(MainActivity a) {
        return ((TrainingFragment) AppStartTest.visible(a)).binding;
    }

    /** The confirm dialog the click opened: checks title and button, then presses it. */
    static void confirm(MainActivity a, String title, String button) {
        // Looks up the dialog under the tag "dialog" in the visible fragment's parent manager,
        // which is where the start screen's confirm dialogs are shown.
        Ui.confirm(AppStartTest.visible(a).getParentFragmentManager(), "dialog", title, button);
    }

    /**
     * Builds a header x1,x2,y and n rows of i%7, i and then either i%2 (binary) or i*0.5; for
     * example i=3 gives "3,3,1" when binary and "3,3,1.5" otherwise.
     */
    static String rows(int n, boolean binary) {
        StringBuilder b = new StringBuilder("x1,x2,y\n");
        for (int i = 0; i < n; i++) b.append(i % 7).append(',').append(i).append(',').append(binary ? i % 2 : i * 0.5).append('\n');
        return b.toString();
    }

    @Test
    public void importingACsvThroughThePickerFillsTheForm() throws Exception {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            Ui.importCsv(a, "my data.csv", "\uFEFF" + rows(40, false));
            // Checked right after the import call: the drawer stays locked closed until the import
            // completes, when it is unlocked again.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, a.drawerLayout.getDrawerLockMode(GravityCompat.START));
            waitFor(() -> snackbar(a, "Training Data File Imported: my data"));
            ChartFormBinding f = form(a);
            waitFor(() -> f.dataFileTable.getVisibility() == View.VISIBLE);
            assertEquals("my data", f.dataFileNameText.getText().toString());
            // The item size 3 is the number of header columns; the data size 40 is the number of
            // rows without the header.
            assertEquals("3", f.itemSizeText.getText().toString());
            assertEquals("40", f.dataSizeText.getText().toString());
            assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, a.drawerLayout.getDrawerLockMode(GravityCompat.START));
            f.inputLayerButton.performClick();
            // The input-layer chooser offers each header item in column order.
            ListAdapter items = ((ListChoiceDialog) Ui.dialog(AppStartTest.visible(a).getParentFragmentManager(),
                    "dialog")).listView.getAdapter();
            assertEquals(3, items.getCount());
            assertEquals("x1 x2 y", items.getItem(0) + " " + items.getItem(1) + " " + items.getItem(2));
        }
    }

    @Test
    public void anInvalidOrUnreadableCsvShowsItsMessageAndTheButtonsComeBack() throws Exception {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            // 31 rows is one below the minimum of 32 that the error message names.
            Ui.importCsv(a, "short.csv", rows(31, false));
            ChartFormBinding f = form(a);
            // The import button is disabled as soon as the import starts and stays so until the
            // error has been reported.
            assertTrue(!f.importButton.isEnabled());
            waitFor(() -> snackbar(a, "Error! At least 32 training data required"));
            waitFor(() -> f.importButton.isEnabled() && f.sampleDataEx1.isEnabled() && f.dataMenuButton2.isEnabled());
            assertEquals(View.VISIBLE, f.noDataFileTable.getVisibility());
            // a picked document that can no longer be read
            Ui.pick(a, f.importButton, Intent.ACTION_OPEN_DOCUMENT, "gone.csv");
            // A read failure is reported with the generic message, not the row-count message.
            waitFor(() -> snackbar(a, "Error! Unexpected Exception Detected."));
            assertTrue(f.importButton.isEnabled() && f.sampleDataEx1.isEnabled() && f.dataMenuButton2.isEnabled());
            assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, a.drawerLayout.getDrawerLockMode(GravityCompat.START));
        }
    }

    @Test
    public void eachSampleButtonExtractsItsOwnSample() throws Exception {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            String[] names = {"Ex1_Regression", "Ex2_Classification"};
            for (int i = 0; i < 2; i++) {
                // Lets the previous iteration's snackbar run out, so the wait below can only match
                // this extraction's message.
                Ui.quiet();
                ChartFormBinding f = form(a);
                (i == 0 ? f.sampleDataEx1 : f.sampleDataEx2).performClick();
                confirm(a, "Extract Training Data File", "EXTRACT");
                String name = names[i];
                waitFor(() -> snackbar(a, "Training Data File Extracted: " + name));
                waitFor(() -> name.equals(f.dataFileNameText.getText().toString()));
                assertEquals("64", f.dataSizeText.getText().toString());
            }
        }
    }

    @Test
    public void theDataFileButtonDeletesTheFileAndEmptiesTheForm() throws Exception {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            ChartFormBinding f = form(a);
            f.sampleDataEx1.performClick();
            confirm(a, "Extract Training Data File", "EXTRACT");
            waitFor(() -> f.dataFileTable.getVisibility() == View.VISIBLE);
            f.dataFileButton.performClick();
            confirm(a, "Delete Training Data File", "DELETE");
            // Asserted without waiting, so deletion and the form reset finish within the confirm
            // click.
            assertEquals(View.GONE, f.dataFileTable.getVisibility());
            assertEquals(View.VISIBLE, f.noDataFileTable.getVisibility());
            assertTrue(f.importButton.isEnabled());
        }
    }

    @Test
    public void howToLinksOpenTheirPageOrSayNetworkError() throws Exception {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            // A tap on the word over the button reaches the button's own listener: the word takes no tap.
            View word = ((ViewGroup) form(a).dataMenuButton1.getParent()).getChildAt(1);
            int[] at = new int[2];
            word.getLocationInWindow(at);
            float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
            // DOWN at time 0 and UP at 10 ms make a short tap, so it registers as a click and not
            // a long press.
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            Ui.idle();
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://www.app-guide.example/nn4n/how-to-use/ex1", view.getDataString());
            // With checkActivities(true), startActivity throws when no activity resolves the
            // intent, and the second button must turn that into the "Network Error." snackbar.
            shadowOf(a.getApplication()).checkActivities(true);
            Ui.quiet(); // the welcome snackbar runs out
            form(a).dataMenuButton2.performClick();
            Ui.idle();
            assertTrue(snackbar(a, "Network Error."));
        }
    }
}
