package app.training;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog that shows items in a list under a custom title bar built from the given colour and
 * title.
 */
public final class ChoiceDialogFragment extends androidx.fragment.app.DialogFragment {

    public final String titleColor;

    public final String title;

    public final String[] items;

    public final Lambda onItemChosen;

    public ChoiceDialogFragment(String str, String str2, String[] strArr, Function1 callback1) {
        this.titleColor = str;
        this.title = str2;
        this.items = strArr;
        // The callback must be a kotlin Lambda, or this cast throws ClassCastException.
        this.onItemChosen = (Lambda) callback1;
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
        AlertDialog dialog = null;
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            TextView textView = new TextView(activity);
            textView.setText(this.title);
            textView.setTextDirection(5);
            textView.setTextColor(-1);
            String str = this.titleColor;
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // titleColor must be a valid colour such as "#FF0000".
            int parsedColor = Color.parseColor(str);
            Resources resources = textView.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            textView.setBackgroundColor(app.utils.AppHelpers.adjustColorForNightMode(parsedColor, resources, 0.25f));
            textView.setTextSize(20.0f);
            textView.setPadding(21, 14, 21, 14);
            textView.setTypeface(Typeface.DEFAULT, 0);
            builder.setCustomTitle(textView);
            ListView listView = new ListView(activity);
            listView.setAdapter(new ArrayAdapter(activity, 2131492923, this.items));
            builder.setView(listView);
            listView.setOnItemClickListener(new ItemClickListener(this, 1));
            dialog = builder.create();
        }
        if (dialog != null) {
            return dialog;
        }
        // Reached only when the fragment has no activity, for example after it has been detached.
        throw new IllegalStateException("Activity is null.");
    }
}
