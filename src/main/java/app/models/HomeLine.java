/*
 * Holds four string fields, with a getter for debitCredit only.
 */
package app.models;

public class HomeLine {


    public String debitCredit;
    public String fundSource;
    public String date;
    public String amount;

    public String getDebitCredit() {
        return this.debitCredit;
    }
}
