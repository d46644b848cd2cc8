/*
 * Builds an AlertDialog whose custom title is a TextView with white text on a background parsed
 * from a color string and passed through AppHelpers.adjustColorForNightMode with a factor of 0.25.
 * In mode 0 the dialog shows an optional message, a positive button labelled with option and wired
 * to DialogConfirmListener, and a CANCEL neutral button with DialogDelayListener. In mode 1 the
 * body is a ListView fed by DisabledItemAdapter over the option array, with item clicks going to
 * ItemClickListener. The fragment hands itself to these listeners and the adapter, and dismisses
 * itself whenever it is paused.
 */
package app.training;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import app.utils.AppHelpers;

/**
 * Dialog fragment with a colored title that shows either a message with a confirm button
 * or a list of hidden layer options
 *
 */
public final class OptionDialogFragment extends DialogFragment {

    /**
     * Picks the dialog onCreateDialog builds: 0 comes from the message constructor, 1 from the list
     * constructor, and every value other than 0 takes the list branch.
     */
    public final int mode;
    /**
     * Title text; the list constructor always sets it to Hidden Layer #1.
     */
    public final String title;
    /**
     * Color string for Color.parseColor, such as a #RRGGBB hex value; a string it cannot parse
     * makes onCreateDialog throw IllegalArgumentException.
     */
    public final String color;
    /**
     * Holds a String in mode 0 and a String[] in mode 1, and option does the same.
     * onCreateDialog casts them by mode, so a field of the other type fails with ClassCastException.
     */
    public final Serializable message;
    public final Serializable option;
    
    /**
     * Mode 0 stores the Function0 callback cast to Lambda; mode 1 stores the LayerSaveAction given
     * to that constructor.
     */
    public final Lambda listener;

    /**
     * Only message is null-checked here; title, color and option are stored as given.
     */
    public OptionDialogFragment(String color, String title, String option, String message, Function0 callback) {
        super();

        mode = 0;
        Intrinsics.checkNotNullParameter(message, "dialogMessage");

        this.title    = title;
        this.color    = color;
        this.message  = message;
        this.option   = option;
        // A callback that is not a kotlin Lambda fails with ClassCastException as soon as the fragment is
        // constructed.
        this.listener = (Lambda) callback;
    }

    /**
     * The list constructor fixes mode at 1 and rejects a null option or message array; the title
     * is not taken from the caller.
     */
    public OptionDialogFragment(String color, String[] option, String[] message, LayerSaveAction listener) {
        super();

        mode = 1;
        Intrinsics.checkNotNullParameter(option, "dialogList1");
        Intrinsics.checkNotNullParameter(message, "dialogList2");

        // fragment title
        this.title = "Hidden Layer #1";

        this.color    = color;
        this.option   = option;
        this.message  = message;
        this.listener = listener;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        switch (mode) {
            case 0:
                // getActivity is null when the fragment is not attached, in which case no builder
                // is made and the check below throws.
                FragmentActivity activity = this.getActivity();
                final AlertDialog alertDialog;

                if (activity != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    final TextView titleView = new TextView(activity);

                    titleView.setText(this.title);
                    titleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    titleView.setTextColor(Color.WHITE);

                    int backgroundColor = Color.parseColor(this.color);
                    Resources resources = titleView.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                    // The parsed color is adjusted with the view's resources and a factor of 0.25
                    // before use; the exact change is decided by
                    // AppHelpers.adjustColorForNightMode.
                    backgroundColor = AppHelpers.adjustColorForNightMode(backgroundColor, resources, 0.25f);
                    titleView.setBackgroundColor(backgroundColor);

                    // setTextSize with a plain float uses sp, while setPadding takes pixels, so
                    // the padding does not scale with screen density.
                    titleView.setTextSize(20.0F);
                    titleView.setPadding(21, 14, 21, 14);
                    titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

                    builder.setCustomTitle(titleView);

                    String dialogMessage = (String) this.message;

                    // A blank or whitespace-only message sets no message at all, so the dialog
                    // shows only the title and buttons.
                    if (!StringsKt.isBlank(dialogMessage)) {
                        builder.setMessage(dialogMessage);
                    }

                    // The fragment passes itself to DialogConfirmListener; what a confirm does is
                    // decided by that listener.
                    final DialogConfirmListener positiveListener = new DialogConfirmListener(this, 1);
                    builder.setPositiveButton((String) this.option, positiveListener);

                    final DialogDelayListener neutralListener = new DialogDelayListener(1);
                    builder.setNeutralButton("CANCEL", neutralListener);

                    alertDialog = builder.create();

                } else {
                    alertDialog = null;
                }

                // Turns a detached fragment into an IllegalStateException rather than returning
                // null from onCreateDialog.
                if (alertDialog == null) { throw new IllegalStateException("Activity is null."); }

                return alertDialog;
            default:
                activity = getActivity();

                if (activity != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    final TextView titleView = new TextView(activity);

                    titleView.setText(this.title);
                    titleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    titleView.setTextColor(Color.WHITE);

                    int backgroundColor = Color.parseColor(this.color);
                    Resources resources = titleView.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                    backgroundColor = AppHelpers.adjustColorForNightMode(backgroundColor, resources, 0.25f);
                    titleView.setBackgroundColor(backgroundColor);

                    titleView.setTextSize(20.0F);
                    titleView.setPadding(21, 14, 21, 14);
                    titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

                    builder.setCustomTitle(titleView);

                    final ListView listView = new ListView(activity);
                    // option must be a String[] here; the adapter also receives this fragment.
                    listView.setAdapter(new DisabledItemAdapter(this, activity, (String[]) this.option));

                    builder.setView(listView);

                    final ItemClickListener listener = new ItemClickListener(this, 2);
                    listView.setOnItemClickListener(listener);

                    alertDialog = builder.create();

                } else {
                    alertDialog = null;
                }

                if (alertDialog == null) { throw new IllegalStateException("Activity is null."); }

                return alertDialog;
        }
    }

    /**
     * Both modes dismiss the dialog on pause, so it does not stay open once the fragment is
     * paused.
     */
    @Override
    public final void onPause() {

        switch (mode) {
            case 0:
                super.onPause();
                this.dismiss();
                return;
            default:
                super.onPause();
                this.dismiss();
        }
    }
}
