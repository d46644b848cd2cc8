package app.training;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.MainActivity;
import selvevel.inagakih.nn4n.PredictionFragment;
import selvevel.inagakih.nn4n.TrainingFragment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import app.utils.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Click listeners for the file-picker buttons of {@link TrainingFragment}
 * and {@link PredictionFragment}; each instance builds the document intent, shows the
 * saved character set in a Snackbar and launches the picker half a second later.
 */
public final class PickerClickListener implements View.OnClickListener {

    public final ScrollView view;
    public final Fragment fragment;
    public final String[] defaults;
    public final ActivityResultLauncher<Intent> launcher;
    /**
     * 0 opens a document for prediction, 1 creates one, and 2 opens one from the training screen.
     * Only the second constructor sets 2.
     */
    public final int action;

    /**
     * Listener for the picker buttons of {@code PredictionFragment}.
     *
     * @param view     the root view for Snackbar anchoring
     * @param fragment the containing fragment
     * @param defaults default preference values
     * @param launcher the launcher for the document picker
     * @param action   0 opens a document, 1 creates a document
     */
    public PickerClickListener(ScrollView view,
                        PredictionFragment fragment,
                        String[] defaults,
                        ActivityResultLauncher<Intent> launcher, int action) {
        this.action = action;
        this.view = view;
        this.fragment = fragment;
        this.defaults = defaults;
        this.launcher = launcher;
    }

    /**
     * Listener for the import button of {@code TrainingFragment}; notifies the screen lock
     * listener before opening the document picker.
     *
     * @param fragment the containing fragment
     * @param view     the root view for Snackbar anchoring
     * @param defaults default preference values
     * @param launcher the launcher for the document picker
     */
    public PickerClickListener(TrainingFragment fragment,
                        ScrollView view,
                        String[] defaults,
                        ActivityResultLauncher<Intent> launcher) {
        // Fixed at 2, so the cast to TrainingFragment in onClick matches the fragment given here.
        this.action = 2;
        this.fragment = fragment;
        this.view = view;
        this.defaults = defaults;
        this.launcher = launcher;
    }

    /** Builds the document intent, reports the character set and launches the picker after 500 ms. */
    @Override
    public void onClick(View clickedView) {
        // Cases 0 and 1 cast fragment to PredictionFragment and the default casts it to
        // TrainingFragment. Passing 2 to the first constructor would make that cast throw.
        switch (action) {
            case 0:
                final ScrollView view3 = this.view;
                Intrinsics.checkNotNullParameter(view3, "$view");
                final PredictionFragment fragment = (PredictionFragment) this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intent intent3 = new Intent();
                intent3.setAction("android.intent.action.OPEN_DOCUMENT");
                intent3.setType("*/*");
                intent3.putExtra("android.intent.extra.MIME_TYPES", new String[]{"text/csv", "text/comma-separated-values", "text/plain"});
                SharedPreferences sharedPreferences3 = fragment.preferences;
                // The preferences are read on every click. If they were never set, this throws
                // instead of launching the picker.
                if (sharedPreferences3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                // defaults[1] is the fallback when no character set is saved, so defaults needs at
                // least two entries.
                String charsetSelection = sharedPreferences3.getString("CHARACTER_SET", this.defaults[1]);
                Intrinsics.checkNotNull(charsetSelection);
                AppHelpers.showSnackbar(view3, "Character Set: " + AppHelpers.normalizeEncodingName(charsetSelection));
                // The picker opens 500 ms after the Snackbar appears, through ActivityLaunchTask
                // on the main looper, so the message can be seen first.
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityLaunchTask(this.launcher, intent3, 0), 500L);
                return;
            case 1:
                final PredictionFragment fragment2 = (PredictionFragment) this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                final ScrollView view2 = this.view;
                Intrinsics.checkNotNullParameter(view2, "$view");
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.CREATE_DOCUMENT");
                intent2.setType("text/plain");
                // Local time down to the second gives 14 digits, so two saves within the same
                // second suggest the same title. The user can still edit it in the picker.
                String timestamp2 = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                intent2.putExtra("android.intent.extra.TITLE", "NN" + timestamp2 + ".txt");
                SharedPreferences sharedPreferences2 = fragment2.preferences;
                if (sharedPreferences2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                String charsetSelection2 = sharedPreferences2.getString("CHARACTER_SET", this.defaults[1]);
                Intrinsics.checkNotNull(charsetSelection2);
                AppHelpers.showSnackbar(view2, "Character Set: " + AppHelpers.normalizeEncodingName(charsetSelection2));
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityLaunchTask(this.launcher, intent2, 1), 500L);
                return;
            default:
                final TrainingFragment fragment3 = (TrainingFragment) this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                final ScrollView view1 = this.view;
                Intrinsics.checkNotNullParameter(view1, "$view");
                // The drawer is locked before the picker is even scheduled. The listener must be a
                // MainActivity, or the cast below throws.
                ScreenLockListener screenLockListener = fragment3.screenLockListener;
                if (screenLockListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screenLockListener");
                    throw null;
                }
                ((MainActivity) screenLockListener).setDrawerLocked(true);
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.OPEN_DOCUMENT");
                intent1.setType("*/*");
                intent1.putExtra("android.intent.extra.MIME_TYPES", new String[]{"text/csv", "text/comma-separated-values", "text/plain"});
                SharedPreferences sharedPreferences1 = fragment3.preferences;
                if (sharedPreferences1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                String charsetSelection1 = sharedPreferences1.getString("CHARACTER_SET", this.defaults[1]);
                Intrinsics.checkNotNull(charsetSelection1);
                AppHelpers.showSnackbar(view1, "Character Set: " + AppHelpers.normalizeEncodingName(charsetSelection1));
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityLaunchTask(this.launcher, intent1, 2), 500L);
                break;
        }
    }
}
