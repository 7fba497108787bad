/*
 * Holds one stored notification: its id, message text, optional local file path and a status flag.
 * The constructors that take an id and a message set the status to 0. Msg(int) carries only the id
 * and is used to pick the row to delete.
 */
package com.gardaren.valeo;

public class Msg {
	int _id;
	String _message;
	int status;
	String _filepath;
	// Empty constructor
	public Msg(){
		
	}
	public Msg(int id,String message,String filepath){
		this._id=id;
		this._message=message;
		this._filepath=filepath;
		this.status=0;
	}
	public Msg(int id,String message){
		this._id=id;
		this._message=message;
		this.status=0;
	}
	
	public Msg(int id){
		this._id=id;
	}
	
	/**
	 * Leaves _id at 0 and status at 0, for a message that has no database id yet.
	 */
	public Msg(String name,String filepath){
		this._message=name;
		this._filepath=filepath;
	}
	public String get_filepath() {
		return _filepath;
	}
	public void set_filepath(String _filepath) {
		this._filepath = _filepath;
	}
	// getting ID
	public int getID(){
		return this._id;
	}
	public void setStatus(int Status){
		this.status=Status;
	}
	public int getStatus(){
		return this.status;
	}
	// setting id
	public void setID(int id){
		this._id = id;
	}
	
	// getting message
	public String getmessage(){
		return this._message;
	}
	
	// setting message
	public void setmessage(String message){
		this._message = message;
	}
}
