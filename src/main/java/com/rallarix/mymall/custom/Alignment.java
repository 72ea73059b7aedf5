/*
 * Three horizontal alignment choices as plain enum constants: left, center and right.
 */
package com.rallarix.mymall.custom;

public enum Alignment {
	ALIGN_LEFT,
	ALIGN_CENTER,
	ALIGN_RIGHT
}
