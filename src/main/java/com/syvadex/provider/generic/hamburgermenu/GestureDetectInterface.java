package com.syvadex.provider.generic.hamburgermenu;

/**
 * Implemented by screens with the sliding menu; GestureDetectorListener reports a horizontal
 * fling through it, and true means the menu is to be closed.
 */
public interface GestureDetectInterface {
	void returnGestureReturnValue(boolean gesturereturnValue);
}
