package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * What a result launcher asks for and how the answer is read. Kind 1 asks for one runtime
 * permission (input: its name) and answers whether it was granted.
 */
public final class ActivityContract {
    public final byte kind;

    public ActivityContract(byte kind) {
        this.kind = kind;
    }

    public void launch(Activity activity, int requestCode, Object input) {
        activity.requestPermissions(new String[]{(String) input}, requestCode);
    }

    public Object parseResult(String[] permissions, int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
