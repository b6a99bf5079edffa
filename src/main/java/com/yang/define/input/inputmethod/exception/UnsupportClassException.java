/*
 * Checked exception thrown by closeInputMethodDialog for a non-Activity context, with an optional
 * message.
 */
package com.yang.define.input.inputmethod.exception;

public class UnsupportClassException extends Exception {
	
	public void printStackTrace(){
		super.printStackTrace();
	}
	
	public UnsupportClassException(){}
	
	public UnsupportClassException(String msg){
		super(msg);
	}
}
