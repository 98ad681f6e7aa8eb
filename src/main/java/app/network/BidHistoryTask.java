package app.network;

import android.content.Context;

import a.a.a.a.a_2;

import c.a.b.e_2;
import c.a.b.o;
import c.a.b.s;

public final class BidHistoryTask implements Runnable {
    public final Context context;
    public final String userId;

    public BidHistoryTask(String userId, Context context) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void run() {

        final BidHistoryRequest stringRequest = new BidHistoryRequest(this,
                1,
                "https://backend.example/admin/API/" + "bid_histoty.php",
                new o.b_2() {
                    @Override
                    public void a(Object response) {
                        BidHistoryService.handleBidHistoryResponse((String) response);
                    }
                },
                new o.a_2() {
                    @Override
                    public void a(s error) {
                    }
                }
        );
        stringRequest.n = new e_2(10000,1, 1f);
        a_2.b(context).a(stringRequest);
    }
}
