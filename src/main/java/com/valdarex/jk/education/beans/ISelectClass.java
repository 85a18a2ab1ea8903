/*
 * Supplies a display title without a Context; Grade implements it.
 */
package com.valdarex.jk.education.beans;

public interface ISelectClass {
    String getTitle();
}
