package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for afinal's net.tsz.afinal.FinalHttp (the afinal library is not served by any
 * registry): a form-encoded UTF-8 POST on a background thread, with the callbacks on the main
 * looper.
 */
public class FinalHttp {

    private static final Executor EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "FinalHttp");
            t.setDaemon(true);
            return t;
        }
    });

    public void post(String url, AjaxCallBack<? extends Object> callBack) {
        post(url, null, callBack);
    }

    @SuppressWarnings("unchecked")
    public void post(final String url, final AjaxParams params,
            AjaxCallBack<? extends Object> callBack) {
        final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
        final Handler main = new Handler(Looper.getMainLooper());
        if (cb != null) {
            cb.onStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = null;
                Throwable error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    byte[] form = (params == null ? "" : params.getParamString()).getBytes("UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(form);
                    out.close();
                    status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] b = new byte[8192];
                        for (int n; (n = in.read(b)) > 0;) {
                            buf.write(b, 0, n);
                        }
                        in.close();
                    }
                    body = buf.toString("UTF-8");
                    conn.disconnect();
                } catch (Throwable t) {
                    error = t;
                }
                final int code = status;
                final String text = body;
                final Throwable t = error;
                if (cb == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (t != null) {
                            cb.onFailure(t, 0, String.valueOf(t.getMessage()));
                        } else if (code / 100 != 2) {
                            cb.onFailure(new Exception("HTTP " + code), code, text);
                        } else {
                            cb.onSuccess(text);
                        }
                    }
                });
            }
        });
    }
}
