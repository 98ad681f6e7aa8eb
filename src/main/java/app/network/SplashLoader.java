/*
 * Downloads the start-up data the app keeps in AppState: banner image values, the digit and pana
 * lists, and a phone number. loadSplashData builds a "code" form field, posts it through Volley
 * from a new thread and hands the reply to parseSplashData. That method parses on another thread,
 * replacing each AppState array in a fixed order. It then messages MainActivity.splashHandler
 * whether or not parsing succeeded.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.garnotra.activity.MainActivity;

import common.net.request.queue.RequestQueueSingleton;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.session.AppState;

public class SplashLoader {

    public static Thread splashThread = new Thread();


    public static void loadSplashData(Context context) {

        // The code field is the Base64 text of the UTF-8 bytes of the endpoint's file name, the
        // same name used in the URL below.
        final String theCode;
        byte[] data;
        // Given a value up front so data is assigned even on the catch path; every Java platform
        // must support UTF-8, so getBytes does not throw here.
        data = new byte[0];
        try {
            data = "splashdata.php".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT keeps padding and line wrapping, so the encoded text ends with a newline
        // that is sent as part of the field.
        theCode = Base64.encodeToString(data, Base64.DEFAULT);



        splashThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Request<String> stringRequest = new StringRequest(Request.Method.POST, AppState.serverUrl + "API/" + "splashdata.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                parseSplashData(s);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // The next screens need the splash data, so the splash stays and says so.
                                Toast.makeText(context, "Server Not available, Please try again", Toast.LENGTH_SHORT).show();
                            }
                        }) {

                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("code", theCode);


                        return params;
                    }
                };


                // One retry with backoff 1.0: the first attempt waits 10000 ms and the retry 20000
                // ms before the error listener shows its toast.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);  //Volley Request Started

            }
        });

        splashThread.start();

    }

    public static void parseSplashData(final String response) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Every array is read with getJSONArray, so a missing key throws and stops
                    // parsing there. Arrays before it already hold new values, and those after it
                    // keep their old ones.
                    JSONObject responseObject = new JSONObject(response);
                    // Fields and keys pair as written: bannerImages holds banner images,
                    // singleDigits holds singledigit digits, and so on down to allPanas holding
                    // all_pana.
                    JSONArray bannerJA = responseObject.getJSONArray("banner");
                    // Each array is sized to the reply's element count and filled by index, so
                    // bannerImages[i] is the "image" of element i; an empty JSON array yields a
                    // zero-length array, not null.
                    AppState.bannerImages = new String[bannerJA.length()];
                    for(int i = 0;i<bannerJA.length();i++){
                        JSONObject js = bannerJA.getJSONObject(i);
                        AppState.bannerImages[i] = js.getString("image");
                    }

                    JSONArray singleDigitJA = responseObject.getJSONArray("singledigit");
                    // The digit lists follow the same pattern, with each element's "digit" string
                    // stored at its own index.
                    AppState.singleDigits = new String[singleDigitJA.length()];
                    for(int i = 0;i<singleDigitJA.length();i++){
                        JSONObject js = singleDigitJA.getJSONObject(i);
                        AppState.singleDigits[i] = js.getString("digit");
                    }



                    JSONArray jodiDigitJA = responseObject.getJSONArray("jodi_digit");
                    AppState.jodiDigits = new String[jodiDigitJA.length()];
                    for(int i = 0;i<jodiDigitJA.length();i++){
                        JSONObject js = jodiDigitJA.getJSONObject(i);
                        AppState.jodiDigits[i] = js.getString("digit");
                    }


                    JSONArray singlePanaJA = responseObject.getJSONArray("single_pana");
                    AppState.singlePanas = new String[singlePanaJA.length()];
                    for(int i = 0;i<singlePanaJA.length();i++){
                        JSONObject js = singlePanaJA.getJSONObject(i);
                        AppState.singlePanas[i] = js.getString("digit");
                    }


                    JSONArray doublePanaJA = responseObject.getJSONArray("double_pana");
                    AppState.doublePanas = new String[doublePanaJA.length()];
                    for(int i = 0;i<doublePanaJA.length();i++){
                        JSONObject js = doublePanaJA.getJSONObject(i);
                        AppState.doublePanas[i] = js.getString("digit");
                    }


                    JSONArray triplePanaJA = responseObject.getJSONArray("triple_pana");
                    AppState.triplePanas = new String[triplePanaJA.length()];
                    for(int i = 0;i<triplePanaJA.length();i++){
                        JSONObject js = triplePanaJA.getJSONObject(i);
                        AppState.triplePanas[i] = js.getString("digit");
                    }

                    JSONArray allPanaJA = responseObject.getJSONArray("all_pana");
                    AppState.allPanas = new String[allPanaJA.length()];
                    for(int i = 0;i<allPanaJA.length();i++){
                        JSONObject js = allPanaJA.getJSONObject(i);
                        AppState.allPanas[i] = js.getString("digit");
                    }
                   // Read last: if "phone" is missing, whatsappNumber keeps its previous value,
                   // yet every digit array has already been replaced.
                   JSONObject phoneObject = responseObject.getJSONObject("phone");
                    AppState.whatsappNumber = phoneObject.getString("phone");



                } catch (Exception e) {



                }

                // Outside the try, so the splash screen is signalled even after a parse error,
                // including a reply that is not JSON at all.
                MainActivity.splashHandler.sendEmptyMessage(1);
                Thread.currentThread().interrupt();
            }
        }).start();

    }
}
