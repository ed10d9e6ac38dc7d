/*
 * Sends query text to a remote SOAP web service and hands back its reply as a string. Each call
 * method builds a request for one named remote operation with a single "qry" property, wraps it in
 * a SOAP 1.1 envelope, posts it over HTTP to URL and reads a primitive reply. The methods differ
 * only in the operation name and in what they return when the call throws: some return the
 * exception's text, others an empty string. check_db_connectivity and check_update_version reuse
 * the same exchange to report whether the service answers and whether the installed version string
 * matches the newest one on the server.
 */
package com.example.sarasmela;

import android.os.Build;
import android.os.StrictMode;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Connectivity {


    /**
     * Every call reads this endpoint when it runs; the field is public and not final, so assigning
     * it redirects all later requests.
     */
    public static String URL = "http://203.0.113.10/sarasmela2019/webservice.asmx";
    /**
     * Namespace given to every request object; each SOAP_ACTION below is this value followed by
     * the operation name.
     */
    public static String NAMESPACE = "http://webservice.example/";


    /**
     * Runs the remote get_all_records_orcl operation with qry and returns its reply as text. It
     * returns "Null Response" when the envelope holds no result, and "" when the call throws for
     * any reason, including a reply that is not a primitive.
     */
    public static String get_records_orcl(String qry) {
        String SOAP_ACTION = "http://webservice.example/get_all_records_orcl";
        String METHOD_NAME = "get_all_records_orcl";
        String res = "";
        // On API levels above Gingerbread the calling thread's policy is loosened so StrictMode
        // does not reject the blocking HTTP call below; the looser policy stays on that thread
        // after the method returns.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("qry", qry); // Input parameter to web service
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Encodes the request in the form ksoap2 uses for .NET services, matching the .asmx
        // endpoint in URL.
        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        HttpTransportSE hts = new HttpTransportSE(URL);
        try {
            hts.call(SOAP_ACTION, sse);
            // The cast assumes the operation returns a single simple value; a structured reply
            // throws ClassCastException here, and the catch below turns that into the empty
            // result.
            SoapPrimitive response = (SoapPrimitive) sse.getResponse();
            if (response == null)
                res = "Null Response";
            else {
                res = response.toString();
            }
        } catch (Exception ex) {
        }
        // After a swallowed exception res still holds its initial empty string.
        return res;
    }
    /**
     * Same exchange as get_records_orcl, but against the get_all_records_sql operation; failures
     * also return "".
     */
    public static String get_records_sql(String qry) {
        String SOAP_ACTION = "http://webservice.example/get_all_records_sql";
        String METHOD_NAME = "get_all_records_sql";
        String res = "";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("qry", qry); // Input parameter to web service
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        HttpTransportSE hts = new HttpTransportSE(URL);
        try {
            hts.call(SOAP_ACTION, sse);
            SoapPrimitive response = (SoapPrimitive) sse.getResponse();
            if (response == null)
                res = "Null Response";
            else {
                res = response.toString();
            }
        } catch (Exception ex) {
        }
        return res;
    }
    /**
     * Sends a write statement through save_record_sql. Unlike the read methods, a thrown exception
     * comes back as its text. A caller that checks for an exact success reply, as add_new_user
     * does with "1", therefore treats network errors and "Null Response" alike as failure.
     */
    public static String save_record_sql(String qry) {

        String res = "";
        String SOAP_ACTION = "http://webservice.example/save_record_sql";
        String METHOD_NAME = "save_record_sql";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("qry", qry); // Input parameter to web service
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        HttpTransportSE hts = new HttpTransportSE(URL);
        try {
            hts.call(SOAP_ACTION, sse);
            SoapPrimitive response = (SoapPrimitive) sse.getResponse();
            if (response == null)
                res = "Null Response";
            else {
                res = response.toString();
            }

        } catch (Exception ex) {
            // Concatenation calls ex.toString(), which gives the exception class name followed by
            // its message, if any.
            res = "" + ex;
        }
        return res;
    }


    /**
     * Runs get_one_record_orcl; failures return "", as in the get_records methods.
     */
    public static String find_one_record_orcl(String qry) {

        String res = "";
        String SOAP_ACTION = "http://webservice.example/get_one_record_orcl";
        String METHOD_NAME = "get_one_record_orcl";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("qry", qry); // Input parameter to web service
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        HttpTransportSE hts = new HttpTransportSE(URL);
        try {
            hts.call(SOAP_ACTION, sse);
            SoapPrimitive response = (SoapPrimitive) sse.getResponse();
            if (response == null)
                res = "Null Response";
            else {
                res = response.toString();
            }

        } catch (Exception ex) {
        }
        return res;
    }
    /**
     * Runs get_one_record_sql; failures return "". check_update_version goes through this method,
     * and check_db_connectivity calls the same remote operation inline.
     */
    public static String find_one_record_sql(String qry) {

        String res = "";
        String SOAP_ACTION = "http://webservice.example/get_one_record_sql";
        String METHOD_NAME = "get_one_record_sql";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("qry", qry); // Input parameter to web service
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        HttpTransportSE hts = new HttpTransportSE(URL);
        try {
            hts.call(SOAP_ACTION, sse);
            SoapPrimitive response = (SoapPrimitive) sse.getResponse();
            if (response == null)
                res = "Null Response";
            else {
                res = response.toString();
            }

        } catch (Exception ex) {
        }
        return res;
    }
    /**
     * Runs get_one_row_orcl. Like save_record_sql, it returns the exception text instead of ""
     * when the call fails.
     */
    public static String get_one_row_orcl(String qry) {

        String res = "";
        String SOAP_ACTION = "http://webservice.example/get_one_row_orcl";
        String METHOD_NAME = "get_one_row_orcl";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("qry", qry); // Input parameter to web service
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        HttpTransportSE hts = new HttpTransportSE(URL);
        try {
            hts.call(SOAP_ACTION, sse);
            SoapPrimitive response = (SoapPrimitive) sse.getResponse();
            if (response == null)
                res = "Null Response";
            else {
                res = response.toString();
            }

        } catch (Exception ex) {
            res = "" + ex;
        }
        return res;

    }
    /**
     * Counterpart of get_one_row_orcl for the get_one_row_sql operation, with the same error
     * reporting.
     */
    public static String get_one_row_sql(String qry) {

        String res = "";
        String SOAP_ACTION = "http://webservice.example/get_one_row_sql";
        String METHOD_NAME = "get_one_row_sql";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("qry", qry); // Input parameter to web service
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        HttpTransportSE hts = new HttpTransportSE(URL);
        try {
            hts.call(SOAP_ACTION, sse);
            SoapPrimitive response = (SoapPrimitive) sse.getResponse();
            if (response == null)
                res = "Null Response";
            else {
                res = response.toString();
            }

        } catch (Exception ex) {
            res = "" + ex;
        }
        return res;

    }

    /**
     * Reports whether the service is reachable as a code. It returns 1 when the fixed count query
     * gets any reply, 2 when the call completes but the envelope holds no result, and 0 when
     * anything throws. The reply value itself is not inspected, so a count of zero still yields 1.
     */
    public static int check_db_connectivity() {
        int status = 0;
        // Request setup sits inside the try together with the call, so any failure at any step
        // maps to 0.
        try {
            String SOAP_ACTION = "http://webservice.example/get_one_record_sql";
            String METHOD_NAME = "get_one_record_sql";
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // The reply to this aggregate query only shows that the service answered; its value is
            // discarded.
            request.addProperty("qry", "select count(*) 'cnt' from vo_hns_user_table"); // Input parameter to web service
            SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            sse.dotNet = true;
            sse.setOutputSoapObject(request);
            HttpTransportSE hts = new HttpTransportSE(URL);

            hts.call(SOAP_ACTION, sse);
            SoapPrimitive response = (SoapPrimitive) sse.getResponse();
            if (response == null)
                status = 2;
            else {
                status = 1;
            }


        } catch (Exception ex) {
            // A reply that is not a primitive also ends up here through the failed cast, so it
            // reports 0 rather than 1.
            status = 0;
        }
        return status;
    }

    /**
     * True only when the newest version string on the server equals Utility.ver, ignoring case.
     * "Null Response" or the "" from a failed lookup do not equal the shown ver value, so both
     * give false.
     */
    public static boolean check_update_version() {
        // top 1 with order by release_date desc keeps only the latest row. For example, if "ver
        // 1.4" and a later "ver 1.5" exist, res is "ver 1.5", which matches ver and returns true.
        String res = Connectivity.find_one_record_sql("select top 1 ver from vo_hns_version order by release_date desc");

        if (res.equalsIgnoreCase(Utility.ver))
            return true;
        else
            return false;
    }
}
