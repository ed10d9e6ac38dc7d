/*
 * Stand-in for the ksoap2 library, which no registry reached here serves: just the members that
 * Connectivity calls, doing a real SOAP 1.1 call.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
