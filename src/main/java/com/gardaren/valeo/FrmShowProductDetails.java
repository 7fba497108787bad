/*
 * Shows one catalogue product and lets the user add it to a text cart that is kept in the
 * database. onCreate reads the product and filter values from the intent extras, binds the views,
 * fills the product fields and a spinner of related product codes, and loads the saved cart. The
 * cart lives in the result EditText as lines of "code : qty". Each change to it is written back
 * through DatabaseHandlerCart.updateCarts, and layoutcart is shown only while that text is
 * non-empty.
 */
package com.gardaren.valeo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FrmShowProductDetails extends DashboardActivity {
	String productcode,category,make,model,username;
	TextView tcode,tname,tmrp,tcategory,tmake,tmodel;
	EditText edqty;
	Button btnaddtocart;
	ImageView ivproduct;
	Spinner drpallmodels;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_show_product_details);
		// getExtras() is read without a null check, so this screen expects to be started with
		// these extras.
		Bundle bun=getIntent().getExtras();
		username=bun.getString("username");
		productcode=bun.getString("productcode");
		category=bun.getString("category");
		make=bun.getString("make");
		model=bun.getString("model");
		this.setTitleFromActivityLabel (R.id.title_text);
		setUsername(username);
		isDefaultSelection=true;
		// createref must run before loaddata, loadothermodels and getcart, because all three write
		// into the views it looks up.
		createref();
		loaddata();
		
		loadothermodels();
		drpallmodels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
    		  public void onItemSelected(
    		      AdapterView<?> parent, View v, int position, long id){
    		   // Setting the adapter and selection in loadothermodels makes the spinner report a
    		   // selection; the flag swallows that first callback so the product from the intent
    		   // is not loaded twice.
    		   if (isDefaultSelection) {
    			   isDefaultSelection=false;
    		    }
    		    else{
    		    	// Later picks replace productcode with the chosen code and redraw the product
    		    	// fields from it.
    		    	productcode=drpallmodels.getSelectedItem().toString();
    		    	loaddata();
    		    }
    		   }
    		  public void onNothingSelected(AdapterView<?> arg0) {
    		  }
    		 });
		getcart();
		result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 
                // get the cart prompt view
                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.promptcart, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.txtcartorder);
                // The dialog edits the whole cart text at once, starting from the current
                // contents.
                userInput.setText(result.getText());
 
                // set dialog buttons
                alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                      new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                        	// Whatever the user typed, including an empty string, becomes the new
                        	// cart and is saved in full.
                        	result.setText(userInput.getText());
                        	if (result.getText().toString().length()>0)
                        		layoutcart.setVisibility(View.VISIBLE);
                        	else
                        		layoutcart.setVisibility(View.GONE);
                        	DatabaseHandlerCart dbcart = new DatabaseHandlerCart(FrmShowProductDetails.this);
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
				// Appends one "code : qty" line; for example, cart "A1 : 2" with code B7 and qty 5
				// becomes "A1 : 2\nB7 : 5".
				String temporder=result.getText().toString();
				if (temporder.length()>0)
					result.setText(temporder+"\n"+tcode.getText()+" : "+edqty.getText());
				else
					result.setText(tcode.getText()+" : "+edqty.getText());
				// Moves the caret to the end so the newest line is the visible one.
				result.setSelection(result.getText().length());
				if (result.getText().toString().length()>0)
            		layoutcart.setVisibility(View.VISIBLE);
            	else
            		layoutcart.setVisibility(View.GONE);
            	DatabaseHandlerCart dbcart = new DatabaseHandlerCart(FrmShowProductDetails.this);
            	dbcart.updateCarts(result.getText().toString());
            	dbcart.close();
            	Toast.makeText(getApplicationContext(), edqty.getText()+" Pcs. of "+tcode.getText()+" is susscessfully added.", Toast.LENGTH_LONG).show();
            	// The quantity is cleared only after the toast has read it.
            	edqty.setText("");
			}
		});
	}
	LinearLayout layoutcart;
	public void getcart(){
		
		// Each Cart row's name is assigned in turn, so only the last row's text ends up in the
		// cart; an empty list leaves the cart empty and hidden.
		DatabaseHandlerCart dbcart = new DatabaseHandlerCart(this);
		try {
        	List<Cart> contacts = dbcart.getAllContacts();
    		String cartdata="";
    		for (int i=0; i<contacts.size();i++)
    		{
    			Cart s = contacts.get(i);
    			   	 cartdata=s.getName();
    		}
    		result.setText(cartdata);
    		if (result.getText().toString().length()>0)
        		layoutcart.setVisibility(View.VISIBLE);
        	else
        		layoutcart.setVisibility(View.GONE);
    		dbcart.close(); 
		}
		catch (Exception ex)
		{
        	 // On any exception it calls createcarttable and leaves result and layoutcart as they
        	 // were.
        	 dbcart.createcarttable();
        	 dbcart.close();
		}
	    
	}
	/**
	 * Gives the dialog code inside anonymous listeners a reference to this activity.
	 */
	final Context context = this;
	private EditText result;
	void createref()
	{
		 tcode=(TextView) findViewById(R.id.tvmyproductcode);
		 tname=(TextView) findViewById(R.id.tvmyproductname);
		 tmrp=(TextView) findViewById(R.id.tvmyproductmrp);
		 tcategory=(TextView) findViewById(R.id.tvmyproductcategory);
		 tmake=(TextView) findViewById(R.id.tvmyproductmake);
		 tmodel=(TextView) findViewById(R.id.tvmyproductmodel);
		 edqty=(EditText) findViewById(R.id.edmyqty);
		 btnaddtocart=(Button) findViewById(R.id.btnmyaddtocart);
		 ivproduct=(ImageView) findViewById(R.id.ivmyproductimage);
		 drpallmodels=(Spinner) findViewById(R.id.drpallmodelscart);
		 layoutcart=(LinearLayout) findViewById(R.id.layoutcart);
		 result = (EditText) findViewById(R.id.txtresult);
	}
	void loaddata()
	{
		// If GetOneProductDetails returns several rows, each overwrites the fields, so the last
		// row is shown; an empty list leaves the views unchanged.
		DatabaseHandlerStock dbc = new DatabaseHandlerStock(this);    
        
  	    List<Catalogue> products = dbc.GetOneProductDetails(productcode);       
  	    
  	    for (int i=0; i<products.size();i++)
  	    {
  	    	Catalogue s = products.get(i);
  	    	  	   	
  	    	tcode.setText(s.getProductcode());
  	    	tname.setText(s.getProductname());
  	    	tmrp.setText(" Rs. "+s.getMrp());
  	    	tcategory.setText(s.getCatagory());
  	    	tmake.setText(s.getMake());
  	    	tmodel.setText(s.getModel());
  	    	try
  	    	{
  	    		String filename=s.getSmallimages();
  	    		// The image is read from the app assets under products/, using the file name
  	    		// stored with the product.
  	    		filename="products/"+filename;
  	    		InputStream ims = getAssets().open(filename);
  				Drawable d = Drawable.createFromStream(ims, null);
  				ims.close();
  				// set image to ImageView
  				ivproduct.setImageDrawable(d);
  	    	}
  	    	catch(IOException ex)
  	    	{
  	    		// A missing asset only prints the error, so the previous image stays in place.
  	    		System.out.println(ex);
  	    	}
  	    	
  	    }
  	    dbc.close();
	}
	void loadothermodels()
	{
		DatabaseHandlerStock dbc = new DatabaseHandlerStock(this);    
   
	    // Collects the codes of all products that share this category, make and model.
	    List<Catalogue> contacts = dbc.GetAllProducts(category, make, model);       

	    String[] productcodes=new String[contacts.size()]; 
	    for (int i=0; i<contacts.size();i++)
	    {
	    	Catalogue s = contacts.get(i);
	    	productcodes[i]=s.getProductcode();
	    }
	    ArrayAdapter<String> reg_adp=new ArrayAdapter<String>(this,
	            android.R.layout.simple_dropdown_item_1line,productcodes);
	    reg_adp.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	    drpallmodels.setAdapter(reg_adp);
	    // The spinner starts on the product shown, not on the first code.
	    drpallmodels.setSelection(reg_adp.getPosition(productcode));
	    dbc.close();
	    
	}
	/**
	 * Starts true in onCreate so that only the spinner's first selection callback is ignored.
	 */
	private boolean isDefaultSelection;
}
