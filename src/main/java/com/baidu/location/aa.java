/*
 * Sends one form-encoded POST on a background thread, retrying up to the Y instance's c0 attempts,
 * and reports success or failure back to that instance through do_, with the response entity left
 * in cS.
 */
package com.baidu.location;

import android.util.Log;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

class aa extends Thread {
    /**
     * The Y instance whose request fields this thread reads and whose result fields it writes.
     */
    final Y a;
    
    aa(Y y) {
        super();
        a = y;
    }
    
    public void run() {
        a.cR = G.for_();
        a.T();
        // i counts the attempts left; a c0 of zero or less skips the loop and goes straight to
        // failure.
        int i = a.c0;
        Y.access$4000(a);
        HttpPost httppost = null;
        while (i > 0) {
            try {
                httppost = new HttpPost(a.cR);
                UrlEncodedFormEntity uefentity;
                uefentity = new UrlEncodedFormEntity(a.cT,"utf-8");
                httppost.setHeader("Content-Type",
                        "application/x-www-form-urlencoded; charset=utf-8");
                httppost.setHeader("Accept-Charset", "UTF-8;");
                httppost.setEntity(uefentity);
                HttpClient httpclient = new DefaultHttpClient();
    
                httpclient.getParams().setParameter(
                        "http.connection.timeout", 12000);
                httpclient.getParams()
                        .setParameter("http.socket.timeout", 12000);
                HttpProtocolParams.setUseExpectContinue(
                        httpclient.getParams(), false);
    
                // alternate attempts go through the proxy
                if (Y.R_2 == 1 || Y.R_2 == 4) {
                    // c0 - i is the zero-based attempt index, so with c0 = 3 the first and third
                    // attempts use the proxy at Y.S:Y.T.
                    if ((a.c0 - i) % 2 == 0) {
                        HttpHost httpHost = new HttpHost(Y.S,
                                Y.T, "http");
                        httpclient.getParams().setParameter(
                                "http.route.default-proxy", httpHost);
                    }
                }
    
                HttpResponse httpResponse = httpclient.execute(httppost);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    a.cS = httpResponse.getEntity();
                    a.do_(true);
                    // break skips the decrement below, so i stays above zero and marks success.
                    break;
                } else {
                    httppost.abort();
                }
            } catch (Exception e) {
                // httppost is still null when the address itself can't be made into a request.
                if (httppost != null) {
                    httppost.abort();
                }
                Log.d("baidu_location_service", "NetworkCommunicationException!");
            }
            --i;
        }
        // When all attempts fail, Y.W_2 counts one more consecutive failed run; a success resets
        // it to 0.
        if (i <= 0) {
            ++Y.W_2;
            a.cS = null;
            a.do_(false);
        } else {
            Y.W_2 = 0;
        }

        // Cleared on both paths once the outcome has been reported.
        a.a = false;
    }

}
