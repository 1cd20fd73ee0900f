/*
 * Receives the list of APK checksums from PackageManager and reports the value of the first entry
 * with type code 8 as a hex string. The kind byte, fixed at construction, decides where and how
 * the result goes: kinds 0 and 1 complete a ResultFuture held in target, and any other kind calls
 * a ChecksumReceiver. A null list, no matching entry or a Throwable while scanning leads to a
 * fallback: an empty string for kind 0 and the receiver path, and null for kind 1.
 */
package unnamed;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

public final class ChecksumCallback implements PackageManager.OnChecksumsReadyListener {
    public final byte kind;
    public final Object target;

    /**
     * The no-argument form is kind 0 with its own new ResultFuture, so the caller has to read the
     * future back from target.
     */
    public ChecksumCallback() {
        this.kind = (byte) 0;
        this.target = new ResultFuture();
    }

    public final void onChecksumsReady(List list) {
        Object result;
        byte b = this.kind;
        int i = 0;
        Object receiver = this.target;
        switch (b) {
            case 0:
                if (list == null) {
                    ((ResultFuture) receiver).set("");
                    return;
                } else {
                    try {
                        int size = list.size();
                        while (i < size) {
                            ApkChecksum apkChecksum = (ApkChecksum) list.get(i);
                            if (apkChecksum.getType() == 8) {
                                ((ResultFuture) receiver).set(ByteEncoding.HEX.lowerCase().encode(apkChecksum.getValue().length, apkChecksum.getValue()));
                                return;
                            }
                            i++;
                        }
                    } catch (Throwable ignored) {
                    }
                    ((ResultFuture) receiver).set("");
                    return;
                }
            case 1:
                ResultFuture future = (ResultFuture) receiver;
                if (list == null) {
                    future.set((Object) null);
                    return;
                }
                try {
                    int size2 = list.size();
                    while (true) {
                        if (i >= size2) {
                            result = null;
                            break;
                        }
                        ApkChecksum apkChecksum2 = (ApkChecksum) list.get(i);
                        if (apkChecksum2.getType() == 8) {
                            byte[] value = apkChecksum2.getValue();
                            // Kind 1 builds the hex text by hand: two chars per byte, high nibble
                            // first and then the low one, so a 32-byte value gives 64 chars.
                            char[] hexChars = new char[(value.length << 1)];
                            for (int i2 = 0; i2 < value.length; i2++) {
                                byte current = value[i2];
                                char[] digits = HexChars.DIGITS;
                                int offset = i2 << 1;
                                // Masking with 255 before the shift keeps sign extension out. Byte
                                // 0xAB is -85: -85 & 255 is 171, and 171 >>> 4 is 10. Then -85 &
                                // 15 is 11, so the digits used are those at 10 and 11.
                                hexChars[offset] = digits[(current & 255) >>> 4];
                                hexChars[offset + 1] = digits[current & 15];
                            }
                            result = new String(hexChars);
                            break;
                        }
                        i++;
                    }
                    future.set(result);
                    return;
                } catch (Throwable ignored) {
                    future.set((Object) null);
                    return;
                }
            default:
                ChecksumReceiver checksumReceiver = (ChecksumReceiver) receiver;
                if (list == null) {
                    checksumReceiver.onChecksum("");
                    return;
                } else {
                    try {
                        int size3 = list.size();
                        while (i < size3) {
                            ApkChecksum apkChecksum3 = (ApkChecksum) list.get(i);
                            if (apkChecksum3.getType() == 8) {
                                checksumReceiver.onChecksum(ByteEncoding.HEX.lowerCase().encode(apkChecksum3.getValue().length, apkChecksum3.getValue()));
                                return;
                            }
                            i++;
                        }
                    } catch (Throwable ignored) {
                    }
                    checksumReceiver.onChecksum("");
                    return;
                }
        }
    }

    /**
     * The target has to match kind: a ResultFuture for kinds 0 and 1 and a ChecksumReceiver
     * otherwise, or the cast in onChecksumsReady fails.
     */
    public ChecksumCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
