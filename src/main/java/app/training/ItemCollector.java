package app.training;

import com.github.mikephil.charting.data.Entry;
import app.utils.AppHelpers;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Function1 whose behaviour depends on kind. Kind 0, and any kind above 1, appends UTF-8 decoded
 * lines to items. Kind 1 is a filter over chart Entry values.
 */
public final class ItemCollector extends Lambda implements Function1 {

    public final int      kind;
    public final ArrayList items;

    public ItemCollector(int kind, ArrayList items) {
        super(1);
        this.kind  = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                String line = (String) o;
                items.add(AppHelpers.decodeWithBomCheck(line,
                        "UTF-8"));
                return Unit.INSTANCE;
            }
            case 1: {
                // true for points more than 1000 behind the last one
                Entry costPoint = (Entry) o;
                // items must not be empty, since last() throws on an empty list. Example: if the
                // last x is 5000, a point at 3999 gives true and one at 4000 gives false.
                return Boolean.valueOf(costPoint.getX() < ((Entry) CollectionsKt.last(items)).getX() - 1000.0f);
            }
            default: {
                String line = (String) o;
                items.add(AppHelpers.decodeWithBomCheck(line,
                        "UTF-8"));
                return Unit.INSTANCE;
            }
           }

    }

}
