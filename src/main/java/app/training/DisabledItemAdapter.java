package app.training;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class DisabledItemAdapter extends ArrayAdapter {

    public final int layoutResource;

    public final String[] items;

    public final OptionDialogFragment fragment;

    public DisabledItemAdapter(OptionDialogFragment optionDialogFragment, FragmentActivity activityContext, String[] strArr) {
        super(activityContext, 2131492923, strArr);
        Intrinsics.checkNotNullParameter(optionDialogFragment, "this$0");
        Intrinsics.checkNotNullParameter(strArr, "objects");
        this.fragment = optionDialogFragment;
        this.layoutResource = 2131492923;
        this.items = strArr;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i3, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // A new view is inflated on every call and the recycled view is ignored. With a null
        // parent, the layout root's params are not applied.
        View inflatedView = LayoutInflater.from(getContext()).inflate(this.layoutResource, (ViewGroup) null);
        // The layout must contain a TextView with id android.R.id.text1. That TextView is returned
        // instead of the inflated root.
        TextView textView = (TextView) inflatedView.findViewById(android.R.id.text1);
        String[] strArr = this.items;
        textView.setText(strArr[i3]);
        // Text direction 5 is TEXT_DIRECTION_LOCALE.
        textView.setTextDirection(5);
        // Items already chosen elsewhere are shown greyed out and cannot be picked.
        if (ArraysKt.contains((String[]) this.fragment.message, strArr[i3])) {
            textView.setEnabled(false);
            textView.setAlpha(0.25f);
        }
        return textView;
    }
}
