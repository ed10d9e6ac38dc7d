/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (see org.ksoap2.SoapEnvelope): writes the request
 * and reads the response's result element, or its soap:Fault.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET services take the parameters in the method's namespace. */
    public boolean dotNet;
    private SoapObject request;
    private Element body;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object request) {
        // Any request that is not a SoapObject fails here with a ClassCastException, whereas
        // ksoap2 keeps any Object as the outgoing body.
        this.request = (SoapObject) request;
    }

    public String request_xml() {
        String method = dotNet ? request.name : "n0:" + request.name;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><")
                .append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.namespace)).append("\">");
        for (String name : request.properties.keySet())
            xml.append('<').append(name).append('>').append(escape(String.valueOf(request.properties.get(name)))).append("</").append(name).append('>');
        return xml.append("</").append(method).append("></soap:Body></soap:Envelope>").toString();
    }

    public void parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = first_element(factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0));
        } catch (Exception ex) {
            throw new IOException("Unreadable SOAP response: " + ex.getMessage(), ex);
        }
    }

    public Object getResponse() throws IOException {
        if (body == null)
            return null;
        if (ENV.equals(body.getNamespaceURI()) && "Fault".equals(body.getLocalName()))
            throw new IOException(body.getElementsByTagName("faultstring").item(0).getTextContent());
        Element result = first_element(body);
        // A result with child elements still becomes one SoapPrimitive of all its text in this
        // stub, where ksoap2 would give a SoapObject.
        return result == null ? null : new SoapPrimitive(result.getTextContent());
    }

    private static Element first_element(Node parent) {
        Node node = parent.getFirstChild();
        while (node != null && !(node instanceof Element))
            node = node.getNextSibling();
        return (Element) node;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
