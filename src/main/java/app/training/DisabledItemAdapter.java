/*
 * Supplies list rows for an option dialog and greys out any string that also appears in the owning
 * OptionDialogFragment's message array. Each row is the text view from list_item_text, showing one
 * item in the locale's text direction.
 */
package app.training;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import selvevel.inagakih.nn4n.R;

public final class DisabledItemAdapter extends ArrayAdapter {

    public final int layoutResource;

    public final String[] items;

    public final OptionDialogFragment fragment;

    public DisabledItemAdapter(OptionDialogFragment optionDialogFragment, FragmentActivity activityContext, String[] items) {
        super(activityContext, R.layout.list_item_text, items);
        // Fails fast on a null owning fragment or a null items array, before anything is stored.
        Intrinsics.checkNotNullParameter(optionDialogFragment, "this$0");
        Intrinsics.checkNotNullParameter(items, "objects");
        this.fragment = optionDialogFragment;
        this.layoutResource = R.layout.list_item_text;
        this.items = items;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // A new row is inflated for every position without a parent, and its text view is what the
        // list receives.
        View inflatedView = LayoutInflater.from(getContext()).inflate(this.layoutResource, (ViewGroup) null);
        TextView textView = (TextView) inflatedView.findViewById(android.R.id.text1);
        String[] items = this.items;
        textView.setText(items[position]);
        textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        // Items already chosen elsewhere are shown greyed out and cannot be picked.
        if (ArraysKt.contains((String[]) this.fragment.message, items[position])) {
            textView.setEnabled(false);
            textView.setAlpha(0.25f);
        }
        return textView;
    }
}
