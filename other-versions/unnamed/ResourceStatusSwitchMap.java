/*
 * Maps each ResourceStatus ordinal to a case number, MISSING to 1 and OUTDATED to 2, leaving the
 * others 0. Each store is guarded, so a NoSuchFieldError leaves that slot 0.
 */
package unnamed;

public abstract class ResourceStatusSwitchMap {
    public static final int[] $SwitchMap$unnamed$ResourceStatus;

    static {
        int[] iArr = new int[ResourceStatus.values().length];
        try {
            iArr[ResourceStatus.MISSING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ResourceStatus.OUTDATED.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$unnamed$ResourceStatus = iArr;
    }
}
