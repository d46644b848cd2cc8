package selvevel.inagakih.nn4n;

import P2.i_2;
import P2.m_2;

import app.utils.AppHelpers;
import Q1.h_2;
import app.training.NetworkFileLoader;
import app.training.ItemCollector;

import app.ui.form.ScrollFormBinding;

import W2.e_2;
import W2.k_2;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Fragment that evaluates a small network on up to nine input rows and shows up to three outputs.
 * The shared int array holds the input count at [0], the three hidden layer sizes at [1] to [3]
 * and the output count at [4].
 */
public final class PredictionFragment extends Fragment {
    public ScrollFormBinding binding;
    public SharedPreferences pref;

    // Reads the input rows, normalizes them and shows the network's outputs; clears the outputs if any input is not a number.
    public static final void updatePrediction(int[] intArray, PredictionFragment predictionFragment, m_2 doubleArrayHolder, m_2 doubleArrayHolder2, m_2 doubleArrayHolder3, m_2 doubleArrayHolder4, ScrollView scrollView, m_2 doubleArrayHolder5, m_2 doubleArrayHolder6, i_2 booleanHolder, i_2 booleanHolder2, i_2 booleanHolder3, m_2 doubleArrayHolder7) {
        // Every row up to the input count must pass; a null from k_2.y0 for any of them clears all
        // three outputs instead of showing partial results.
        boolean valid;
        if (intArray[0] >= 1) {
            valid = k_2.y0(String.valueOf(predictionFragment.binding.rowInputA.getText())) != null;
        } else {
            valid = true;
        }
        if (intArray[0] >= 2) {
            if (k_2.y0(String.valueOf(predictionFragment.binding.rowInputB.getText())) == null) {
                valid = false;
            }
        }
        if (intArray[0] >= 3) {
            if (k_2.y0(String.valueOf(predictionFragment.binding.rowInputC.getText())) == null) {
                valid = false;
            }
        }
        if (intArray[0] >= 4) {
            if (k_2.y0(String.valueOf(predictionFragment.binding.rowInputD.getText())) == null) {
                valid = false;
            }
        }
        if (intArray[0] >= 5) {
            if (k_2.y0(String.valueOf(predictionFragment.binding.rowInputE.getText())) == null) {
                valid = false;
            }
        }
        if (intArray[0] >= 6) {
            if (k_2.y0(String.valueOf(predictionFragment.binding.rowInputF.getText())) == null) {
                valid = false;
            }
        }
        if (intArray[0] >= 7) {
            if (k_2.y0(String.valueOf(predictionFragment.binding.rowInputG.getText())) == null) {
                valid = false;
            }
        }
        if (intArray[0] >= 8) {
            if (k_2.y0(String.valueOf(predictionFragment.binding.rowInputH.getText())) == null) {
                valid = false;
            }
        }
        if (intArray[0] >= 9) {
            if (k_2.y0(String.valueOf(predictionFragment.binding.rowInputI.getText())) == null) {
                valid = false;
            }
        }
        if (!valid) {
            predictionFragment.binding.footerInput.setText("");
            predictionFragment.binding.footerInput2.setText("");
            predictionFragment.binding.footerInput3.setText("");
        } else {
            // Each row is standardised with its own pair of values: with 10 typed, 4 in
            // doubleArrayHolder and 2 in doubleArrayHolder2, the input becomes (10 - 4) / 2 = 3.
            // Rows past the input count are never read, and only nine rows exist.
            int inputCount = intArray[0];
            double[] inputs = new double[inputCount];
            if (inputCount >= 1) {
                inputs[0] = (Double.parseDouble(String.valueOf(predictionFragment.binding.rowInputA.getText())) - ((double[]) doubleArrayHolder.i)[0])
                        / ((double[]) doubleArrayHolder2.i)[0];
            }
            if (intArray[0] >= 2) {
                inputs[1] = (Double.parseDouble(String.valueOf(predictionFragment.binding.rowInputB.getText())) - ((double[]) doubleArrayHolder.i)[1])
                        / ((double[]) doubleArrayHolder2.i)[1];
            }
            if (intArray[0] >= 3) {
                inputs[2] = (Double.parseDouble(String.valueOf(predictionFragment.binding.rowInputC.getText())) - ((double[]) doubleArrayHolder.i)[2])
                        / ((double[]) doubleArrayHolder2.i)[2];
            }
            if (intArray[0] >= 4) {
                inputs[3] = (Double.parseDouble(String.valueOf(predictionFragment.binding.rowInputD.getText())) - ((double[]) doubleArrayHolder.i)[3])
                        / ((double[]) doubleArrayHolder2.i)[3];
            }
            if (intArray[0] >= 5) {
                inputs[4] = (Double.parseDouble(String.valueOf(predictionFragment.binding.rowInputE.getText())) - ((double[]) doubleArrayHolder.i)[4])
                        / ((double[]) doubleArrayHolder2.i)[4];
            }
            if (intArray[0] >= 6) {
                inputs[5] = (Double.parseDouble(String.valueOf(predictionFragment.binding.rowInputF.getText())) - ((double[]) doubleArrayHolder.i)[5])
                        / ((double[]) doubleArrayHolder2.i)[5];
            }
            if (intArray[0] >= 7) {
                inputs[6] = (Double.parseDouble(String.valueOf(predictionFragment.binding.rowInputG.getText())) - ((double[]) doubleArrayHolder.i)[6])
                        / ((double[]) doubleArrayHolder2.i)[6];
            }
            if (intArray[0] >= 8) {
                inputs[7] = (Double.parseDouble(String.valueOf(predictionFragment.binding.rowInputH.getText())) - ((double[]) doubleArrayHolder.i)[7])
                        / ((double[]) doubleArrayHolder2.i)[7];
            }
            if (intArray[0] >= 9) {
                inputs[8] = (Double.parseDouble(String.valueOf(predictionFragment.binding.rowInputI.getText())) - ((double[]) doubleArrayHolder.i)[8])
                        / ((double[]) doubleArrayHolder2.i)[8];
            }
            // The whole network is evaluated again for each output shown, so a change to the layer
            // chain must be made in all three calls. Only failures from here on are caught;
            // parsing above relies on the validation pass.
            try {
                if (intArray[4] >= 1) {
                    // Each result is mapped back to output units as value * doubleArrayHolder3[k]
                    // + doubleArrayHolder4[k]. For example, 0.5 * 10 + 3 gives 8.0. It is cast to
                    // float for display.
                    predictionFragment.binding.footerInput.setText(String.valueOf((float) (outputLayer(thirdLayer(secondLayer(firstLayer(scaleInputs(inputs, doubleArrayHolder5), intArray, doubleArrayHolder6), booleanHolder, intArray, doubleArrayHolder6), booleanHolder2, intArray, doubleArrayHolder6),
                            intArray, doubleArrayHolder6, booleanHolder3, doubleArrayHolder7)[0] * ((double[]) doubleArrayHolder3.i)[0] + ((double[]) doubleArrayHolder4.i)[0])));
                }
                if (intArray[4] >= 2) {
                    TextView secondOutput = predictionFragment.binding.footerInput2;
                    double d = outputLayer(thirdLayer(secondLayer(firstLayer(scaleInputs(inputs, doubleArrayHolder5), intArray, doubleArrayHolder6), booleanHolder, intArray, doubleArrayHolder6), booleanHolder2, intArray, doubleArrayHolder6), intArray, doubleArrayHolder6, booleanHolder3, doubleArrayHolder7)[1]
                            * ((double[]) doubleArrayHolder3.i)[1];
                    secondOutput.setText(String.valueOf((float) (((double[]) doubleArrayHolder4.i)[1] + d)));
                }
                if (intArray[4] >= 3) {
                    predictionFragment.binding.footerInput3.setText(String.valueOf((float) (outputLayer(thirdLayer(secondLayer(firstLayer(scaleInputs(inputs, doubleArrayHolder5), intArray, doubleArrayHolder6), booleanHolder, intArray, doubleArrayHolder6), booleanHolder2, intArray, doubleArrayHolder6),
                            intArray, doubleArrayHolder6, booleanHolder3, doubleArrayHolder7)[2] * ((double[]) doubleArrayHolder3.i)[2] + ((double[]) doubleArrayHolder4.i)[2])));
                }
            } catch (Exception unused) {
                predictionFragment.binding.footerInput.setText("");
                predictionFragment.binding.footerInput2.setText("");
                predictionFragment.binding.footerInput3.setText("");
                // On failure all outputs are cleared together so no stale value stays next to an
                // error.
                AppHelpers.showSnackbar(scrollView, "Error! Unexpected Exception Detected.");
            }
        }
    }

    // Finds the prediction model asset matching the keyword, reads its lines and loads it in the background.
    public static final void loadPredictionModel(PredictionFragment predictionFragment, ScrollView scrollView, int[] intArray, i_2 booleanHolder, i_2 booleanHolder2, i_2 booleanHolder3, m_2 doubleArrayHolder, m_2 doubleArrayHolder2, m_2 doubleArrayHolder3, m_2 doubleArrayHolder4, m_2 doubleArrayHolder5, m_2 doubleArrayHolder6, m_2 doubleArrayHolder7, m_2 doubleArrayHolder8, m_2 doubleArrayHolder9, m_2 doubleArrayHolder10, m_2 doubleArrayHolder11, m_2 doubleArrayHolder12, m_2 doubleArrayHolder13, m_2 doubleArrayHolder14, m_2 doubleArrayHolder15, m_2 doubleArrayHolder16, m_2 doubleArrayHolder17, m_2 doubleArrayHolder18, m_2 doubleArrayHolder19, String searchKeyword) {
        try {
            // These controls stay disabled from here on; this method never turns them back on.
            predictionFragment.binding.rowIconC.setEnabled(false);
            predictionFragment.binding.rowIconD.setEnabled(false);
            predictionFragment.binding.rowIconE.setEnabled(false);
            predictionFragment.binding.rowIconF.setEnabled(false);
            predictionFragment.binding.rowIconG.setEnabled(false);
            String[] list = predictionFragment.l().getAssets().list("");
            ArrayList arrayList = new ArrayList();
            for (String str : list) {
                // Assets are filtered first by prefix, then by the "Prediction" test; the first
                // match in listing order wins.
                if (str.startsWith(searchKeyword)) {
                    arrayList.add(str);
                }
            }
            ArrayList arrayList2 = new ArrayList();
            for (Object next : arrayList) {
                String name = (String) next;
                if (e_2.G0(name, "Prediction")) {
                    arrayList2.add(next);
                }
            }
            // With no matching asset this throws, and the catch below rethrows it.
            String modelFileName = (String) arrayList2.get(0);
            ArrayList arrayList3 = new ArrayList();
            InputStream open = predictionFragment.l().getAssets().open(modelFileName);
            Charset forName = Charset.forName("UTF-8");
            InputStreamReader inputStreamReader = new InputStreamReader(open, forName);
            // The model lines are read on the calling thread, so the list is filled before the
            // background loader receives it.
            h_2.z(new BufferedReader(inputStreamReader, 8192), new ItemCollector(0, arrayList3));
            ProgressBar progressBar = (ProgressBar) predictionFragment.K().findViewById(2131296802);
            Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
            int color = progressBar.getContext().getColor(2131099763);
            Resources resources = progressBar.getResources();
            indeterminateDrawable.setColorFilter(new PorterDuffColorFilter(AppHelpers.adjustColorForNightMode(color, resources, 0.45F), PorterDuff.Mode.SRC_IN));
            // The progress bar is tinted for night mode and shown before the load starts.
            progressBar.setVisibility(0);
            progressBar.bringToFront();
            // Every call creates a new single-thread executor for the load.
            Executors.newSingleThreadExecutor().execute(new NetworkFileLoader(arrayList3, predictionFragment, scrollView, modelFileName, intArray, booleanHolder, booleanHolder2, booleanHolder3, doubleArrayHolder, doubleArrayHolder2, doubleArrayHolder3, doubleArrayHolder4, doubleArrayHolder5, doubleArrayHolder6, doubleArrayHolder7, doubleArrayHolder8, doubleArrayHolder9, doubleArrayHolder10, doubleArrayHolder11, doubleArrayHolder12, doubleArrayHolder13, doubleArrayHolder14, doubleArrayHolder15, doubleArrayHolder16, doubleArrayHolder17, doubleArrayHolder18, doubleArrayHolder19));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Returns the name of the selected color theme, or of the random one when index 1 is selected.
    public static final String getColorThemeName(PredictionFragment predictionFragment, String[] colors) {
        SharedPreferences sharedPreferences = predictionFragment.pref;
        // Index 1 stands for a random theme, whose actual pick is stored under its own key. Both
        // stored indexes must fall within colors, or the lookup throws.
        if (sharedPreferences.getInt("COLOR_THEME_INDEX", 0) == 1) {
            SharedPreferences sharedPreferences2 = predictionFragment.pref;
            String str = colors[sharedPreferences2.getInt("COLOR_THEME_INDEX_RANDOM", 0)];
            return str;
        }
        SharedPreferences sharedPreferences3 = predictionFragment.pref;
        String str2 = colors[sharedPreferences3.getInt("COLOR_THEME_INDEX", 0)];
        return str2;
    }

    // Activation: tanh scaled by 2.
    public static final double[] scaledTanh(double[] inputValues) {
        double[] dArr = new double[inputValues.length];
        int length = inputValues.length;
        for (int i = 0; i < length; i++) {
            // Outputs lie strictly between -2 and 2. For example, tanh(0.5) * 2 ≈ 0.924.
            dArr[i] = Math.tanh(inputValues[i]) * 2.0;
        }
        return dArr;
    }

    public static final double[] firstLayer(double[] inputArr, int[] intArray, m_2 weights) {
        int size = intArray[1];
        double[] dArr = new double[size];
        for (int i = 0; i < size; i++) {
            // This is recomputed for every neuron, not once per layer.
            double[] previous = F2.h_2.I0(inputArr, intArray[0]);
            int length2 = previous.length;
            for (int i2 = 0; i2 < length2; i2++) {
                double d = previous[i2];
                double d2 = dArr[i];
                // Weights for this layer live at index 1 of the weight table. The following layers
                // use indexes 2 and 3.
                double d3 = ((double[][][]) weights.i)[1][i][i2];
                // Each input is divided by the input count before weighting. With 2 inputs of 1
                // and 3 and both weights 0.5, the sum is 0.25 + 0.75 = 1.0, and the activation
                // gives about 1.523.
                dArr[i] = d / intArray[0] * d3 + d2;
            }
        }
        return scaledTanh(dArr);
    }

    // Skipped (input returned unchanged) when the layer flag is not set.
    public static final double[] secondLayer(double[] dArr, i_2 booleanHolder, int[] intArray, m_2 weights) {
        double[] dArr2 = dArr;
        // When the flag is off, the previous layer's array passes through unchanged, so the next
        // layer gets that array rather than one of size intArray[2].
        if (booleanHolder.h) {
            int size = intArray[2];
            double[] dArr3 = new double[size];
            for (int i = 0; i < size; i++) {
                double[] previous = F2.h_2.I0(dArr, intArray[1]);
                int length2 = previous.length;
                for (int i2 = 0; i2 < length2; i2++) {
                    double d = previous[i2];
                    double d2 = dArr3[i];
                    double d3 = ((double[][][]) weights.i)[2][i][i2];
                    // Same rule as the first layer: each value is divided by the previous layer's
                    // size, intArray[1].
                    dArr3[i] = d / intArray[1] * d3 + d2;
                }
            }
            dArr2 = scaledTanh(dArr3);
        }
        return dArr2;
    }

    // Skipped (input returned unchanged) when the layer flag is not set.
    public static final double[] thirdLayer(double[] dArr, i_2 booleanHolder, int[] intArray, m_2 weights) {
        double[] dArr2 = dArr;
        if (booleanHolder.h) {
            int size = intArray[3];
            double[] dArr3 = new double[size];
            for (int i = 0; i < size; i++) {
                double[] previous = F2.h_2.I0(dArr, intArray[2]);
                int length2 = previous.length;
                for (int i2 = 0; i2 < length2; i2++) {
                    double d = previous[i2];
                    double d2 = dArr3[i];
                    double d3 = ((double[][][]) weights.i)[3][i][i2];
                    // Divides by the second hidden size, intArray[2].
                    dArr3[i] = d / intArray[2] * d3 + d2;
                }
            }
            dArr2 = scaledTanh(dArr3);
        }
        return dArr2;
    }

    // Divides each input by its scale factor.
    public static final double[] scaleInputs(double[] inputArr, m_2 doubleArrayHolder) {
        double[] dArr = new double[inputArr.length];
        int length = inputArr.length;
        for (int i = 0; i < length; i++) {
            // This is a second division, applied on top of the standardisation in
            // updatePrediction. A zero factor yields infinity or NaN, not an exception.
            dArr[i] = inputArr[i] / ((double[]) doubleArrayHolder.i)[i];
        }
        return dArr;
    }
}
