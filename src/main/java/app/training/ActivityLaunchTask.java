/*
 * Holds one intent and one ActivityResultLauncher so that a picker launch can be posted to a
 * Handler and run later; every state value, including unexpected ones, ends in the same single
 * launch call.
 */
package app.training;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Runnable that launches the given intent through the activity result launcher.
 */
public final class ActivityLaunchTask implements Runnable {

    /**
     * Caller's tag (0, 1 or 2 from PickerClickListener); it selects a switch branch, but no branch
     * acts differently.
     */
    public final int state;
    public final ActivityResultLauncher<Intent> launcher;
    public final Intent intent;

    public ActivityLaunchTask(ActivityResultLauncher<Intent> launcher, Intent intent, int state) {
        this.state = state;
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public void run() {
        switch (state) {
            case 0:
                launcher.launch(intent);
                return;
            case 1:
                launcher.launch(intent);
                return;
            default:
                launcher.launch(intent);
                return;
        }
    }
}
