/*
 * Dialog button handler whose only effect is to block the calling thread for 300 ms before
 * returning. Kind 0 and every other kind behave the same way.
 */
package app.training;

import android.content.DialogInterface;

public final class DialogDelayListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogDelayListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        try {
            switch (this.kind) {
                default: {
                    Thread.sleep(300L);
                    break;
                }
                case 0: {
                    Thread.sleep(300L);
                    break;
                }
            }
        }
        catch (InterruptedException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the caught InterruptedException is thrown as is,
        // neither declared by onClick nor wrapped.
        throw (T)thrown;
    }
}
