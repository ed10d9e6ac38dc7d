/*
 * Stand-in for the fair's ASMX web service at Connectivity.URL: an HTTP server on loopback that answers
 * the SOAP 1.1 calls Connectivity makes by running their qry on PostgreSQL over JDBC.
 * Database: the system properties db.url, db.user and db.password.
 */
package example.webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.postgresql.ds.PGSimpleDataSource;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class WebService implements HttpHandler {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NAMESPACE = "http://webservice.example/";

    final DataSource db = data_source();
    HttpServer server;

    public static DataSource data_source() {
        PGSimpleDataSource ds = new PGSimpleDataSource();
        ds.setURL(System.getProperty("db.url", "jdbc:postgresql://127.0.0.1:5432/sarasmela"));
        ds.setUser(System.getProperty("db.user", "sarasmela"));
        ds.setPassword(System.getProperty("db.password", "sarasmela"));
        return ds;
    }

    /** Starts on 127.0.0.1 at the port given, 0 for a free one. */
    public static WebService start(int port) throws IOException {
        WebService ws = new WebService();
        ws.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ws.server.createContext("/", ws);
        ws.server.start();
        return ws;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sarasmela2019/webservice.asmx";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            Node call = request.getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild();
            while (call.getNodeType() != Node.ELEMENT_NODE)
                call = call.getNextSibling();
            String method = call.getLocalName();
            String qry = request.getElementsByTagNameNS("*", "qry").item(0).getTextContent();
            body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>"
                    + escape(run(method, qry)) + "</" + method + "Result></" + method + "Response>";
        } catch (Exception ex) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(ex.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Runs qry for the method, the _sql and _orcl ones alike, and answers in the form the screens read. */
    String run(String method, String qry) throws SQLException {
        // the two SQL Server forms that the app sends: select top N, and a quoted column alias
        qry = qry.replaceAll("(?is)^\\s*select\\s+top\\s+(\\d+)\\s+(.*)$", "select $2 limit $1")
                .replaceAll("(?i)\\s'(\\w+)'(\\s+from\\s)", " \"$1\"$2");
        try (Connection con = db.getConnection(); Statement st = con.createStatement()) {
            if (method.equals("save_record_sql"))
                return String.valueOf(st.executeUpdate(qry));
            List<List<String>> rows = new ArrayList<>();
            ResultSet rs = st.executeQuery(qry);
            int columns = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                List<String> row = new ArrayList<>();
                for (int i = 1; i <= columns; i++) {
                    String field = rs.getString(i);
                    row.add(field == null ? "" : field);
                }
                rows.add(row);
            }
            if (method.startsWith("get_all_records_")) {
                List<String> all = new ArrayList<>();
                for (List<String> row : rows)
                    all.add(String.join("__", row));
                return String.join(":::", all);
            }
            if (method.startsWith("get_one_row_"))
                return rows.isEmpty() ? "" : String.join("__", rows.get(0));
            if (method.startsWith("get_one_record_"))
                return rows.isEmpty() ? "" : rows.get(0).get(0);
            throw new SQLException("No web method " + method);
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
