/*
 * Holds a bid option's id, value, open and close times and status as strings, all set once in the
 * constructor.
 */
package app.models;

public class GameBid {
    public String id;
    public String value;
    public String openTime;
    public String closeTime;
    public String status;


    public GameBid(String id, String value, String openTime, String closeTime, String status) {
        this.id = id;
        this.value = value;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.status = status;
    }

}
