/*
 * Declares an empty public class with no fields or methods.
 */
package com.valdarex.jk.education.logging;

public class PlaceholderB {
}
