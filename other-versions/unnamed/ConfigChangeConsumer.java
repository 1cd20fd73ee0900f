/*
 * Forwards one kind of host event to the logger target, chosen by the type byte: 0 a
 * Configuration, 1 an Integer level, 2 multi-window info, and any other value picture-in-picture
 * info. Each branch casts obj to its expected type. It dispatches only while
 * target.isParentAdded() is true, and every dispatch passes false.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigChangeConsumer implements ValueConsumer {
    public final Logger target;
    public final byte type;

    public ConfigChangeConsumer(Logger logger, byte type) {
        this.type = type;
        this.target = logger;
    }

    @Override
    public final void accept(Object obj) {
        // The type has to match the object the caller passes, because each branch casts without a
        // check and a mismatch throws ClassCastException.
        switch (this.type) {
            case (byte) 0:
                Configuration configuration = (Configuration) obj;
                if (this.target.isParentAdded()) {
                    this.target.dispatchConfigurationChanged(false);
                    return;
                }
                return;
            case (byte) 1:
                Integer num = (Integer) obj;
                // Only the value 80 triggers dispatchLowMemory; any other Integer is ignored.
                if (this.target.isParentAdded() && num.intValue() == 80) {
                    this.target.dispatchLowMemory(false);
                    return;
                }
                return;
            case (byte) 2:
                MultiWindowInfo multiWindowInfo = (MultiWindowInfo) obj;
                if (this.target.isParentAdded()) {
                    boolean inMultiWindow = multiWindowInfo.isInMultiWindowMode;
                    this.target.dispatchMultiWindowModeChanged(false);
                    return;
                }
                return;
            default:
                PictureInPictureInfo pictureInPictureInfo = (PictureInPictureInfo) obj;
                if (this.target.isParentAdded()) {
                    boolean inPictureInPicture = pictureInPictureInfo.isInPictureInPictureMode;
                    this.target.dispatchPictureInPictureModeChanged(false);
                    return;
                }
                return;
        }
    }
}
