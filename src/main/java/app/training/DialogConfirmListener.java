package app.training;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 passes a ListChoiceDialog's checked positions to its listener. Any other kind calls
 * invoke() on an OptionDialogFragment's listener. owner must be of the matching type, or the cast throws.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DialogFragment owner;

    public DialogConfirmListener(final DialogFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        try {
            switch (this.kind) {
                default: {
                    final OptionDialogFragment optionDialogFragment = (OptionDialogFragment)this.owner;
                    // Sleeps 300 ms on the thread delivering the click before the listener runs.
                    Thread.sleep(300L);
                    ((Function0)optionDialogFragment.listener).invoke();
                    break;
                }
                case 0: {
                    final ListChoiceDialog listChoiceDialog = (ListChoiceDialog)this.owner;
                    Thread.sleep(300L);
                    // This is null when the list's choice mode is none, and it is passed on as is.
                    final SparseBooleanArray checkedItemPositions = listChoiceDialog.listView.getCheckedItemPositions();
                    ((Function1)listChoiceDialog.listener).invoke(checkedItemPositions);
                    return;
                }
            }
        }
        catch (InterruptedException e) {
            // An InterruptedException leaves onClick as itself, unchecked and unwrapped.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
