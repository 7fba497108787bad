/*
 * Keeps dealer contact rows in the dealers table of the shared valeo database: lists them by name,
 * looks them up by mobile or by name and distributor, and counts, inserts, updates and deletes
 * them. Reads map the first nine columns, id through emailid, by position. That works on both
 * dealers layouts in the database, with or without the status column, because status sits after
 * emailid. Writes set those same columns except id, and never distributor. deletealldealers
 * empties the table by dropping and recreating it, and createdealertable creates it if it is
 * missing.
 */
package com.gardaren.valeo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper over the dealers table in the shared "valeo" database. Its onCreate builds dealers
 * without the status column that the other helpers add, so the resulting schema depends on
 * which helper created the file.
 */
public class DatabaseHandlerDealers extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 2;

	// Database Name
	private static final String DATABASE_NAME = "valeo";

	// Dealers table name
	private static final String TABLE_DEALERS = "dealers";

	// Dealers Table Columns names
	final String KEY_ID = "id";
	/**
	 * Column keys for ContentValues writes; there is no key for distributor, so inserts leave it
	 * NULL and updates leave it unchanged.
	 */
	final String KEY_NAME = "name";
	final String KEY_ADDRESS = "address";
	final String KEY_CITY = "city";
	final String KEY_STATE = "state";
	final String KEY_PINCODE = "pincode";
	final String KEY_CONTACTPERSON = "contactperson";
	final String KEY_MOBILE = "mobile";
	final String KEY_EMAILID = "emailid";
	public DatabaseHandlerDealers(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// The getters below read columns 0 to 8 in the order written here.
		String CREATE_DEALERS_TABLE = "CREATE TABLE dealers(id INTEGER PRIMARY KEY, name TEXT, address TEXT, city TEXT, state TEXT, pincode TEXT, contactperson TEXT, mobile TEXT, emailid TEXT, distributor TEXT)";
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
         String Insert_Esetting_TABLE = "INSERT INTO esettings(emailfrom,emailto,password) values('','','')";
         db.execSQL(Insert_Esetting_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		  // Same msg upgrade as the other helpers; on a file that already has status, the
		  // duplicate-column error is printed and ignored.
		  try
          {
        		 db.execSQL("ALTER TABLE msg ADD COLUMN status INTEGER DEFAULT 1");
          }
          catch(Exception ex)
          {
              System.out.println(ex.getMessage());
          }
	}

	
	public List<dealers> getAllDealers()
	{
		List<dealers> contactList = new ArrayList<dealers>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_DEALERS+" Order by name";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				dealers contact = new dealers();
				 // id comes back as text and is parsed; the columns after emailid, status where
				 // present and distributor, are not read.
				 contact.set_id(Integer.parseInt(cursor.getString(0))); 
				    contact.set_name(cursor.getString(1)); 
				    contact.set_address(cursor.getString(2));
				    contact.set_city(cursor.getString(3));
				    contact.set_state(cursor.getString(4));
				    contact.set_pincode(cursor.getString(5));
				    contact.set_contactperson(cursor.getString(6));
				    contact.set_mobile(cursor.getString(7));
				    contact.set_emailid(cursor.getString(8));
					
					
					// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		// return contact list
		cursor.close();
		return contactList;
	}
	public List<dealers> getparticulardealerdetails(String Username)
	{
		List<dealers> contactList = new ArrayList<dealers>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_DEALERS+" where mobile=? Order by ID Desc ";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(Username) });
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				dealers contact = new dealers();
				 contact.set_id(Integer.parseInt(cursor.getString(0))); 
				    contact.set_name(cursor.getString(1)); 
				    contact.set_address(cursor.getString(2));
				    contact.set_city(cursor.getString(3));
				    contact.set_state(cursor.getString(4));
				    contact.set_pincode(cursor.getString(5));
				    contact.set_contactperson(cursor.getString(6));
				    contact.set_mobile(cursor.getString(7));
				    contact.set_emailid(cursor.getString(8));
					
					
					// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		// return contact list
		cursor.close();
		return contactList;
	}
	public List<dealers> getparticulardealerdetails(String dealername,String distributor)
	{
		List<dealers> contactList = new ArrayList<dealers>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_DEALERS+" where distributor=? and name=? Order by name ";
		SQLiteDatabase db = this.getWritableDatabase();
		// Arguments bind in placeholder order, distributor first and then name, the reverse of the
		// parameter order.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(distributor), String.valueOf(dealername) });
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				dealers contact = new dealers();
				 contact.set_id(Integer.parseInt(cursor.getString(0))); 
				    contact.set_name(cursor.getString(1)); 
				    contact.set_address(cursor.getString(2));
				    contact.set_city(cursor.getString(3));
				    contact.set_state(cursor.getString(4));
				    contact.set_pincode(cursor.getString(5));
				    contact.set_contactperson(cursor.getString(6));
				    contact.set_mobile(cursor.getString(7));
				    contact.set_emailid(cursor.getString(8));
					
					
					// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		// return contact list
		cursor.close();
		return contactList;
	}
	/**
	 * Drop and create each swallow their own errors, so a missing dealers table still ends up
	 * created and empty; the new table has no status column, whichever layout it replaced.
	 */
	public void deletealldealers() {
		SQLiteDatabase db = this.getReadableDatabase();
		try
		{
		
		 String dropQuery = "DROP TABLE "+TABLE_DEALERS; 
		db.execSQL(dropQuery);
		}
		catch(Exception ex)
		{}
		try
		{
			String CREATE_DEALERS_TABLE = "CREATE TABLE dealers(id INTEGER PRIMARY KEY, name TEXT, address TEXT, city TEXT, state TEXT, pincode TEXT, contactperson TEXT, mobile TEXT, emailid TEXT, distributor TEXT)";
	         db.execSQL(CREATE_DEALERS_TABLE);
		}
		catch(Exception ex)
		{}

	}
	/**
	 * Works as create-if-missing: when dealers already exists, the CREATE fails and the empty
	 * catch leaves the table as it was.
	 */
	public void createdealertable() {
		SQLiteDatabase db = this.getReadableDatabase();
		
		
		try
		{
			String CREATE_DEALERS_TABLE = "CREATE TABLE dealers(id INTEGER PRIMARY KEY, name TEXT, address TEXT, city TEXT, state TEXT, pincode TEXT, contactperson TEXT, mobile TEXT, emailid TEXT, distributor TEXT)";
	         db.execSQL(CREATE_DEALERS_TABLE);
		}
		catch(Exception ex)
		{}

	}
	/**
	 * Counts by loading all rows into a cursor and taking its size.
	 */
	public int getdealercounts() {
		// Select All Query
		String countQuery = "SELECT  * FROM " + TABLE_DEALERS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		// return count
		return count;
	}
	// Deleting single dealer
		public void deleteadealer(dealers contact)
		{
			SQLiteDatabase db = this.getWritableDatabase();
		   // Deletes by id alone, so the dealer's other fields don't matter; an unknown id deletes
		   // nothing, and the connection is then closed.
		   db.delete(TABLE_DEALERS, KEY_ID + " = ?",
		        	new String[] { String.valueOf(contact.get_id()) });
		    db.close(); 
		}
		
		public void deleteAdealerwithdealeranddistributor(String dealername,String distributor)
		{
			// Removes every row with this name and distributor, duplicates included; the bind
			// order again puts distributor before name.
			String deleteQuery = "delete  FROM " + TABLE_DEALERS+" where distributor=? and name=? ";
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(deleteQuery, new Object[] { String.valueOf(distributor), String.valueOf(dealername) });
		    db.close(); 
		}
	// Adding new contact
	void addADealer(dealers contact)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// id is left out so SQLite assigns the next one; distributor is not set and stays NULL.
		values.put(KEY_NAME, contact.get_name()); 
		 values.put(KEY_ADDRESS, contact.get_address()); 
		values.put(KEY_CITY, contact.get_city());
		values.put(KEY_STATE, contact.get_state());
	    values.put(KEY_PINCODE, contact.get_pincode());
	    values.put(KEY_CONTACTPERSON, contact.get_contactperson());
	    values.put(KEY_MOBILE, contact.get_mobile());
	     values.put(KEY_EMAILID, contact.get_emailid());

		// Inserting Row
		db.insert(TABLE_DEALERS, null, values);
		db.close(); // Closing database connection
	}
	public int updateadealer(dealers contact)
	{
        SQLiteDatabase db = this.getWritableDatabase();
		 ContentValues values = new ContentValues();
		 values.put(KEY_NAME, contact.get_name()); 
		 values.put(KEY_ADDRESS, contact.get_address()); 
		 values.put(KEY_CITY, contact.get_city());
		 values.put(KEY_STATE, contact.get_state());
		 values.put(KEY_PINCODE, contact.get_pincode());
		 values.put(KEY_CONTACTPERSON, contact.get_contactperson());
		 values.put(KEY_MOBILE, contact.get_mobile());
		 // Overwrites the eight contact columns of the row with a matching id and returns the
		 // changed-row count, 0 when no such id exists; distributor keeps its stored value.
		 values.put(KEY_EMAILID, contact.get_emailid());
		
		 // updating row
       return db.update(TABLE_DEALERS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.get_id()) });
	 }
}
