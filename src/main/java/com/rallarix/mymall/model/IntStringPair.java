/*
 * Holds an int code and a text with getters only; the no-argument constructor leaves them 0 and
 * null.
 */
package com.rallarix.mymall.model;

/**
 * 整型码与字符串组成的数据对。
 */
public final class IntStringPair {
    private int code;
    private String text;

    public IntStringPair() {
	
    }
    
    public IntStringPair(int code, String text) {
	this.code = code;
	this.text = text;
    }

    public final int getCode() {
	return code;
    }

    public final String getText() {
	return text;
    }

}
