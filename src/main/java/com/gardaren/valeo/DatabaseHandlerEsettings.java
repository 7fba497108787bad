/*
 * Holds the email sender, recipient and password in the esettings table of the shared valeo
 * database. onCreate builds every table and seeds esettings with one row of empty strings.
 * updateesettings has no WHERE clause, so it overwrites that row, while the id-based methods
 * address single rows. getAllContacts lists rows highest id first, so with more than one row the
 * latest insert comes first.
 */
package com.gardaren.valeo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandlerEsettings extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 2;

	// Database Name
	private static final String DATABASE_NAME = "valeo";

	// Email settings table name
	private static final String TABLE_ESETTINGS = "esettings";

	// Email settings Table Columns names
	 private static final String KEY_ID = "id";
	    private static final String KEY_EMAILFROM = "emailfrom";
	    private static final String KEY_EMAILTO = "emailto";
	    private static final String KEY_PASSWORD = "password";
	   

	public DatabaseHandlerEsettings(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		  // Same schema as the cart helper's onCreate, status in dealers included, so the database
		  // looks the same whichever of these two creates it.
		  String CREATE_DEALERS_TABLE = "CREATE TABLE dealers(id INTEGER PRIMARY KEY, name TEXT, address TEXT, city TEXT, state TEXT, pincode TEXT, contactperson TEXT, mobile TEXT, emailid TEXT,status TEXT, distributor TEXT)";
	        db.execSQL(CREATE_DEALERS_TABLE);
	        String CREATE_ORDER_TABLE = "CREATE TABLE orders(id INTEGER PRIMARY KEY,orderimage TEXT, orders TEXT, dated TEXT)";
	        db.execSQL(CREATE_ORDER_TABLE);
	        String CREATE_MSG_TABLE = "CREATE TABLE msg(id INTEGER PRIMARY KEY,message TEXT,filepath TEXT,status INTEGER DEFAULT 1)";
	        db.execSQL(CREATE_MSG_TABLE);
	        String CREATE_CATALOGUE_TABLE = "CREATE TABLE catalogue(id INTEGER PRIMARY KEY,catagory TEXT,make TEXT,model TEXT,productcode TEXT,productname TEXT,smallimages TEXT,largeimages TEXT,description TEXT,mrp TEXT,unit TEXT,pkg TEXT,disporder INTEGER)";
	        db.execSQL(CREATE_CATALOGUE_TABLE);
	        String CREATE_CART_TABLE = "CREATE TABLE cart(id INTEGER PRIMARY KEY,orders TEXT)";
	        db.execSQL(CREATE_CART_TABLE);
	        String Insert_CART_TABLE = "INSERT INTO cart(orders) values('')";
	        db.execSQL(Insert_CART_TABLE);
	         String CREATE_EMAIL_SETTINGS_TABLE = "CREATE TABLE esettings(id INTEGER PRIMARY KEY, emailfrom TEXT, emailto TEXT, password TEXT)";
	         db.execSQL(CREATE_EMAIL_SETTINGS_TABLE);
	         // The seed row gets id 1 in the new table, so getContact(1) finds it.
	         String Insert_Esetting_TABLE = "INSERT INTO esettings(emailfrom,emailto,password) values('','','')";
	         db.execSQL(Insert_Esetting_TABLE);
	}
	/**
	 * Rebuilds esettings with its blank seed row after it has been dropped; CREATE TABLE throws an
	 * SQLiteException if the table already exists, and this method does not catch it.
	 */
	void createemailtable()
    {
    	SQLiteDatabase db = this.getReadableDatabase();
    	
    	
         String CREATE_EMAIL_SETTINGS_TABLE = "CREATE TABLE esettings(id INTEGER PRIMARY KEY, emailfrom TEXT, emailto TEXT, password TEXT)";
         db.execSQL(CREATE_EMAIL_SETTINGS_TABLE);
         String Insert_Esetting_TABLE = "INSERT INTO esettings(emailfrom,emailto,password) values('','','')";
         db.execSQL(Insert_Esetting_TABLE);
    }
	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		 try
         {
		        	  // Where msg already has status, the duplicate-column error is printed and
		        	  // the open goes on.
		        	  db.execSQL("ALTER TABLE msg ADD COLUMN status INTEGER DEFAULT 1");
           }
         catch(Exception ex)
         {
             System.out.println(ex.getMessage());
         }
	}
	
	void addContact(Esettings contact) {
	     SQLiteDatabase db = this.getWritableDatabase();
	 
	     ContentValues values = new ContentValues();
	     // id is left for SQLite to assign; the three values go into TEXT columns as given.
	     values.put(KEY_EMAILFROM, contact.get_emailfrom());
	     values.put(KEY_EMAILTO, contact.get_emailto());
	     values.put(KEY_PASSWORD, contact.get_password());
	 
	     // Inserting Row
	     db.insert(TABLE_ESETTINGS, null, values);
	     db.close(); // Closing database connection
	 }
	
	// Getting single contact
	 Esettings getContact(int id) {
	     SQLiteDatabase db = this.getReadableDatabase();
	 
	     Cursor cursor = db.query(TABLE_ESETTINGS, new String[] { KEY_ID,
	             KEY_EMAILFROM, KEY_EMAILTO,KEY_PASSWORD }, KEY_ID + "=?",
	             new String[] { String.valueOf(id) }, null, null, null, null);
	     // Returns null when no row has this id.
	     if (!cursor.moveToFirst()) {
	         cursor.close();
	         return null;
	     }
	 
	     // Column positions follow the projection above: id, emailfrom, emailto, password.
	     Esettings contact = new Esettings(Integer.parseInt(cursor.getString(0)),cursor.getString(1),cursor.getString(2),cursor.getString(3));
	     // return contact
	     cursor.close();
	     return contact;
	 }
	 
	// Getting All Contacts
	 public List<Esettings> getAllContacts() {
	     List<Esettings> contactList = new ArrayList<Esettings>();
	     // Select All Query
	     String selectQuery = "SELECT  * FROM " + TABLE_ESETTINGS +" Order by id DESC";
	 
	     SQLiteDatabase db = this.getWritableDatabase();
	     // Ordered by id DESC, e.g. ids 1, 2 and 3 come back as 3, 2, 1; an empty table yields an
	     // empty list.
	     Cursor cursor = db.rawQuery(selectQuery, null);
	 
	     // looping through all rows and adding to list
	     if (cursor.moveToFirst()) {
	         do {
	             Esettings contact = new Esettings();
	             contact.set_id(Integer.parseInt(cursor.getString(0)));
	             
	             contact.set_emailfrom(cursor.getString(1));
	             contact.set_emailto(cursor.getString(2));
	             contact.set_password(cursor.getString(3)); 
	 
	             // Adding contact to list
	             contactList.add(contact);
	         } while (cursor.moveToNext());
	     }
	 
	     // return contact list
	     cursor.close();
	     return contactList;
	 }
	 
	// Updating single contact
	 public int updateContact(Esettings contact) {
	     SQLiteDatabase db = this.getWritableDatabase();
	 
	     ContentValues values = new ContentValues();
	     values.put(KEY_EMAILFROM, contact.get_emailfrom());
	     values.put(KEY_EMAILTO, contact.get_emailto());
	     // Only the row with the object's id changes; the return value is the number of rows
	     // updated, 0 if that id is absent.
	     values.put(KEY_PASSWORD, contact.get_password()); 
	      // updating row
	     return db.update(TABLE_ESETTINGS, values, KEY_ID + " = ?",
	             new String[] { String.valueOf(contact.get_id()) });
	 }
	 
	 
	 public void updateesettings(String emailfrom,String emailto,String password)
     {
     	
 	    		
 	    		 // No WHERE clause, so every esettings row gets the same three values;
 	    		 // String.valueOf stores a null argument as the text "null" rather than SQL NULL.
 	    		 String updateQuery = "UPDATE "+TABLE_ESETTINGS+" SET emailfrom=?, emailto=?, password=?";
 	    		 SQLiteDatabase db = this.getReadableDatabase();
 	    		 db.execSQL(updateQuery, new Object[] { String.valueOf(emailfrom), String.valueOf(emailto), String.valueOf(password) });
     	
             
     }
	 
	// Getting contacts Count
	 public int getContactsCount() {
	     String countQuery = "SELECT  * FROM " + TABLE_ESETTINGS;
	     SQLiteDatabase db = this.getReadableDatabase();
	     Cursor cursor = db.rawQuery(countQuery, null);
	     // Counts rows by loading them into a cursor; just after onCreate this is 1, because of
	     // the seed row.
	     int count = cursor.getCount();
	     cursor.close();
	 
	     // return count
	     return count;
	 }

	
	
}
