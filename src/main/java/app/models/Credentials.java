/*
 * Holds a user id and a password; the constructor's loginSource argument is not stored.
 */
package app.models;

public class Credentials {
    public String userId;
    public String password;
    public Credentials(String userId, String password, String loginSource) {
        this.userId = userId;
        this.password = password;
    }
}
