/* Stand-in for the bank pay SDK (cmbapi, not served): its pay request, under the name the app's files use. */
package cmbapi;

public class g {

    /** Request data: "charset=utf-8&jsonRequestData=...". */
    public String adw;
    /** Address that opens the bank's app. */
    public String adx;
    /** Address of the bank's H5 pay page. */
    public String ady;
    /** What is asked for, e.g. "pay". */
    public String method;
}
