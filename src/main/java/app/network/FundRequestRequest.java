package app.network;

import c.a.b.o;
import c.a.b.u.i;

import java.util.HashMap;
import java.util.Map;

public class FundRequestRequest extends i {


    public final FundRequestTask task;

    public FundRequestRequest(FundRequestTask task, int post, String url, o.b_2 listener,  o.a_2 errorListener) {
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
