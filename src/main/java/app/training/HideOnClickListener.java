package app.training;

import android.view.View;

public final class HideOnClickListener implements View.OnClickListener {
    /**
     * 8 is View.GONE, so the clicked view also gives up its layout space.
     */
    public final void onClick(View view) {
        view.setVisibility(8);
    }
}
