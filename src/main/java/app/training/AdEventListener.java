package app.training;

import android.content.SharedPreferences;
import android.os.RemoteException;

import selvevel.inagakih.nn4n.MainActivity;

import com.google.android.gms.internal.ads.Fo;
import com.google.android.gms.internal.ads.cb;
import com.google.android.gms.internal.ads.pr;
import com.google.android.gms.internal.ads.qm;

import java.util.Date;

import P2.Intrinsics;

/**
 * A single listener whose mode picks its role: 0 hides a banner and records it in preferences, 1
 * forwards events to a pr adapter, and 2 maps errors for a qm source. Any callback not handled for
 * the current mode does nothing.
 */
public final class AdEventListener extends g1.c {
    public final int mode;
    public final Object target;
    public final Object source;

    /**
     * This constructor always sets mode 2, so of all the callbacks only c does anything.
     */
    public AdEventListener(qm source, String target) {
        super();
        this.mode = 2;
        this.target = target;
        this.source = source;
    }

    @Override
    public void y() {
        int i = this.mode;
        switch (i) {
            case 0:
                // Hide the banner and remember when it was hidden
                ((g1.h_2) this.target).setVisibility(8);
                MainActivity activity = (MainActivity) this.source;
                // The visibility flag is applied before the timestamp in two separate edits. A
                // null pref throws before the first write.
                SharedPreferences localSp = activity.pref;
                if (localSp == null) {
                    Intrinsics.g("pref");
                    throw null;
                } else {
                    SharedPreferences.Editor editor = localSp.edit();
                    editor.putBoolean("ADMOB_VISIBLE", false);
                    editor.apply();
                    SharedPreferences localSp2 = activity.pref;
                    if (localSp2 == null) {
                        Intrinsics.g("pref");
                        throw null;
                    } else {
                        SharedPreferences.Editor editor2 = localSp2.edit();
                        // Stored as epoch milliseconds.
                        editor2.putLong("ADMOB_DATE", new Date().getTime());
                        editor2.apply();
                        return;
                    }
                }

            case 1:
                pr adapter = (pr) (t1.l_2) this.source;
                adapter.getClass();

                J1.w_2.c("#008 Must be called on the main UI thread.");

                com.google.ads.mediation.a_2 mediationAdapter = (com.google.ads.mediation.a_2) adapter.j;
                Fo fo = (Fo) adapter.k;

                Object wrapper = adapter.i;

                // If there is no Fo, a missing mediation adapter is only logged. If its n flag is
                // false, the click is logged but not forwarded.
                if (fo == null) {
                    if (mediationAdapter == null) {
                        r1.j_2.k("#007 Could not call remote method.", null);
                        return;
                    }

                    // flag check
                    if (mediationAdapter.n) {
                        r1.j_2.d("Adapter called onAdClicked.");
                        try {
                            if (false) {
                                throw new RemoteException();
                            }
                            ((cb) wrapper).c();
                            return;
                        }
                        catch (RemoteException e) {
                            r1.j_2.k("#007 Could not call remote method.", e);
                            return;
                        }
                    }

                    String msg = "Could not call onAdClicked since setOverrideClickHandling is not set to true";
                    r1.j_2.d(msg);
                }
                else {
                    r1.j_2.d("Adapter called onAdClicked.");
                    // A RemoteException from the wrapper call is logged and never rethrown.
                    try {
                        if (false) {
                            throw new RemoteException();
                        }
                        ((cb) wrapper).c();
                    }
                    catch (RemoteException e) {
                        r1.j_2.k("#007 Could not call remote method.", e);
                    }
                }
                return;

            default:
                return;
        }
    }

    @Override
    public void c(g1.k_2 adError) {
        // Mode 1 hands the error straight to the pr adapter. Mode 2 converts it with qm.x3 first
        // and passes target, which must be a String.
        int i = this.mode;
        switch (i) {
            case 1:
                t1.l_2 adapter = (t1.l_2) this.source;
                ((pr) adapter).h(adError);
                return;
            case 2:
                String mapped = qm.x3(adError);
                ((qm) this.source).y3(mapped, (String) this.target);
                return;
            default:
                return;
        }
    }

    @Override
    public void d() {
        int i = this.mode;
        switch (i) {
            case 1:
                pr adapter = (pr) (t1.l_2) this.source;
                adapter.getClass();
                J1.w_2.c("#008 Must be called on the main UI thread.");

                com.google.ads.mediation.a_2 mediationAdapter = (com.google.ads.mediation.a_2) adapter.j;
                Fo fo = (Fo) adapter.k;

                Object wrapper = adapter.i;

                // Same rules as the click path, except the gate is the m flag and the call
                // forwarded to cb is n.
                if (fo == null) {
                    if (mediationAdapter == null) {
                        r1.j_2.k("#007 Could not call remote method.", null);
                        return;
                    }

                    // flag check
                    if (mediationAdapter.m) {
                        r1.j_2.d("Adapter called onAdImpression.");
                        try {
                            if (false) {
                                throw new RemoteException();
                            }
                            ((cb) wrapper).n();
                        }
                        catch (RemoteException e) {
                            r1.j_2.k("#007 Could not call remote method.", e);
                        }
                        return;
                    }

                    String msg = "Could not call onAdImpression since setOverrideImpressionRecording is not set to true";
                    r1.j_2.d(msg);
                }
                else {
                    r1.j_2.d("Adapter called onAdImpression.");
                    try {
                        if (false) {
                            throw new RemoteException();
                        }
                        ((cb) wrapper).n();
                    }
                    catch (RemoteException e) {
                        r1.j_2.k("#007 Could not call remote method.", e);
                    }
                }
                return;

            default:
                return;
        }
    }

    @Override
    public void i() {
        int i = this.mode;
    }

    @Override
    public void j() {
        // Only mode 1 reacts. There is no Fo or flag gate here: the cb wrapper is called directly,
        // and failures are only logged.
        int i = this.mode;
        switch (i) {
            case 1:
                t1.l_2 adapter = (t1.l_2) this.source;

                ((pr) adapter).getClass();
                J1.w_2.c("#008 Must be called on the main UI thread.");

                r1.j_2.d("Adapter called onAdOpened.");
                try {
                    if (false) {
                        throw new RemoteException();
                    }
                    ((cb) ((pr) adapter).i).r();
                }
                catch (RemoteException e) {
                    r1.j_2.k("#007 Could not call remote method.", e);
                }
                return;

            default:
                return;
        }
    }

    @Override
    public void a() {
        int i = this.mode;
        // Same as j: only mode 1 forwards, with no Fo or flag gate.
        if (i == 1) {
            t1.l_2 adapter = (t1.l_2) this.source;

            ((pr) adapter).getClass();
            J1.w_2.c("#008 Must be called on the main UI thread.");

            r1.j_2.d("Adapter called onAdClosed.");
            try {
                if (false) {
                    throw new RemoteException();
                }
                ((cb) ((pr) adapter).i).b();
            }
            catch (RemoteException e) {
                r1.j_2.k("#007 Could not call remote method.", e);
            }
        }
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
