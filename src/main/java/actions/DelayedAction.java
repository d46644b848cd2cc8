/*
 * Runs on the main thread as a Runnable and asks the window's insets controller to hide the status
 * and navigation bars of the activity's window. run acts the same for every mode value.
 */
package actions;

import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import selvevel.inagakih.nn4n.MainActivity;

/**
 * Follow-up of the drawer's manual item, posted once the drawer has finished closing: the
 * full-screen page also hides the status and navigation bars. Nothing shows them again, as back
 * on that page finishes the activity.
 */
public final class DelayedAction implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public DelayedAction(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Window window = this.activity.getWindow();
        // WindowCompat builds the controller from the window and its decor view, so the same hide
        // call works across platform versions. systemBars takes in both bar types in one call.
        WindowCompat.getInsetsController(window, window.getDecorView()).hide(WindowInsetsCompat.Type.systemBars());
    }
}
