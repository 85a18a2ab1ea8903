/*
 * Two scroll directions for the picker views, up and down.
 */
package com.valdarex.jk.education.views.pickview.constant;

public enum Direction {
	UP,
	DOWN;
}
