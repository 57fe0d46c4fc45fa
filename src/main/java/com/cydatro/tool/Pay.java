/*
 * Contract for a pay backend: pay for an item id, exit, login.
 */
package com.cydatro.tool;

public interface Pay {
	String pay(int id);
	void exit();
	void login();
}
