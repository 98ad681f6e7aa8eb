package app.models;

public class GameBid {
    public String gameName;
    public String gameId;
    public String amount;
    public String number;
    public String gameType;


    public GameBid(String gameName, String gameId, String amount, String number, String gameType) {
        this.gameName = gameName;
        this.gameId = gameId;
        this.amount = amount;
        this.number = number;
        this.gameType = gameType;
    }

}
