package com.valdarex.jk.education.router;

/**
 * The password rule of every screen that sets a password: 8 to 20 characters that combine at
 * least two of letters, digits and other characters.
 */
public class PasswordValidator {

    public static boolean isValidPassword(String password) {
        if (password == null || password.length() < 8 || password.length() > 20) {
            return false;
        }
        boolean letter = false, digit = false, other = false;
        for (char c : password.toCharArray()) {
            // Only ASCII letters and digits count as letter or digit; every other character,
            // including non-ASCII letters, counts as other.
            if (c < 128 && Character.isLetter(c)) letter = true;
            else if (c < 128 && Character.isDigit(c)) digit = true;
            else other = true;
        }
        // For example, "abcdefgh" fails with one kind, while "abcdefg1" and "abcdefg!" pass with
        // two.
        return (letter ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0) >= 2;
    }
}
