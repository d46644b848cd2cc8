package app.training;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import app.utils.AppHelpers;
import selvevel.inagakih.nn4n.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A multiple-choice list dialog with a coloured title. Its OK button is enabled only while the
 * checked count stays within maxCheckedItems.
 */
public final class ListChoiceDialog extends DialogFragment {
    public final String colorHex;
    public final String listTitle;
    public final String[] dialogList;
    /**
     * Initial checked state for each row, applied by index in onCreateDialog().
     */
    public final boolean[] checkedItems;
    /**
     * One flag per row for its colour. True rows get one colour resource adjusted at 0.75, false
     * rows another adjusted at 0.35.
     */
    public final boolean[] selectableItems;
    /**
     * The largest number of items that may be checked before OK is disabled.
     */
    public final int maxCheckedItems;

    /**
     * Assigned only in onCreateDialog(). onResume() and onCreateDialog() throw if it is read while
     * still unset.
     */
    public ListView listView;
    public final Lambda listener;

    /**
     * The callback must be a kotlin Lambda, because the cast below fails otherwise.
     */
    public ListChoiceDialog(String colorHex, String listTitle, String[] dialogList, boolean[] checkedItems, boolean[] selectableItems, int maxCheckedItems, Function1 listener) {
        super();
        Intrinsics.checkNotNullParameter(dialogList, "dialogList");
        this.colorHex = colorHex;
        this.listTitle = listTitle;
        this.dialogList = dialogList;
        this.checkedItems = checkedItems;
        this.selectableItems = selectableItems;
        this.maxCheckedItems = maxCheckedItems;
        this.listener = (Lambda) listener;
    }

    /**
     * Calls super and then dismisses this dialog.
     */
    @Override
    public final void onPause() {
        super.onPause();
        dismiss();
    }

    /**
     * This depends on onCreateDialog() having built listView first. If getDialog() is null, or
     * it has no positive button, nothing is changed.
     */
    @Override
    public final void onResume() {
        Button button;
        super.onResume();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            button = (Button) dialog.findViewById(android.R.id.button1);
        } else {
            button = null;
        }
        // Example: with a limit of 3, checked counts of 1, 2 and 3 enable OK, while 0 and 4
        // disable it.
        if (button != null) {
            ListView listView = this.listView;
            if (listView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listView");
                throw null;
            }
            // OK is enabled only while between one and the allowed number of items are checked
            button.setEnabled((listView.getCheckedItemCount() == 0 || listView.getCheckedItemCount() <= this.maxCheckedItems) && listView.getCheckedItemCount() != 0);
        }
    }

    /**
     * The dialog is built from the state passed in the constructor. When getActivity() returns null no
     * dialog is made and an IllegalStateException is thrown.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            TextView textView = new TextView(activity);
            textView.setText(listTitle);
            textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            textView.setTextColor(Color.WHITE);

            // Color.parseColor throws IllegalArgumentException if colorHex is not a colour string
            // it accepts.
            int baseColor = Color.parseColor(colorHex);

            Resources resources = textView.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            textView.setBackgroundColor(AppHelpers.adjustColorForNightMode(baseColor, resources, 0.25f));
            textView.setTextSize(20.0f);
            textView.setPadding(21, 14, 21, 14);
            textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

            builder.setCustomTitle(textView);

            ArrayList arrayList = new ArrayList();
            // The colour list has one entry per flag and in the same order, so the adapter's
            // colours match rows by index.
            for (boolean highlighted : this.selectableItems) {
                int color = builder.getContext().getColor(highlighted ? R.color.list_item_checked : R.color.list_item_unchecked);
                Resources resources2 = getResources();
                Intrinsics.checkNotNullExpressionValue(resources2, "getResources(...)");
                arrayList.add(Integer.valueOf(AppHelpers.adjustColorForNightMode(color, resources2, highlighted ? 0.75f : 0.35f)));
            }

            ListView listView = new ListView(activity);
            this.listView = listView;
            // Several rows can be checked, so getCheckedItemCount is meaningful.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            ColoredLabelAdapter coloredLabelAdapter = new ColoredLabelAdapter(arrayList, this, activity, this.dialogList);
            ListView listView2 = this.listView;
            if (listView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listView");
                throw null;
            }
            listView2.setAdapter(coloredLabelAdapter);

            ListView listView3 = this.listView;
            if (listView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listView");
                throw null;
            }
            builder.setView(listView3);

            // Checked states are applied after the adapter is set, by position. Entry i of
            // checkedItems maps to row i of dialogList.
            for (int i = 0; i < this.checkedItems.length; i++) {
                boolean checked = this.checkedItems[i];
                ListView listView4 = this.listView;
                if (listView4 != null) {
                    listView4.setItemChecked(i, checked);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
            }

            ListView listView5 = this.listView;
            if (listView5 != null) {
                listView5.setOnItemClickListener(new ItemClickListener(this, 0));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("listView");
                throw null;
            }

            // OK is the positive button. onResume() looks it up by android.R.id.button1 to enable or
            // disable it.
            builder.setPositiveButton("OK", new DialogConfirmListener(this, 0));
            builder.setNeutralButton("CANCEL", new DialogDelayListener(0));
            alertDialog = builder.create();
        } else {
            alertDialog = null;
        }
        if (alertDialog != null) {
            return alertDialog;
        }
        throw new IllegalStateException("Activity is null.");
    }
}
