package app.network;

import android.app.ProgressDialog;
import android.content.Context;

import a.a.a.a.a_2;

import c.a.b.e_2;
import c.a.b.o;
import c.a.b.s;

public final class PlaceBidTask implements Runnable {
    public final Context context;
    public final String bidItems;
    public final String userId;
    public final int points;
    public final ProgressDialog dialog;

    public PlaceBidTask(ProgressDialog dialog, String bidItems, String userId, int points, Context context) {
        this.dialog = dialog;
        this.bidItems = bidItems;
        this.userId = userId;
        this.points = points;
        this.context = context;
    }

    @Override
    public void run() {
        final PlaceBidRequest stringRequest = new PlaceBidRequest(this,
                1,
                "https://backend.example/admin/API/" + "starline_placebid.php",
                new o.b_2() {
                    @Override
                    public void a(Object response) {
                        dialog.dismiss();
                        BidService.handlePlaceBidResponse((String) response);
                    }
                },
                new o.a_2() {
                    @Override
                    public void a(s error) {
                        dialog.dismiss();
                    }
                }
        );
        stringRequest.n = new e_2(12000,1, 1f);
        a_2.b(context).a(stringRequest);
    }
}
