package com.syvadex.provider.generic;

import java.io.InputStream;

/** listener for getting input stream*/
public interface WebServiceListener 
{
	/**
	 * Receives the token response stream, or null when none was obtained.
	 */
	public void onActionComplete(InputStream inputstream);
}
