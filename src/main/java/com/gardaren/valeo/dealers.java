/*
 * Plain holder for a dealer's profile. FrmRegistration fills it from its form. FrmLanding and
 * FrmRegistration read it back from DatabaseHandlerDealers.
 */
package com.gardaren.valeo;

/**
 * One row of the dealers table. The mobile number is the username the app passes on.
 */
public class dealers {
	/**
	 * Zero for a new dealer; FrmRegistration copies it from the loaded row so that an update
	 * targets that row.
	 */
	int _id;
	String _name;
	String _address;
	String _city;
	/**
	 * The text of the state picked in FrmRegistration's spinner; the same text is looked up again
	 * to reselect it on load.
	 */
	String _state;
	String _pincode;
	String _contactperson;
	String _mobile;
	String _emailid;
	public int get_id() {
		return _id;
	}
	public void set_id(int id) {
		this._id = id;
	}
	public String get_name() {
		return _name;
	}
	public void set_name(String name) {
		this._name = name;
	}
	public String get_address() {
		return _address;
	}
	public void set_address(String address) {
		this._address = address;
	}
	public String get_city() {
		return _city;
	}
	public void set_city(String city) {
		this._city = city;
	}
	public String get_state() {
		return _state;
	}
	public void set_state(String state) {
		this._state = state;
	}
	public String get_pincode() {
		return _pincode;
	}
	public void set_pincode(String pincode) {
		this._pincode = pincode;
	}
	public String get_contactperson() {
		return _contactperson;
	}
	public void set_contactperson(String contactperson) {
		this._contactperson = contactperson;
	}
	public String get_mobile() {
		return _mobile;
	}
	public void set_mobile(String mobile) {
		this._mobile = mobile;
	}
	public String get_emailid() {
		return _emailid;
	}
	public void set_emailid(String emailid) {
		this._emailid = emailid;
	}
}
