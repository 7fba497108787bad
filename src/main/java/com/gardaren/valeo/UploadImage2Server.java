package com.gardaren.valeo;

import android.content.Context;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Sends data to SOAP 1.1 services through ksoap2. Each call blocks on the network, so it has to
 * run off the Android main thread.
 */
public class UploadImage2Server {
	Context mContext;
	String vusername;
	public UploadImage2Server(Context mmContext)
	{
		mContext = mmContext;
	}

	/**
	 * Sends the cart and a Base64 string, under the property name Hoarding, to UploadOrder.
	 * Nothing is returned, and any failure is only printed.
	 */
	public void UploadOrder(String Username,String Carts,String strBase64,String emailfrom,String emailto,String password){

    //Creating SOAP Request
    final String SOAP_ACTION1 = "http://orders.service.example/UploadOrder";
    final String NAMESPACE = "http://orders.service.example/";
    final String METHOD_NAME1 = "UploadOrder";
     final String URL = "https://orders.service.example/mob2server.asmx?wsdl";
    final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1); //SoapObject included in org.ksoap2.serialization packages
     
    // Property names must match the service's parameter names exactly. This call uses username,
    // while the picture upload uses Username.
    request.addProperty("username",Username); //addproperty method has two cons. property name and value of the property.
    request.addProperty("Cart",Carts);
    request.addProperty("Hoarding",strBase64);
    request.addProperty("emailfrom",emailfrom);
    request.addProperty("emailto",emailto);
    request.addProperty("password",password);
    
    //Creating SOAP Envelope
    //You can specify the SOAP version of your service.
    final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
     
    //Specifying request object for envelope
    envelope.setOutputSoapObject(request); //passing the soap object with all the parameters to the envelope
   
    envelope.dotNet=true; //To call the .Net web services as it helps to serialize the calls in .Net Format.
    
    // Every exception is caught here and only printed, including NetworkOnMainThreadException when
    // this runs on the main thread. The caller gets no sign that the call failed.
    try
    {
        //HttpTransportSE used to pass the soap request to the given end point
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
         
        //this is the actual part that will call the webservice
        androidHttpTransport.call(SOAP_ACTION1, envelope);
         
        //Getting the response
        final SoapObject response = (SoapObject) envelope.bodyIn;
         
        //This is the object which will hold final result
        String result;
        
        //Getting the response and passing it to the string
        if (response != null)
        {
        	result = response.getProperty(0).toString();
        }
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }
}
  

	/**
	 * All six image slots are always sent for one Oid as separate properties, Image1 to Image6,
	 * whatever their values.
	 */
	public void uploadingpicscompetitors(String Username,String Dealer,String Oid,String Image1,String Image2,String Image3,
            String Image4,String Image5,String Image6){
		
		    //Creating SOAP Request
	    final String SOAP_ACTION1 = "http://pics.service.example/uploadingpicscompetitors";
	    final String NAMESPACE = "http://pics.service.example/";
	    final String METHOD_NAME1 = "uploadingpicscompetitors";
	    final String URL = "https://pics.service.example/mob2server.asmx?wsdl";
	    final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1); //SoapObject included in org.ksoap2.serialization packages
	    
	    request.addProperty("Username",Username); //addproperty method has two cons. property name and value of the property.
	    request.addProperty("Dealer",Dealer);
	    request.addProperty("Oid",Oid);
	    request.addProperty("Image1",Image1);
	    request.addProperty("Image2",Image2);
	    request.addProperty("Image3",Image3);
	    request.addProperty("Image4",Image4);
	    request.addProperty("Image5",Image5);
	    request.addProperty("Image6",Image6);

	    
	    //Creating SOAP Envelope
	    //You can specify the SOAP version of your service.
	    final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	     
	    //Specifying request object for envelope
	    envelope.setOutputSoapObject(request); //passing the soap object with all the parameters to the envelope
	   
	    envelope.dotNet=true; //To call the .Net web services as it helps to serialize the calls in .Net Format.
	    
	    // As in UploadOrder, any failure is printed and then dropped, so the caller cannot tell
	    // whether the pictures arrived.
	    try
	    {
	        //HttpTransportSE used to pass the soap request to the given end point
	        final HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	         
	        //this is the actual part that will call the webservice
	        androidHttpTransport.call(SOAP_ACTION1, envelope);
	         
	        //Getting the response
	        final SoapObject response = (SoapObject) envelope.bodyIn;
	         
	        //This is the object which will hold final result
	        String result;
	        
	        //Getting the response and passing it to the string
	        if (response != null)
	        {
	        	result = response.getProperty(0).toString();
	        }
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	}
}
