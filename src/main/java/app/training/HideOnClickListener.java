package app.training;

import android.view.View;

public final class HideOnClickListener implements View.OnClickListener {
    /**
     * GONE rather than INVISIBLE, so the clicked view also gives up its layout space.
     */
    public final void onClick(View view) {
        view.setVisibility(View.GONE);
    }
}
