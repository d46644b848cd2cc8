/*
 * One OnItemClickListener class serves three dialog types. It switches on kind and reads the
 * chosen dialog's fields directly: listView and maxCheckedItems, items and onItemChosen, or option
 * and listener. Kind 0 only updates the positive button and leaves the dialog open. The other
 * kinds call the callback first and dismiss afterwards, so the listener has already run when the
 * dialog closes.
 */
package app.training;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function1;

/**
 * Row taps of the list dialogs. Kind 0 re-applies a ListChoiceDialog's OK rule after a row is
 * checked or unchecked. Kind 1 passes the chosen ChoiceDialogFragment item to its listener and
 * closes the dialog. Any other kind passes the chosen OptionDialogFragment row (a "N Neurons"
 * text) to its listener, unless the row is greyed out, and closes the dialog. owner must be of the
 * matching type, or the cast throws.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final DialogFragment owner;

    public ItemClickListener(final DialogFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        switch (this.kind) {
            case 0: {
                // The ListView changes the tapped row's check state before it calls this listener,
                // so the count already includes this tap. With maxCheckedItems 2, checking a third
                // row gives 3, and OK turns off.
                final ListChoiceDialog listChoiceDialog = (ListChoiceDialog)this.owner;
                final Dialog dialog = listChoiceDialog.getDialog();
                // getDialog is null when the fragment has no dialog. button1 is the standard
                // positive button. If either is missing, the button keeps its state.
                final Button button = dialog != null ? (Button)dialog.findViewById(android.R.id.button1) : null;
                if (button != null) {
                    final ListView listView = listChoiceDialog.listView;
                    // OK is enabled only while between one and the allowed number of items are checked
                    button.setEnabled(listView.getCheckedItemCount() != 0
                            && listView.getCheckedItemCount() <= listChoiceDialog.maxCheckedItems);
                }
                return;
            }
            case 1: {
                final ChoiceDialogFragment choiceDialogFragment = (ChoiceDialogFragment)this.owner;
                ((Function1)choiceDialogFragment.onItemChosen).invoke(choiceDialogFragment.items[position]);
                choiceDialogFragment.dismiss();
                return;
            }
            default: {
                final OptionDialogFragment optionDialogFragment = (OptionDialogFragment)this.owner;
                // DisabledItemAdapter disables the rows of the second list; they cannot be picked.
                if (!view.isEnabled()) {
                    return;
                }
                ((Function1)optionDialogFragment.listener).invoke(((String[])optionDialogFragment.option)[position]);
                optionDialogFragment.dismiss();
            }
        }
    }
}
