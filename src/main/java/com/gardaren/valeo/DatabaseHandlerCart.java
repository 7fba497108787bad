/*
 * Stores one order text in the cart table of the shared valeo SQLite database, and reads, updates,
 * counts or clears it. onCreate builds every table and seeds cart with a single row that holds an
 * empty order string. updateCarts has no WHERE clause, so it rewrites that one row. clearcart
 * removes every row, the seed included, after which updateCarts changes nothing until addContact
 * or createcarttable puts a row back. Reads map the id and orders columns to index 0 and 1, the
 * order the CREATE statement gives them.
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
 * Helper over the cart table in the shared "valeo" database. All six helpers use the same name
 * and version, so whichever one opens the file first runs its onCreate and builds every table for
 * the others.
 */
public class DatabaseHandlerCart extends SQLiteOpenHelper 
{

	    // All Static variables
	    // Database Version
	    private static final int DATABASE_VERSION = 2;
	 
	    // Database Name
	    private static final String DATABASE_NAME = "valeo";
	 
	    // Cart table name
	    private static final String TABLE_Cart= "cart";
	 
	    // Cart Table Columns names
	    private static final String KEY_ID = "id";
	    /**
	     * Maps the Cart name property onto the cart table's orders column in addContact and
	     * updateContact.
	     */
	    private static final String KEY_NAME = "orders";
	 	public DatabaseHandlerCart(Context context) {
	        // The name and version match those of the other helpers on this file, so opening
	        // through any of them neither upgrades nor recreates it.
	        super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    }
	 
	    // Creating Tables
	    @Override
	    public void onCreate(SQLiteDatabase db) 
	    {
	        // In this layout dealers has a status column between emailid and distributor, so
	        // index-based reads of columns 0 to 8 stay the same whichever helper created the
	        // table.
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
	        // Seeds the single cart row with an empty string; as the first row of a fresh INTEGER
	        // PRIMARY KEY table, it gets id 1.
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
	    	  try
	          {
	    		  // Adds status to msg on files made before that column existed; where msg already
	    		  // has status, SQLite rejects the duplicate column, and the catch prints the
	    		  // message and lets the open go on.
	    		  db.execSQL("ALTER TABLE msg ADD COLUMN status INTEGER DEFAULT 1");
	          }
	          catch(Exception ex)
	          {
	              System.out.println(ex.getMessage());
	          }
	    }
	    /**
	     * Recreates cart with its seed row after it has been dropped; CREATE TABLE throws an
	     * SQLiteException if cart already exists, and nothing here catches it.
	     */
	    void createcarttable()
	    {
	    	SQLiteDatabase db = this.getWritableDatabase(); 
	    	 String CREATE_CART_TABLE = "CREATE TABLE cart(id INTEGER PRIMARY KEY,orders TEXT)";
		     db.execSQL(CREATE_CART_TABLE);
		     String Insert_CART_TABLE = "INSERT INTO cart(orders) values('')";
		     db.execSQL(Insert_CART_TABLE);
	    }
	 
	    // Adding new contact
	    void addContact(Cart contact)
	    {
	        SQLiteDatabase db = this.getWritableDatabase();
	 
	        ContentValues values = new ContentValues();
	        // Only orders is set; SQLite assigns the id, so the Cart's own ID plays no part in the
	        // insert.
	        values.put(KEY_NAME, contact.getName());
	        
	 
	        // Inserting Row
	        db.insert(TABLE_Cart, null, values);
	        // Closes the helper's cached connection; the next get...Database call opens it again.
	        db.close(); // Closing database connection
	    }
	 
	    // Getting single contact
	    Cart getContact(int id)
	    {
	        SQLiteDatabase db = this.getReadableDatabase();
	 
	        Cursor cursor = db.query(TABLE_Cart, new String[] { KEY_ID,KEY_NAME}, KEY_ID + "=?",
	                new String[] { String.valueOf(id) }, null, null, null, null);
	        // No row with this id gives null rather than an empty Cart.
	        if (!cursor.moveToFirst()) {
	            cursor.close();
	            return null;
	        }
	 
	        // The integer id is read back as text and parsed, e.g. id 1 arrives as "1" and becomes
	        // 1.
	        Cart contact = new Cart(Integer.parseInt(cursor.getString(0)),
	                cursor.getString(1));
	        // return contact
	        cursor.close();
	        return contact;
	    }
	     
	    // Getting All Contacts
	    public List<Cart> getAllContacts() {
	        List<Cart> contactList = new ArrayList<Cart>();
	        // Select All Query
	        String selectQuery = "SELECT  * FROM " + TABLE_Cart;
	 
	        SQLiteDatabase db = this.getWritableDatabase();
	        // No ORDER BY, so rows come in whatever order SQLite returns them; an empty table
	        // yields an empty list.
	        Cursor cursor = db.rawQuery(selectQuery, null);
	 
	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	Cart contact = new Cart();
	                contact.setID(Integer.parseInt(cursor.getString(0)));
	                contact.setName(cursor.getString(1));
	         	    contactList.add(contact);
	            } while (cursor.moveToNext());
	        }
	        // return contact list
	        cursor.close();
	        return contactList;
	    }
	    // Updating single contact
	    public int updateContact(Cart contact)
	    {
	        SQLiteDatabase db = this.getWritableDatabase();
	 
	        ContentValues values = new ContentValues();
	        // Writes only orders for the row whose id equals the Cart's ID, and returns how many
	        // rows changed: 0 when no row has that id.
	        values.put(KEY_NAME, contact.getName());
	        // updating row
	        return db.update(TABLE_Cart, values, KEY_ID + " = ?",
	                new String[] { String.valueOf(contact.getID()) });
	    }
	    public void updateCarts(String orders)
        {
        	
	    		
	    		 // No WHERE clause, so every cart row gets the same text; String.valueOf turns a
	    		 // null argument into the text "null" rather than SQL NULL.
	    		 String updateQuery = "UPDATE cart SET orders=?";
	    		 SQLiteDatabase db = this.getReadableDatabase();
	    		 db.execSQL(updateQuery, new Object[] { String.valueOf(orders) });
        	
            
        }
	    public void clearcart()
        {
        	
	    		
	    		 // Empties cart entirely, the seeded row included, so later updateCarts calls find
	    		 // no row to change.
	    		 String deleteQuery = "Delete from cart";
	    		 SQLiteDatabase db = this.getReadableDatabase();
	    		 db.execSQL(deleteQuery);
        	
            
        }
	 
	    // Getting contacts Count
	    public int getContactsCount() {
	        String countQuery = "SELECT  * FROM " + TABLE_Cart;
	        SQLiteDatabase db = this.getReadableDatabase();
	        Cursor cursor = db.rawQuery(countQuery, null);
	        // Counts by loading every row into a cursor and reading its size; an empty cart gives
	        // 0.
	        int count = cursor.getCount();
	        cursor.close();
	        // return count
	        return count;
	    }
}
