// Stand-in for ksoap2 (not served by any registry): a small working SOAP 1.1 client with only the members this app calls.
package org.ksoap2;

/**
 * A SOAP envelope: what is sent (bodyOut) and what came back (bodyIn).
 */
public class SoapEnvelope {

    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    /** Namespace of the SOAP 1.1 envelope. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** Namespace of the SOAP 1.2 envelope. */
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The parsed reply body: a SoapObject, or a SoapFault when the server answered with a fault. */
    public Object bodyIn;
    /** The request body, set by setOutputSoapObject. */
    public Object bodyOut;
    /** VER10, VER11 or VER12. */
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** Sets the object written as the request body. */
    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The envelope namespace for this version. */
    public String envelopeNamespace() {
        return version == VER12 ? ENV2003 : ENV;
    }
}
