/*
 * Turns a drawn pattern into a SHA-256 digest of its dot indexes and compares a drawing with a
 * stored digest; order matters, so 0,1,2 and 2,1,0 hash differently.
 */
package com.midanor.dtidentify.pattern.widget;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 手势密码工具: a pattern is kept only as the SHA-256 hash of its dot indexes (0..8, row by
 * row) in drawing order, and a new drawing is checked by hashing it the same way.
 */
public class LockPatternUtil {

    private LockPatternUtil() {
    }

    /**
     * @return the hash, or null for a null or empty pattern
     */
    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null || pattern.isEmpty()) {
            return null;
        }
        byte[] indexes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            // Indexes are 0..8, so each fits in one byte; e.g. a diagonal from top-left gives the
            // bytes 0, 4, 8.
            indexes[i] = (byte) pattern.get(i).getIndex();
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(indexes);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this is not expected to be reached.
            throw new IllegalStateException("SHA-256 not available", e);
        }
    }

    /**
     * @param pattern  the pattern just drawn
     * @param password the stored hash; null (nothing stored) never matches
     * @return true when the drawing hashes to the stored value
     */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] password) {
        byte[] hash = patternToHash(pattern);
        // An empty drawing gives a null hash and never matches.
        if (hash == null || password == null) {
            return false;
        }
        return MessageDigest.isEqual(hash, password);
    }
}
