package app.network;

import c.a.b.o;
import c.a.b.u.i;

import java.util.HashMap;
import java.util.Map;

public class BidHistoryRequest extends i {


    public final BidHistoryTask task;

    public BidHistoryRequest(BidHistoryTask task, int post, String url, o.b_2 listener,  o.a_2 errorListener) {
        super(post, url, listener,errorListener);
        this.task = task;
    }


    @Override
    public Map<String, String> c() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", task.userId);
        return params;
    }
}
