// Stand-in for the maker's library class hob.ssl.hsslglib (not available). GPD encrypts data
// (AES/CBC with a random IV in front) under a fixed key of this stand-in's own per key mode.
package hob.ssl;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class hsslglib {
    /**
     * Encrypts pbyData[nOff .. nOff+nLen) into ppbyOut[0], its length into pnOutLen[0]; 0 ok,
     * below 0 error.
     */
    public static int GPD(byte[] pbyData, int nOff, int nLen, int nMode, int nKeyMode,
                          byte[][] ppbyOut, int[] pnOutLen) {
        if (pbyData == null || nOff < 0 || nLen < 0 || nOff + nLen > pbyData.length
            || ppbyOut == null || pnOutLen == null) return -1;
        try {
            byte[] pbyKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(
                ("hsslglib stand-in key " + nKeyMode + "/" + nMode).getBytes(StandardCharsets.UTF_8)), 16);
            byte[] pbyIv = new byte[16];
            new SecureRandom().nextBytes(pbyIv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pbyKey, "AES"), new IvParameterSpec(pbyIv));
            byte[] pbyEnc = c.doFinal(pbyData, nOff, nLen);
            byte[] pbyOut = new byte[16 + pbyEnc.length];
            System.arraycopy(pbyIv, 0, pbyOut, 0, 16);
            System.arraycopy(pbyEnc, 0, pbyOut, 16, pbyEnc.length);
            ppbyOut[0] = pbyOut;
            pnOutLen[0] = pbyOut.length;
            return 0;
        } catch (GeneralSecurityException e) {
            return -2;
        }
    }
}
