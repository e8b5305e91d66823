/*
 * Turns each OkHttp outcome into one "resp" message for Unity's onReceivedHttpResponse handler.
 * onResponse reads the body on the network thread, then switches to the UI thread of MGSDKHelper's
 * activity to report either success with errorcode 0 or the HTTP status code; network failures
 * report 9997. The body is sent Base64 encoded together with the request tag.
 */
package com.garrivo.mobysdk.UnityHttpHelper;

import android.util.Base64;

import com.garrivo.mobysdk.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.HttpCallback;
import org.garrivo.sdk.MGSDKHelper;
import org.garrivo.sdk.NetActionCode;

public class HttpRequestCallback extends HttpCallback {
    protected String m_strParam;
    protected NetActionCode actionCode;
    protected String m_stag ;
    public HttpRequestCallback(String strParam,String stag) {
        super(strParam, false);
        m_stag= stag;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        // No body is available, so data goes out as an empty string.
        responseData2Unity("",9997);
    }

    @Override
    public  void doResponse(String strData){
        responseData2Unity(strData,0);
    }

    private void responseData2Unity(String strData,int errorcode)
    {
        System.out.println("Unity responseData2Unity:"+strData);
        byte[] resData = null;
        try {
            resData = strData.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding were unsupported, resData stays null, data is sent empty and
            // errorcode becomes 9999.
            errorcode = 9999;
        }

        try {
            String sdata = "";
            if( resData == null){

            }
            else{
                // NO_WRAP keeps the output on one line; for example the body "ok" becomes "b2s=".
                sdata = Base64.encodeToString(resData, Base64.NO_WRAP);
            }

            JSONObject obj = new JSONObject();
            obj.put("errorcode",errorcode);
            obj.put("data",sdata);
            obj.put("tag",m_stag);

            Utils.sendMsgToUnity("resp",obj,"onReceivedHttpResponse");
        }catch( JSONException e){

        }
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        final String bodyStr;
        try {
            // The body can be read only once, so it is captured here before posting to the UI
            // thread; a read error is reported as a failure with code 9997.
            bodyStr = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        MGSDKHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int iStatus = response.code();
                if (response.isSuccessful()) {
                    doResponse(bodyStr);
                } else {
                    // Non-2xx responses still carry their body, with the HTTP status such as 404
                    // as errorcode.
                    responseData2Unity(bodyStr,iStatus);
                }
            }
        });
    }

    @Override
    protected void setActionCode(NetActionCode actionCode) {
        this.actionCode = actionCode;
    }

    @Override
    public NetActionCode getActionCode() {
        return actionCode;
    }

}
