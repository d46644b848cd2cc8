package app.training;

import android.view.View;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.TrainingFragment;

import java.util.ArrayList;

/**
 * Loads a training asset named after the clicked view's id. The scroll view, entries, chart and
 * value are passed on to the fragment. Both variants run identical steps.
 */
public final class ChartRefreshTask2 extends runtime.LambdaBase implements functions.ActionCallback {

    public final int variant;

    public final TrainingFragment fragment;

    public final View view;

    public final ScrollView scrollView;

    public final ArrayList entries;

    public final com.github.mikephil.charting.charts.LineChart chart;

    public final float value;

    public ChartRefreshTask2(TrainingFragment trainingFragment, View view, ScrollView scrollView, ArrayList arrayList, com.github.mikephil.charting.charts.LineChart lineChart, float f, int i3) {
        super(0);
        this.variant = i3;
        this.fragment = trainingFragment;
        this.view = view;
        this.scrollView = scrollView;
        this.entries = arrayList;
        this.chart = lineChart;
        this.value = f;
    }

    @Override // functions.ActionCallback
    public final Object execute() {
        switch (this.variant) {
            case 0:
                // getResourceEntryName throws Resources.NotFoundException when the view has no id,
                // so the view must carry one.
                String resourceEntryName = this.fragment.getResources().getResourceEntryName(this.view.getId());
                runtime.Intrinsics.checkNotNullExpressionValue(resourceEntryName, "getResourceEntryName(...)");
                // The asset name comes from the id's entry name, so renaming the view id in the
                // layout changes which asset loads.
                String assetName = text.StringUtils.cut(resourceEntryName, 3);
                TrainingFragment.loadTrainingAsset(this.fragment, this.scrollView, this.entries, this.chart, this.value, assetName);
                return core.DefaultConverterFactory.INSTANCE;
            default:
                String resourceEntryName2 = this.fragment.getResources().getResourceEntryName(this.view.getId());
                runtime.Intrinsics.checkNotNullExpressionValue(resourceEntryName2, "getResourceEntryName(...)");
                String assetName2 = text.StringUtils.cut(resourceEntryName2, 3);
                TrainingFragment.loadTrainingAsset(this.fragment, this.scrollView, this.entries, this.chart, this.value, assetName2);
                return core.DefaultConverterFactory.INSTANCE;
        }
    }
}
