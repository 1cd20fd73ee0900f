/*
 * Maps ASCII character codes to digit values for bases up to 36: '0'–'9' give 0–9, and letters
 * give 10–35 in either case, so 'f' and 'F' both give 15.
 */
package unnamed;

import java.util.Arrays;

public abstract class DigitTable {

    public static final byte[] digitValues;

    static {
        byte[] values = new byte[128];
        // -1 marks every code below 128 that is not a digit or ASCII letter.
        Arrays.fill(values, (byte) -1);
        for (int i = 0; i < 10; i++) {
            values['0' + i] = (byte) i;
        }
        for (int i = 0; i < 26; i++) {
            values['a' + i] = values['A' + i] = (byte) (10 + i);
        }
        digitValues = values;
    }

}
