/*
 * Stand-in for the ksoap2 SOAP client library, which no registry here serves: the envelope of one
 * SOAP 1.1 call, written from this app's callers (GetNotifications, UploadImage2Server).
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	/** The request object, written into the Body by the transport. */
	public Object bodyOut;
	/** The answer: the first element of the answer's Body. */
	public Object bodyIn;
	/** .NET style: the method's children take the method's namespace. */
	public boolean dotNet;

	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
