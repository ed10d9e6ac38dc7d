/* Stand-in for ksoap2's HttpTransportSE (see org.ksoap2.SoapEnvelope): POSTs the envelope to the URL. */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        // No connect or read timeout is set, so a server that never answers blocks this call;
        // ksoap2's transport applies a default timeout.
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = con.getOutputStream()) {
                out.write(envelope.request_xml().getBytes(StandardCharsets.UTF_8));
            }
            int status = con.getResponseCode();
            // a SOAP fault comes with status 500
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR)
                throw new IOException("HTTP " + status + " " + con.getResponseMessage());
            try (InputStream in = status == HttpURLConnection.HTTP_OK ? con.getInputStream() : con.getErrorStream()) {
                envelope.parse(in);
            }
        } finally {
            con.disconnect();
        }
    }
}
