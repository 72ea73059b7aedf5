/*
 * Keeps a category row's root, indicator and label views so CategoryAdapter looks them up only
 * once.
 */
package com.rallarix.mymall.adapter;

import android.view.View;
import android.widget.TextView;

final class CategoryHolder {
	public View background;
	public View indicator;
	public TextView label;
}
