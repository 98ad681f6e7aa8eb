package app.models;

public class BidRecord {

    public String id;
    public String userId;
    public String amount;
    public String number;
    public String date;
    public String status;
    public String gameType;

    public BidRecord(String id, String userId, String amount, String number, String gameType, String date, String status) {
        this.id = id;
        this.userId = userId;
        this.amount = amount;
        this.number = number;
        this.date = date;
        this.status = status;
        this.gameType = gameType;
    }
}
