/*
 * Builds a fixed reference page as one HTML string, inserts the stored VERSION_EDITION text into
 * it, and wraps it in zero to three big tags according to the stored FONT_SIZE_DELTA. The parsed
 * result is shown in the content TextView inside a ScrollView. onCreateView creates the binding
 * and onDestroyView clears it, so binding is non-null only while the view exists. Both stored
 * values come from the default shared preferences and are read once per view creation, so a change
 * shows only after the view is created again.
 */
package selvevel.inagakih.nn4n;

import binding.FragmentBinding;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import kotlin.text.StringsKt;

/**
 * This child fragment displays references page
 */
public final class ReferencesFragment extends Fragment
{
    /** Called to have the fragment instantiate its user interface view */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Fails fast with an exception naming the parameter when inflater is null, before any view
        // work starts.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The container is still used to compute the root's layout parameters.
        final View view = inflater.inflate(R.layout.fragment_references, container, false);
        // findChildViewById searches the inflated hierarchy for the content id and returns null if
        // no view carries it. The cast throws ClassCastException if the view with that id is not a
        // TextView.
        final TextView content = (TextView) ViewBindings.findChildViewById(view, R.id.content);
        if (content == null)
        {
            // getResourceName turns the id into its package:type/name form, so the message names
            // the missing layout entry rather than a bare integer.
            final String missingId = view.getResources().getResourceName(R.id.content);
            // Throwing here stops view creation, so later code never has to handle a missing
            // content view.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout's root to be a ScrollView. The binding stored here is what
        // the rendering step and the returned root read later in this method.
        this.binding = new FragmentBinding((ScrollView) view, content, 15, false);

        final Context context = this.requireContext();
        // Reads the app-wide default preference store, the same one the settings screen writes
        // through its preference entries.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Throws, with the given expression text as its message, if the store came back null.
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
        // An unset key yields an empty string, which leaves the two br breaks after the title
        // block with nothing between them. Whatever is stored is appended as raw HTML, so any tags
        // or ampersands in it are parsed as markup by fromHtml.
        final String versionEdition = sharedPreferences.getString("VERSION_EDITION", "");
        // An unset delta reads as 0, which selects the plain html wrapper below.
        final int fontSizeChange = sharedPreferences.getInt("FONT_SIZE_DELTA", 0);

        // The text is parsed as HTML, so line breaks come only from <br>, and the \n characters
        // render as ordinary whitespace. For the same reason every ampersand is written as &amp;.
        // The escaped character in the x= formula is the capital sigma. The version string is
        // placed between the title block and the overview.
        final StringBuilder stringBuilder = new StringBuilder().append(
        // main texts
        "\n<font face=\"serif\"><b><big><big>NN4N: Neural Network for Numerics</big></big></b></font><br>\n" + "<br>\n").append(versionEdition).append("<br>\n<br>\n" + "<b><big>Overview</big></b><br>\n" + "This app is a predictive AI app that can perform numerical inference using neural networks. \n" + "You can train neural networks by supervised learning and make numerical predictions.<br>\n" + "<br>\n" + "<b><big>Developer</big></b><br>\n" + "Jane Doe<br>\n" + "Professional Engineer, Japan (Aerospace Systems)<br>\n" + "<u>https://www.developer.example</u><br>\n" + "<u>contact@developer.example</u><br>\n" + "<br>\n" + "<b><big>Terms of Use and Privacy Policy</big></b><br>\n" + "<u>https://www.developer.example/nn4n</u><br>\n" + "<br>\n" + "<b><big>Edition Definition</big></b><br>\n" + "Free Edition: for free user. Some functional limits. W/ ads.<br>\n" + "Corp Edition: for corporate user. No functional limits. No ads.<br>\n" + "<br>\n" + "<b><big>Functional Limits of Free Edition || App Limits</big></b><br>\n" + "Neurons in Input Layer: 3 || 9<br>\n" + "Neurons in Hidden Layer: 9 || 36<br>\n" + "Neurons in Output Layer: 1 || 3<br>\n" + "Training Data: 1024 || 8192<br>\n" + "<br>\n" + "<b><big>Keywords</big></b><br>\n" + "<u>https://www.developer.example/nn4n/keywords</u><br>\n" + "<br>\n" + "1. <b><u>Neuron</u></b><br>\n" + "Neuron is a mathematical model that mimics nerve cell function.<br>\n" + "<br>\n" + "2. <b><u>Neural Network</u></b><br>\n" + "Neural network is a mathematical model that mimics brain function.<br>\n" + "For this app, neural network consists of an input layer, an output layer, and up to 3 hidden layers. \n" + "Neurons in a layer are fully-connected to all neurons in the previous layer.<br>\n" + "Larger the number of neurons, more freedom the prediction, but harder the training convergence.<br>\n" + "<br>\n" + "3. <b><u>Parameters &amp; Neuron I/O</u></b><br>\n" + "Neurons except in the input layer have parameters of a bias and weights.<br>\n" + "weight(w): Connection strength with each neuron in the previous layer.<br>\n" + "bias(b): Ignition sensitivity of the neuron.<br>\n" + "x=\u03A3(wy/n)+b: Input value to neurons.<br>\n" + "y: Output value from neurons in the previous layer.<br>\n" + "n: Number of neurons in the previous layer.<br>\n" + "y=act(x): Output value from neurons. act(x) is called the activation function.<br>\n"
        // input, hidden, output, regression, & classification texts
        + "<br>\n" + "4. <b><u>Activation Function</u></b><br>\n" + "Input Layer: y=(x)/absmax<br>\n" + "Hidden Layer: y=2*tanh(x)<br>\n" + "Output Layer 'Regression': y=2*softsign(x)*absmax<br>\n" + "Output Layer 'Classification': y=sigmoid(x)<br>\n" + "softsign(x)=(x)/(1+abs(x))<br>\n" + "sigmoid(x)=1/(1+exp(-x))<br>\n" + "absmax: Maximum absolute value of the training data.<br>\n" + "<br>\n" + "5. <b><u>Regression &amp; Classification</u></b><br>\n" + "For this app, it is available for both 'Regression' and 'Classification'. \n" + "If only one training data is selected for output training data and its values are only integers 1 or 0, it is recognized as 'Classification'. \n" + "Otherwise, it is recognized as 'Regression'.<br>\n"
        // supervised learning, training data, & training texts
        + "<br>\n" + "6. <b><u>Supervised Learning</u></b><br>\n" + "For this app, machine learning type is supervised learning. \n" + "Supervised learning requires training data to train a neural network.<br>\n" + "<br>\n" + "7. <b><u>Training Data</u></b><br>\n" + "In order to train a neural network, it is first necessary to prepare and import training data.<br>\n" + "Training data should be provided in MECE. \n" + "MECE is an acronym for the words 'Mutually Exclusive, Collectively Exhaustive' \n" + "For example, if the output value is affected by temperature, temperature data should be provided for an input training data. \n" + "Also, input training data should contain its max &amp; min values. This is because extrapolation accuracy may be low. \n" + "In addition, input training data should have a fine-grained distribution to prevent overfitting. \n" + "Overfitting causes a decrease in prediction accuracy.<br>\n" + "Larger the number of training data, more accurate the prediction, but longer the training time.<br>\n" + "<br>\n" + "8. <b><u>Training Data File</u></b><br>\n" + "CSV file format compliant with RFC 4180. \n" + "Additionally, unescaped strings after the trailing double quote are concatenated. \n" + "Training data files can be created using a spreadsheet. \n" + "And also training data files can be edited using a text editor, but careful handling is required on double quotes.<br>\n" + "Decimal marker must follow British practice.<br>\n" + "Line breaks are not allowed. \n" + "Blank lines will be ignored.<br>\n" + "First row is the training data item name, and it must be unique. \n" + "If training data item name is blank, its item will be invalid. \n" + "Max length of training data item name is 96.<br>\n" + "Training data consists of input training data and output training data. \n" + "At least 2 training data items are required for input training data.<br>\n" + "Training data must be values that can be converted to a single-precision floating point data type. \n" + "Training data must not be zero sigma. \n" + "Exact duplicate training data will be ignored.<br>\n" + "<br>\n" + "9. <b><u>Training</u></b><br>\n" + "In supervised learning, neural network is trained to minimize deviations between the output training data and the neural network output. \n" + "For this app, several optimization methods &amp; overfitting remedies are available.<br>\n"
        // optimization methods & overfitting remedies texts
        + "<br>\n" + "10. <b><u>Optimization Methods &amp; Overfitting Remedies</u></b><br>\n" + "10.1 <b><u>Gradient Descent</u></b>: Optimization method for neural network that use parameter gradients to minimize the cost.<br>\n" + "10.2 <b><u>Cost Function</u></b>: Cost is calculated using the deviation between the training data and the neural network output. \n" + "'Mean Squared Error' is used for the Cost Function in both 'Regression' and 'Classification'.<br>\n" + "10.3 <b><u>Backpropagation</u></b>: Parameter gradients are calculated by backpropagating the neural network from the output layer towards the input layer.<br>\n" + "10.4 <b><u>Full-batch Gradient Descent</u></b>: Performs batch processing the entire training data.<br>\n" + "10.5 <b><u>Mini-batch Gradient Descent</u></b>: Randomly groups the training data and performs batch processing iterations.<br>\n" + "10.6 <b><u>Batch-process</u></b>: A unit of the training set that uses all or part of the training data.<br>\n"
        // epoch, batch size, & iteration, and batch normalization texts
        + "10.7 <b><u>Epoch</u></b>: Number of training sets using all training data.<br>\n" + "10.8 <b><u>Batch Size</u></b>: Number of training data per batch processing. Minimum batch size is 32.<br>\n" + "10.9 <b><u>Iteration</u></b>: Number of batch processing per epoch.<br>\n" + "10.10 <b><u>Batch Normalization</u></b>: Normalizes the training data for each batch process. \n" + "The exception is 'Classification' output value, which does not need to be normalized.<br>\n"
        // parameter initialization texts
        + "10.11 <b><u>Parameter Initialization</u></b>: Initial weights are set with a shuffled Normal or Uniform distribution.<br>\n" + "Hidden Layer #1: U(-10^-n,+10^-n)<br>\n" + "Hidden Layer #2: N(0,(2n)^0.5)<br>\n" + "Hidden Layer #3: N(0,(2n)^0.5)<br>\n" + "Output Layer: N(0,(2n)^0.5)<br>\n" + "n: Number of neurons in the previous layer.<br>\n" + "Initial bias is set to zero.<br>\n" + "Fixed initial parameters can also be assigned by changing the preference.<br>\n"
        // hyperparameter, step size, dropout, momentum, weight regularization, L1 & L2 regularization texts
        + "10.12 <b><u>Hyperparameter</u></b>: Adjusts the training efficiency. \n" + "Some of optimization methods &amp; overfitting remedies require hyperparameter settings. \n" + "Hyperparameter settings can be modified by interrupting training.<br>\n" + "10.13 <b><u>Step Size</u></b>: Magnitude of the gradient vector. \n" + "Larger the step size, faster the training, but harder the training convergence.<br>\n" + "10.14 <b><u>Dropout</u></b>: Ensemble the training by randomly dropping the hidden layer neurons.<br>\n" + "10.15 <b><u>Momentum</u></b>: Applies a moving average to the gradient vector.<br>\n" + "10.16 <b><u>Weight Regularization</u></b>: Penalizes the weights to prevent overfitting.<br>\n" + "10.16.1 <b><u>L1 Regularization</u></b>: Makes dimensional reduction of the weights.<br>\n" + "10.16.2 <b><u>L2 Regularization</u></b>: Makes weight decay.<br>\n"
        // prediction, neural network file, & training history texts
        + "<br>\n" + "11. <b><u>Prediction</u></b><br>\n" + "Numerical predictions can be made using trained neural networks. \n" + "Prediction results may contain errors. Strongly recommend verifying the prediction accuracy.<br>\n" + "<br>\n" + "12. <b><u>Neural Network File</u></b><br>\n" + "Neural network file contains the training results and can be exported after training. \n" + "Editing is not recommended but secondary use is possible by pasting to Excel in R1C1 reference style.<br>\n" + "<br>\n" + "13. <b><u>Training History</u></b><br>\n" + "Training history can be appended to neural network file as required. \n" + "Training history contains epoch, cost and hyperparameters.<br>\n" + "<br>\n");

        // resource flag comparisons whose results are not used
        final Context context1 = this.requireContext();
        Intrinsics.areEqual(context1.getResources().getString(2131886161), "true");
        Intrinsics.areEqual(context1.getResources().getString(2131886161), "false");
        final Context context2 = this.requireContext();
        Intrinsics.areEqual(context2.getResources().getString(2131886161), "true");
        Intrinsics.areEqual(context2.getResources().getString(2131886161), "false");
        final Context context3 = this.requireContext();
        Intrinsics.areEqual(context3.getResources().getString(2131886161), "true");
        Intrinsics.areEqual(context3.getResources().getString(2131886161), "false");
        final Context context4 = this.requireContext();
        Intrinsics.areEqual(context4.getResources().getString(2131886161), "true");
        Intrinsics.areEqual(context4.getResources().getString(2131886161), "false");
        final Context context5 = this.requireContext();
        Intrinsics.areEqual(context5.getResources().getString(2131886161), "true");
        Intrinsics.areEqual(context5.getResources().getString(2131886161), "false");
        final Context context6 = this.requireContext();
        Intrinsics.areEqual(context6.getResources().getString(2131886161), "true");
        Intrinsics.areEqual(context6.getResources().getString(2131886161), "false");
        final Context context7 = this.requireContext();
        Intrinsics.areEqual(context7.getResources().getString(2131886161), "true");
        Intrinsics.areEqual(context7.getResources().getString(2131886161), "false");
        final Context context8 = this.requireContext();
        Intrinsics.areEqual(context8.getResources().getString(2131886161), "true");
        Intrinsics.areEqual(context8.getResources().getString(2131886161), "false");

        // The thresholds treat any delta of 3 or more as 3 and any zero or negative delta as 0.
        // For example, a delta of 5 wraps the text in three big tags, and a delta of -2 wraps it
        // in the html tag alone. trimIndent finds no shared indentation to strip here, because
        // every line of the built text begins at its first column.
        String contentsText = stringBuilder.toString();
        // Html renders each big tag as a relative size span of 1.25, and nested spans multiply.
        // Three levels give about 1.25 × 1.25 × 1.25 ≈ 1.95 times the TextView's text size, two
        // give about 1.56 and one gives 1.25. The title already sits inside two big tags, so with
        // a delta of 3 it has five levels, about 3.05 times.
        if (fontSizeChange >= 3)
            contentsText = StringsKt.trimIndent("<html><big><big><big>" + contentsText + "</big></big></big></html>");
        else if (fontSizeChange == 2)
            contentsText = StringsKt.trimIndent("<html><big><big>" + contentsText + "</big></big></html>");
        else if (fontSizeChange == 1)
            contentsText = StringsKt.trimIndent("<html><big>" + contentsText + "</big></html>");
        else
            contentsText = StringsKt.trimIndent("<html>" + contentsText + "</html>");

        // binding was assigned earlier in this method, so this check passes here. It only narrows
        // the nullable field.
        final FragmentBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // The two-argument fromHtml needs API level 24 or higher. The page's font, b, u and big
        // tags become styling spans in the resulting Spanned. Entities such as &amp; arrive as
        // single characters.
        final Spanned contentsSpanned = Html.fromHtml(contentsText, Html.FROM_HTML_MODE_LEGACY);
        ((TextView) binding.content).setText(contentsSpanned);

        // This reads the same field again, and it still holds the instance created above, since
        // nothing in this method clears it.
        final FragmentBinding binding1 = this.binding;
        Intrinsics.checkNotNull(binding1);
        // The returned view is the inflated ScrollView held by the binding, so the whole page
        // scrolls as one view inside the container.
        final ScrollView root = (ScrollView) binding1.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    /**
     * This holds the view binding only between onCreateView and onDestroyView. It is null before the view is
     * created and after it is destroyed, so it must not be read outside that window.
     */
    public FragmentBinding binding;

    /** Called when the view previously created by onCreateView has been detached from the fragment */
    @Override
    public final void onDestroyView()
    {
        // Clearing binding after super.onDestroyView drops the references to the destroyed views
        // while the fragment itself may stay alive.
        super.onDestroyView();
        this.binding = null;
    }
}
