package app.models;

public class Wallet {

    public String userId;
    public String balance;
}
