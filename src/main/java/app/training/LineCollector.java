/*
 * Kotlin Function1 lambda used as the body of an OnBackPressedCallback, whose argument is that
 * callback. invoke pops the captured destination off the activity's NavController back stack. mode
 * is stored but invoke does not read it.
 */
package app.training;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavDestination;

import selvevel.inagakih.nn4n.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Back handler of the secondary screens (settings and references): it pops the destination off
 * the back stack, back to the start screen it was opened from (the graph's start may have been
 * changed since by the start-screen picker).
 */
public final class LineCollector extends Lambda implements Function1 {
    public final MainActivity activity;
    public final int mode;
    public final NavDestination destination;

    public LineCollector(MainActivity activity, int mode, NavDestination destination) {
        super(1);
        this.activity = activity;
        this.mode = mode;
        this.destination = destination;
    }

    @Override
    public final Object invoke(Object callbackObject) {
        OnBackPressedCallback callback = (OnBackPressedCallback) callbackObject;
        // Kotlin's non-null check on the receiver; a null callback throws here, naming
        // $this$addCallback.
        Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
        // inclusive true removes the destination itself and everything above it, so the entry
        // below it shows next. If the destination is not on the stack, popBackStack returns false
        // and changes nothing.
        this.activity.navController.popBackStack(this.destination.getId(), true);
        return Unit.INSTANCE;
    }
}
