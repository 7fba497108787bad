/*
 * Runs a quick-order screen where the user finds a product by typing in an autocomplete field,
 * sees its details and image, and adds "code : quantity" lines to an editable cart text. Picking a
 * suggestion puts its id in productcode, and loaddata then fills the detail views from
 * DatabaseHandlerStock and sets largefile for the full-size image popup. Every change to the cart
 * text, whether from the add button or the edit dialog, writes the whole text back through
 * DatabaseHandlerCart.updateCarts, and getcart reloads it when the screen opens. When the
 * "cataloguesearch" extra is "true", the quantity field and add button are hidden, so the screen
 * only browses.
 */
package com.gardaren.valeo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrmQuickOrder extends DashboardActivity {
	
	ImageView ivproduct;
	Button btnaddtocart;
	DatabaseHandlerStock databaseH;
	TextView tcode,tname,tmrp,tcategory,tmake,tmodel;
	/**
	 * productcode holds the stock row id as text, because loaddata passes it to Integer.parseInt;
	 * it is not the product code shown to the user.
	 */
	String productcode,cataloguesearch,make,model,category;
	EditText edqty;
	/**
	 * Holds the whole cart as free text, one "code : qty" line per item, and is what gets saved
	 * through DatabaseHandlerCart.
	 */
	private EditText result;
	LinearLayout layoutcart;
	String username;
	CustomAutoCompleteView edproductcodeforsearch;
	ArrayAdapter<MyObject> myAdapter;
	/**
	 * Image file name relative to the ".valeo" folder on external storage. loaddata sets it and
	 * the image click passes it to showPopupImage; it stays empty until a product is loaded.
	 */
	String largefile="";
	final Context context = this;
	public static String TAG_ID = "id";
	public static String TAG_CATEGORY = "catagory";
	public static String TAG_MAKE = "make";
	public static String TAG_MODEL = "model";
	public static String TAG_NAME = "productname";
	public static String TAG_CODE = "productcode";
	public static String TAG_MRP = "mrp";
	String[] sqliteIds;
	ArrayList<HashMap<String, String>> dealerlist;
	RelativeLayout relproductdetails;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_quick_order);
		setTitleFromActivityLabel(R.id.title_text);
		setHeader(R.id.btnhome, true, R.id.btnaboutus, true, R.id.btnsearch, false);
		Bundle bun = this.getIntent().getExtras() ;
		// getExtras() and the "cataloguesearch" string are used without null checks, so the caller
		// must always supply both extras.
		username = bun.getString("username");
		setUsername(username);
		cataloguesearch = bun.getString("cataloguesearch");
		
		
		// Must run before any listener or visibility call below, since those use the views it
		// looks up.
		createref();	
		
	
		databaseH = new DatabaseHandlerStock(this);
		
		// Gives the autocomplete one blank MyObject to start with;
		// CustomAutoCompleteTextChangedListener (added below) is what reacts to typing.
		generateautocompletebyproductcode();		
		if (cataloguesearch.equals("true")){
			edqty.setVisibility(View.GONE);
			btnaddtocart.setVisibility(View.GONE);
		}
		else{
			edqty.setVisibility(View.VISIBLE);
			btnaddtocart.setVisibility(View.VISIBLE);
		}
		
		edproductcodeforsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unused")
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                    long id) {

                // The suggestion row layout is expected to be a RelativeLayout containing the
                // hidden id TextView tvid4cat; any other row layout would fail this cast.
                RelativeLayout rl = (RelativeLayout) view;
                TextView tid=(TextView) rl.findViewById(R.id.tvid4cat);                
                productcode = tid.getText().toString();
                loaddata();
            }
		});
		
		edproductcodeforsearch.addTextChangedListener(new CustomAutoCompleteTextChangedListener(this)); 
		ivproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	showPopupImage(largefile);
            }
		});
		productcode="";
		// The details panel stays hidden until loaddata finds a product, because loaddata is what
		// makes it visible.
		relproductdetails.setVisibility(View.GONE);
		getcart();
		result.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Opens a dialog seeded with the current cart text so the user can edit lines by
				// hand. OK copies the edit back and saves it; Cancel leaves both the field and the
				// database unchanged.
				LayoutInflater li = LayoutInflater.from(context);
				View promptsView = li.inflate(R.layout.promptcart, null);
 
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
 
				alertDialogBuilder.setView(promptsView);
 
				final EditText userInput = (EditText) promptsView
					.findViewById(R.id.txtcartorder);
 
				userInput.setText(result.getText());
				alertDialogBuilder
					.setCancelable(false)
					.setPositiveButton("OK",
					  new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog,int id) {
					    	result.setText(userInput.getText());
					    	DatabaseHandlerCart dbcart = new DatabaseHandlerCart(FrmQuickOrder.this);
							dbcart.updateCarts(result.getText().toString());
							dbcart.close();
					    }
					  })
					.setNegativeButton("Cancel",
					  new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog,int id) {
					    	dialog.cancel();
					    }
					  });
 
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
 
				// show it
				alertDialog.show();
			}
		});
		btnaddtocart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String temporder = result.getText().toString();
				// Avoids a leading blank line on the first item. For example, an empty cart plus
				// code A12 with quantity 3 gives "A12 : 3", and a second item is appended on a new
				// line.
				if (temporder.length()>0)
				result.setText(temporder + "\n"+ tcode.getText() +" : " + edqty.getText());
				else
					result.setText(tcode.getText() +" : " + edqty.getText());
				// Moves the cursor to the end so the newest line is in view.
				result.setSelection(result.getText().length());
				
				DatabaseHandlerCart dbcart = new DatabaseHandlerCart(FrmQuickOrder.this);
				// Saves the full cart text, not just the new line, so the stored copy always
				// matches the field.
				dbcart.updateCarts(result.getText().toString());
				dbcart.close();
				Toast.makeText(getApplicationContext(), edqty.getText() + " Pcs. of "  + tcode.getText() + " is susscessfully added." , Toast.LENGTH_LONG).show();			
				edqty.setText("");
				edproductcodeforsearch.setText("");
				edproductcodeforsearch.setFocusableInTouchMode(true);
				edproductcodeforsearch.requestFocus();
				try{
					String newtext = edproductcodeforsearch.getText().toString();
					edproductcodeforsearch.setText("");
					edproductcodeforsearch.append(newtext);
					edproductcodeforsearch.setSelectAllOnFocus(true);
					edproductcodeforsearch.setSelection(0, edproductcodeforsearch.getText().length());
				} catch (Exception e) {}
			}
		});
	}

	void showPopupImage(String sPath)
	{
		try{
			AlertDialog.Builder imageDialog = new AlertDialog.Builder(FrmQuickOrder.this);
			ImageView image = new ImageView(this);
			Bitmap bitmap=BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/.valeo"+ File.separator +sPath);
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();  // deprecated
			// Scales the picture to the full display width at a 4:3 ratio; for example, a
			// 1080-pixel width gives an 810-pixel height.
			int height = width*3/4;
			Drawable drawable = new BitmapDrawable(getResources(),
					Bitmap.createScaledBitmap(bitmap, width, height, true));
			image.setImageDrawable(drawable);
                        
			imageDialog.setView(image);
			imageDialog.setCancelable(true);
			final AlertDialog ad = imageDialog.create();
			ad.show();
                        // A tap on the enlarged image closes the dialog, along with the usual
                        // cancel behaviour.
                        image.setOnClickListener(new View.OnClickListener() {                            
                                @Override
                                public void onClick(View arg0) {
                                     ad.cancel();
                                }
                            });
		} catch (Exception ex) { System.out.println(ex); }
	}
	public void getcart(){
		try{
			DatabaseHandlerCart dbcart = new DatabaseHandlerCart(this);
			List<Cart> contacts = dbcart.getAllContacts();
			String cartdata="";
			// Each pass overwrites cartdata, so the field shows only the name of the last Cart row
			// returned, or stays empty if there are none.
			for (int i = 0; i < contacts.size(); i++) {
				Cart s = contacts.get(i);
				cartdata = s.getName();
			}
			result.setText(cartdata);
			dbcart.close();
		} catch (Exception e){}
	}
	
	void generateautocompletebyproductcode(){
		  
		MyObject[] ObjectItemData = new MyObject[1];
	    MyObject myObject = new MyObject(0,"","","","","","","");

	    ObjectItemData[0] = myObject;
	    // list_itemwithpic is the row layout that the item-click handler reads tvid4cat from.
	    myAdapter = new AutocompleteCustomArrayAdapter(this, R.layout.list_itemwithpic, ObjectItemData);
		edproductcodeforsearch.setAdapter(myAdapter);
		
	}
	
	void createref(){
		tcode = (TextView) findViewById(R.id.tvmyproductcode2);
		tname = (TextView) findViewById(R.id.tvmyproductname2);
		tmrp = (TextView) findViewById(R.id.tvmyproductmrp2);
		tcategory = (TextView) findViewById(R.id.tvmyproductcategory2);
		tmake = (TextView) findViewById(R.id.tvmyproductmake2);
		tmodel = (TextView) findViewById(R.id.tvmyproductmodel2);
		edqty = (EditText) findViewById(R.id.edmyqty2);
		btnaddtocart = (Button) findViewById(R.id.btnmyaddtocart2);
		ivproduct = (ImageView) findViewById(R.id.ivmyproductimage2);
		result = (EditText) findViewById(R.id.txtresult2);
		layoutcart=(LinearLayout) findViewById(R.id.layoutaddtocart);
		edproductcodeforsearch = (CustomAutoCompleteView) findViewById(R.id.edproductcodeforsearch);
		relproductdetails = (RelativeLayout) findViewById(R.id.relproductdetails);
		
	}
	
	void loaddata(){
		
		DatabaseHandlerStock dbc = new DatabaseHandlerStock(FrmQuickOrder.this);
		// Throws NumberFormatException if productcode is not an integer. Expects at most one row
		// per id, since each row overwrites the same views.
		List<Catalogue> products = dbc.GetOneProductwithIDDetails(Integer.parseInt(productcode));
		for (int i = 0; i < products.size(); i++) {
			relproductdetails.setVisibility(View.VISIBLE);
			Catalogue s = products.get(i);
			tcode.setText(s.getProductcode());
			tname.setText(s.getProductname());
			tmrp.setText(" MRP. " + s.getMrp());
			tcategory.setText(s.getCatagory());
			tmake.setText(s.getMake());
			tmodel.setText(s.getModel());
			// Shows the selected product's code in the search field in place of whatever was
			// typed.
			edproductcodeforsearch.setText(s.getProductcode());			
			try{
				// Re-appends the text so the cursor ends after it, then selects it all, so the
				// next typing replaces the code instead of adding to it.
				String newtext = edproductcodeforsearch.getText().toString();
				edproductcodeforsearch.setText("");
				edproductcodeforsearch.append(newtext);
				edproductcodeforsearch.setSelectAllOnFocus(true);
				edproductcodeforsearch.setSelection(0, edproductcodeforsearch.getText().length());
			} catch (Exception e) {}
			try{
				// image file name is the small image name with every "s" and "l" removed
				String filename = s.getSmallimages().replace("s", "").replace("l", ""); 
				// Saved before the decode so the popup uses the same name even if this load fails.
				largefile=filename;
				if (filename.length()==0){
					// With no image name, a bundled drawable is shown instead; the same fallback
					// is used in the catch below.
					int id = getResources().getIdentifier("com.gardaren.valeo:drawable/l210430", null, null);
					ivproduct.setImageResource(id);
				} else{
					// decodeFile returns null for a missing file, which clears the image view
					// rather than throwing.
					Bitmap bitmap=BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/.valeo"+ File.separator +filename);
					ivproduct.setImageBitmap(bitmap);
				}
			} catch (Exception ex) { 
				int id = getResources().getIdentifier("com.gardaren.valeo:drawable/l210430", null, null);
				ivproduct.setImageResource(id);
				System.out.println(ex); 
			} 
		}
		// Clears the quantity so the previous item's amount is not carried over to the newly
		// loaded product.
		edqty.setText("");
		dbc.close();		
	
	}
	
}
