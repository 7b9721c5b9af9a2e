package net.tsz.afinal.http;

/**
 * Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (the afinal library is not served by any
 * registry): the callbacks FinalHttp makes on the main thread. Each does nothing by default.
 */
public abstract class AjaxCallBack<T> {

    /** Called before the request is sent. */
    public void onStart() {
    }

    /** Called with the reply body (a String) on a 2xx status. */
    public void onSuccess(T t) {
    }

    /** Called on a transport error (errorNo 0) or a non-2xx status (errorNo = the status). */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
