package app.training;

import android.content.SharedPreferences;
import android.view.View;

import selvevel.inagakih.nn4n.MainActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * The banner's ad listener; its mode picks its role: 0 (the only one used) hides a banner on a click
 * and records it in preferences. Any callback not handled for the current mode does nothing.
 */
public final class AdEventListener extends AdListener {
    public final int mode;
    public final Object target;
    public final Object source;

    @Override
    public void onAdClicked() {
        int i = this.mode;
        switch (i) {
            case 0:
                // Hide the banner and remember when it was hidden
                ((AdView) this.target).setVisibility(View.GONE);
                MainActivity activity = (MainActivity) this.source;
                // The visibility flag is applied before the timestamp in two separate edits. A
                // null pref throws before the first write.
                SharedPreferences preferences = activity.pref;
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                } else {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("ADMOB_VISIBLE", false);
                    editor.apply();
                    SharedPreferences preferences2 = activity.pref;
                    if (preferences2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    } else {
                        SharedPreferences.Editor editor2 = preferences2.edit();
                        // Stored as epoch milliseconds.
                        editor2.putLong("ADMOB_DATE", new Date().getTime());
                        editor2.apply();
                        return;
                    }
                }

            default:
                return;
        }
    }

    @Override
    public void onAdLoaded() {
        int i = this.mode;
    }

    /**
     * target and source must match what mode expects, because each callback casts them without
     * checking.
     */
    public AdEventListener(Object target, int mode, Object source) {
        super();
        this.mode = mode;
        this.target = target;
        this.source = source;
    }
}
