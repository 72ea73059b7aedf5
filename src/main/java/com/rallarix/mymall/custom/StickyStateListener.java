/*
 * Callback pair for a sticky header becoming open or closed.
 */
package com.rallarix.mymall.custom;

public interface StickyStateListener {
	
	public void onHeaderOpen();
	public void onHeaderClose();
	
}
