/* Stand-in for the bank pay SDK (cmbapi, not served): its pay request, under the name the app's files use. */
package cmbapi;

public class CMBRequest {

    /** Request data: "charset=utf-8&jsonRequestData=...". */
    public String requestData;
    /** Address that opens the bank's app. */
    public String CMBJumpAppUrl;
    /** Address of the bank's H5 pay page. */
    public String CMBH5Url;
    /** What is asked for, e.g. "pay". */
    public String method;
}
