/*
 * Stand-in for the ksoap2 SOAP client library, which no registry here serves (see SoapEnvelope).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public SoapSerializationEnvelope(int version) {
		super(version);
	}
}
