package selvevel.inagakih.nn4n;

import binding.FragmentBinding;

import app.utils.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;
import kotlin.random.RandomKt;

import kotlin.ranges.IntRange;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

/**
 * This child fragment displays splash page
 */
public final class SplashFragment extends Fragment
{
    /** Called to have the fragment instantiate its user interface view */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final View view = inflater.inflate(R.layout.fragment_splash, container, false);
        final ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Each required view is only checked for presence, not kept. The first missing one throws
        // with its resource name.
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.appNameLayout) == null)
        {
            final String missingId = view.getResources().getResourceName(R.id.appNameLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        if ((TextView) ViewBindings.findChildViewById(view, R.id.trainingDataLabel) == null)
        {
            final String missingId = view.getResources().getResourceName(R.id.trainingDataLabel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        if ((TextView) ViewBindings.findChildViewById(view, R.id.neuralNetworkLabel) == null)
        {
            final String missingId = view.getResources().getResourceName(R.id.neuralNetworkLabel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        if ((TextView) ViewBindings.findChildViewById(view, R.id.predictionLabel) == null)
        {
            final String missingId = view.getResources().getResourceName(R.id.predictionLabel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.splashLogo) == null)
        {
            final String missingId = view.getResources().getResourceName(R.id.splashLogo);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The ConstraintLayout root is passed as both root and content, so the background set
        // below colors the whole page.
        this.binding = new FragmentBinding(constraintLayout, constraintLayout, 16, false);

        final Context context = this.requireContext();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
        final String[] colorValues = this.requireContext().getResources().getStringArray(R.array.colorValueList);
        Intrinsics.checkNotNullExpressionValue(colorValues, "getStringArray(...)");
        final String colorHex;
        // A stored index of 1 selects random mode. In that mode a fresh index is drawn on every
        // view creation and saved under COLOR_THEME_INDEX_RANDOM, so this branch never uses
        // colorValues[1] as a fixed choice.
        if (sharedPreferences.getInt("COLOR_THEME_INDEX", 0) == 1)
        {
            // pick a random theme index and store it
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            // The bounds run from 0 to colorValues.length - 1 in steps of 1. An empty array gives
            // bounds of 0 and -1.
            final IntRange indices = new IntRange(0, colorValues.length - 1);
            editor.putInt("COLOR_THEME_INDEX_RANDOM", RandomKt.nextInt(Random.Default, indices));
            editor.apply();
            // apply updates the in-memory preferences before writing to disk, so this read returns
            // the value just put.
            final int colorThemeIndexRandom = sharedPreferences.getInt("COLOR_THEME_INDEX_RANDOM", 0);
            colorHex = colorValues[colorThemeIndexRandom];
            Intrinsics.checkNotNull(colorHex);
        }
        else
        {
            final int colorThemeIndex = sharedPreferences.getInt("COLOR_THEME_INDEX", 0);
            // A stored index outside colorValues throws ArrayIndexOutOfBoundsException. An unset
            // index reads as 0.
            colorHex = colorValues[colorThemeIndex];
            Intrinsics.checkNotNull(colorHex);
        }
        final FragmentBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Each colorValues entry must be a color string that Color.parseColor accepts, such as
        // "#RRGGBB", or this throws IllegalArgumentException.
        final int color = Color.parseColor(colorHex);
        final Resources resources = this.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        final int adjustedColor = AppHelpers.adjustColorForNightMode(color, resources, 0.25f);
        ((ConstraintLayout) binding.content).setBackgroundColor(adjustedColor);

        final FragmentBinding binding1 = this.binding;
        Intrinsics.checkNotNull(binding1);
        final ConstraintLayout root = (ConstraintLayout) binding1.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    /**
     * This is non-null only between onCreateView and onDestroyView.
     */
    public FragmentBinding binding = null;

    /** Called when the view previously created by onCreateView has been detached from the fragment */
    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        this.binding = null;
    }
}
