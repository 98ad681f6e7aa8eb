/*
 * Holds process-wide static state shared between screens: the server base URL, the wallet balance,
 * the fetched lists for game lines, starline, notices, wallet and bid history, and the digit and
 * pana option arrays. Every field is public and assigned from outside, so readers see whatever the
 * last writer stored. HomeActivity, for one, clears four of the history lists each time it is
 * created.
 */
package app.session;

import app.models.BidHistoryItem;
import app.models.BidRecord;
import app.models.FundRequest;
import app.models.GameBid;
import app.models.GameLine;
import app.models.HomeLine;
import app.models.Notice;
import app.models.Wallet;

import java.util.ArrayList;

public class AppState {
    /**
     * The server every request and banner image is built from; the system property server.url
     * points it elsewhere.
     */
    public static String serverUrl = System.getProperty("server.url", "https://api.example/admin/");
    /**
     * HomeActivity's refresh handler reads this to label the wallet button.
     */
    public static int walletBalance;
    public static ArrayList<GameLine> gameLines = new ArrayList<>();
    /**
     * The starline lines, kept apart from gameLines.
     */
    public static ArrayList<GameLine> starLines = new ArrayList<>();
    public static ArrayList<Notice> notifications = new ArrayList<>();
    public static ArrayList<Wallet> winnings = new ArrayList<>();
    public static ArrayList<BidHistoryItem> bidHistory = new ArrayList<>();
    public static ArrayList<FundRequest> fundRequests = new ArrayList<>();
    public static ArrayList<HomeLine> transactions = new ArrayList<>();
    /**
     * HomeActivity shows this number as is and strips it down to digits for the WhatsApp chat.
     */
    public static String whatsappNumber = "+91-9999999999";

    public static ArrayList<GameBid> gameSlots = new ArrayList<>();
    public static ArrayList<GameBid> starlineEntries = new ArrayList<>();
    public static ArrayList<String> marketNames = new ArrayList<>();
    public static ArrayList<String> marketTimes = new ArrayList<>();
    public static ArrayList<BidRecord> marketResults = new ArrayList<>();

    /** The points of the bids listed in marketResults (each record's points), added up. */
    public static int marketResultsPoints() {
        int points = 0;
        for (BidRecord bid : marketResults) {
            // Points are stored as strings. A null or non-numeric value throws
            // NumberFormatException, and a very large total wraps around as an int. Example:
            // records holding "10", "25" and "5" give 40.
            points += Integer.parseInt(bid.points);
        }
        return points;
    }

    /**
     * Left null until assigned elsewhere; readers must not assume they are filled.
     */
    public static String[] bannerImages;
    public static String[] singleDigits;
    public static String[] jodiDigits;
    public static String[] singlePanas;
    public static String[] doublePanas;
    public static String[] triplePanas;
    public static String[] allPanas;
}
