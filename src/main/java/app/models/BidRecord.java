/*
 * Plain holder for one bid's identifiers, digit and points, all kept as strings.
 */
package app.models;

public class BidRecord {

    public String userId;
    public String scheduleId;
    public String gameId;
    public String sessionId;
    public String digit;
    public String points;
    public String session;

    /**
     * The argument order differs from the field order: session comes fifth, before digit and
     * points.
     */
    public BidRecord(String userId, String scheduleId, String gameId, String sessionId, String session, String digit, String points) {
        this.userId = userId;
        this.scheduleId = scheduleId;
        this.gameId = gameId;
        this.sessionId = sessionId;
        this.digit = digit;
        this.points = points;
        this.session = session;
    }
}
