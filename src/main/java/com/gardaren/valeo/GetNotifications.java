/*
 * Fetches pending notifications for a user from a SOAP web service on a background thread and
 * stores each one locally. doInBackground calls the service and hands any reply longer than 10
 * characters to insertmsg. insertmsg saves the text as a Msg. If the text holds a '$', it starts
 * AsyncDownloadFile for the part after the '$', tied to the last stored message id.
 */
package com.gardaren.valeo;

import android.content.Context;
import android.os.AsyncTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetNotifications extends AsyncTask<Void, Void, Void>{
	Context context;
	String vusername = "";
	String rval="";
	public GetNotifications(Context mcontext,String username) {
		this.context = mcontext;
		vusername=username;
	}
	
	public void insertmsg(String msg)
	{
		DatabaseHandlerMsg db = new DatabaseHandlerMsg(context);
		db.addContact(new Msg(msg,""));
    	 db.close();
    	 String Maintext=msg;
 		try
 		{
 			
 			int x=Maintext.indexOf("$");
 			// throws when the message has no '$' separator, skipping the download
 			Maintext.substring(0,x);
 			// Everything after the first '$' is the file name; for "Offer$promo1" the file is
 			// "promo1".
 			String filename=Maintext.substring(x+1);
 			// The new message's id links the download to the row just inserted.
 			int NID=db.getLastId();
 			// Exceptions here are swallowed, so a failed split or download start leaves the stored
 			// message in place.
 			new AsyncDownloadFile(context,NID,filename,rval,vusername).execute();
 		}
 		catch(Exception ex)
 		{
 			
 		}  
	}
	
	
   @Override
   protected Void doInBackground(Void... params) {
      String SOAP_ACTION1 = "http://notify.example/getnotifications";
      String NAMESPACE = "http://notify.example/";
      String METHOD_NAME1 = "getnotifications";
      String URL = "http://notify.example/mob2server.asmx?wsdl";
     
      SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME1);
     
      request.addProperty("username", vusername);
      
      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
      envelope.setOutputSoapObject(request);
      // dotNet makes ksoap2 encode the request as an ASP.NET service expects.
      envelope.dotNet = true;
      
      try
      {
    	 
         HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
         
         androidHttpTransport.call(SOAP_ACTION1, envelope);
         SoapObject result = (SoapObject) envelope.bodyIn; 
         // Extract required data from 'result' object
         //Get the first property
         if(result != null){
        	 // Only the first property of the response is used; replies of 10 characters or fewer
        	 // after trimming are not stored.
        	 rval =result.getProperty(0).toString();
        	 if (rval.trim().length()>10)
        		 insertmsg(rval);
         }
      }
      catch (Exception e){
         // Network or parse errors are only printed; the task then finishes with nothing stored.
         e.printStackTrace();
      }
       return null;
   }

	
}
