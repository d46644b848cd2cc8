/*
 * Checks a parsed neural-network table and, only if every check passes, copies its per-variable
 * scaling figures and per-neuron weights into public lists. Everything happens in the constructor.
 * A labelled chain of checks covers table shape, unique keys and names, and layer sizes; each
 * failure sets errorMessage and leaves the chain. The parsing stage runs only while errorMessage
 * is still blank. It fills the per-variable lists for inputs and then outputs, and finally builds
 * weight lists neuron by neuron. That last step depends on the earlier rule that every hidden
 * layer present has the same size. Callers should test errorMessage before reading any list.
 */
package app.training;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Holds a network description read from a CsvParser. variableNames, the three flag lists and
 * columns two to five are parallel lists: inputs come first in il_ number order, then outputs. Any
 * exception during checking or parsing is caught and reported through errorMessage rather than
 * thrown.
 */
public final class NetworkConfig {
    /**
     * Set to false only when a row whose key starts with ol_01_c exists. If validation fails, it
     * keeps its default of true, so it means nothing unless errorMessage is empty.
     */
    public boolean isRegression;
    /**
     * True when at least one hl2 row exists. It also stays at its default of true when validation
     * fails, even though no layer was read.
     */
    public boolean hasHiddenLayer2;
    /**
     * True when at least one hl3 row exists. As with the hl2 flag, its default of true survives a
     * failed validation.
     */
    public boolean hasHiddenLayer3;
    /**
     * Trimmed column-1 text of each il_ and ol_ row, with its original case kept. Inputs come
     * first in il_01, il_02 order, then outputs.
     */
    public final ArrayList variableNames;
    /**
     * TRUE for each input entry and FALSE for each output entry. The number of TRUE entries later
     * sets how many column weights each hl1 neuron reads.
     */
    public final ArrayList inputFlags;
    /**
     * TRUE only for output entries. In regression mode the number of TRUE entries sets how many
     * rows outputWeights gets.
     */
    public final ArrayList outputFlags;
    /**
     * TRUE only for the single ol_01_c output in classification mode, and FALSE everywhere else.
     */
    public final ArrayList classificationFlags;
    /**
     * Parsed from column 2 of each variable row. The classification output instead gets a fixed
     * 1.0.
     */
    public final ArrayList maxValues;
    /**
     * Parsed from column 3 of each variable row. The classification output gets a fixed 0.0.
     */
    public final ArrayList minValues;
    /**
     * Parsed from column 4 of each variable row. The classification output gets a fixed 0.0.
     */
    public final ArrayList meanValues;
    /**
     * Parsed from column 5 of each variable row. The classification output gets a fixed 1.0.
     */
    public final ArrayList stdevValues;
    /**
     * Parsed from column 6, and only for outputs, so it holds between one and three entries.
     */
    public final ArrayList maeValues;
    /**
     * Either "N Neurons" or "-". The weight-building code later splits this string on a space and
     * parses the first part as the hl1 size, so changing the format breaks parsing.
     */
    public String hiddenLayer1Label;
    /**
     * "N Neurons" when hl2 rows exist, otherwise "-". It is parsed back as the predecessor count
     * for hl3 neurons.
     */
    public String hiddenLayer2Label;
    /**
     * "N Neurons" when hl3 rows exist, otherwise "-". No shown code parses it back.
     */
    public String hiddenLayer3Label;
    /**
     * Holds one inner list per hl1 neuron, in hl101, hl102 order. Each inner list has one weight
     * per input, read from column 8 onward, with the column-7 value last. With 3 inputs, each
     * inner list has 4 values: columns 8, 9, 10, then 7.
     */
    public final ArrayList hiddenLayer1Weights;
    /**
     * Holds one inner list per hl2 neuron. Each inner list has hl1-size values from column 8
     * onward, followed by column 7.
     */
    public final ArrayList hiddenLayer2Weights;
    /**
     * Holds one inner list per hl3 neuron. Each inner list has hl2-size values from column 8
     * onward, followed by column 7.
     */
    public final ArrayList hiddenLayer3Weights;
    /**
     * Holds one inner list per output, in the same order as the output entries of variableNames.
     * Each inner list has hl1-size weights followed by column 7. Using the hl1 size is correct for
     * any depth, because validation forces all hidden layers to the same size.
     */
    public final ArrayList outputWeights;
    /**
     * Empty means success. Otherwise it holds one of the fixed messages set below, and the
     * constructor stops parsing.
     */
    public String errorMessage;

    // Rows are keyed by their first column: "il_NN" inputs, "hl1NN"/"hl2NN"/"hl3NN" hidden neurons,
    // "ol_NN_r" regression outputs and "ol_01_c" a classification output.
    public NetworkConfig(Context context, CsvParser rowBuffer) {
        super();
        // Used only to build the key "ol_01_c" in the classification branch. String.format renders
        // it as "01".
        Integer firstIndex = 1;
        // These defaults stay in place when validation fails, because the assignments below run
        // only on the success path.
        this.isRegression = true;
        this.hasHiddenLayer2 = true;
        this.hasHiddenLayer3 = true;
        this.variableNames = new ArrayList<>();
        this.inputFlags = new ArrayList<>();
        this.outputFlags = new ArrayList<>();
        this.classificationFlags = new ArrayList<>();
        this.maxValues = new ArrayList<>();
        this.minValues = new ArrayList<>();
        this.meanValues = new ArrayList<>();
        this.stdevValues = new ArrayList<>();
        this.maeValues = new ArrayList<>();
        this.hiddenLayer1Label = "-";
        this.hiddenLayer2Label = "-";
        this.hiddenLayer3Label = "-";
        this.hiddenLayer1Weights = new ArrayList<>();
        this.hiddenLayer2Weights = new ArrayList<>();
        this.hiddenLayer3Weights = new ArrayList<>();
        this.outputWeights = new ArrayList<>();
        this.errorMessage = "";
        // The outer catch handles every runtime failure in both the checks and the parsing,
        // including bad casts, unparsable numbers and missing rows. None of them reaches the
        // caller as an exception.
        try {
            // Checks that fail deep in the nesting set errorMessage and use "break validation" to
            // jump here, so control always reaches the isBlank test that follows the block.
            validation:
            {
                // The reader must report single-line records. Otherwise the table is rejected
                // before any column is inspected.
                if (!rowBuffer.singleLineRecords) {
                    this.errorMessage = "Error! Invalid NN file format";
                } else if (rowBuffer.minColumnCount < 6) {
                    this.errorMessage = "Error! Invalid NN file format";
                } else {
                    int maxColumns = rowBuffer.maxColumnCount;
                    Intrinsics.areEqual(context.getResources().getString(2131886161), "true");
                    Intrinsics.areEqual(context.getResources().getString(2131886161), "false");
                    // A cap of 46 columns still leaves room for the widest rows parsed below. A
                    // neuron with 36 predecessors reads column 7 and columns 8 to 43.
                    if (maxColumns > 46) {
                        this.errorMessage = "Error! Invalid NN file format";
                    } else if (rowBuffer.getRowCount() < 7) {
                        this.errorMessage = "Error! Invalid NN file format";
                    } else {
                        int totalRows = rowBuffer.getRowCount();
                        Intrinsics.areEqual(context.getResources().getString(2131886161), "true");
                        Intrinsics.areEqual(context.getResources().getString(2131886161), "false");
                        if (totalRows > 120) {
                            this.errorMessage = "Error! Invalid NN file format";
                        } else {
                            int rowCount = rowBuffer.getRowCount();
                            ArrayList rows = rowBuffer.getRows();
                            // Collects the trimmed, lower-cased first column of every row. This
                            // makes "IL_01" and " il_01" the same key.
                            ArrayList rowKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
                            for (List row : (ArrayList<List>) rows) {
                                rowKeys.add(StringsKt.trim((String) row.get(0)).toString().toLowerCase(Locale.ROOT));
                            }
                            // The table is rejected if the number of distinct keys is smaller than
                            // the row count. For example, rows "hl101" and "HL101 " collapse into
                            // one key, giving 6 distinct keys for 7 rows.
                            if (rowCount != CollectionsKt.toList(CollectionsKt.toMutableSet(rowKeys)).size()) {
                                this.errorMessage = "Error! Invalid NN file format";
                            } else {
                                // Counts rows whose key starts with "il_", regardless of the
                                // digits that follow.
                                int inputCount = 0;
                                for (Object row : rowBuffer.getRows()) {
                                    if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "il_", false)) {
                                        inputCount++;
                                    }
                                }
                                // Counts rows whose key starts with "ol_". Together with
                                // inputCount, this gives the number of named variables.
                                int outputCount = 0;
                                for (Object row : rowBuffer.getRows()) {
                                    if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "ol_", false)) {
                                        outputCount++;
                                    }
                                }
                                int variableCount = inputCount + outputCount;
                                ArrayList inputRows = new ArrayList<>();
                                for (Object row : rowBuffer.getRows()) {
                                    if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "il_", false)) {
                                        inputRows.add(row);
                                    }
                                }
                                ArrayList outputRows = new ArrayList<>();
                                for (Object row : rowBuffer.getRows()) {
                                    if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "ol_", false)) {
                                        outputRows.add(row);
                                    }
                                }
                                // Input rows are followed by output rows. Only their column-1
                                // names are compared here.
                                ArrayList variableRows = (ArrayList) CollectionsKt.plus((Collection) inputRows, (Iterable) outputRows);
                                ArrayList variableKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(variableRows, 10));
                                for (List row : (ArrayList<List>) variableRows) {
                                    variableKeys.add(StringsKt.trim((String) row.get(1)).toString().toLowerCase(Locale.ROOT));
                                }
                                // Variable names must be unique ignoring case and surrounding
                                // spaces. An input named "Temp" and an output named "temp " make 2
                                // names collapse into 1, so the table is rejected.
                                if (variableCount != CollectionsKt.toList(CollectionsKt.toMutableSet(variableKeys)).size()) {
                                    this.errorMessage = "Error! Invalid NN file format";
                                } else {
                                    int minInputCount = 0;
                                    for (Object row : rowBuffer.getRows()) {
                                        if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "il_", false)) {
                                            minInputCount++;
                                        }
                                    }
                                    // The input layer must have at least 2 rows. The limit of 9 is
                                    // checked next and has its own message.
                                    if (minInputCount < 2) {
                                        this.errorMessage = "Error! Invalid NN file format";
                                    } else {
                                        int maxInputCount = 0;
                                        for (Object row : rowBuffer.getRows()) {
                                            if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "il_", false)) {
                                                maxInputCount++;
                                            }
                                        }
                                        Intrinsics.areEqual(context.getResources().getString(2131886161), "true");
                                        Intrinsics.areEqual(context.getResources().getString(2131886161), "false");
                                        // The limit of 9 inputs fits the two-digit "il_%02d" keys
                                        // that parsing builds.
                                        if (maxInputCount > 9) {
                                            this.errorMessage = "Error! Exceed Limit: input layer";
                                        } else {
                                            int minHidden1Count = 0;
                                            for (Object row : rowBuffer.getRows()) {
                                                if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl1", false)) {
                                                    minHidden1Count++;
                                                }
                                            }
                                            // hl1 must have between 4 and 36 neurons. Below 4
                                            // gives the format message, and above 36 gives the
                                            // hidden-layer limit message.
                                            if (minHidden1Count < 4) {
                                                this.errorMessage = "Error! Invalid NN file format";
                                            } else {
                                                int maxHidden1Count = 0;
                                                for (Object row : rowBuffer.getRows()) {
                                                    if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl1", false)) {
                                                        maxHidden1Count++;
                                                    }
                                                }
                                                Intrinsics.areEqual(context.getResources().getString(2131886161), "true");
                                                Intrinsics.areEqual(context.getResources().getString(2131886161), "false");
                                                if (maxHidden1Count > 36) {
                                                    this.errorMessage = "Error! Exceed Limit: hidden layer";
                                                } else {
                                                    int hidden2Present = 0;
                                                    for (Object row : rowBuffer.getRows()) {
                                                        if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl2", false)) {
                                                            hidden2Present++;
                                                        }
                                                    }
                                                    // hl2 is optional. When it has rows, the count must
                                                    // equal the hl1 count, because parsing builds hl2
                                                    // weights inside the hl1 neuron loop using the same
                                                    // index.
                                                    if (hidden2Present != 0) {
                                                        int hidden1Neurons = 0;
                                                        for (Object row : rowBuffer.getRows()) {
                                                            if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl1", false)) {
                                                                hidden1Neurons++;
                                                            }
                                                        }
                                                        int hidden2Neurons = 0;
                                                        for (Object row : rowBuffer.getRows()) {
                                                            if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl2", false)) {
                                                                hidden2Neurons++;
                                                            }
                                                        }
                                                        if (hidden1Neurons != hidden2Neurons) {
                                                            this.errorMessage = "Error! Invalid NN file format";
                                                            // Leaves the whole check chain at once. The
                                                            // remaining checks are skipped and parsing does not
                                                            // run.
                                                            break validation;
                                                        }
                                                    }
                                                    int maxHidden2Count = 0;
                                                    for (Object row : rowBuffer.getRows()) {
                                                        if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl2", false)) {
                                                            maxHidden2Count++;
                                                        }
                                                    }
                                                    Intrinsics.areEqual(context.getResources().getString(2131886161), "true");
                                                    Intrinsics.areEqual(context.getResources().getString(2131886161), "false");
                                                    if (maxHidden2Count > 36) {
                                                        this.errorMessage = "Error! Exceed Limit: hidden layer";
                                                    } else {
                                                        int hidden3Present = 0;
                                                        for (Object row : rowBuffer.getRows()) {
                                                            if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl3", false)) {
                                                                hidden3Present++;
                                                            }
                                                        }
                                                        // When hl3 rows exist, their count must equal the
                                                        // hl2 count. If hl2 is absent, that count is 0, so a
                                                        // table with hl3 but no hl2 is always rejected.
                                                        if (hidden3Present != 0) {
                                                            int hidden2Neurons = 0;
                                                            for (Object row : rowBuffer.getRows()) {
                                                                if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl2", false)) {
                                                                    hidden2Neurons++;
                                                                }
                                                            }
                                                            int hidden3Neurons = 0;
                                                            for (Object row : rowBuffer.getRows()) {
                                                                if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl3", false)) {
                                                                    hidden3Neurons++;
                                                                }
                                                            }
                                                            if (hidden2Neurons != hidden3Neurons) {
                                                                this.errorMessage = "Error! Invalid NN file format";
                                                                break validation;
                                                            }
                                                        }
                                                        int maxHidden3Count = 0;
                                                        for (Object row : rowBuffer.getRows()) {
                                                            if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl3", false)) {
                                                                maxHidden3Count++;
                                                            }
                                                        }
                                                        Intrinsics.areEqual(context.getResources().getString(2131886161), "true");
                                                        Intrinsics.areEqual(context.getResources().getString(2131886161), "false");
                                                        if (maxHidden3Count > 36) {
                                                            this.errorMessage = "Error! Exceed Limit: hidden layer";
                                                        } else {
                                                            int minOutputCount = 0;
                                                            for (Object row : rowBuffer.getRows()) {
                                                                if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "ol_", false)) {
                                                                    minOutputCount++;
                                                                }
                                                            }
                                                            // Between 1 and 3 output rows are allowed.
                                                            if (minOutputCount < 1) {
                                                                this.errorMessage = "Error! Invalid NN file format";
                                                            } else {
                                                                int maxOutputCount = 0;
                                                                for (Object row : rowBuffer.getRows()) {
                                                                    if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "ol_", false)) {
                                                                        maxOutputCount++;
                                                                    }
                                                                }
                                                                Intrinsics.areEqual(context.getResources().getString(2131886161), "true");
                                                                Intrinsics.areEqual(context.getResources().getString(2131886161), "false");
                                                                if (maxOutputCount > 3) {
                                                                    this.errorMessage = "Error! Exceed Limit: output layer";
                                                                } else {
                                                                    // This is a prefix test, so any key beginning with
                                                                    // "ol_01_c" is counted.
                                                                    int classOutputCount = 0;
                                                                    for (Object row : rowBuffer.getRows()) {
                                                                        if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "ol_01_c", false)) {
                                                                            classOutputCount++;
                                                                        }
                                                                    }
                                                                    // A classification output must be the only output
                                                                    // row. For example, ol_01_c together with ol_02_r
                                                                    // gives 2 ol_ rows and is rejected.
                                                                    if (classOutputCount == 1) {
                                                                        int allOutputCount = 0;
                                                                        for (Object row : rowBuffer.getRows()) {
                                                                            if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "ol_", false)) {
                                                                                allOutputCount++;
                                                                            }
                                                                        }
                                                                        if (allOutputCount != 1) {
                                                                            this.errorMessage = "Error! Invalid NN file format";
                                                                            break validation;
                                                                        }
                                                                    }
                                                                    // This test looks at the end of every key, not only
                                                                    // ol_ keys. If any key ends in "_r", the number of
                                                                    // such keys must equal the number of ol_ rows. For
                                                                    // example, ol_01_r with ol_02_c gives 1 against 2,
                                                                    // which fails.
                                                                    int regressionPresent = 0;
                                                                    for (Object row : rowBuffer.getRows()) {
                                                                        if (StringsKt.endsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "_r", false)) {
                                                                            regressionPresent++;
                                                                        }
                                                                    }
                                                                    if (regressionPresent != 0) {
                                                                        int regressionCount = 0;
                                                                        for (Object row : rowBuffer.getRows()) {
                                                                            if (StringsKt.endsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "_r", false)) {
                                                                                regressionCount++;
                                                                            }
                                                                        }
                                                                        int allOutputCount = 0;
                                                                        for (Object row : rowBuffer.getRows()) {
                                                                            if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "ol_", false)) {
                                                                                allOutputCount++;
                                                                            }
                                                                        }
                                                                        if (regressionCount != allOutputCount) {
                                                                            this.errorMessage = "Error! Invalid NN file format";
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Parsing runs only when no check has set a message. A failed check leaves every list
            // empty.
            if (StringsKt.isBlank(this.errorMessage)) {
                int classOutputCount = 0;
                for (Object row : rowBuffer.getRows()) {
                    if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "ol_01_c", false)) {
                        classOutputCount++;
                    }
                }
                // Classification mode is chosen only by the presence of an ol_01_c row. Every
                // other table is treated as regression.
                this.isRegression = classOutputCount == 0;
                StringBuilder hidden1Builder = new StringBuilder();
                int hidden1Count = 0;
                for (Object row : rowBuffer.getRows()) {
                    if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl1", false)) {
                        hidden1Count++;
                    }
                }
                // For example, 12 hl1 rows give "12 Neurons". This text is parsed back later, so
                // the number must stay first, before a space.
                this.hiddenLayer1Label = hidden1Builder.append(hidden1Count).append(" Neurons").toString();
                int hidden2Count = 0;
                for (Object row : rowBuffer.getRows()) {
                    if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl2", false)) {
                        hidden2Count++;
                    }
                }
                boolean hidden2Exists;
                if (hidden2Count != 0) {
                    hidden2Exists = true;
                } else {
                    hidden2Exists = false;
                }
                // Both flags are assigned here on the success path, replacing the default of true.
                this.hasHiddenLayer2 = hidden2Exists;
                String hidden2Label;
                if (hidden2Exists) {
                    StringBuilder hidden2Builder = new StringBuilder();
                    int hidden2Neurons = 0;
                    for (Object row : rowBuffer.getRows()) {
                        if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl2", false)) {
                            hidden2Neurons++;
                        }
                    }
                    hidden2Label = hidden2Builder.append(hidden2Neurons).append(" Neurons").toString();
                } else {
                    hidden2Label = "-";
                }
                this.hiddenLayer2Label = hidden2Label;
                int hidden3Count = 0;
                for (Object row : rowBuffer.getRows()) {
                    if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl3", false)) {
                        hidden3Count++;
                    }
                }
                boolean hidden3Exists;
                if (hidden3Count != 0) {
                    hidden3Exists = true;
                } else {
                    hidden3Exists = false;
                }
                this.hasHiddenLayer3 = hidden3Exists;
                String hidden3Label;
                if (hidden3Exists) {
                    StringBuilder hidden3Builder = new StringBuilder();
                    int hidden3Neurons = 0;
                    for (Object row : rowBuffer.getRows()) {
                        if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "hl3", false)) {
                            hidden3Neurons++;
                        }
                    }
                    hidden3Label = hidden3Builder.append(hidden3Neurons).append(" Neurons").toString();
                } else {
                    hidden3Label = "-";
                }
                this.hiddenLayer3Label = hidden3Label;
                // Input keys are rebuilt as "il_" plus a two-digit number, from 1 up to the input
                // count. With 3 inputs the code looks up il_01, il_02 and il_03. A gap such as
                // il_01, il_03 makes the lookup for il_02 empty, so get(0) throws and the outer
                // catch sets the unexpected-exception message.
                int inputCount = 0;
                for (Object row : rowBuffer.getRows()) {
                    if (StringsKt.startsWith(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "il_", false)) {
                        inputCount++;
                    }
                }
                if (1 <= inputCount) {
                    int input = 1;
                    while (true) {
                        ArrayList nameMatches = new ArrayList<>();
                        for (Object row : rowBuffer.getRows()) {
                            if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                    "il_" + String.format(Locale.US, "%02d", input))) {
                                nameMatches.add(row);
                            }
                        }
                        // Only the first match is used. Duplicates were already rejected, so at
                        // most one row matches.
                        this.variableNames.add(StringsKt.trim((String) ((List) nameMatches.get(0)).get(1)).toString());
                        this.inputFlags.add(Boolean.TRUE);
                        // The same Boolean.FALSE instance is added to both lists. Boolean is
                        // immutable, so sharing it is harmless.
                        Boolean notSet = Boolean.FALSE;
                        this.outputFlags.add(notSet);
                        this.classificationFlags.add(notSet);
                        ArrayList twoMatches = new ArrayList<>();
                        for (Object row : rowBuffer.getRows()) {
                            if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                    "il_" + String.format(Locale.US, "%02d", input))) {
                                twoMatches.add(row);
                            }
                        }
                        // Columns 2 to 5 are parsed with Double.parseDouble. A non-numeric cell
                        // throws and ends parsing through the catch below, leaving the lists
                        // partly filled.
                        this.maxValues.add(Double.valueOf(Double.parseDouble((String) ((List) twoMatches.get(0)).get(2))));
                        ArrayList threeMatches = new ArrayList<>();
                        for (Object row : rowBuffer.getRows()) {
                            if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                    "il_" + String.format(Locale.US, "%02d", input))) {
                                threeMatches.add(row);
                            }
                        }
                        this.minValues.add(Double.valueOf(Double.parseDouble((String) ((List) threeMatches.get(0)).get(3))));
                        ArrayList fourMatches = new ArrayList<>();
                        for (Object row : rowBuffer.getRows()) {
                            if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                    "il_" + String.format(Locale.US, "%02d", input))) {
                                fourMatches.add(row);
                            }
                        }
                        this.meanValues.add(Double.valueOf(Double.parseDouble((String) ((List) fourMatches.get(0)).get(4))));
                        ArrayList fiveMatches = new ArrayList<>();
                        for (Object row : rowBuffer.getRows()) {
                            if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                    "il_" + String.format(Locale.US, "%02d", input))) {
                                fiveMatches.add(row);
                            }
                        }
                        this.stdevValues.add(Double.valueOf(Double.parseDouble((String) ((List) fiveMatches.get(0)).get(5))));
                        if (input == inputCount) {
                            break;
                        }
                        input++;
                    }
                }
                if (this.isRegression) {
                    // Counts only keys that both start with "ol_" and end with "_r". The loop then
                    // looks up ol_01_r, ol_02_r and so on, up to that count.
                    int regressionCount = 0;
                    for (Object row : rowBuffer.getRows()) {
                        String key = StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT);
                        if (StringsKt.startsWith(key, "ol_", false) && StringsKt.endsWith(key, "_r", false)) {
                            regressionCount++;
                        }
                    }
                    // With 2 regression outputs, this loop reads ol_01_r and ol_02_r, adding one
                    // entry to every per-variable list and to maeValues for each.
                    if (1 <= regressionCount) {
                        int output = 1;
                        while (true) {
                            ArrayList nameMatches = new ArrayList<>();
                            for (Object row : rowBuffer.getRows()) {
                                if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                        "ol_" + String.format(Locale.US, "%02d", output) + "_r")) {
                                    nameMatches.add(row);
                                }
                            }
                            // Output names follow the input names, which keeps every per-variable
                            // list aligned with variableNames.
                            this.variableNames.add(StringsKt.trim((String) ((List) nameMatches.get(0)).get(1)).toString());
                            Boolean notSet = Boolean.FALSE;
                            this.inputFlags.add(notSet);
                            this.outputFlags.add(Boolean.TRUE);
                            this.classificationFlags.add(notSet);
                            ArrayList twoMatches = new ArrayList<>();
                            for (Object row : rowBuffer.getRows()) {
                                if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                        "ol_" + String.format(Locale.US, "%02d", output) + "_r")) {
                                    twoMatches.add(row);
                                }
                            }
                            this.maxValues.add(Double.valueOf(Double.parseDouble((String) ((List) twoMatches.get(0)).get(2))));
                            ArrayList threeMatches = new ArrayList<>();
                            for (Object row : rowBuffer.getRows()) {
                                if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                        "ol_" + String.format(Locale.US, "%02d", output) + "_r")) {
                                    threeMatches.add(row);
                                }
                            }
                            this.minValues.add(Double.valueOf(Double.parseDouble((String) ((List) threeMatches.get(0)).get(3))));
                            ArrayList fourMatches = new ArrayList<>();
                            for (Object row : rowBuffer.getRows()) {
                                if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                        "ol_" + String.format(Locale.US, "%02d", output) + "_r")) {
                                    fourMatches.add(row);
                                }
                            }
                            this.meanValues.add(Double.valueOf(Double.parseDouble((String) ((List) fourMatches.get(0)).get(4))));
                            ArrayList fiveMatches = new ArrayList<>();
                            for (Object row : rowBuffer.getRows()) {
                                if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                        "ol_" + String.format(Locale.US, "%02d", output) + "_r")) {
                                    fiveMatches.add(row);
                                }
                            }
                            this.stdevValues.add(Double.valueOf(Double.parseDouble((String) ((List) fiveMatches.get(0)).get(5))));
                            ArrayList sixMatches = new ArrayList<>();
                            for (Object row : rowBuffer.getRows()) {
                                if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                        "ol_" + String.format(Locale.US, "%02d", output) + "_r")) {
                                    sixMatches.add(row);
                                }
                            }
                            // maeValues gets entries only for outputs, so it is shorter than
                            // the other per-variable lists. Its index is the output position, not
                            // the variable position. With 3 inputs and 2 outputs, variableNames
                            // has size 5 while maeValues has size 2.
                            this.maeValues.add(Double.valueOf(Double.parseDouble((String) ((List) sixMatches.get(0)).get(6))));
                            if (output == regressionCount) {
                                break;
                            }
                            output++;
                        }
                    }
                } else {
                    // Even if more than one _c key exists, only ol_01_c is read, so at most one
                    // output entry is added in this branch.
                    int classCount = 0;
                    for (Object row : rowBuffer.getRows()) {
                        String key = StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT);
                        if (StringsKt.startsWith(key, "ol_", false) && StringsKt.endsWith(key, "_c", false)) {
                            classCount++;
                        }
                    }
                    if (1 <= classCount) {
                        ArrayList nameMatches = new ArrayList<>();
                        for (Object row : rowBuffer.getRows()) {
                            if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                    "ol_" + String.format(Locale.US, "%02d", firstIndex) + "_c")) {
                                nameMatches.add(row);
                            }
                        }
                        this.variableNames.add(StringsKt.trim((String) ((List) nameMatches.get(0)).get(1)).toString());
                        this.inputFlags.add(Boolean.FALSE);
                        Boolean set = Boolean.TRUE;
                        this.outputFlags.add(set);
                        this.classificationFlags.add(set);
                        // The classification output does not read columns 2 to 5. It always gets
                        // max 1.0, min 0.0, mean 0.0 and stdev 1.0.
                        this.maxValues.add(Double.valueOf(1.0));
                        this.minValues.add(Double.valueOf(0.0));
                        this.meanValues.add(Double.valueOf(0.0));
                        this.stdevValues.add(Double.valueOf(1.0));
                        ArrayList sixMatches = new ArrayList<>();
                        for (Object row : rowBuffer.getRows()) {
                            if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                    "ol_" + String.format(Locale.US, "%02d", firstIndex) + "_c")) {
                                sixMatches.add(row);
                            }
                        }
                        // Column 6 is the only numeric column read from the ol_01_c row before its
                        // weights.
                        this.maeValues.add(Double.valueOf(Double.parseDouble((String) ((List) sixMatches.get(0)).get(6))));
                    }
                }
                // Each neuron row holds one value per previous-layer node from column 8 on; column 7 is appended last.
                int hidden1Size = Integer.parseInt((String) StringsKt.split(this.hiddenLayer1Label, new String[]{" "}, false, 0).get(0));
                if (1 <= hidden1Size) {
                    int neuron = 1;
                    while (true) {
                        this.hiddenLayer1Weights.add(new ArrayList());
                        // This equals the number of input rows, because only input entries were
                        // flagged TRUE.
                        int inputFlagCount = 0;
                        for (Object flag : this.inputFlags) {
                            if ((Boolean) flag) {
                                inputFlagCount++;
                            }
                        }
                        // Each pass adds one weight per input, reading column input + 7. Input 1
                        // reads column 8, and with 3 inputs the last read is column 10.
                        if (1 <= inputFlagCount) {
                            int input = 1;
                            while (true) {
                                List weights = (List) this.hiddenLayer1Weights.get(neuron - 1);
                                ArrayList neuronMatches = new ArrayList<>();
                                for (Object row : rowBuffer.getRows()) {
                                    if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                            "hl1" + String.format(Locale.US, "%02d", neuron))) {
                                        neuronMatches.add(row);
                                    }
                                }
                                // Each column read scans all rows again for the key. The key for
                                // neuron 5 is "hl105".
                                weights.add(Double.valueOf(Double.parseDouble((String) ((List) neuronMatches.get(0)).get(input + 7))));
                                if (input == inputFlagCount) {
                                    break;
                                }
                                input++;
                            }
                        }
                        int neuronIndex = neuron - 1;
                        List hidden1Weights = (List) this.hiddenLayer1Weights.get(neuronIndex);
                        ArrayList hidden1Matches = new ArrayList<>();
                        for (Object row : rowBuffer.getRows()) {
                            if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                    "hl1" + String.format(Locale.US, "%02d", neuron))) {
                                hidden1Matches.add(row);
                            }
                        }
                        // Column 7 is appended after the per-input weights, so it is always the
                        // last element of each neuron's list.
                        hidden1Weights.add(Double.valueOf(Double.parseDouble((String) ((List) hidden1Matches.get(0)).get(7))));
                        // hl2 neurons are built inside the hl1 loop and share its index. Neuron k
                        // of hl1 also builds hl2 row "hl2" + k. This covers every hl2 row only
                        // because validation forced both layers to the same count.
                        if (this.hasHiddenLayer2) {
                            this.hiddenLayer2Weights.add(new ArrayList());
                            // An hl2 neuron takes one weight per hl1 neuron, so its predecessor
                            // count is the hl1 size, parsed from the same label.
                            int hidden2Inputs = Integer.parseInt((String) StringsKt.split(this.hiddenLayer1Label, new String[]{" "}, false, 0).get(0));
                            if (1 <= hidden2Inputs) {
                                int input = 1;
                                while (true) {
                                    List weights = (List) this.hiddenLayer2Weights.get(neuronIndex);
                                    ArrayList neuronMatches = new ArrayList<>();
                                    for (Object row : rowBuffer.getRows()) {
                                        if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                                "hl2" + String.format(Locale.US, "%02d", neuron))) {
                                            neuronMatches.add(row);
                                        }
                                    }
                                    // With 12 hl1 neurons, this reads columns 8 to 19 of the hl2
                                    // row, and then column 7 is appended.
                                    weights.add(Double.valueOf(Double.parseDouble((String) ((List) neuronMatches.get(0)).get(input + 7))));
                                    if (input == hidden2Inputs) {
                                        break;
                                    }
                                    input++;
                                }
                            }
                            List hidden2Weights = (List) this.hiddenLayer2Weights.get(neuronIndex);
                            ArrayList hidden2Matches = new ArrayList<>();
                            for (Object row : rowBuffer.getRows()) {
                                if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                        "hl2" + String.format(Locale.US, "%02d", neuron))) {
                                    hidden2Matches.add(row);
                                }
                            }
                            hidden2Weights.add(Double.valueOf(Double.parseDouble((String) ((List) hidden2Matches.get(0)).get(7))));
                        }
                        // Like hl2, hl3 neurons are built by the shared index. Validation
                        // guarantees hl3 is present only with an hl2 layer of the same size.
                        if (this.hasHiddenLayer3) {
                            this.hiddenLayer3Weights.add(new ArrayList());
                            // Reads the hl2 size from its label. This is safe to parse here,
                            // because hasHiddenLayer3 implies that hl2 rows exist and the label is
                            // numeric.
                            int hidden3Inputs = Integer.parseInt((String) StringsKt.split(this.hiddenLayer2Label, new String[]{" "}, false, 0).get(0));
                            if (1 <= hidden3Inputs) {
                                int input = 1;
                                while (true) {
                                    List weights = (List) this.hiddenLayer3Weights.get(neuronIndex);
                                    ArrayList neuronMatches = new ArrayList<>();
                                    for (Object row : rowBuffer.getRows()) {
                                        if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                                "hl3" + String.format(Locale.US, "%02d", neuron))) {
                                            neuronMatches.add(row);
                                        }
                                    }
                                    weights.add(Double.valueOf(Double.parseDouble((String) ((List) neuronMatches.get(0)).get(input + 7))));
                                    if (input == hidden3Inputs) {
                                        break;
                                    }
                                    input++;
                                }
                            }
                            List hidden3Weights = (List) this.hiddenLayer3Weights.get(neuronIndex);
                            ArrayList hidden3Matches = new ArrayList<>();
                            for (Object row : rowBuffer.getRows()) {
                                if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                        "hl3" + String.format(Locale.US, "%02d", neuron))) {
                                    hidden3Matches.add(row);
                                }
                            }
                            hidden3Weights.add(Double.valueOf(Double.parseDouble((String) ((List) hidden3Matches.get(0)).get(7))));
                        }
                        if (neuron == hidden1Size) {
                            break;
                        }
                        neuron++;
                    }
                }
                // Output weights are built after all hidden layers. There is one list per output
                // flagged TRUE, which in regression mode is the number of ol_..._r rows.
                if (this.isRegression) {
                    int outputFlagCount = 0;
                    for (Object flag : this.outputFlags) {
                        if ((Boolean) flag) {
                            outputFlagCount++;
                        }
                    }
                    if (1 <= outputFlagCount) {
                        int output = 1;
                        while (true) {
                            this.outputWeights.add(new ArrayList());
                            // Every output neuron reads as many weights as hl1 has neurons. This
                            // matches the last hidden layer, because all hidden layers present
                            // share one size.
                            int outputInputs = Integer.parseInt((String) StringsKt.split(this.hiddenLayer1Label, new String[]{" "}, false, 0).get(0));
                            if (1 <= outputInputs) {
                                int input = 1;
                                while (true) {
                                    List weights = (List) this.outputWeights.get(output - 1);
                                    ArrayList outputMatches = new ArrayList<>();
                                    for (Object row : rowBuffer.getRows()) {
                                        if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                                "ol_" + String.format(Locale.US, "%02d", output) + "_r")) {
                                            outputMatches.add(row);
                                        }
                                    }
                                    // For output 2 with 12 hidden neurons, this reads columns 8 to
                                    // 19 of "ol_02_r" and then appends column 7.
                                    weights.add(Double.valueOf(Double.parseDouble((String) ((List) outputMatches.get(0)).get(input + 7))));
                                    if (input == outputInputs) {
                                        break;
                                    }
                                    input++;
                                }
                            }
                            List weights = (List) this.outputWeights.get(output - 1);
                            ArrayList outputMatches = new ArrayList<>();
                            for (Object row : rowBuffer.getRows()) {
                                if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT),
                                        "ol_" + String.format(Locale.US, "%02d", output) + "_r")) {
                                    outputMatches.add(row);
                                }
                            }
                            weights.add(Double.valueOf(Double.parseDouble((String) ((List) outputMatches.get(0)).get(7))));
                            if (output == outputFlagCount) {
                                // Returning here ends the constructor once the last regression
                                // output is filled. The classification branch below does not run.
                                return;
                            }
                            output++;
                        }
                    }
                } else {
                    // Classification always has exactly one output row, so a single inner list is
                    // created and filled from ol_01_c.
                    this.outputWeights.add(new ArrayList());
                    int outputInputs = Integer.parseInt((String) StringsKt.split(this.hiddenLayer1Label, new String[]{" "}, false, 0).get(0));
                    if (1 <= outputInputs) {
                        int input = 1;
                        while (true) {
                            List weights = (List) this.outputWeights.get(0);
                            ArrayList outputMatches = new ArrayList<>();
                            for (Object row : rowBuffer.getRows()) {
                                if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "ol_01_c")) {
                                    outputMatches.add(row);
                                }
                            }
                            // Column input + 7 holds the weight from hidden neuron input. With 4
                            // hl1 neurons, this reads columns 8 to 11.
                            weights.add(Double.valueOf(Double.parseDouble((String) ((List) outputMatches.get(0)).get(input + 7))));
                            if (input == outputInputs) {
                                break;
                            }
                            input++;
                        }
                    }
                    List weights = (List) this.outputWeights.get(0);
                    ArrayList outputMatches = new ArrayList<>();
                    for (Object row : rowBuffer.getRows()) {
                        if (Intrinsics.areEqual(StringsKt.trim((String) ((List) row).get(0)).toString().toLowerCase(Locale.ROOT), "ol_01_c")) {
                            outputMatches.add(row);
                        }
                    }
                    weights.add(Double.valueOf(Double.parseDouble((String) ((List) outputMatches.get(0)).get(7))));
                }
            }
        } catch (Exception e) {
            // This message replaces any earlier state of errorMessage. Lists that were already
            // filled before the failure keep their partial contents.
            this.errorMessage = "Error! Unexpected Exception Detected.";
        }
    }
}
