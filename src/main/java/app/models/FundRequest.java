/*
 * Holds one fund request row as strings; FundRequestService fills these fields directly from the
 * server JSON.
 */
package app.models;

public class FundRequest {
    public String id;
    public String requestAmount;
    public String requestDate;
    public String requestType;
    public String requestStatus;

    public String getRequestType() {
        return this.requestType;
    }

}
