package app.training;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import selvevel.inagakih.nn4n.R;

/**
 * Shows each label in its own color. The row's enabled state comes from the owner's
 * selectableItems array.
 */
public final class ColoredLabelAdapter
extends ArrayAdapter {
    public final String[] items;
    public final ArrayList colors;
    public final ListChoiceDialog owner;
    /**
     * This must match the id passed to the superclass constructor, since getView inflates rows
     * from this field.
     */
    public final int layoutRes = R.layout.list_item_checked;

    public ColoredLabelAdapter(ArrayList colors, ListChoiceDialog owner, FragmentActivity context, String[] items) {
        super(context, R.layout.list_item_checked, items);
        this.colors = colors;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating with a null parent means the row's own layout parameters are not applied
            // from a container.
            view = LayoutInflater.from(this.getContext()).inflate(this.layoutRes, null);
        }
        // The cast needs text1 in this layout to be a CheckedTextView. colors and
        // selectableItems must each have an entry at every position of items.
        CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(android.R.id.text1);
        checkedTextView.setText(this.items[position]);
        checkedTextView.setTextColor(((Number) this.colors.get(position)).intValue());
        ListChoiceDialog listChoiceDialog = this.owner;
        // A clickable row consumes the tap itself, so disabled rows cannot be selected
        checkedTextView.setEnabled(listChoiceDialog.selectableItems[position]);
        checkedTextView.setClickable(!listChoiceDialog.selectableItems[position]);
        return checkedTextView;
    }
}
