/*
 * Builds a new order from a cart text and a camera photo, sends it, then records it on the device.
 * On start, the cart field is filled from the cart table, and the sender, recipient and password
 * come from the saved email settings. Tapping the image opens the camera and saves the photo to a
 * file whose random name is kept in Nfile until onActivityResult shows the picture and copies the
 * name to Sfile. The send button saves the settings, encodes the shown image as Base64 PNG in
 * sivsendpichoarding and starts Uploadpics. When Uploadpics finishes it stores the order under
 * Sfile, empties the cart and opens the history screen.
 */
package com.gardaren.valeo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class FrmNewOrder extends DashboardActivity {

    EditText edcart,edtoemailfromneworder;
    ImageView ivsendpichoarding;
    Button btnsendpics;
    /**
     * Kept so the listeners and the cart dialog can use the activity as a Context.
     */
    final Context context = this;
    String Username;
    /**
     * emailfrom and password are set only by loaddata; emailto is read again from the recipient
     * field on each send.
     */
    String emailto,emailfrom,password;


    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_frm_new_order);
        Bundle extras= getIntent().getExtras();
        // The username goes to the title bar, the upload call and the history screen.
        Username=extras.getString("username");
        setTitleFromActivityLabel (R.id.title_text);
        setUsername(Username);
        edcart= (EditText)findViewById(R.id.edcart);
        edtoemailfromneworder= (EditText)findViewById(R.id.edtoemailfromneworder);
        ivsendpichoarding=(ImageView)findViewById(R.id.ivsendpichoarding);
        btnsendpics=(Button)findViewById(R.id.btndownloadcatalogue);
        btnsendpics.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                emailto=  edtoemailfromneworder.getText().toString();
                // Sending needs a saved sender and password and a non-empty recipient field; the
                // settings are written back first, so an edited recipient is kept for the next
                // visit.
                if(emailfrom!=null && emailfrom.length()!=0 && emailto.length()!=0 && password!=null && password.length()!=0){
                    DatabaseHandlerEsettings dbc=new DatabaseHandlerEsettings(FrmNewOrder.this);
                    dbc.updateesettings(emailfrom,emailto,password);
                    dbc.close();

                // After a capture the view holds the bitmap made by decodeSampledBitmapFromFile,
                // so the scaled-down picture is sent rather than the full JPEG on disk.
                BitmapDrawable drawable = (BitmapDrawable) ivsendpichoarding.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect; the bytes become
                // Base64 text in a field that the background task reads.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] data = baos.toByteArray();
                sivsendpichoarding = Base64.encodeToString(data, Base64.DEFAULT);
                new Uploadpics().execute();

                }
                else {
                    Toast.makeText(getApplicationContext(), "Your Email Setting is Incomplete. Go to Settings to update it", Toast.LENGTH_LONG).show();
                }

            }
        });

        ivsendpichoarding.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new random name for each capture. It is kept in Nfile because onActivityResult
                // rebuilds the same path from it; only a capture that succeeds moves it to Sfile,
                // which the order record stores.
                RandomString rs1 = new RandomString(10);
                Nfile=rs1.nextString();
                File direct = new File(Environment.getExternalStorageDirectory() + "/.valeo");
                if (!direct.exists()) {
                    direct.mkdir();
                }
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full photo to this path, so the result
                // intent carries no image and onActivityResult must rebuild the path from Nfile.
                i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/.valeo" + File.separator +"valeo"+Nfile+ ".jpg")));
                startActivityForResult(i, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE7);
            }
        });
        // Cart Section
        getcart();

        // load last used email setting
        loaddata();

        edcart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.promptcart, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                // set cart prompt layout to alert dialog builder
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.txtcartorder);
                // set dialog message
                userInput.setText(edcart.getText());
                // The dialog can't be dismissed by back or outside touch; OK copies the typed text
                // to the field and stores it as the cart, while Cancel leaves both unchanged.
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        edcart.setText(userInput.getText());
                                        DatabaseHandlerCart dbcart=new DatabaseHandlerCart(FrmNewOrder.this);
                                        dbcart.updateCarts(edcart.getText().toString());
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
    }
    //Captured Images
    static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE7 = 9097;
    /**
     * Name of the last successful capture; it stays empty until a capture succeeds and is the
     * image name stored with the order.
     */
    String Sfile="";
    String Nfile="";
    /**
     * Base64 text of the picture being sent, set just before Uploadpics starts and read in its
     * background step.
     */
    String sivsendpichoarding;

    /**
     * Each settings row overwrites the fields, so the last row wins. If reading throws, the fields
     * keep their earlier values, which on a first start are null, so the send check shows the
     * settings toast.
     */
    void loaddata()
    {
        DatabaseHandlerEsettings dbc=new DatabaseHandlerEsettings(FrmNewOrder.this);
        try {
            List<Esettings> settings = dbc.getAllContacts();
            for (int i = 0; i < settings.size(); i++) {
                Esettings s = settings.get(i);
                emailfrom = s.get_emailfrom();
                emailto = s.get_emailto();
                edtoemailfromneworder.setText(emailto);
                password = s.get_password();
            }
        }catch (Exception e)
        {}
        dbc.close();
    }
// Cart Section

    public void getcart()
    {
        DatabaseHandlerCart dbcart = new DatabaseHandlerCart(this);
        try {
            List<Cart> contacts = dbcart.getAllContacts();
            String cartdata="";
            for (int i = 0; i < contacts.size(); i++) {
                Cart s = contacts.get(i);
                // Each row overwrites cartdata, so the field shows the last row's name, or stays
                // empty when the table has no rows.
                cartdata=s.getName();
            }
            edcart.setText(cartdata);
            dbcart.close();
        } catch (Exception e) {
            // Any failure while reading is handled by creating the cart table, and the field keeps
            // its text.
            dbcart.createcarttable();
            dbcart.close();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        File file2;
        // Only a successful result for the capture request changes Sfile, so a cancelled capture
        // keeps the previous picture and name.
        if (resultCode == RESULT_OK)
        {
            Toast.makeText(this, "Successfully Captured", Toast.LENGTH_LONG).show();
            if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE7)
            {
                Sfile=Nfile;
                file2 =new File(Environment.getExternalStorageDirectory() + "/.valeo" + File.separator + "valeo"+Sfile+ ".jpg");
                // The photo is decoded at reduced size for display, which also bounds the memory
                // the bitmap takes.
                ivsendpichoarding.setImageBitmap(decodeSampledBitmapFromFile(file2.getAbsolutePath(),640,480));
            }
        }
        else
            Toast.makeText(this, ""+requestCode, Toast.LENGTH_LONG).show();
    }
    /**
     * Decodes an image file with a subsampling factor chosen from its size, so the result roughly
     * fits reqWidth by reqHeight. A first pass with inJustDecodeBounds reads only the dimensions.
     * The factor is height over reqHeight, rounded, and it is replaced by width over reqWidth,
     * rounded, if the width would still be too large. For a 2448 by 3264 photo and 640 by 480:
     * 3264/480 = 6.8 rounds to 7, and 2448/7 = 349 fits, so inSampleSize is 7.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) { // BEST QUALITY MATCH
        //First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        //Calculate inSampleSize
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        // RGB_565 uses two bytes per pixel instead of four, which halves the bitmap's memory at
        // the cost of alpha and colour depth.
        options.inPreferredConfig=Bitmap.Config.RGB_565 ;
        if (height > reqHeight) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
        }
        int expectedWidth = width / inSampleSize;
        if (expectedWidth > reqWidth) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }
        options.inSampleSize = inSampleSize;
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path,options);
    }

    /**
     * Stores one order row with the image name, cart text and date, then empties the cart field;
     * the cart text must be read before this call, because the field is cleared here.
     */
    public void insertorders(String orderimage,String orders,String dated)
    {
        DatabaseHandlerOrders db=new DatabaseHandlerOrders(FrmNewOrder.this);
        db.addContact( new Orders(orderimage,orders,dated));
        // Clear Cart
        edcart.setText("");
    }

     /**
      * Runs the upload off the main thread behind a progress dialog; onPreExecute, doInBackground
      * and onPostExecute run in that order, the first and last on the main thread.
      */
     private class Uploadpics extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog pd;

        @Override
        protected Void doInBackground(Void... params)
        {
            UploadImage2Server uploadimg=new UploadImage2Server(getApplicationContext());
            // The result of UploadOrder is not checked, so the steps in onPostExecute follow every
            // completed background run.
            uploadimg.UploadOrder(Username,edcart.getText().toString(),sivsendpichoarding,emailfrom,emailto,password);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            long date= System.currentTimeMillis();
            // Formats the send time in the device's default locale for the stored order.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy h:mm a");
            String dateString = sdf.format(date);

            // The cart text is evaluated as an argument, so it is read before insertorders clears
            // the field.
            insertorders(Sfile,edcart.getText().toString(),dateString);
            DatabaseHandlerCart dbcart=new DatabaseHandlerCart(FrmNewOrder.this);
            // Empties the stored cart as well, so the next visit starts with a blank cart.
            dbcart.updateCarts("");
            dbcart.close();

            pd.dismiss();
            Intent i=new Intent();
            i.setClass(FrmNewOrder.this,FrmHistory.class);
            i.putExtra("username", Username);
            startActivity(i);
            // finish removes this screen, so going back from the history screen does not return to
            // the sent order.
            finish();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(FrmNewOrder.this);
            pd.setMessage("Please Wait. Sending Pictures to Server...");
            pd.show();
            // Blocks back and outside touches, so the dialog stays until onPostExecute dismisses
            // it.
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }
    }
}
