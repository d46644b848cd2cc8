/*
 * Opens one dialog on the owning TrainingFragment each time its view is clicked, chosen by action:
 * a delete confirmation, an input-layer or output-layer ListChoiceDialog, a two-list neuron-count
 * dialog, or an "NN Structure" dialog with an OK or UNDO button. The two list dialogs read their
 * labels and checked states from the first row of tables in nn4nDatabase.db through
 * DatabaseHelper, skipping column 0 of each table. Every dialog gets a callback, a
 * TrainingResetAction or LayerSaveAction, built from the same fragment, entries, chart and
 * epochLine this listener holds, plus a mode number that differs per branch. All dialogs share the
 * "dialog" tag in the parent fragment manager, which is how an open one is found, dismissed and
 * kept from being shown twice.
 */
package app.training;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import selvevel.inagakih.nn4n.TrainingFragment;

import app.ui.form.ChartFormBinding;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Opens one of several dialogs on the owning TrainingFragment, picked by action. Every branch
 * first runs dismiss() on whatever findFragmentByTag("dialog") returns if it is a DialogFragment, then shows
 * its new dialog under that same tag.
 */
public final class TrainingOptionClickListener2 implements View.OnClickListener {
    // Selects which dialog onClick opens
    public final int action;

    /**
     * Only passed to TrainingFragment.getThemeColor in onClick, and the colour it returns becomes
     * the colour of whichever dialog is built.
     */
    public final String[] colors;

    /**
     * Owner whose parent fragment manager hosts the dialogs, whose context opens the database and
     * reads the flag resource, and whose binding supplies the current input layer text in case 3.
     */
    public final TrainingFragment fragment;

    /**
     * onClick never reads or changes the chart itself; it only hands it, with entries and
     * epochLine, to the callback of the dialog it builds.
     */
    public final com.github.mikephil.charting.charts.LineChart lineChart;

    /**
     * An untyped ArrayList handed as is to each callback; no element type is checked here.
     */
    public final ArrayList entries;

    /**
     * Forwarded unchanged to every callback alongside the chart and entries.
     */
    public final float epochLine;

    /**
     * Fixes action at 4, so a listener built this way always opens the "NN Structure" dialog with
     * the OK button. Here the chart comes before the entries.
     */
    public TrainingOptionClickListener2(TrainingFragment fragment, String[] colors, LineChart lineChart, ArrayList entries, float epochLine) {
        this.action = 4;
        this.fragment = fragment;
        this.colors = colors;
        this.lineChart = lineChart;
        this.entries = entries;
        this.epochLine = epochLine;
    }

    /**
     * Takes entries before the chart, the reverse of the other constructor. Any action other than
     * 0 to 4 falls to the default branch in onClick, which opens the UNDO dialog.
     */
    public TrainingOptionClickListener2(TrainingFragment fragment, String[] colors, ArrayList entries, LineChart lineChart, float epochLine, int action) {
        this.action = action;
        this.fragment = fragment;
        this.colors = colors;
        this.entries = entries;
        this.lineChart = lineChart;
        this.epochLine = epochLine;
    }

    /**
     * All fields are copied into locals first, so each branch hands the same chart, entries and
     * epoch range to the callback it builds.
     */
    @Override
    public final void onClick(View view) {
        // Shared by cases 1, 2 and 3; each of them assigns a new empty list before filling it, so
        // no labels carry over between clicks.
        ArrayList labels;
        LineChart lineChart = this.lineChart;
        float epochLine = this.epochLine;
        TrainingFragment trainingFragment = this.fragment;
        ArrayList entries = this.entries;
        String[] colors = this.colors;
        // 0 opens the delete confirmation, 1 the input layer list, 2 the output layer list, 3 the
        // two neuron-count lists, 4 the "NN Structure" OK dialog, and any other value the "NN
        // Structure" UNDO dialog.
        switch (this.action) {
            case 0: {
                // Throws NullPointerException before any dialog is touched if the fragment passed
                // to the constructor was null.
                Intrinsics.checkNotNullParameter(trainingFragment, "this$0");

                // Remove existing dialog fragment before creating a new one
                Fragment dialog = trainingFragment.getParentFragmentManager().findFragmentByTag("dialog");
                // Only a DialogFragment under the tag is dismissed. Any other Fragment held under
                // "dialog" stays, and the null check further down then keeps the new dialog from
                // being shown.
                if (dialog instanceof DialogFragment) {
                    DialogFragment dialog1 = (DialogFragment) dialog;
                    dialog1.dismiss();
                }

                // Create and show delete confirmation dialog
                DialogFragment deleteDialog = new OptionDialogFragment(TrainingFragment.getThemeColor(trainingFragment, colors), "Delete Training Data File", "DELETE", "",
                        new TrainingResetAction(trainingFragment, entries, lineChart, epochLine, 2));

                // The new dialog is shown only if findFragmentByTag("dialog") returns null after the dismiss call above.
                // Otherwise it is built and dropped without being shown.
                if (trainingFragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    deleteDialog.show(trainingFragment.getParentFragmentManager(), "dialog");
                    break;
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(trainingFragment, "this$0");

                // Remove existing dialog fragment before creating a new one
                Fragment dialog1 = trainingFragment.getParentFragmentManager().findFragmentByTag("dialog");
                if (dialog1 instanceof DialogFragment) {
                    DialogFragment dialog2 = (DialogFragment) dialog1;
                    dialog2.dismiss();
                }

                labels = new ArrayList(); // Input Layer Labels
                // Lists to store checkbox states for input layer
                ArrayList<Boolean> checkedInputLayers = new ArrayList<>();
                ArrayList<Boolean> checkedOutputLayers = new ArrayList<>();
                ArrayList<Boolean> invertedCheckedOutputLayers = new ArrayList<>();

                // The database is opened on every click and closed by the closeFinally calls below
                // on both the normal and the failing path; DatabaseHelper is given version 1.
                SQLiteDatabase readableDatabase = new DatabaseHelper(trainingFragment.requireContext(), "nn4nDatabase.db", null, 1).getReadableDatabase();
                try {
                    // Retrieve input layer labels
                    Cursor itemListCursor = readableDatabase.query("itemList", null, null, null, null, null, null, null);
                    Intrinsics.checkNotNullExpressionValue(itemListCursor, "query(...)");
                    try {
                        // Column 0 is skipped in this loop and in the two below, so entry i of
                        // each list comes from column i + 1 of its table.
                        itemListCursor.moveToFirst();
                        // Example: an itemList with 6 columns gives lastColumn = 5, so labels
                        // come from columns 1..5. With a single column the loop never runs and
                        // labels stays empty.
                        int lastColumn = itemListCursor.getColumnCount() - 1;
                        if (1 <= lastColumn) {
                            int column = 1;
                            while (true) {
                                // A null cell makes checkNotNullExpressionValue throw
                                // NullPointerException, which closes this cursor and the database
                                // before leaving onClick.
                                String string = itemListCursor.getString(column);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                labels.add(string);
                                if (column == lastColumn) {
                                    break;
                                } else {
                                    column++;
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // Closes the cursor and rethrows th; if close itself fails, that failure
                        // is attached to th as a suppressed exception rather than replacing it.
                        CloseableKt.closeFinally(itemListCursor, th);
                        throw th;
                    }
                    // Normal path: the cursor is closed before the next table is queried, so at
                    // most one cursor is open at a time.
                    CloseableKt.closeFinally(itemListCursor, null);

                    // Retrieve input layer data
                    Cursor inputLayerCursor = readableDatabase.query("inputLayer", null, null, null, null, null, null, null);
                    Intrinsics.checkNotNullExpressionValue(inputLayerCursor, "query(...)");
                    try {
                        inputLayerCursor.moveToFirst();
                        int lastColumn = inputLayerCursor.getColumnCount() - 1;
                        if (1 <= lastColumn) {
                            int column = 1;
                            while (true) {
                                // Only the stored integer 1 counts as checked; 0, 2 or any other
                                // value becomes false.
                                boolean isChecked = true;
                                if (inputLayerCursor.getInt(column) != 1) {
                                    isChecked = false;
                                }
                                // ListChoiceDialog applies these states by index, so row i of the
                                // labels gets entry i here; that lines up only when inputLayer and
                                // itemList have the same number of columns.
                                checkedInputLayers.add(Boolean.valueOf(isChecked));
                                if (column == lastColumn) {
                                    break;
                                } else {
                                    column++;
                                }
                            }
                        }
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(inputLayerCursor, th2);
                        throw th2;
                    }
                    CloseableKt.closeFinally(inputLayerCursor, null);

                    // Retrieve output layer data
                    Cursor outputLayerCursor = readableDatabase.query("outputLayer", null, null, null, null, null, null, null);
                    Intrinsics.checkNotNullExpressionValue(outputLayerCursor, "query(...)");
                    try {
                        outputLayerCursor.moveToFirst();
                        int lastColumn = outputLayerCursor.getColumnCount() - 1;
                        if (1 <= lastColumn) {
                            int column = 1;
                            while (true) {
                                boolean isChecked = true;
                                if (outputLayerCursor.getInt(column) != 1) {
                                    isChecked = false;
                                }
                                checkedOutputLayers.add(Boolean.valueOf(isChecked));
                                if (column == lastColumn) {
                                    break;
                                } else {
                                    column++;
                                }
                            }
                        }
                    } catch (Throwable th3) {
                        CloseableKt.closeFinally(outputLayerCursor, th3);
                        throw th3;
                    }
                    CloseableKt.closeFinally(outputLayerCursor, null);
                } catch (Throwable th4) {
                    // Closes the database if any query or cursor step above throws, then rethrows
                    // the same error.
                    CloseableKt.closeFinally(readableDatabase, th4);
                    throw th4;
                }
                CloseableKt.closeFinally(readableDatabase, null);

                // Prepare the inverses of the output layer data
                for (Boolean bool : checkedOutputLayers) {
                    invertedCheckedOutputLayers.add(Boolean.valueOf(!bool.booleanValue()));
                }

                // Read the resource flag and cap the number of selectable items
                Context context = trainingFragment.requireContext();
                // The flag counts as set only when the resource string equals "true" exactly; any
                // other text gives the larger limit.
                boolean isLiteVersion = Intrinsics.areEqual(context.getResources().getString(2131886161), "true");
                Intrinsics.areEqual(context.getResources().getString(2131886161), "false");
                int maxSelectableLayers = isLiteVersion ? 3 : 9;
                // Example: with the flag set and 6 labels, min(3, 5) = 3; without it and 6 labels,
                // min(9, 5) = 5. With no labels the value is -1, and ListChoiceDialog then never
                // enables OK, since any nonzero checked count is above it.
                int minSelectableLayers = Math.min(maxSelectableLayers, labels.size() - 1);

                // Initialize LayerSaveAction with the callback
                LayerSaveAction layerSaveAction = new LayerSaveAction(trainingFragment, entries, lineChart, epochLine, 0);

                // Create the dialog and show it unless one is already shown
                DialogFragment inputLayerDialog = new ListChoiceDialog(TrainingFragment.getThemeColor(trainingFragment, colors), "Input Layer", (String[]) labels.toArray(new String[0]), CollectionsKt.toBooleanArray(checkedInputLayers), CollectionsKt.toBooleanArray(invertedCheckedOutputLayers), minSelectableLayers, layerSaveAction);

                // Shown only when nothing is registered under "dialog" any more; otherwise the
                // dialog just built is dropped without being shown.
                if (trainingFragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    inputLayerDialog.show(trainingFragment.getParentFragmentManager(), "dialog");
                }
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(trainingFragment, "this$0");

                // Remove existing dialog fragment before creating a new one
                Fragment dialog2 = trainingFragment.getParentFragmentManager().findFragmentByTag("dialog");
                if (dialog2 instanceof DialogFragment) {
                    DialogFragment dialog3 = (DialogFragment) dialog2;
                    dialog3.dismiss();
                }

                // Filled from itemList exactly as in case 1, so both list dialogs show the same
                // labels.
                labels = new ArrayList(); // Output Layer Labels
                // Lists to store checkbox states for output layer
                ArrayList<Boolean> checkedInputLayers = new ArrayList<>();
                ArrayList<Boolean> checkedOutputLayers = new ArrayList<>();
                // Built from the input layer states, the mirror of case 1, which inverts the
                // output layer states.
                ArrayList<Boolean> invertedCheckedInputLayers = new ArrayList<>();
                ArrayList<Boolean> checkedBinaryLayers = new ArrayList<>();

                // Opened and closed per click in the same way as in case 1.
                SQLiteDatabase readableDatabase = new DatabaseHelper(trainingFragment.requireContext(), "nn4nDatabase.db", null, 1).getReadableDatabase();
                try {
                    // Retrieve input layer labels
                    Cursor itemListCursor = readableDatabase.query("itemList", null, null, null, null, null, null, null);
                    Intrinsics.checkNotNullExpressionValue(itemListCursor, "query(...)");
                    try {
                        itemListCursor.moveToFirst();
                        int lastColumn = itemListCursor.getColumnCount() - 1;
                        if (1 <= lastColumn) {
                            int column = 1;
                            while (true) {
                                String string2 = itemListCursor.getString(column);
                                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                                labels.add(string2);
                                if (column == lastColumn) {
                                    break;
                                } else {
                                    column++;
                                }
                            }
                        }
                    } catch (Throwable th8) {
                        CloseableKt.closeFinally(itemListCursor, th8);
                        throw th8;
                    }
                    CloseableKt.closeFinally(itemListCursor, null);

                    // Retrieve input layer data
                    Cursor inputLayerCursor = readableDatabase.query("inputLayer", null, null, null, null, null, null, null);
                    Intrinsics.checkNotNullExpressionValue(inputLayerCursor, "query(...)");
                    try {
                        inputLayerCursor.moveToFirst();
                        int lastColumn = inputLayerCursor.getColumnCount() - 1;
                        if (1 <= lastColumn) {
                            int column = 1;
                            while (true) {
                                boolean isChecked = true;
                                if (inputLayerCursor.getInt(column) != 1) {
                                    isChecked = false;
                                }
                                checkedInputLayers.add(Boolean.valueOf(isChecked));
                                if (column == lastColumn) {
                                    break;
                                } else {
                                    column++;
                                }
                            }
                        }
                    } catch (Throwable th7) {
                        CloseableKt.closeFinally(inputLayerCursor, th7);
                        throw th7;
                    }
                    CloseableKt.closeFinally(inputLayerCursor, null);

                    // Retrieve output layer data
                    Cursor outputLayerCursor = readableDatabase.query("outputLayer", null, null, null, null, null, null, null);
                    Intrinsics.checkNotNullExpressionValue(outputLayerCursor, "query(...)");
                    try {
                        outputLayerCursor.moveToFirst();
                        int lastColumn = outputLayerCursor.getColumnCount() - 1;
                        if (1 <= lastColumn) {
                            int column = 1;
                            while (true) {
                                boolean isChecked = true;
                                if (outputLayerCursor.getInt(column) != 1) {
                                    isChecked = false;
                                }
                                checkedOutputLayers.add(Boolean.valueOf(isChecked));
                                if (column == lastColumn) {
                                    break;
                                } else {
                                    column++;
                                }
                            }
                        }
                    } catch (Throwable th6) {
                        CloseableKt.closeFinally(outputLayerCursor, th6);
                        throw th6;
                    }
                    CloseableKt.closeFinally(outputLayerCursor, null);

                    // Retrieve binary list data
                    Cursor binaryListCursor = readableDatabase.query("binaryList", null, null, null, null, null, null, null);
                    Intrinsics.checkNotNullExpressionValue(binaryListCursor, "query(...)");
                    try {
                        binaryListCursor.moveToFirst();
                        int lastColumn = binaryListCursor.getColumnCount() - 1;
                        if (1 <= lastColumn) {
                            int column = 1;
                            while (true) {
                                boolean isChecked = true;
                                if (binaryListCursor.getInt(column) != 1) {
                                    isChecked = false;
                                }
                                checkedBinaryLayers.add(Boolean.valueOf(isChecked));
                                if (column == lastColumn) {
                                    break;
                                } else {
                                    column++;
                                }
                            }
                        }
                    } catch (Throwable th5) {
                        CloseableKt.closeFinally(binaryListCursor, th5);
                        throw th5;
                    }
                    CloseableKt.closeFinally(binaryListCursor, null);
                } catch (Throwable th9) {
                    // Closes the database if any of the four queries or cursor reads fails, then
                    // rethrows.
                    CloseableKt.closeFinally(readableDatabase, th9);
                    throw th9;
                }
                CloseableKt.closeFinally(readableDatabase, null);

                // Prepare the inverses of the input layer data
                for (Boolean bool2 : checkedInputLayers) {
                    invertedCheckedInputLayers.add(Boolean.valueOf(!bool2.booleanValue()));
                }

                // Read the resource flag and cap the number of selectable items
                Context context3 = trainingFragment.requireContext();
                boolean isLiteVersion3 = Intrinsics.areEqual(context3.getResources().getString(2131886161), "true");
                Intrinsics.areEqual(context3.getResources().getString(2131886161), "false");
                // A tighter limit than the input dialog. Example: without the flag and 4 labels,
                // min(3, 3) = 3; with the flag and 4 labels, min(1, 3) = 1.
                int maxSelectableLayers3 = isLiteVersion3 ? 1 : 3;
                int minSelectableLayers3 = Math.min(maxSelectableLayers3, labels.size() - 1);

                // Initialize LayerSaveAction with the callback
                LayerSaveAction layerSaveAction3 = new LayerSaveAction(trainingFragment, entries, lineChart, epochLine, 1);

                // Create the dialog and show it unless one is already shown
                DialogFragment outputLayerDialog = new ListChoiceDialog(TrainingFragment.getThemeColor(trainingFragment, colors), "Output Layer", (String[]) labels.toArray(new String[0]), CollectionsKt.toBooleanArray(checkedOutputLayers), CollectionsKt.toBooleanArray(invertedCheckedInputLayers), minSelectableLayers3, layerSaveAction3);

                // Shown only if no fragment is left under "dialog"; otherwise the dialog is built
                // but not shown.
                if (trainingFragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    outputLayerDialog.show(trainingFragment.getParentFragmentManager(), "dialog");
                }
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(trainingFragment, "this$0");

                // Remove existing dialog fragment before creating a new one
                Fragment dialog3 = trainingFragment.getParentFragmentManager().findFragmentByTag("dialog");
                if (dialog3 instanceof DialogFragment) {
                    DialogFragment dialog4 = (DialogFragment) dialog3;
                    dialog4.dismiss();
                }

                // Filled with "n Neurons" strings rather than read from the database, unlike cases
                // 1 and 2.
                labels = new ArrayList(); // Intermediate Layer Labels

                // Neuron counts from the current value (at least 5) up to 36
                ChartFormBinding chartFormBinding2 = trainingFragment.binding;
                // Throws NullPointerException when the fragment's binding is null, before any
                // label is built.
                Intrinsics.checkNotNull(chartFormBinding2);
                // Only the first space-separated token of inputLayerText's text is used. For "12 Neurons"
                // that token is "12".
                List<String> split2 = StringsKt.split(chartFormBinding2.inputLayerText.getText().toString(), new String[]{" "}, false, 0);

                // toIntOrNull returns null for a token that is not an integer, such as "" or
                // "abc", and that null becomes 0 on the next line.
                Integer maybeInt = StringsKt.toIntOrNull(split2.get(0));
                // Example: "12" gives 12, "3" gives max(5, 3) = 5, and "abc" gives max(5, 0) = 5.
                int initialLayerNumber = Math.max(5, maybeInt != null ? maybeInt.intValue() : 0);

                Context context4 = trainingFragment.requireContext();
                Intrinsics.areEqual(context4.getResources().getString(2131886161), "true");
                Intrinsics.areEqual(context4.getResources().getString(2131886161), "false");

                // Starting at 12 this adds 25 labels, "12 Neurons" to "36 Neurons"; starting above
                // 36 adds none and firstLabels is empty.
                for (int layerSize = initialLayerNumber; layerSize <= 36; layerSize++) {
                    labels.add(layerSize + " Neurons");
                }

                String[] firstLabels = (String[]) labels.toArray(new String[0]);
                // Stays empty unless the flag check below passes.
                ArrayList arrayList3 = new ArrayList(); // Output Labels

                Context context3 = trainingFragment.requireContext();
                // As in the other cases, only the exact string "true" sets this.
                boolean showLiteVersionWarning = Intrinsics.areEqual(context3.getResources().getString(2131886161), "true");
                Intrinsics.areEqual(context3.getResources().getString(2131886161), "false");

                // Fixed range of neuron counts when the resource flag is set
                if (showLiteVersionWarning) {
                    Context context5 = trainingFragment.requireContext();
                    Intrinsics.areEqual(context5.getResources().getString(2131886161), "true");
                    Intrinsics.areEqual(context5.getResources().getString(2131886161), "false");

                    Context context6 = trainingFragment.requireContext();
                    Intrinsics.areEqual(context6.getResources().getString(2131886161), "true");
                    Intrinsics.areEqual(context6.getResources().getString(2131886161), "false");

                    // This range is fixed and ignores the current inputLayerText value. 10..36 gives 27
                    // entries.
                    int baseLayerSize = 10;
                    int maxLayerSizeForLite = 36;
                    // Example: the first label is "10 Neurons" and the last "36 Neurons".
                    for (int layerSize = baseLayerSize; layerSize <= maxLayerSizeForLite; layerSize++) {
                        arrayList3.add(layerSize + " Neurons");
                    }
                }

                // An empty array when the flag is not set.
                String[] secondLabels = (String[]) arrayList3.toArray(new String[0]);

                // Initialize LayerSaveAction with the callback
                LayerSaveAction layerSaveAction = new LayerSaveAction(trainingFragment, entries, lineChart, epochLine, 2);

                // This OptionDialogFragment constructor takes two label arrays, unlike the title,
                // button and message form used by the other branches.
                DialogFragment optimizeDialog = new OptionDialogFragment(TrainingFragment.getThemeColor(trainingFragment, colors), firstLabels, secondLabels, layerSaveAction);

                // Shown only when the tag is free after the dismiss above.
                if (trainingFragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    optimizeDialog.show(trainingFragment.getParentFragmentManager(), "dialog");
                }
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(trainingFragment, "this$0");

                // Remove existing dialog fragment before creating a new one
                Fragment dialog4 = trainingFragment.getParentFragmentManager().findFragmentByTag("dialog");
                if (dialog4 instanceof DialogFragment) {
                    DialogFragment dialog5 = (DialogFragment) dialog4;
                    dialog5.dismiss();
                }

                // This TrainingResetAction constructor takes the chart before the entries and has
                // no mode argument, unlike the ones in case 0 and default.
                TrainingResetAction confirmAction = new TrainingResetAction(trainingFragment, lineChart, entries, epochLine);

                // The empty string fills the message slot, the same position that case 0 and the
                // default branch also leave empty.
                DialogFragment optimizeDialog4 = new OptionDialogFragment(TrainingFragment.getThemeColor(trainingFragment, colors), "NN Structure", "OK", "", confirmAction);

                // Same show guard as the other branches.
                if (trainingFragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    optimizeDialog4.show(trainingFragment.getParentFragmentManager(), "dialog");
                }
                break;
            }
            // This branch reuses the "NN Structure" title but with the "UNDO" button and
            // TrainingResetAction mode 1. Case 0 uses mode 2.
            default: {
                Intrinsics.checkNotNullParameter(trainingFragment, "this$0");

                // Remove existing dialog fragment before creating a new one
                Fragment dialog5 = trainingFragment.getParentFragmentManager().findFragmentByTag("dialog");
                if (dialog5 instanceof DialogFragment) {
                    DialogFragment dialog6 = (DialogFragment) dialog5;
                    dialog6.dismiss();
                }

                // Mode 1 goes with the UNDO button here, while case 0 builds the same
                // five-argument form with mode 2 for DELETE.
                TrainingResetAction undoAction = new TrainingResetAction(trainingFragment, entries, lineChart, epochLine, 1);

                // Same title and empty message as case 4; only the button text and the callback
                // differ.
                DialogFragment optimizeDialog1 = new OptionDialogFragment(TrainingFragment.getThemeColor(trainingFragment, colors), "NN Structure", "UNDO", "", undoAction);

                if (trainingFragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                    // Shown under the shared "dialog" tag so the next click in any branch can find
                    // and dismiss it.
                    optimizeDialog1.show(trainingFragment.getParentFragmentManager(), "dialog");
                }
                break;
            }
        }
    }
}
