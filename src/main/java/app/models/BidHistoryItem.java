package app.models;

/**
 * One row of a bid history: gameId is the bid's session code, gameType the game, value the
 * digit and bidAmount the points.
 */
public class BidHistoryItem {
    public String id;
    public String gameId;
    public String bidAmount;
    public String value;
    public String gameType;
    public String bidDate;
    public String winningStatus;
    public String lineName;

    /**
     * No-argument constructor; every field starts null until assigned. Amounts and dates are plain
     * strings.
     */
    public BidHistoryItem() {
    }
}
