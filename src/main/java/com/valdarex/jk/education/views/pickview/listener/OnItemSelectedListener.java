/*
 * Callback carrying the position of the item a picker selected.
 */
package com.valdarex.jk.education.views.pickview.listener;

public interface OnItemSelectedListener {
	void onItemSelected(int position);
}
