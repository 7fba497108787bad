/*
 * Stores message rows (text, file path and an integer status) in the msg table of the SQLite
 * database named valeo, and on first open creates that database's full schema. Each method opens
 * its own connection and runs one insert, lookup, list, update, delete or count against msg. Rows
 * get whatever status the caller supplies. getnewmsgcount counts rows with status 0, and
 * updatestatus sets a row to 1, which removes it from that count. DatabaseHandlerOrders opens the
 * same database name and version, so whichever helper opens the file first runs onCreate for both.
 */
package com.gardaren.valeo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandlerMsg extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on a database stored at a lower
     * version. DatabaseHandlerOrders uses the same number for the same file, so the two must
     * change together.
     */
    private static final int DATABASE_VERSION = 2;


    private static final String DATABASE_NAME = "valeo";

    private static final String TABLE_MSG = "msg";


    private static final String KEY_ID = "id";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_FILEPATH = "filepath";
    private static final String KEY_STATUS = "status";


    public DatabaseHandlerMsg(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {


        // Every table the app uses is created here, not just msg, because this helper may be the
        // first to open the shared file. DatabaseHandlerOrders has an identical onCreate.
        String CREATE_DEALERS_TABLE = "CREATE TABLE dealers(id INTEGER PRIMARY KEY, name TEXT, address TEXT, city TEXT, state TEXT, pincode TEXT, contactperson TEXT, mobile TEXT, emailid TEXT,status TEXT, distributor TEXT)";
        db.execSQL(CREATE_DEALERS_TABLE);

        String CREATE_ORDER_TABLE = "CREATE TABLE orders(id INTEGER PRIMARY KEY,orderimage TEXT, orders TEXT, dated TEXT)";
        db.execSQL(CREATE_ORDER_TABLE);


        // status defaults to 1, so a row inserted without a status is never counted by
        // getnewmsgcount.
        String CREATE_MSG_TABLE = "CREATE TABLE msg(id INTEGER PRIMARY KEY,message TEXT,filepath TEXT,status INTEGER DEFAULT 1)";
        db.execSQL(CREATE_MSG_TABLE);


        String CREATE_CATALOGUE_TABLE = "CREATE TABLE catalogue(id INTEGER PRIMARY KEY,catagory TEXT,make TEXT,model TEXT,productcode TEXT,productname TEXT,smallimages TEXT,largeimages TEXT,description TEXT,mrp TEXT,unit TEXT,pkg TEXT,disporder INTEGER)";
        db.execSQL(CREATE_CATALOGUE_TABLE);


        String CREATE_CART_TABLE = "CREATE TABLE cart(id INTEGER PRIMARY KEY,orders TEXT)";
        db.execSQL(CREATE_CART_TABLE);

        // cart and esettings each start with exactly one row holding empty strings.
        String Insert_CART_TABLE = "INSERT INTO cart(orders) values('')";
        db.execSQL(Insert_CART_TABLE);


        String CREATE_EMAIL_SETTINGS_TABLE = "CREATE TABLE esettings(id INTEGER PRIMARY KEY, emailfrom TEXT, emailto TEXT, password TEXT)";
        db.execSQL(CREATE_EMAIL_SETTINGS_TABLE);

        String Insert_Esetting_TABLE = "INSERT INTO esettings(emailfrom,emailto,password) values('','','')";
        db.execSQL(Insert_Esetting_TABLE);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try{
            // This runs on every upgrade regardless of oldVersion. If msg already has status,
            // SQLite rejects the duplicate column and the catch prints the error, leaving the
            // schema as it was.
            db.execSQL("ALTER TABLE msg ADD COLUMN status INTEGER DEFAULT 1");


        }
        catch(Exception ex){
            System.out.println(ex.getMessage());
        }

    }

    // Adding new contact
    void addContact(Msg contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // id is left out so SQLite assigns it. status is taken from the Msg as given, so a value
        // of 0 makes the row count as new.
        values.put(KEY_MESSAGE, contact.getmessage());
        values.put(KEY_FILEPATH, contact.get_filepath());
        values.put(KEY_STATUS, contact.getStatus());

        // Inserting Row
        db.insert(TABLE_MSG, null, values);
        db.close(); // Closing database connection
    }

    // Getting single contact
    Msg getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Status is not selected. With no row for the id, null is returned.
        Cursor cursor = db.query(TABLE_MSG, new String[] { KEY_ID, KEY_MESSAGE, KEY_FILEPATH }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        // Column 0 is read as text and parsed back to an int.
        Msg contact = new Msg(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2));
        // return contact
        cursor.close();
        return contact;
    }


    public int getnewmsgcount() {
        SQLiteDatabase myDb = this.getWritableDatabase();
        int id = 0;
        // count(*) always yields one row, so on an empty table the result is 0. For example, with
        // 5 rows of which 2 have status 0, it returns 2. The cursor and the connection are both
        // closed in the finally block.
        Cursor mCursor = myDb.rawQuery("SELECT count(*) AS id FROM msg where status=0", null);

        try {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                id = mCursor.getInt(0);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            mCursor.close();
            myDb.close();
        }
        return id;
    }

    public void updatelocalpath(int ID,String path){
        // The path is bound through the placeholder, so quotes in it need no escaping. ID is
        // joined into the text as a plain integer.
        String updateQuery = "UPDATE msg SET"+" "+KEY_FILEPATH+"=? where id="+ID;

        SQLiteDatabase db = this.getReadableDatabase();

        db.execSQL(updateQuery, new Object[] { path });


    }



    public void updatestatus(int ID) {
        // Setting status to 1 drops the row from the getnewmsgcount total. An id with no row
        // updates nothing.
        String updateQuery = "UPDATE msg SET"+" "+KEY_STATUS+"=1 where id="+ID;
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(updateQuery);
    }




    // Getting All Contacts
    public List<Msg> getAllContacts() {
        List<Msg> contactList = new ArrayList<Msg>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_MSG+" "+"Order by id DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Msg contact = new Msg();
                // Columns are read by position, matching the CREATE order id, message, filepath.
                // status at position 3 is not copied into the Msg.
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setmessage(cursor.getString(1));
                contact.set_filepath(cursor.getString(2));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    // Updating single contact
    public int updateContact(Msg contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only message and filepath are written, so the row's status stays as it was. The returned
        // count is 0 when no row has the id.
        values.put(KEY_MESSAGE, contact.getmessage());
        values.put(KEY_FILEPATH, contact.get_filepath());

        // updating row
        return db.update(TABLE_MSG, values, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
    }

    // Deleting single contact
    public void deleteContact(Msg contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Nothing is returned, so a Msg whose id has no row is ignored without notice.
        db.delete(TABLE_MSG, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        db.close();
    }

    public int getLastId() {
        SQLiteDatabase myDb = this.getWritableDatabase();
        int id = 0;
        // MAX(id) also yields one row when msg is empty, but its value is then NULL rather than a
        // number.
        Cursor mCursor = myDb.rawQuery("SELECT MAX(id) AS id FROM msg", null);

        try {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                id = mCursor.getInt(0);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            mCursor.close();
            myDb.close();
        }
        return id;
    }


    // Getting contacts Count
    public int getContactsCount() {
        // Counts rows by loading every row and taking the cursor's row count, not by using
        // count(*).
        String countQuery = "SELECT  * FROM " + TABLE_MSG;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
