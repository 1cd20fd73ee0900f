/*
 * Computes bytes from data and a salt, possibly throwing GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface DigestOperation {
	byte[] compute(byte[] data, byte[] salt) throws GeneralSecurityException;
}
