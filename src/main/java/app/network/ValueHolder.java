/*
 * Mutable pair of a number and a text; -1 and the empty string are the values before any setter
 * runs.
 */
package app.network;

public class ValueHolder {
    private int number = -1;
    private String text = "";

    public String getText() {
        return text;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Accepts any value including null, so getText may return null after a set.
     */
    public void setText(String str) {
        text = str;
    }

    public void setNumber(int i) {
        number = i;
    }
}
