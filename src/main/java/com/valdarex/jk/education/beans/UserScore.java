/*
 * Holds an account's current score and its summed exchanged score, plus one key name.
 */
package com.valdarex.jk.education.beans;

public class UserScore {
    public int accountId;
    public int userScore;
    public int exchangeScoreSum;

    public static final class Key{
        public static final String SCORE = "key_user_score";
    }
}
