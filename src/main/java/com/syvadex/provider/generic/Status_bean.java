/*
 * Holds one mutable status string, set at construction and replaceable through the setter; it may
 * be null.
 */
package com.syvadex.provider.generic;

public class Status_bean {

	private String statusone = null;

	public Status_bean(String statusone) {
		this.statusone = statusone;
	}

	public String getStatusone() {
		return statusone;
	}

	public void setStatusone(String statusone) {
		this.statusone = statusone;
	}

}
