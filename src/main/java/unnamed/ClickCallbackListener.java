package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alrarix.telmidtice.R;

/**
 * Click handler for several owners. Mode 0: the CPA dialog's close button (owner an AdCallback);
 * 1: the CPA dialog's info icon (owner a Context); 4: HomeFragment's toolbar icon opens the
 * drawer; 5: FullScreenVideoActivity's close button.
 */
public final class ClickCallbackListener implements View.OnClickListener {
    public final Object owner;
    public final byte mode;

    public ClickCallbackListener(Object owner, byte mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                Ads.cpaDialog.dismiss();
                ((AdCallback) owner).onContinue();
                break;
            case 1:
                Toast.makeText((Context) owner, "إعلان", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                BaseFragment fragment = (BaseFragment) owner;
                if (fragment.isAdded()) {
                    ((DrawerLayout) fragment.requireActivity().findViewById(R.id.drawer_layout)).openDrawer();
                }
                break;
            case 5:
                ((Activity) owner).finish();
                break;
        }
    }
}
