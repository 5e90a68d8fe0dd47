/*
 * Replacement for ksoap2-android's SoapSerializationEnvelope: writes the SOAP 1.1 request for its
 * SoapObject and reads the method's result out of the reply.
 */
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {
    /** .NET services want the properties in the method's namespace; otherwise they have none. */
    public boolean dotNet;
    private SoapObject request;
    private String reply;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    /** The request as sent by HttpTransportSE. */
    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(SoapEnvelope.ENV).append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body>");
        xml.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        for (int i = 0; i < request.propertyNames.size(); i++) {
            String name = request.propertyNames.get(i);
            Object value = request.propertyValues.get(i);
            xml.append('<').append(name).append(dotNet ? "" : " xmlns=\"\"");
            if (value == null) {
                xml.append(" xsi:nil=\"true\"/>");
            } else {
                xml.append('>').append(escape(value.toString())).append("</").append(name).append('>');
            }
        }
        xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>");
        return xml.toString();
    }

    /** Keeps the reply that HttpTransportSE received, for getResponse. */
    public void read(String reply) {
        this.reply = reply;
    }

    /**
     * The text of the first element inside the method's response element, e.g. LoginResult.
     * Throws on a SOAP fault or on a reply that is not such an envelope.
     */
    public Object getResponse() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)));
        Element body = firstChild(document.getDocumentElement());
        Element response = firstChild(body);
        if (!"Body".equals(body.getLocalName()) || response == null) {
            throw new Exception("Not a SOAP reply: " + reply);
        }
        if ("Fault".equals(response.getLocalName())) {
            throw new Exception("SOAP fault: " + response.getTextContent());
        }
        Element result = firstChild(response);
        if (result == null) {
            throw new Exception("No result in " + response.getLocalName());
        }
        return new SoapPrimitive(result.getTextContent());
    }

    private static Element firstChild(Node parent) {
        for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
