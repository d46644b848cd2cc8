/*
 * Back-press action: invoked with the OnBackPressedCallback it is attached to, it finishes the
 * stored activity and returns Unit. Case 0 and the default branch run the same steps, so every
 * mode value ends the activity.
 */
package app.training;

import androidx.activity.OnBackPressedCallback;

import selvevel.inagakih.nn4n.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackPressFinisher extends Lambda implements Function1 {
    public final int mode;
    public final MainActivity activity;

    public BackPressFinisher(MainActivity activity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object receiver) {
        switch (this.mode) {
            case 0:
                OnBackPressedCallback callback = (OnBackPressedCallback) receiver;
                // checkNotNullParameter throws if the receiver is null, so finish is reached only
                // with a non-null callback.
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                this.activity.finish();
                break;
            default:
                OnBackPressedCallback callback2 = (OnBackPressedCallback) receiver;
                Intrinsics.checkNotNullParameter(callback2, "$this$addCallback");
                this.activity.finish();
                break;
        }

        return Unit.INSTANCE;
    }
}
