/*
 * Builds a list dialog with a coloured custom title when the fragment system asks for one. The
 * title colour string is parsed and passed to AppHelpers.adjustColorForNightMode with factor 0.25.
 * The items fill a ListView through an ArrayAdapter, and an ItemClickListener built with this
 * fragment and variant 1 receives taps. The dialog can only be built while the fragment is
 * attached to an activity.
 */
package app.training;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import selvevel.inagakih.nn4n.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChoiceDialogFragment extends androidx.fragment.app.DialogFragment {

    public final String titleColor;

    public final String title;

    public final String[] items;

    public final Lambda onItemChosen;

    public ChoiceDialogFragment(String titleColor, String title, String[] items, Function1 onItemChosen) {
        this.titleColor = titleColor;
        this.title = title;
        this.items = items;
        // The callback must be a kotlin Lambda, or this cast throws ClassCastException.
        this.onItemChosen = (Lambda) onItemChosen;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        // The dialog is dismissed whenever the fragment pauses.
        super.onPause();
        dismiss();
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // dialog stays null when the fragment has no activity, and that leads to the
        // IllegalStateException at the end.
        AlertDialog dialog = null;
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            TextView textView = new TextView(activity);
            textView.setText(this.title);
            textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            textView.setTextColor(Color.WHITE);
            // Color.parseColor throws IllegalArgumentException for text it cannot read, such as a
            // colour without its leading '#'. "#3366CC" parses to an opaque colour.
            int parsedColor = Color.parseColor(this.titleColor);
            Resources resources = textView.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            textView.setBackgroundColor(app.utils.AppHelpers.adjustColorForNightMode(parsedColor, resources, 0.25f));
            textView.setTextSize(20.0f);
            // setPadding takes pixels, not dp, so the padding's on-screen size changes with screen
            // density.
            textView.setPadding(21, 14, 21, 14);
            textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            builder.setCustomTitle(textView);
            ListView listView = new ListView(activity);
            // Each string in items becomes one row, drawn from the list_item_text layout.
            listView.setAdapter(new ArrayAdapter(activity, R.layout.list_item_text, this.items));
            builder.setView(listView);
            listView.setOnItemClickListener(new ItemClickListener(this, 1));
            dialog = builder.create();
        }
        if (dialog != null) {
            return dialog;
        }
        throw new IllegalStateException("Activity is null.");
    }
}
