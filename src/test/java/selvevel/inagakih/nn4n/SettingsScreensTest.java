/*
 * Robolectric tests that launch MainActivity and open the settings, references and splash screens
 * through Ui.open, then check what those screens store in the default SharedPreferences and what
 * they show. Every test holds the ActivityController from AppStartTest.launch in
 * try-with-resources, so the activity is closed when the test ends. The preference tests click the
 * real Preference objects and read the shared store back. The other tests read views, background
 * colours and text spans. The helpers entries, colour and scale pull out a list preference's
 * values, a view's plain background colour and the compounded relative text size at a given
 * phrase.
 */
package selvevel.inagakih.nn4n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;
import kotlin.text.StringsKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Issue 5: the Settings, References and Splash screens as MainActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Destination ids that Ui.open takes to select each screen; every test here reuses the same
     * three values.
     */
    private static final int SETTINGS = 2131296640, REFERENCES = 2131296641, SPLASH = 2131296642;

    /**
     * Casts the background to ColorDrawable, so the call throws ClassCastException on a view whose
     * background is any other drawable; the assertions below depend on the theme colour being set
     * as a plain colour.
     */
    private static int colour(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void settingsOfferEveryReadKeyWithItsReadersFormatAndDefault() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            // Opening the settings stores the defaults, so the reads below see stored values
            // rather than the fallback arguments passed to the getters.
            PreferencesFragment f = (PreferencesFragment) Ui.open(a, SETTINGS);
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
            // Defaults (stored on opening) are the readers' defaults; each value parses as its reader parses it.
            String[] colours = a.getResources().getStringArray(R.array.colorValueList);
            // The stored colour string must be the colorValueList entry at the stored index, which
            // keeps the index and the string in step.
            assertEquals(colours[p.getInt("COLOR_THEME_INDEX", 0)], p.getString("COLOR_THEME", null));
            assertEquals(a.getResources().getStringArray(R.array.numF)[1], p.getString("CHARACTER_SET", null));
            assertEquals("Random", p.getString("PARAMETER_INITIALIZATION", null));
            assertEquals("10,000 epochs", p.getString("AUTO_SAVE_FREQUENCY", null));
            assertEquals("1,000 epochs", p.getString("GRAPH_EPOCH_RANGE", null));
            // Color.parseColor throws IllegalArgumentException on a malformed value, so this loop
            // fails the test without an explicit assert.
            for (CharSequence v : entries(f, "COLOR_THEME")) Color.parseColor(v.toString());
            for (CharSequence v : entries(f, "CHARACTER_SET")) {
                String s = v.toString();
                // A value ending in "-BOM" has those four characters removed before the check,
                // because the suffix is not part of any Java charset name; a value X-BOM is
                // checked as X.
                assertTrue(s, Charset.isSupported(s.endsWith("-BOM") ? s.substring(0, s.length() - 4) : s));
            }
            Set<Integer> seeds = new HashSet<>();
            for (CharSequence v : entries(f, "PARAMETER_INITIALIZATION")) {
                // The last two characters are read as a seed, and a value that doesn't end in
                // digits yields null and counts as 0, so at most one such entry may appear; any
                // repeated seed makes the set add return false.
                Integer seed = StringsKt.toIntOrNull(StringsKt.takeLast(v.toString(), 2));
                assertTrue(v + " is a new seed", seeds.add(seed == null ? 0 : seed));
            }
            // An entry such as "10,000 epochs" is split on spaces, and its first token loses its
            // commas to give 10000, which must parse as an int and be positive.
            for (CharSequence v : entries(f, "AUTO_SAVE_FREQUENCY"))
                assertTrue(Integer.parseInt(v.toString().split(" ", -1)[0].replace(",", "")) > 0);
            // Same rule as above, but parsed as a float, so a fractional count would also pass.
            for (CharSequence v : entries(f, "GRAPH_EPOCH_RANGE"))
                assertTrue(Float.parseFloat(v.toString().split(" ", -1)[0].replace(",", "")) > 0);
            // The readers default every checkbox to true.
            for (String key : new String[]{"ROTATION_CHECK", "VIBRATION_CHECK", "PARAMETER_RECORDING_CHECK",
                    "SAMPLE_FILE_LIST_CHECK", "TRAINING_HISTORY_CHECK", "GRAPH_DRAW_TYPE_CHECK"}) {
                // Checks both the widget state and the stored flag; the fallback false means a key
                // that was never stored fails.
                assertTrue(key, ((CheckBoxPreference) f.findPreference(key)).isChecked());
                assertTrue(key, p.getBoolean(key, false));
            }
        }
    }

    /**
     * Asserts that the labels and the values have the same length, so each label shown has a
     * value, then returns the values. The generic findPreference throws ClassCastException if the
     * key belongs to another preference type.
     */
    private static CharSequence[] entries(PreferencesFragment f, String key) {
        ListPreference l = f.findPreference(key);
        assertEquals(key, l.getEntries().length, l.getEntryValues().length);
        return l.getEntryValues();
    }

    @Test
    public void colourChoiceIsStoredRecoloursAtOnceAndReachesTheOtherScreens() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            PreferencesFragment f = (PreferencesFragment) Ui.open(a, SETTINGS);
            // Clicking a list preference opens its choice dialog as a fragment under the androidx
            // tag that Ui.dialog looks up.
            f.findPreference("COLOR_THEME").performClick();
            DialogFragment d = Ui.dialog(f.getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
            ((AlertDialog) d.getDialog()).getListView().performItemClick(null, 3, 3);
            // Runs the dialog's dismissal and any work posted to the main looper before the stored
            // values and the toolbar are read.
            Ui.idle();
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
            int orange = Color.parseColor("#E64A19");
            assertEquals(3, p.getInt("COLOR_THEME_INDEX", 0));
            assertEquals("#E64A19", p.getString("COLOR_THEME", null));
            // The toolbar already has the new colour without the activity being recreated.
            assertEquals(orange, colour(a.findViewById(R.id.toolbar)));
            // The splash page reads the stored index.
            assertEquals(orange, colour(Ui.open(a, SPLASH).requireView()));
        }
    }

    @Test
    public void rotationUncheckedPinsPortraitAndCheckedReleases() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
            // ROTATION_CHECK starts checked (see the first test), so the first click unchecks it.
            CheckBoxPreference rotation = ((PreferencesFragment) Ui.open(a, SETTINGS)).findPreference("ROTATION_CHECK");
            rotation.performClick();
            assertFalse(p.getBoolean("ROTATION_CHECK", true));
            // Unchecking stores an orientation in SCREEN_ORIENTATION and requests the same value
            // on the activity at once; with the default qualifiers that value is 7, while the
            // landscape test expects 6, so the value follows the current orientation.
            assertEquals(7, p.getInt("SCREEN_ORIENTATION", 0));
            assertEquals(7, a.getRequestedOrientation());
            // The off-summary after unchecking here is ROTATION_ON, while the landscape test
            // expects ROTATION_OFF, so the summary text depends on the orientation the check was
            // cleared in.
            assertEquals(a.getString(R.string.ROTATION_ON), rotation.getSummaryOff().toString());
            rotation.performClick();
            assertTrue(p.getBoolean("ROTATION_CHECK", false));
            // Checking the box again stores -1 and requests -1 on the activity.
            assertEquals(-1, p.getInt("SCREEN_ORIENTATION", 0));
            assertEquals(-1, a.getRequestedOrientation());
        }
    }

    /**
     * The land qualifier starts the activity in landscape orientation.
     */
    @Test
    @Config(qualifiers = "land")
    public void rotationUncheckedInLandscapePinsItAndTheReopenedScreenSaysSo() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            ((PreferencesFragment) Ui.open(a, SETTINGS)).findPreference("ROTATION_CHECK").performClick();
            assertEquals(6, PreferenceManager.getDefaultSharedPreferences(a).getInt("SCREEN_ORIENTATION", 0));
            assertEquals(6, a.getRequestedOrientation());
            // A freshly opened settings screen must rebuild both the unchecked state and the
            // off-summary from what is stored.
            CheckBoxPreference rotation = ((PreferencesFragment) Ui.open(a, SETTINGS)).findPreference("ROTATION_CHECK");
            assertFalse(rotation.isChecked());
            assertEquals(a.getString(R.string.ROTATION_OFF), rotation.getSummaryOff().toString());
        }
    }

    @Test
    public void vibrationSwitchedOnGivesASampleVibrationAndIsSaved() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
            CheckBoxPreference vibration = ((PreferencesFragment) Ui.open(a, SETTINGS)).findPreference("VIBRATION_CHECK");
            // The default is checked, so this click switches vibration off and must not vibrate.
            vibration.performClick();
            assertFalse(p.getBoolean("VIBRATION_CHECK", true));
            assertFalse(shadowOf(a.getSystemService(Vibrator.class)).isVibrating());
            vibration.performClick();
            assertTrue(p.getBoolean("VIBRATION_CHECK", false));
            // Switching vibration back on gives a sample vibration, which the Vibrator shadow
            // records.
            assertTrue(shadowOf(a.getSystemService(Vibrator.class)).isVibrating());
        }
    }

    @Test
    public void parameterRecordingIsSavedAndDisabledWhileTheTrainedTableExists() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
            CheckBoxPreference recording = ((PreferencesFragment) Ui.open(a, SETTINGS)).findPreference("PARAMETER_RECORDING_CHECK");
            // On a fresh launch the outputLayerParam table doesn't exist yet, so the checkbox is
            // enabled.
            assertTrue(recording.isEnabled());
            recording.performClick();
            assertFalse(p.getBoolean("PARAMETER_RECORDING_CHECK", true));
            // Once outputLayerParam exists, the next settings screen disables the checkbox; a
            // click on a disabled preference leaves the stored false unchanged.
            Ui.sql(a, "CREATE TABLE outputLayerParam (_id INTEGER PRIMARY KEY, Column000 TEXT)");
            recording = ((PreferencesFragment) Ui.open(a, SETTINGS)).findPreference("PARAMETER_RECORDING_CHECK");
            assertFalse(recording.isEnabled());
            recording.performClick();
            assertFalse(p.getBoolean("PARAMETER_RECORDING_CHECK", true));
        }
    }

    @Test
    public void referencesShowTheVersionLineAndGrowWithTheFontDelta() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
            TextView text = Ui.open(a, REFERENCES).requireView().findViewById(R.id.content);
            String shown = text.getText().toString();
            // trim allows leading whitespace or newlines before the title line.
            assertTrue(shown, shown.trim().startsWith("NN4N: Neural Network for Numerics"));
            // The leading newline requires the version text to start its own line.
            assertTrue(shown, shown.contains("\nVer.1.0.1 : Free Edition"));
            // With no font delta stored, the text at "This app is" carries no net scaling, so the
            // span product is 1.
            assertEquals(1f, scale(text, "This app is"), 1e-4f);
            // apply updates the in-memory preferences at once, so the references screen reopened
            // next reads the maximum delta.
            p.edit().putInt("FONT_SIZE_DELTA", a.getResources().getInteger(R.integer.max_font_delta)).apply();
            text = Ui.open(a, REFERENCES).requireView().findViewById(R.id.content);
            // Expected product 1.25 × 1.25 × 1.25 = 1.953125, which scale obtains by multiplying
            // every RelativeSizeSpan that covers the phrase.
            assertEquals(1.25f * 1.25f * 1.25f, scale(text, "This app is"), 1e-4f);
        }
    }

    /**
     * Multiplies the size changes of all RelativeSizeSpans that cover the first character of at,
     * so nested spans compound; at must occur in the text for the index to mean anything.
     */
    private static float scale(TextView t, String at) {
        Spanned s = (Spanned) t.getText();
        int i = s.toString().indexOf(at);
        float scale = 1f;
        for (RelativeSizeSpan span : s.getSpans(i, i + 1, RelativeSizeSpan.class)) scale *= span.getSizeChange();
        return scale;
    }

    @Test
    public void splashShowsItsLabelsAndLogoOnARandomThemeColour() {
        try (ActivityController<MainActivity> c = AppStartTest.launch()) {
            MainActivity a = c.get();
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
            // The random index is preset to 99 so that the range check below passes only if the
            // splash stores a fresh draw inside colorValueList, unless that list has over 99
            // entries.
            p.edit().putInt("COLOR_THEME_INDEX", 1).putInt("COLOR_THEME_INDEX_RANDOM", 99).apply();
            View splash = Ui.open(a, SPLASH).requireView();
            String[] colours = a.getResources().getStringArray(R.array.colorValueList);
            int drawn = p.getInt("COLOR_THEME_INDEX_RANDOM", 99);
            assertTrue(drawn >= 0 && drawn < colours.length);
            // The background follows the drawn random index, not the stored COLOR_THEME_INDEX of
            // 1.
            assertEquals(Color.parseColor(colours[drawn]), colour(splash));
            for (int id : new int[]{R.id.trainingDataLabel, R.id.neuralNetworkLabel, R.id.predictionLabel}) {
                TextView label = splash.findViewById(id);
                // isShown is true only if the label and all of its ancestors are visible and
                // attached.
                assertTrue(label.isShown());
                assertFalse(label.getText().toString().isEmpty());
            }
            ImageView logo = splash.findViewById(R.id.splashLogo);
            assertTrue(logo.isShown());
            assertNotNull(logo.getDrawable());
        }
    }
}
