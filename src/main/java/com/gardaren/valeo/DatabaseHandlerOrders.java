/*
 * Stores order records (an image path, order text and a date string) in the orders table of the
 * SQLite database valeo. That database is shared with DatabaseHandlerMsg under the same name and
 * version. Whichever of the two helpers opens the file first builds the whole schema through its
 * onCreate, which is why this one also creates the message, catalogue, cart and settings tables.
 * Each method opens its own connection for a single insert, lookup, list, update, delete or count
 * keyed on the integer id. Lists come back with the newest id first, and updates change only the
 * image path.
 */
package com.gardaren.valeo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandlerOrders extends SQLiteOpenHelper {


    /**
     * Must match DatabaseHandlerMsg. Both helpers open the same file, so a mismatch would trigger
     * onUpgrade or onDowngrade once the other helper has set the stored version.
     */
    private static final int DATABASE_VERSION = 2;


    private static final String DATABASE_NAME = "valeo";

    private static final String TABLE_ORDERS = "orders";

    private static final String KEY_ID = "id";
    private static final String KEY_orderimage = "orderimage";
    private static final String KEY_ORDERS = "orders";
    private static final String KEY_DATED = "dated";

    public DatabaseHandlerOrders(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {


        // These are the same statements as in DatabaseHandlerMsg.onCreate. Changing one without
        // the other would make the schema depend on which helper ran first.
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

        // Seeds one empty cart row here, and one empty settings row below.
        String Insert_CART_TABLE = "INSERT INTO cart(orders) values('')";
        db.execSQL(Insert_CART_TABLE);


        String CREATE_EMAIL_SETTINGS_TABLE = "CREATE TABLE esettings(id INTEGER PRIMARY KEY, emailfrom TEXT, emailto TEXT, password TEXT)";
        db.execSQL(CREATE_EMAIL_SETTINGS_TABLE);

        String Insert_Esetting_TABLE = "INSERT INTO esettings(emailfrom,emailto,password) values('','','')";
        db.execSQL(Insert_Esetting_TABLE);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Changes only the msg table, not orders. The catch absorbs the duplicate-column error
            // when status already exists.
            db.execSQL("ALTER TABLE msg ADD COLUMN status INTEGER DEFAULT 1");

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

    }

    // Adding new contact
    void addContact(Orders contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // id is omitted so SQLite assigns it. All three text fields come from the Orders as given.
        values.put(KEY_orderimage, contact.get_orderimage());
        values.put(KEY_ORDERS, contact.get_orders());
        values.put(KEY_DATED, contact.get_dated());

        // Inserting Row
        db.insert(TABLE_ORDERS, null, values);
        db.close(); // Closing database connection
    }

    // Getting single contact
    Orders getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // With no row for the id, null is returned. Only id and orderimage are
        // passed on. orders and dated are fetched but not used.
        Cursor cursor = db.query(TABLE_ORDERS, new String[]{KEY_ID, KEY_orderimage, KEY_ORDERS, KEY_DATED}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        // Built only from id, parsed from its text form, and orderimage.
        Orders contact = new Orders(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1));
        // return contact
        cursor.close();
        return contact;
    }

    // Getting All Contacts
    public List<Orders> getallOrders() {
        List<Orders> contactList = new ArrayList<Orders>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ORDERS + " " + "Order by id DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Orders contact = new Orders();
                // Columns are read by position in the CREATE order id, orderimage, orders, dated.
                contact.set_id(Integer.parseInt(cursor.getString(0)));
                contact.set_orderimage(cursor.getString(1));
                contact.set_orders(cursor.getString(2));
                contact.set_dated(cursor.getString(3));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    // Updating single contact
    public int updateContact(Orders contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only orderimage is changed, so orders and dated keep their stored values. The return is
        // the number of rows updated, which is 0 when the id has no row.
        values.put(KEY_orderimage, contact.get_orderimage());

        // updating row
        return db.update(TABLE_ORDERS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(contact.get_id())});
    }

    // Deleting single contact
    public void deleteContact(Orders contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the row whose id equals the Orders' id. No return value shows whether such a row
        // existed.
        db.delete(TABLE_ORDERS, KEY_ID + " = ?",
                new String[]{String.valueOf(contact.get_id())});
        db.close();
    }

    // Getting contacts Count
    public int getContactsCount() {
        // Counts rows by fetching them all and reading the cursor's row count.
        String countQuery = "SELECT  * FROM " + TABLE_ORDERS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
