/*
 * A Dynamic subtype with no members of its own, so only its distinct type sets it apart.
 */
package com.valdarex.jk.education.beans;

public class ItemLoadingMore extends Dynamic {

}
