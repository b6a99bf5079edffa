package com.caldanor.bss.common;

/**
 * Plain holder of a success flag and a result string; both start as false and null until set.
 */
public class Result {
	private boolean _success;
	private String _result;
	
	
	
	/**
	 * @return the _success
	 */
	public boolean is_success() {
		return _success;
	}
	/**
	 * @param _success the _success to set
	 */
	public void set_success(boolean _success) {
		this._success = _success;
	}
	/**
	 * @return the _result
	 */
	public String get_result() {
		return _result;
	}
	/**
	 * @param _result the _result to set
	 */
	public void set_result(String _result) {
		this._result = _result;
	}
}
