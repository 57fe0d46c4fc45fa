/*
 * Contract for a sharing backend: hold a title and text, then share.
 */
package com.cydatro.tool;

public interface Share {
	void setText(String title, String text);
	void toShare();
}
