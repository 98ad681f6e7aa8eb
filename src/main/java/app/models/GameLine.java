package app.models;

/**
 * A market line as the home and starline lists show it: schedule holds the result text
 * ("openpana-jodi-closepana", or "openpana-open_ank" for starline), status the line status.
 */
public class GameLine {
    public String id;
    public String lineName;
    public String schedule;
    public String openTime;
    public String closeTime;
    public String status;

    /**
     * Returns schedule, the result text, not the id or the line name.
     */
    public String getLineCode() {
        return this.schedule;
    }

    public String getStatus() {
        return this.status;
    }
}
