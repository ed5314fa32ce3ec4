// Stand-in for ksoap2 (not served by any registry): a small working SOAP 1.1 client with only the members this app calls.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP fault sent by the server. It is put in SoapEnvelope.bodyIn, and getResponse() throws it.
 */
public class SoapFault extends IOException {

    private static final long serialVersionUID = 1L;

    public String faultcode;
    public String faultstring;
    public String faultactor;
    /** The text of the detail element, or null. */
    public String detail;

    public SoapFault() {
        super();
    }

    public SoapFault(String faultcode, String faultstring, String faultactor, String detail) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
        this.faultactor = faultactor;
        this.detail = detail;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "' detail: " + detail;
    }
}
