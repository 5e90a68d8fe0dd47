/*
 * Builds and sends one SOAP 1.1 call through ksoap2. createWebService starts a request object,
 * addParameterToWebService appends properties to it, and runWebService posts it and returns the
 * reply. All three share the request field, so createWebService must run first, because adding a
 * parameter before it throws NullPointerException.
 */
package com.dalromex.app;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceHelper {
    private HttpTransportSE androidHttpTransport;
    private SoapSerializationEnvelope envelope;
    private SoapObject request;
    private SoapPrimitive response;

    public void createWebService(String webServiceNameSpace, String webServiceMethodName) {
        this.request = new SoapObject(webServiceNameSpace, webServiceMethodName);
    }

    public void addParameterToWebService(String parametreAdi, Object parametreDegeri) {
        this.request.addProperty(parametreAdi, parametreDegeri);
    }

    public Object runWebService(String webServiceUrl, String webServiceNameSpace, String webServiceMethodName) {
        Object result = null;
        try {
            this.envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // With dotNet set, ksoap2 writes parameters in the form that .NET services expect.
            this.envelope.dotNet = true;
            this.envelope.setOutputSoapObject(this.request);
            this.androidHttpTransport = new HttpTransportSE(webServiceUrl);
            this.androidHttpTransport.debug = true;
            // The SOAPAction header is the namespace and method name joined with no separator, so
            // the namespace must already end in its own delimiter.
            this.androidHttpTransport.call(webServiceNameSpace + webServiceMethodName, this.envelope);
            // A reply that is not a primitive, like any network or SOAP exception, leaves result
            // null.
            this.response = (SoapPrimitive) this.envelope.getResponse();
            result = this.response;
        } catch (Exception e) {
        }
        return result;
    }
}
