package com.syvadex.provider.generic;

/**
 * Holds one font size label for the settings list, which may be null.
 */
public class Font_bean {

	private String font = null;

	public Font_bean(String font) {
		this.font = font;
	}

	public String getFont() {
		return font;
	}

}
