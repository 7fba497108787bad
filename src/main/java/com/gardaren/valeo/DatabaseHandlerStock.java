/*
 * Wraps the SQLite database named valeo behind SQLiteOpenHelper. The framework calls onCreate on
 * first open to build the schema and seed rows, and calls onUpgrade when the stored version is
 * below DATABASE_VERSION. Catalogue rows go in one at a time through addContact and are cleared in
 * bulk by deleteallstock, which drops and rebuilds the table. The readers run SELECTs against
 * catalogue and copy each cursor row into a new Catalogue, or into MyObject for the search in
 * read. The full-row readers map columns by position 0 to 11, so they depend on the column order
 * in the CREATE TABLE text.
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
 * One helper for the "valeo" database. onCreate builds all six tables, but every query method
 * here reads only the catalogue table.
 */
public class DatabaseHandlerStock extends SQLiteOpenHelper {

	final static public String TAG = "DatabaseHandlerStock.java";
	// All Static variables
    // Database Version
	private static final int DATABASE_VERSION = 2;
	
    // Database Name
	private static final String DATABASE_NAME = "valeo";
	
    // Catalogue table name
    private static final String TABLE_CATALOGUE = "catalogue";
     
    // Catalogue table column names
    private static final String KEY_ID = "id";
    /**
     * Each value must stay identical to the column name in the catalogue CREATE TABLE text in
     * onCreate and deleteallstock, because those statements hard-code the names.
     */
    private static final String KEY_CATEGORY = "catagory";
    private static final String KEY_MAKE = "make";
    private static final String KEY_MODEL = "model";
    private static final String KEY_PRODUCTCODE = "productcode";
    private static final String KEY_PRODUCTNAME = "productname";
    private static final String KEY_SMALLIMAGES = "smallimages";
    private static final String KEY_LARGEIMAGES = "largeimages";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_MRP = "mrp";
    private static final String KEY_UNIT = "unit";
    private static final String KEY_PKG = "pkg"; 
    
    /**
     * Object Fields
     */
    public String fieldObjectId = "id";
	/**
	 * These hold instance copies of the id and productcode column names; they are public and not
	 * final, so callers can change them on each object.
	 */
	public String fieldObjectName = "productcode";
	
	public DatabaseHandlerStock(Context context) {
        // A null CursorFactory selects the default cursors. The file is not opened here but on the
        // first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

	/*
     * (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        
        // table dealers
        String CREATE_DEALERS_TABLE = "CREATE TABLE dealers(id INTEGER PRIMARY KEY, name TEXT, address TEXT, city TEXT, state TEXT, pincode TEXT, contactperson TEXT, mobile TEXT, emailid TEXT,status TEXT, distributor TEXT)";
        db.execSQL(CREATE_DEALERS_TABLE);
        
        
        //table orders previous place orders
        String CREATE_ORDER_TABLE = "CREATE TABLE orders(id INTEGER PRIMARY KEY,orderimage TEXT, orders TEXT, dated TEXT)";
        db.execSQL(CREATE_ORDER_TABLE);
        
        // table msg to show messages
        String CREATE_MSG_TABLE = "CREATE TABLE msg(id INTEGER PRIMARY KEY,message TEXT,filepath TEXT,status INTEGER DEFAULT 1)";
        // status defaults to 1 for any msg row inserted without a value for it.
        db.execSQL(CREATE_MSG_TABLE);
        
        // table catalogue
        String CREATE_CATALOGUE_TABLE = "CREATE TABLE catalogue(id INTEGER PRIMARY KEY,catagory TEXT,make TEXT,model TEXT,productcode TEXT,productname TEXT,smallimages TEXT,largeimages TEXT,description TEXT,mrp TEXT,unit TEXT,pkg TEXT,disporder INTEGER)";
        // The column order here fixes the indexes 0 to 11 read by getallstocks and the other
        // SELECT * readers; disporder is column 12 and is used only for sorting.
        db.execSQL(CREATE_CATALOGUE_TABLE);
        
     // table cart with one empty row
        String CREATE_CART_TABLE = "CREATE TABLE cart(id INTEGER PRIMARY KEY,orders TEXT)";
        db.execSQL(CREATE_CART_TABLE);
        // Seeds cart with its single row; as the first row of a fresh table it gets id 1, and
        // orders starts as the empty string rather than NULL.
        String Insert_CART_TABLE = "INSERT INTO cart(orders) values('')";
        db.execSQL(Insert_CART_TABLE);
        
        String CREATE_EMAIL_SETTINGS_TABLE = "CREATE TABLE esettings(id INTEGER PRIMARY KEY, emailfrom TEXT, emailto TEXT, password TEXT)";
        db.execSQL(CREATE_EMAIL_SETTINGS_TABLE);
        // Seeds esettings with one row whose three text columns are empty strings, so readers find
        // a row at id 1 before anything is saved.
        String Insert_Esetting_TABLE = "INSERT INTO esettings(emailfrom,emailto,password) values('','','')";
        db.execSQL(Insert_Esetting_TABLE);
         
    }
    
    /*
     * (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// The version arguments are not checked; every upgrade runs this same ALTER.
    	try {
	        // Add the status column to the msg table
			db.execSQL("ALTER TABLE msg ADD COLUMN status INTEGER DEFAULT 1");
    	} catch(Exception ex) {
    		// A database built by this onCreate already has msg.status, so the ALTER fails there;
    		// the message is printed and the upgrade completes without rethrowing.
    		System.out.println(ex.getMessage());
    	}
    }
 
    // Adding new contact
    void addContact(Catalogue contact) {
        SQLiteDatabase db = this.getWritableDatabase();
     
        // id is not put: SQLite assigns it as the INTEGER PRIMARY KEY.
        ContentValues values = new ContentValues();
        values.put(KEY_CATEGORY, contact.getCatagory());
        values.put(KEY_MAKE, contact.getMake());
        values.put(KEY_MODEL, contact.getModel());
        values.put(KEY_PRODUCTCODE, contact.getProductcode());
        values.put(KEY_PRODUCTNAME, contact.getProductname());
        values.put(KEY_SMALLIMAGES, contact.getSmallimages());
        values.put(KEY_LARGEIMAGES, contact.getLargeimages());
        values.put(KEY_DESCRIPTION, contact.getDescription());
        values.put(KEY_MRP, contact.getMrp());
        values.put(KEY_UNIT, contact.getUnit());
        values.put(KEY_PKG, contact.getPkg());
        // disporder has no KEY_ constant, so this literal must match the column name in the CREATE
        // TABLE text.
        values.put("disporder", contact.getdisporder());
     
        // Inserting Row
        db.insert(TABLE_CATALOGUE, null, values);
        // After this close, the next method called on this helper reopens the database through
        // getWritableDatabase or getReadableDatabase.
        db.close(); // Closing database connection
    }
    
    // Getting single contact
    Catalogue getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
     
        // Twelve columns are selected by id, but only column 0 (id) and column 4 (productcode)
        // reach the Catalogue built below.
        Cursor cursor = db.query(TABLE_CATALOGUE, new String[] { KEY_ID,
        		KEY_CATEGORY,KEY_MAKE,KEY_MODEL, KEY_PRODUCTCODE,KEY_PRODUCTNAME,KEY_SMALLIMAGES,KEY_LARGEIMAGES,KEY_DESCRIPTION,KEY_MRP,KEY_UNIT,KEY_PKG}, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (!cursor.moveToFirst()) {
            // The cursor is closed on the not-found path as well as the found path.
            cursor.close();
            return null;
        }
     
        // With no matching row, null was returned above.
        Catalogue contact = new Catalogue(Integer.parseInt(cursor.getString(0)),
                cursor.getString(4));
        // return contact
        cursor.close();
        return contact;
    }
 
   /**
    * Counts catalogue rows with COUNT(*) aliased as id; an aggregate without GROUP BY returns
    * exactly one row, so an empty table yields 0. Any exception while reading is printed and the
    * initial 0 is returned, and the cursor and connection are closed in finally either way.
    */
   public int getstockcount(){
	   SQLiteDatabase db = this.getWritableDatabase();
	   int id=0;
	   Cursor mCursor = db.rawQuery("SELECT count(*) AS " + KEY_ID + " FROM " + TABLE_CATALOGUE, null);
	   try {
		   if (mCursor.getCount()>0) {
			   mCursor.moveToFirst();
			   id = mCursor.getInt(0);
		   }
	   } catch(Exception e) {
		   System.out.println(e.getMessage());
	   } finally {
		   mCursor.close();
		   db.close();
	   }
	   return id;
   }
   
    // Getting all distinct small images
    public List<Catalogue> GetAllPictures() {
        // Returns one Catalogue per distinct non-empty smallimages value, with only that field
        // set. LENGTH(...)>0 drops both empty strings and NULLs, because LENGTH(NULL) is NULL and
        // the comparison is not true. With no ORDER BY, the row order is whatever SQLite returns.
        List<Catalogue> contactList = new ArrayList<Catalogue>();
        // Select query
        String selectQuery = "SELECT  distinct "+KEY_SMALLIMAGES+" FROM " + TABLE_CATALOGUE + "  where LENGTH("+KEY_SMALLIMAGES+")>0";
     
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
     
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // When moveToFirst returns false on an empty result the list stays empty; otherwise
            // each row is visited once until moveToNext returns false.
            do {
            	Catalogue contact = new Catalogue();
            	contact.setSmallimages(cursor.getString(0));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
     
        // Only the cursor is closed here; the connection stays open for later calls on this
        // helper.
        cursor.close();
        // return contact list
        return contactList;
    }

    
    // Getting all stock items
    public List<Catalogue> getallstocks() {
        // Rows are ordered by productcode as text, so codes sort lexically: for example 'A10'
        // comes before 'A9'.
        List<Catalogue> contactList = new ArrayList<Catalogue>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CATALOGUE + "  Order by "+KEY_PRODUCTCODE;
     
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
     
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	Catalogue contact = new Catalogue();
            	// id is read as text and parsed; an INTEGER PRIMARY KEY is never NULL, so parseInt
            	// receives a decimal string such as '42'.
            	contact.setId(Integer.parseInt(cursor.getString(0)));
            	contact.setCatagory(cursor.getString(1));
            	contact.setMake(cursor.getString(2));
            	contact.setModel(cursor.getString(3));
            	contact.setProductcode(cursor.getString(4));
            	contact.setProductname(cursor.getString(5));
            	contact.setSmallimages(cursor.getString(6));
            	contact.setLargeimages(cursor.getString(7));
            	contact.setDescription(cursor.getString(8));
            	contact.setMrp(cursor.getString(9));
            	contact.setUnit(cursor.getString(10));
            	// Column 12, disporder, is not copied into the Catalogue.
            	contact.setPkg(cursor.getString(11));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
     
        cursor.close();
        // return contact list
        return contactList;
    }

    
    /**
     * segment is matched against the description column. Categories come in the display order
     * that addContact stored.
     */
    public List<Catalogue> GetAllCategory(String segment) {
        List<Catalogue> contactList = new ArrayList<Catalogue>();
        // Select query
        String selectQuery = "SELECT  distinct "+KEY_CATEGORY+" FROM " + TABLE_CATALOGUE + "  where "+KEY_DESCRIPTION+"=? order by disporder asc";
     
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null segment into the text 'null', so a null argument matches
        // only rows whose description is literally 'null'.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(segment) });
     
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	Catalogue contact = new Catalogue();
            	contact.setCatagory(cursor.getString(0));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
     
        cursor.close();
        // return contact list
        return contactList;
    }
    
    /**
     * DISTINCT applies to the pair of columns, so one code stored with two different names gives
     * two entries, e.g. ('X1','Name A') and ('X1','Name B').
     */
    public List<Catalogue> GetAllProductCode() {
        List<Catalogue> contactList = new ArrayList<Catalogue>();
        // Select query
        String selectQuery = "SELECT  distinct "+KEY_PRODUCTCODE+", "+KEY_PRODUCTNAME+" FROM " + TABLE_CATALOGUE + "  order by "+KEY_PRODUCTCODE;
     
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
     
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	Catalogue contact = new Catalogue();
            	contact.setProductcode(cursor.getString(0));
            	contact.setProductname(cursor.getString(1));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
     
        cursor.close();
        // return contact list
        return contactList;
    }    
    
    
    
    
    /**
     * Filters on category and on segment matched against description, and returns the distinct
     * makes sorted by text. GetAllModel and GetAllProductswithalldata take the same filters, each
     * adding the value this level returns.
     */
    public List<Catalogue> GetAllMake(String Category,String segment) {
        List<Catalogue> contactList = new ArrayList<Catalogue>();
        // Select query
        String selectQuery = "SELECT  distinct "+KEY_MAKE+" FROM " + TABLE_CATALOGUE + " where "+KEY_CATEGORY+"=? and "+KEY_DESCRIPTION+"=?  order by "+KEY_MAKE;
     
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(Category), String.valueOf(segment) });
     
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	Catalogue contact = new Catalogue();
            	contact.setMake(cursor.getString(0));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
     
        cursor.close();
        // return contact list
        return contactList;
    }    
    
    /**
     * All three values must match exactly; '=' on TEXT uses SQLite's default BINARY collation, so
     * 'Abc' and 'abc' are different values.
     */
    public List<Catalogue> GetAllModel(String Category,String Make,String segment) {
        List<Catalogue> contactList = new ArrayList<Catalogue>();
        // Select query
        String selectQuery = "SELECT  distinct "+KEY_MODEL+" FROM " + TABLE_CATALOGUE + " where "+KEY_CATEGORY+"=? and "+KEY_MAKE+"=? and "+KEY_DESCRIPTION+"=?  order by "+KEY_MODEL;
     
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(Category), String.valueOf(Make), String.valueOf(segment) });
     
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	Catalogue contact = new Catalogue();
            	contact.setModel(cursor.getString(0));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
     
        cursor.close();
        // return contact list
        return contactList;
    }   
    
    /**
     * This method does not filter on description, so a category, make and model found under
     * several segments gives their product codes merged and de-duplicated.
     */
    public List<Catalogue> GetAllProducts(String Category,String Make,String Model) {
        List<Catalogue> contactList = new ArrayList<Catalogue>();
        // Select query
        String selectQuery = "SELECT  distinct "+KEY_PRODUCTCODE+" FROM " + TABLE_CATALOGUE + " where "+KEY_CATEGORY+"=? and "+KEY_MAKE+"=? and "+KEY_MODEL+"=?  order by "+KEY_PRODUCTCODE;
     
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(Category), String.valueOf(Make), String.valueOf(Model) });
     
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	Catalogue contact = new Catalogue();
            	contact.setProductcode(cursor.getString(0));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
     
        cursor.close();
        // return contact list
        return contactList;
    }    

    /**
     * Uses the filters of GetAllModel plus model, and returns full rows with columns mapped by
     * position as in getallstocks.
     */
    public List<Catalogue> GetAllProductswithalldata(String Category,String Make,String Model, String segment) {
        List<Catalogue> contactList = new ArrayList<Catalogue>();
        // Select query
        String selectQuery = "SELECT  * FROM " + TABLE_CATALOGUE + " where "+KEY_CATEGORY+"=? and "+KEY_MAKE+"=? and "+KEY_MODEL+"=? and "+KEY_DESCRIPTION+"=?  order by "+KEY_PRODUCTCODE;
     
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(Category), String.valueOf(Make), String.valueOf(Model), String.valueOf(segment) });
     
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	Catalogue contact = new Catalogue();
            	contact.setId(Integer.parseInt(cursor.getString(0)));
            	contact.setCatagory(cursor.getString(1));
            	contact.setMake(cursor.getString(2));
            	contact.setModel(cursor.getString(3));
            	contact.setProductcode(cursor.getString(4));
            	contact.setProductname(cursor.getString(5));
            	contact.setSmallimages(cursor.getString(6));
            	contact.setLargeimages(cursor.getString(7));
            	contact.setDescription(cursor.getString(8));
            	contact.setMrp(cursor.getString(9));
            	contact.setUnit(cursor.getString(10));
            	contact.setPkg(cursor.getString(11));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
     
        cursor.close();
        // return contact list
        return contactList;
    }    
    
    /*  Function to return List for Autofilter
     * 
     */
    public List<Catalogue> GetProductlistforautoFilter() {
        // Only four columns are read, so each object carries id, productcode, productname and
        // smallimages; its other fields stay as the no-argument Catalogue constructor left them.
        // Every catalogue row is returned, with no limit.
        List<Catalogue> contactList = new ArrayList<Catalogue>();
        // Select query
        String selectQuery = "SELECT  "+KEY_ID+","+KEY_PRODUCTCODE+","+KEY_PRODUCTNAME+","+KEY_SMALLIMAGES+" FROM " + TABLE_CATALOGUE + " order by "+KEY_PRODUCTCODE;
     
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
     
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	Catalogue contact = new Catalogue();
            	contact.setId(Integer.parseInt(cursor.getString(0)));
            	contact.setProductcode(cursor.getString(1));
            	contact.setProductname(cursor.getString(2));
            	contact.setSmallimages(cursor.getString(3));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
     
        cursor.close();
        // return contact list
        return contactList;
    }
    
    /*  Function to return all rows for one product code
     * 
     */
    public List<Catalogue> GetOneProductDetails(String productcode) {
        // The schema does not make productcode unique, so several rows can come back; the ORDER BY
        // is on the column the WHERE already fixes, so their relative order is left to SQLite.
        List<Catalogue> contactList = new ArrayList<Catalogue>();
        // Select query
        String selectQuery = "SELECT  * FROM " + TABLE_CATALOGUE + " where "+KEY_PRODUCTCODE+"=?  order by "+KEY_PRODUCTCODE;
     
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(productcode) });
     
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	Catalogue contact = new Catalogue();
            	contact.setId(Integer.parseInt(cursor.getString(0)));
            	contact.setCatagory(cursor.getString(1));
            	contact.setMake(cursor.getString(2));
            	contact.setModel(cursor.getString(3));
            	contact.setProductcode(cursor.getString(4));
            	contact.setProductname(cursor.getString(5));
            	contact.setSmallimages(cursor.getString(6));
            	contact.setLargeimages(cursor.getString(7));
            	contact.setDescription(cursor.getString(8));
            	contact.setMrp(cursor.getString(9));
            	contact.setUnit(cursor.getString(10));
            	contact.setPkg(cursor.getString(11));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
     
        cursor.close();
        // return contact list
        return contactList;
    }
    
    /*  Function to return the product with the given id
     * 
     */
    public List<Catalogue> GetOneProductwithIDDetails(int ID) {
        // id is the primary key, so the list holds at most one item, and an unknown ID gives an
        // empty list.
        List<Catalogue> contactList = new ArrayList<Catalogue>();
        // Select query
        String selectQuery = "SELECT  * FROM " + TABLE_CATALOGUE + " where "+KEY_ID+"="+ID+"  order by "+KEY_PRODUCTCODE;
     
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
     
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	Catalogue contact = new Catalogue();
            	contact.setId(Integer.parseInt(cursor.getString(0)));
            	contact.setCatagory(cursor.getString(1));
            	contact.setMake(cursor.getString(2));
            	contact.setModel(cursor.getString(3));
            	contact.setProductcode(cursor.getString(4));
            	contact.setProductname(cursor.getString(5));
            	contact.setSmallimages(cursor.getString(6));
            	contact.setLargeimages(cursor.getString(7));
            	contact.setDescription(cursor.getString(8));
            	contact.setMrp(cursor.getString(9));
            	contact.setUnit(cursor.getString(10));
            	contact.setPkg(cursor.getString(11));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
     
        cursor.close();
        // return contact list
        return contactList;
    }
 
    // Deleting single contact
    public void deleteContact(Catalogue contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only contact.getId() is used; an id with no row deletes nothing and raises no error.
        db.delete(TABLE_CATALOGUE, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getId()) });
        db.close();
    }
    
    // Getting contacts Count
    public int getContactsCount() {
        // Counts by running SELECT * and taking the cursor's row count. It gives the same number
        // as getstockcount but through a full-row query, and it leaves the connection open.
        String countQuery = "SELECT  * FROM " + TABLE_CATALOGUE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
     
        // return count
        return count;
    }
    
    /*
     * function to delete all stock and then create table again
     */
    public void deleteallstock() {
        // Dropping and recreating the table empties catalogue, and new ids start again from 1.
        // DROP TABLE has no IF EXISTS, so a missing table makes execSQL throw before the CREATE
        // runs.
        String dropQuery = "DROP TABLE " + TABLE_CATALOGUE;
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(dropQuery);
        // This statement must stay identical to the one in onCreate, because the readers index
        // columns by position.
        String CREATE_CATALOGUE_TABLE = "CREATE TABLE catalogue(id INTEGER PRIMARY KEY,catagory TEXT,make TEXT,model TEXT,productcode TEXT,productname TEXT,smallimages TEXT,largeimages TEXT,description TEXT,mrp TEXT,unit TEXT,pkg TEXT,disporder INTEGER)";
        db.execSQL(CREATE_CATALOGUE_TABLE);
    }
   
    /**
     * To search the catalogue by product code, product name, make, model or category
     * (at most 500 rows)
     */
	public MyObject[] read(String searchTerm) {

		// The term is wrapped in % on both sides for a contains-match. Any % or _ inside it also
		// acts as a LIKE wildcard, LIKE ignores ASCII case in SQLite, and a null term becomes the
		// pattern '%null%'.
		String pattern = "%" + searchTerm + "%";
		String sql = "";
		sql += "SELECT " + KEY_ID + "," + KEY_CATEGORY + "," + KEY_MAKE + ","
				+ KEY_MODEL + "," + KEY_PRODUCTCODE + "," + KEY_PRODUCTNAME
				+ "," + KEY_MRP +"," +KEY_SMALLIMAGES +" FROM " + TABLE_CATALOGUE;

		// The same pattern is bound five times, once per placeholder, so the argument array below
		// must keep five entries in step with these OR clauses.
		sql += " WHERE " + KEY_PRODUCTCODE + " LIKE ? ";
		sql += "OR " + KEY_PRODUCTNAME + " LIKE ? ";
		sql += "OR " + KEY_MAKE + " LIKE ? ";
		sql += "OR " + KEY_MODEL + " LIKE ? ";
		sql += "OR " + KEY_CATEGORY + " LIKE ? ";
		sql += " ORDER BY " + KEY_PRODUCTCODE + " ASC";
    	// LIMIT 0,500 means offset 0 and count 500, so the array built below never holds more than
    	// 500 entries.
    	sql += " LIMIT 0,500";
    	
		// Open the database
		SQLiteDatabase db = this.getWritableDatabase();

		// Point a Cursor to the query
		Cursor cursor = db.rawQuery(sql, new String[] { pattern, pattern, pattern, pattern, pattern });
		int recCount = cursor.getCount();
		// The array is sized from getCount before reading, so every slot gets filled; an empty
		// result gives a zero-length array, not null.
		MyObject[] ObjectItemData = new MyObject[recCount];
		
    	int x=0;  	
		if (cursor.moveToFirst()) {
			do {
				// Columns are looked up by name because the SELECT order differs from the table
				// order; the MyObject constructor takes smallimages before mrp.
				int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
				String catagory = cursor.getString(cursor.getColumnIndex(KEY_CATEGORY));
				String make = cursor.getString(cursor.getColumnIndex(KEY_MAKE));
				String model = cursor.getString(cursor.getColumnIndex(KEY_MODEL));
				String productcode = cursor.getString(cursor.getColumnIndex(KEY_PRODUCTCODE));				
				String productname = cursor.getString(cursor.getColumnIndex(KEY_PRODUCTNAME));
				String mrp = cursor.getString(cursor.getColumnIndex(KEY_MRP));
				String smallimages = cursor.getString(cursor.getColumnIndex(KEY_SMALLIMAGES));
								
				MyObject myObject = new MyObject(
						id,catagory,make,model,productcode,productname,smallimages,mrp);
			    ObjectItemData[x] = myObject;
			    x++;
			}while(cursor.moveToNext());
		}
		
        cursor.close();
		// Both the cursor and the connection are closed before the array is returned.
		db.close();

		// Return the array
		return ObjectItemData;
	}
}
