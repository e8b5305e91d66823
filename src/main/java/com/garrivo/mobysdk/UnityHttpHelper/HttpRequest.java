/*
 * Sends plain GET requests through one shared OkHttp client and hands each result to an
 * HttpRequestCallback that forwards it to Unity. The instance is created on the first getInstance
 * call, and requests run asynchronously, so requestUrl returns before any response arrives.
 */
package com.garrivo.mobysdk.UnityHttpHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.garrivo.sdk.HttpCallback;

public class HttpRequest
{
    private static HttpRequest _instance = null;
    public static HttpRequest getInstance(){
        if( _instance == null )
        {
            _instance = new HttpRequest();
        }

        return _instance;
    }


    private OkHttpClient client = null;

    private HttpRequest(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connection attempts give up after 3 seconds and each read after 10; a timeout reaches
        // HttpRequestCallback.onFailure.
        builder.connectTimeout(3, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        client = builder.build();
    }

    private void SendUrl(String url,HttpCallback call) throws IOException
    {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(call);
    }
    public void requestUrl(String url,String stag){
        System.out.println("req url:"+url);
        try {
            // stag is passed through unchanged and comes back to Unity as the "tag" field, letting
            // the caller match a response to its request.
            HttpRequestCallback callback = new HttpRequestCallback(url,stag);
            SendUrl(url,callback);
        } catch (IOException e) {
            System.out.println("ActionLogEvent exception "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
