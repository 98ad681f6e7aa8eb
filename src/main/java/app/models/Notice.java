/*
 * Holds a notice's details text; the id and name passed to the constructor are dropped.
 */
package app.models;

public class Notice {
    public String details;

    public Notice(String id, String name, String details) {
        this.details = details;
    }
}
