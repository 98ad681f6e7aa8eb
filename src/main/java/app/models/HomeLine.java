package app.models;

public class HomeLine {


    public String id;
    public String name;
    public String openTime;
    public String closeTime;

    public String getId() {
        return this.id;
    }
}
