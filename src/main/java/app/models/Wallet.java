/*
 * Holds a date and an amount, both strings, with no behavior.
 */
package app.models;

public class Wallet {

    public String date;
    public String amount;
}
