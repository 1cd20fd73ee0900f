package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import com.alrarix.telmidtice.MainActivity;

/**
 * The exit dialog's rating bar: a rating the user gives opens the app's store page to rate it.
 */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final MainActivity activity;

    public RatingChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (!fromUser) return;
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
