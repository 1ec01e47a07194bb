/*
 * Plain holder for one response: an action name, a data string, an error flag with code and
 * message. Each field is public and also has a getter and setter.
 */
package com.syvadex.provider.generic;

public class InterResponseWrapper {
    public String action;
    public String data;
    public boolean errorResponse;
    public String errorCode;

	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public boolean getErrorResponse() {
		return errorResponse;
	}
	public void setErrorResponse(boolean errorResponse) {
		this.errorResponse = errorResponse;
	}
	public String getErrorString() {
		return errorString;
	}
	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}
    public String errorString;
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
