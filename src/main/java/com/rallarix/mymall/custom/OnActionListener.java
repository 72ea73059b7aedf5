/*
 * Single no-argument callback for notifying a listener.
 */
package com.rallarix.mymall.custom;

public interface OnActionListener {

	void onAction();
}
