/*
 * Click handler shared by the training screen's option fields: kind picks the setting to edit,
 * builds that setting's list of choices and shows it in a ChoiceDialogFragment tinted with
 * TrainingFragment.getThemeColor. Each dialog gets a TrainingFieldListener whose kind number
 * differs from this listener's; for example kind 0 opens "L2 Regularization" with field kind 9.
 * Several lists are worked out from the current text of other fields in fragment.binding: data
 * size, mini-batch setting, dropout and step sizes. So what is offered depends on what the user
 * chose earlier. Every dialog uses the fragment-manager tag "dialog", and a new one is shown only
 * when nothing is registered under it.
 */
package app.training;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import selvevel.inagakih.nn4n.TrainingFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Locale;

public final class TrainingOptionClickListener implements View.OnClickListener {
    /**
     * Values 0 through 11 have their own cases. Any other value, including negatives, opens the L1
     * Regularization list.
     */
    public final int kind;
    /**
     * Source of the parent fragment manager, the view binding read for computed lists, and the
     * theme color. It is also handed to every TrainingFieldListener created here.
     */
    public final TrainingFragment fragment;
    public final String[] colors;

    /**
     * colors is read only as the second argument to TrainingFragment.getThemeColor.
     */
    public TrainingOptionClickListener(final TrainingFragment fragment, final String[] colors, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.colors = colors;
    }

    /**
     * The clicked view is ignored. The result depends only on kind and on the fragment's field
     * texts at click time.
     */
    @Override
    public final void onClick(final View view) {
        // Every branch first looks up the fragment tagged "dialog" and, if it is a DialogFragment,
        // calls dismiss() on it. Only after that is the new dialog built and the tag checked
        // again.
        switch (this.kind) {
            // L1 Regularization, field kind 8: twelve powers of ten from 1E-01 to 1E-12 followed
            // by "0", thirteen entries in all.
            default: {
                final String[] colors = this.colors;
                // findFragmentByTag returns null when no fragment has the tag. The instanceof test
                // also skips a non-dialog fragment with that tag, so previousDialog stays null in
                // both cases and nothing is dismissed.
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                final String[] choices = { "1E-01", "1E-02", "1E-03", "1E-04", "1E-05", "1E-06", "1E-07", "1E-08", "1E-09", "1E-10", "1E-11", "1E-12", "0" };
                final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "L1 Regularization", choices, new TrainingFieldListener(this.fragment, 8));
                // If a fragment is still registered under "dialog", the newly built dialog is
                // never shown and the method ends through break.
                if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                    return;
                }
                break;
            }
            // Momentum, field kind 7: eleven percentages from 50% down to 0% in steps of 5.
            case 11: {
                final String[] colors = this.colors;
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                final String[] choices = { "50%", "45%", "40%", "35%", "30%", "25%", "20%", "15%", "10%", "5%", "0%" };
                final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Momentum", choices, new TrainingFieldListener(this.fragment, 7));
                if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                    return;
                }
                break;
            }
            // Dropout, field kind 6: rates in thousandths from 10/1000 down to 0/1000. This is the
            // same list that case 5 offers for mini-batch gradient descent once the data size is
            // at least 64.
            case 10: {
                final String[] colors = this.colors;
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                final String[] choices = { "10/1000", "9/1000", "8/1000", "7/1000", "6/1000", "5/1000", "4/1000", "3/1000", "2/1000", "1/1000", "0/1000" };
                final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Dropout", choices, new TrainingFieldListener(this.fragment, 6));
                if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                    return;
                }
                break;
            }
            // Dropout Step Size, field kind 5. The list is centred on the decade of the current
            // dropout step size and shrinks to a single "0" when dropout is 0/1000.
            case 9: {
                final String[] colors = this.colors;
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                // Exponent suffix of the current step size, e.g. "E-03"
                String suffix = null;
                showChoices: {
                    // A step size shown as "0" has no exponent to take, so the E-02 decade is used
                    // instead. The first list entry then becomes 1.00E-01.
                    if (Intrinsics.areEqual(this.fragment.binding.dropoutStepSizeText.getText(), "0")) {
                        suffix = "E-02";
                    }
                    else {
                        // Locale.US keeps the "%.2E" output as digits, '.' and "E±dd", so the last
                        // four characters are the exponent. For example, text "0.0035" formats as
                        // "3.50E-03", giving suffix = "E-03". The text must be "0" or parse as a
                        // double, or parseDouble throws.
                        suffix = StringsKt.takeLast(String.format(Locale.US, "%.2E", Arrays.copyOf(new Object[] { Double.parseDouble(this.fragment.binding.dropoutStepSizeText.getText().toString()) }, 1)), 4);
                    }
                    // With dropout at 0/1000 the only step size offered is "0". break showChoices
                    // skips the full list and leads straight to the return.
                    if (Intrinsics.areEqual(this.fragment.binding.dropoutText.getText(), "0/1000")) {
                        final String[] choices = { "0" };
                        // Same title and field kind 5 as the full list below, so the field
                        // listener gets the same kind whichever list was shown.
                        final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Dropout Step Size", choices, new TrainingFieldListener(this.fragment, 5));
                        if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                            dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                        }
                        break showChoices;
                    }
                    // The list covers one decade around the current step. The first entry is ten
                    // times "1"+suffix, re-formatted; then come 9.50 down to 1.00 with that suffix,
                    // then "0", then fixed decades from 1.00E+09 to 1.00E-09 and a second "0". For
                    // example, suffix = "E-03" gives "1.00E-02", "9.50E-03", …, "1.00E-03".
                    final String[] choices = { "1.00" + StringsKt.takeLast(String.format(Locale.US, "%.2E", Arrays.copyOf(new Object[] { 10.0 * Double.parseDouble("1" + suffix) }, 1)), 4), "9.50" + suffix, "9.00" + suffix, "8.50" + suffix, "8.00" + suffix, "7.50" + suffix, "7.00" + suffix, "6.50" + suffix, "6.00" + suffix, "5.50" + suffix, "5.00" + suffix, "4.50" + suffix, "4.00" + suffix, "3.50" + suffix, "3.00" + suffix, "2.50" + suffix, "2.00" + suffix, "1.50" + suffix, "1.00" + suffix, "0", "1.00E+09", "1.00E+08", "1.00E+07", "1.00E+06", "1.00E+05", "1.00E+04", "1.00E+03", "1.00E+02", "1.00E+01", "1.00E+00", "1.00E-01", "1.00E-02", "1.00E-03", "1.00E-04", "1.00E-05", "1.00E-06", "1.00E-07", "1.00E-08", "1.00E-09", "0" };
                    // The full list always has 40 entries: the ten-times entry, eighteen steps
                    // from 9.50 to 1.00 in the current decade, "0" at position 20, the decades
                    // 1.00E+09 to 1.00E-09, and a final "0" at position 40.
                    final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Dropout Step Size", choices, new TrainingFieldListener(this.fragment, 5));
                    if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                        dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                    }
                }
                return;
            }
            // Mini-batch Step Size, field kind 4. It is built like case 9, except that the suffix
            // comes from mbStepSizeText and the single-"0" list is chosen when the mini-batch
            // gradient descent text is 0/1000.
            case 8: {
                final String[] colors = this.colors;
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                // Exponent suffix of the current step size, e.g. "E-03"
                String suffix = null;
                showChoices: {
                    if (Intrinsics.areEqual(this.fragment.binding.mbStepSizeText.getText(), "0")) {
                        suffix = "E-02";
                    }
                    else {
                        // For example "2.5E-05" parses to 2.5E-5, formats as "2.50E-05" and gives
                        // suffix "E-05". Text that is neither "0" nor a number makes parseDouble
                        // throw NumberFormatException out of onClick.
                        suffix = StringsKt.takeLast(String.format(Locale.US, "%.2E", Arrays.copyOf(new Object[] { Double.parseDouble(this.fragment.binding.mbStepSizeText.getText().toString()) }, 1)), 4);
                    }
                    if (Intrinsics.areEqual(this.fragment.binding.mbGradientDescentText.getText(), "0/1000")) {
                        final String[] choices = { "0" };
                        final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Mini-batch Step Size", choices, new TrainingFieldListener(this.fragment, 4));
                        if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                            dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                        }
                        break showChoices;
                    }
                    // With suffix "E-05" the first entry is 10 × 1E-05 = 1E-04, formatted
                    // "1.00E-04". The list then runs 9.50E-05 down to 1.00E-05, followed by "0"
                    // and the fixed decades.
                    final String[] choices = { "1.00" + StringsKt.takeLast(String.format(Locale.US, "%.2E", Arrays.copyOf(new Object[] { 10.0 * Double.parseDouble("1" + suffix) }, 1)), 4), "9.50" + suffix, "9.00" + suffix, "8.50" + suffix, "8.00" + suffix, "7.50" + suffix, "7.00" + suffix, "6.50" + suffix, "6.00" + suffix, "5.50" + suffix, "5.00" + suffix, "4.50" + suffix, "4.00" + suffix, "3.50" + suffix, "3.00" + suffix, "2.50" + suffix, "2.00" + suffix, "1.50" + suffix, "1.00" + suffix, "0", "1.00E+09", "1.00E+08", "1.00E+07", "1.00E+06", "1.00E+05", "1.00E+04", "1.00E+03", "1.00E+02", "1.00E+01", "1.00E+00", "1.00E-01", "1.00E-02", "1.00E-03", "1.00E-04", "1.00E-05", "1.00E-06", "1.00E-07", "1.00E-08", "1.00E-09", "0" };
                    final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Mini-batch Step Size", choices, new TrainingFieldListener(this.fragment, 4));
                    if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                        dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                    }
                }
                return;
            }
            // Full-batch Step Size, field kind 3. Unlike cases 8 and 9, nothing is checked for a
            // zero rate, so the full 40-entry list is always offered.
            case 7: {
                final String[] colors = this.colors;
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                // Exponent suffix of the current step size, e.g. "E-03"
                String suffix = null;
                // A step of "0" gives suffix "E-02", so the list opens with 1.00E-01, 9.50E-02 and
                // reaches 1.00E-02 before the "0" entry.
                if (Intrinsics.areEqual(this.fragment.binding.fbStepSizeText.getText(), "0")) {
                    suffix = "E-02";
                }
                else {
                    // Text such as "0.5" formats as "5.00E-01", giving suffix "E-01" and a first
                    // entry of 1.00E+00.
                    suffix = StringsKt.takeLast(String.format(Locale.US, "%.2E", Arrays.copyOf(new Object[] { Double.parseDouble(this.fragment.binding.fbStepSizeText.getText().toString()) }, 1)), 4);
                }
                final String[] choices = { "1.00" + StringsKt.takeLast(String.format(Locale.US, "%.2E", Arrays.copyOf(new Object[] { 10.0 * Double.parseDouble("1" + suffix) }, 1)), 4), "9.50" + suffix, "9.00" + suffix, "8.50" + suffix, "8.00" + suffix, "7.50" + suffix, "7.00" + suffix, "6.50" + suffix, "6.00" + suffix, "5.50" + suffix, "5.00" + suffix, "4.50" + suffix, "4.00" + suffix, "3.50" + suffix, "3.00" + suffix, "2.50" + suffix, "2.00" + suffix, "1.50" + suffix, "1.00" + suffix, "0", "1.00E+09", "1.00E+08", "1.00E+07", "1.00E+06", "1.00E+05", "1.00E+04", "1.00E+03", "1.00E+02", "1.00E+01", "1.00E+00", "1.00E-01", "1.00E-02", "1.00E-03", "1.00E-04", "1.00E-05", "1.00E-06", "1.00E-07", "1.00E-08", "1.00E-09", "0" };
                final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Full-batch Step Size", choices, new TrainingFieldListener(this.fragment, 3));
                if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                }
                return;
            }
            // Mini-batch Iterations, field kind 2: powers of two that grow with the data size.
            // "Max" and "Random" are added once the size reaches 96.
            case 6: {
                final String[] colors = this.colors;
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                // Available iteration counts grow with the amount of data
                String[] choices = null;
                showChoices: {
                    // When mini-batch gradient descent is 0/1000 there is no iteration count to
                    // choose, so the only entry is "-". dataSizeText is not read in that case.
                    if (Intrinsics.areEqual(this.fragment.binding.mbGradientDescentText.getText(), "0/1000")) {
                        choices = new String[] { "-" };
                    }
                    else {
                        // dataSizeText must hold a plain integer. Text with grouping commas, or an
                        // empty field, makes parseInt throw NumberFormatException.
                        final int count = Integer.parseInt(this.fragment.binding.dataSizeText.getText().toString());
                        // Each range is half-open and doubles the one before. For example, count
                        // 300 falls in 256 to 511 and gets "2", "4", "8", "Max", "Random". Counts
                        // 64 to 95 get only "2", with no Max or Random.
                        if (64 <= count && count < 96) {
                            choices = new String[] { "2" };
                        }
                        else if (96 <= count && count < 128) {
                            choices = new String[] { "2", "Max", "Random" };
                        }
                        else if (128 <= count && count < 256) {
                            choices = new String[] { "2", "4", "Max", "Random" };
                        }
                        else if (256 <= count && count < 512) {
                            choices = new String[] { "2", "4", "8", "Max", "Random" };
                        }
                        else if (512 <= count && count < 1024) {
                            choices = new String[] { "2", "4", "8", "16", "Max", "Random" };
                        }
                        else if (1024 <= count && count < 2048) {
                            choices = new String[] { "2", "4", "8", "16", "32", "Max", "Random" };
                        }
                        else if (2048 <= count && count < 4096) {
                            choices = new String[] { "2", "4", "8", "16", "32", "64", "Max", "Random" };
                        }
                        else if (4096 <= count) {
                            final Context context = this.fragment.requireContext();
                            Intrinsics.areEqual(context.getResources().getString(2131886161), "true");
                            Intrinsics.areEqual(context.getResources().getString(2131886161), "false");
                            // From 4096 the upper bound is inclusive: counts 4096 through 8192 add
                            // "128". Any count above 8192 falls back to the single "-".
                            if (count <= 8192) {
                                choices = new String[] { "2", "4", "8", "16", "32", "64", "128", "Max", "Random" };
                                break showChoices;
                            }
                            choices = new String[] { "-" };
                            break showChoices;
                        }
                        else {
                            // Counts below 64, including zero and negative values, offer only "-".
                            choices = new String[] { "-" };
                        }
                    }
                }
                // choices is never null here, because each path through the showChoices block
                // assigns it.
                final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Mini-batch Iterations", choices, new TrainingFieldListener(this.fragment, 2));
                if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                    return;
                }
                break;
            }
            // Mini-batch Gradient Descent, field kind 1. The rates 10/1000 down to 0/1000 are
            // offered only when the data size is at least 64; otherwise only 0/1000 is offered.
            case 5: {
                final String[] colors = this.colors;
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                String[] choices;
                // 64 is also the smallest data size for which case 6 offers an iteration count
                // other than "-". A non-numeric data size throws NumberFormatException here.
                if (Integer.parseInt(this.fragment.binding.dataSizeText.getText().toString()) >= 64) {
                    choices = new String[] { "10/1000", "9/1000", "8/1000", "7/1000", "6/1000", "5/1000", "4/1000", "3/1000", "2/1000", "1/1000", "0/1000" };
                }
                else {
                    choices = new String[] { "0/1000" };
                }
                final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Mini-batch Gradient Descent", choices, new TrainingFieldListener(this.fragment, 1));
                if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                    return;
                }
                break;
            }
            // Full-batch Gradient Descent, field kind 0: the dialog always offers the single value
            // 1000/1000.
            case 4: {
                final String[] colors = this.colors;
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                final String[] choices = { "1000/1000" };
                final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Full-batch Gradient Descent", choices, new TrainingFieldListener(this.fragment, 0));
                if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                    return;
                }
                break;
            }
            // Cost, field kind 12: twenty-four thresholds, one per power of ten, from 1E-01 down
            // to 1E-24. Unlike the regularization lists, it has no "0" entry.
            case 3: {
                final String[] colors = this.colors;
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                final String[] choices = { "1E-01", "1E-02", "1E-03", "1E-04", "1E-05", "1E-06", "1E-07", "1E-08", "1E-09", "1E-10", "1E-11", "1E-12", "1E-13", "1E-14", "1E-15", "1E-16", "1E-17", "1E-18", "1E-19", "1E-20", "1E-21", "1E-22", "1E-23", "1E-24" };
                final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Cost", choices, new TrainingFieldListener(this.fragment, 12));
                if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                    return;
                }
                break;
            }
            // Epoch, field kind 11: "0" followed by powers of ten up to one million, written with
            // comma grouping as display text.
            case 2: {
                final String[] colors = this.colors;
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                final String[] choices = { "0", "1", "10", "100", "1,000", "10,000", "100,000", "1,000,000" };
                final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Epoch", choices, new TrainingFieldListener(this.fragment, 11));
                if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                    return;
                }
                break;
            }
            // Time, field kind 10: eleven durations from 1 to 180 minutes, each ending in " min".
            case 1: {
                final String[] colors = this.colors;
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                final String[] choices = { "1 min", "3 min", "5 min", "10 min", "15 min", "20 min", "30 min", "45 min", "60 min", "120 min", "180 min" };
                final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "Time", choices, new TrainingFieldListener(this.fragment, 10));
                if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                    return;
                }
                break;
            }
            // L2 Regularization, field kind 9: the same thirteen values as the L1 list in the
            // default branch. Only the title and the field kind differ.
            case 0: {
                final String[] colors = this.colors;
                final Fragment currentDialog = this.fragment.getParentFragmentManager().findFragmentByTag("dialog");
                DialogFragment previousDialog = null;
                if (currentDialog instanceof DialogFragment) {
                    previousDialog = (DialogFragment)currentDialog;
                }
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                final String[] choices = { "1E-01", "1E-02", "1E-03", "1E-04", "1E-05", "1E-06", "1E-07", "1E-08", "1E-09", "1E-10", "1E-11", "1E-12", "0" };
                final DialogFragment dialogFragment = new ChoiceDialogFragment(TrainingFragment.getThemeColor(this.fragment, colors), "L2 Regularization", choices, new TrainingFieldListener(this.fragment, 9));
                if (this.fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    dialogFragment.show(this.fragment.getParentFragmentManager(), "dialog");
                    return;
                }
                // Reached only when the "dialog" tag is still taken after the dismiss call, in
                // which case the dialog built above is discarded.
                break;
            }
        }
    }
}
