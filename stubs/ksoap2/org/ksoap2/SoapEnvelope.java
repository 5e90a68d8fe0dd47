/*
 * Replacement for ksoap2-android's org.ksoap2.SoapEnvelope, which no registry reached here serves.
 * Only what WebServiceHelper uses.
 */
package org.ksoap2;

public class SoapEnvelope {
    /** SOAP 1.1. */
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
