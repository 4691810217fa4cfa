/*
 * Holds account request fields and writes them into a name-value list for five kinds of call:
 * register, login, change password, phone only and validate. Each add method builds a values array
 * and pairs it by index with its static key array, so keys and values must stay in the same order.
 * The constructor gives the optional fields empty strings and platform "android", and leaves
 * phone, password and oldPassword null until they are set.
 */
package com.telranix.model;

import java.io.Serializable;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RequestParams implements Serializable {

	/**
	 * Each key array lines up one-to-one with the values array its add method builds, so a new
	 * field must be added at the same position in both.
	 */
	private static String[] registerKeys = new String[] { "phone",
			"hostPhoneNumber", "hostPhoneMachineCode", "password", "platform",
			"inviteCode" };

	private static String[] loginKeys = new String[] { "phone",
			"hostPhoneNumber", "hostPhoneMachineCode", "password", "platform" };

	private static String[] changePasswordKeys = new String[] { "phone",
		"hostPhoneNumber", "hostPhoneMachineCode", "password", "oldPassword", "platform" };

	private static String[] phoneKeys = new String[] { "phone",
		"hostPhoneNumber", "hostPhoneMachineCode", "platform" };

	private static String[] validateKeys = new String[] { "phone",
		"hostPhoneNumber", "hostPhoneMachineCode", "password", "platform", "validcode" };

	public int id;
	public String phone;
	public String hostPhoneNumber;
	public String hostPhoneMachineCode;
	public String password;
	public String oldPassword;
	public String platform;
	public String inviteCode;
	public String validCode;

	public RequestParams() {
		id = 0;
		hostPhoneNumber = "";
		hostPhoneMachineCode = "";
		platform = "android";
		inviteCode = "";
		validCode = "";
	}

	/**
	 * Adds six pairs from phone through inviteCode; fields still null are added as null values.
	 */
	public void addRegisterParams(List nvps) {
		String[] values = new String[] { phone, hostPhoneNumber,
				hostPhoneMachineCode, password, platform, inviteCode };

		for (int i = 0; i < values.length; i++) {
			nvps.add(new BasicNameValuePair(registerKeys[i],
					values[i]));
		}
	}

	public void addLoginParams(List nvps) {
		String[] values = new String[] { phone, hostPhoneNumber,
				hostPhoneMachineCode, password, platform };

		// Loops over the key count, which equals the five values built above.
		for (int i = 0; i < loginKeys.length; i++) {
			nvps.add(new BasicNameValuePair(loginKeys[i],
					values[i]));
		}
	}

	/**
	 * oldPassword comes just before platform, matching changePasswordKeys.
	 */
	public void addChangePasswordParams(List nvps) {
		String[] values = new String[] {
				    phone, hostPhoneNumber, hostPhoneMachineCode, password, oldPassword, platform
				};

		for (int i = 0; i < changePasswordKeys.length; i++) {
			nvps.add(new BasicNameValuePair(changePasswordKeys[i], values[i]));
		}
	}

	/**
	 * Sends no password, only the phone, host fields and platform.
	 */
	public void addPhoneParams(List nvps) {
		String[] values = new String[] {
				    phone, hostPhoneNumber, hostPhoneMachineCode, platform
				};

		for (int i = 0; i < values.length; i++) {
			nvps.add(new BasicNameValuePair(phoneKeys[i], values[i]));
		}
	}

	/**
	 * validCode is sent under the key "validcode".
	 */
	public void addValidateParams(List nvps) {
		String[] values = new String[] {
				    phone, hostPhoneNumber, hostPhoneMachineCode, password, platform, validCode
				};

		for (int i = 0; i < values.length; i++) {
			nvps.add(new BasicNameValuePair(validateKeys[i], values[i]));
		}
	}

}
