/*
 * Holds one esettings row in memory: an id plus sender address, recipient address and password
 * strings, set through the constructors or the matching getters and setters; this class does no
 * database access.
 */
package com.gardaren.valeo;

public class Esettings {

	// fields
	int _id;
	String _emailfrom;
	String _emailto;
	String _password;
	// Empty constructor
	public Esettings(){
	     
	}
	// constructor
	public Esettings(String emailfrom, String emailto, String password){
	    // This constructor leaves _id at 0, the int default, for a row whose id is not yet known.
	    this._emailfrom = emailfrom;
	    this._emailto = emailto;
		this._password = password;

	}
	
	// constructor
	public Esettings(int id,String emailfrom, String emailto,String password){
	    this._id = id;
		this._emailfrom = emailfrom;
	    this._emailto = emailto;
		this._password = password;
	}
	
	public int get_id() {
		return _id;
	}
	
	public void set_id(int id) {
		this._id = id;
	}
	
	public String get_emailfrom() {
		return _emailfrom;
	}
	
	public void set_emailfrom(String emailfrom) {
		this._emailfrom = emailfrom;
	}
	
	public String get_emailto() {
		return _emailto;
	}
	
	public void set_emailto(String emailto) {
		this._emailto = emailto;
	}
	public String get_password() {
		return _password;
	}
	
	public void set_password(String password) {
		this._password = password;
	}
	
}
