package app.training;

import selvevel.inagakih.nn4n.PredictionFragment;
import selvevel.inagakih.nn4n.TrainingFragment;

import app.ui.form.ChartFormBinding;
import app.ui.form.ScrollFormBinding;
import app.utils.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

import java.util.function.IntUnaryOperator;

/**
 * {@link IntUnaryOperator} that returns the neuron count of the given layer index,
 * parsed from the structure text field of the owning fragment's binding.
 */
public final class NeuronCountParser implements IntUnaryOperator {

    public final int screenKind;
    public final androidx.fragment.app.Fragment fragment;

    public NeuronCountParser(int screenKind, androidx.fragment.app.Fragment fragment) {
        this.screenKind = screenKind;
        this.fragment = fragment;
    }

    @Override
    public int applyAsInt(int layerIndex) {
        // 0 means the fragment is a PredictionFragment and any other value a TrainingFragment. A
        // mismatch throws ClassCastException at the cast.
        switch (screenKind) {
            case 0:  // prediction screen
                final PredictionFragment predictionFragment = (PredictionFragment) this.fragment;
                Intrinsics.checkNotNullParameter(predictionFragment, "this$0");
                ScrollFormBinding scrollFormBinding = predictionFragment.binding;
                // Fails if the binding is null, so this operator may only be applied while the
                // fragment's binding is set.
                Intrinsics.checkNotNull(scrollFormBinding);
                String rawText = scrollFormBinding.predictionStructure.getText().toString();
                // The text is parsed again on every call, so edits to the field are picked up.
                // layerIndex must be a valid index into the parsed array, or this throws
                // ArrayIndexOutOfBoundsException.
                return AppHelpers.parseStructureString(rawText)[layerIndex];
            default:  // training screen
                final TrainingFragment trainingFragment = (TrainingFragment) this.fragment;
                Intrinsics.checkNotNullParameter(trainingFragment, "this$0");
                ChartFormBinding chartFormBinding = trainingFragment.binding;
                Intrinsics.checkNotNull(chartFormBinding);
                String labelText = chartFormBinding.structureText.getText().toString();
                return AppHelpers.parseStructureString(labelText)[layerIndex];
        }
    }
}
