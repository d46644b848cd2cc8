/*
 * A no-argument callback that reloads the training chart from an asset chosen by the tapped view.
 * It looks up the resource entry name of the view's id, keeps the last three characters of that
 * name, and passes them to TrainingFragment.loadTrainingAsset with the held scroll view, entries,
 * chart and epoch line.
 */
package app.training;

import android.view.View;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.TrainingFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Loads a training asset named after the clicked view's id. The scroll view, entries, chart and
 * epochLine are passed on to the fragment. Both variants run identical steps.
 */
public final class ChartRefreshTask2 extends Lambda implements Function0 {

    public final int variant;

    public final TrainingFragment fragment;

    public final View view;

    public final ScrollView scrollView;

    public final ArrayList entries;

    public final com.github.mikephil.charting.charts.LineChart chart;

    public final float epochLine;

    public ChartRefreshTask2(TrainingFragment fragment, View view, ScrollView scrollView, ArrayList entries, com.github.mikephil.charting.charts.LineChart chart, float epochLine, int variant) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.variant = variant;
        this.fragment = fragment;
        this.view = view;
        this.scrollView = scrollView;
        this.entries = entries;
        this.chart = chart;
        this.epochLine = epochLine;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // getResourceEntryName throws Resources.NotFoundException when the view's id has
                // no resource entry, such as a view with no id.
                String resourceEntryName = this.fragment.getResources().getResourceEntryName(this.view.getId());
                Intrinsics.checkNotNullExpressionValue(resourceEntryName, "getResourceEntryName(...)");
                // takeLast keeps only the final three characters, so an entry name "btn_a12"
                // yields "a12". A name shorter than three characters is returned whole.
                String assetName = StringsKt.takeLast(resourceEntryName, 3);
                TrainingFragment.loadTrainingAsset(this.fragment, this.scrollView, this.entries, this.chart, this.epochLine, assetName);
                // Unit.INSTANCE is the Kotlin no-value result that Function0 callers receive.
                return Unit.INSTANCE;
            }
            default: {
                String resourceEntryName = this.fragment.getResources().getResourceEntryName(this.view.getId());
                Intrinsics.checkNotNullExpressionValue(resourceEntryName, "getResourceEntryName(...)");
                String assetName = StringsKt.takeLast(resourceEntryName, 3);
                TrainingFragment.loadTrainingAsset(this.fragment, this.scrollView, this.entries, this.chart, this.epochLine, assetName);
                return Unit.INSTANCE;
            }
        }
    }
}
