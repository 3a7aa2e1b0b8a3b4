/*
 * Serializable holder that pairs a string with an EnemyBase and exposes both through getters.
 */
package com.velritix.extras;

import com.velritix.object.enemies.EnemyBase;

import java.io.Serializable;

public class UserDataCustom implements Serializable {
	/**
	 * Serialization succeeds only if the EnemyBase is itself serializable; otherwise Java throws
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	String mString;
	EnemyBase mObject;

	/**
	 * Leaves both fields null.
	 */
	public UserDataCustom() {
	}

	public UserDataCustom(String mString, EnemyBase mObject) {
		super();
		this.mString = mString;
		this.mObject = mObject;
	}

	public String getString() {
		return this.mString;
	}

	public EnemyBase getObject() {
		return this.mObject;
	}

}
