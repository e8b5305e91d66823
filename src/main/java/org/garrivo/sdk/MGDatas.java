package org.garrivo.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.garrivo.sdk.base.MGCallback;

/**
 * The accounts that have logged in on this device, oldest login first, saved through MGDatabase.
 */
public class MGDatas {
    private static final String USERS_KEY = "mg_user_list";
    private static MGDatas _instance;

    private final List<UserInfo> userInfoList = new ArrayList<>();
    private UserInfo curUserInfo;
    private boolean loaded = false;

    public static MGDatas getInstance() {
        if (_instance == null) {
            _instance = new MGDatas();
        }
        return _instance;
    }

    /**
     * Loads the saved accounts on the first call; later calls keep the list in memory.
     */
    public void initAll() {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            JSONArray saved = new JSONArray(MGDatabase.getStringForKey(USERS_KEY, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                UserInfo userInfo = new UserInfo();
                userInfo.initFromNative(saved.getString(i));
                userInfoList.add(userInfo);
            }
            Collections.sort(userInfoList);
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the account in place of the one that equals it. With isLogin it becomes the current
     * account and the callback hears of the login (or switch) on the UI thread.
     */
    public void addUserInfo(final UserInfo userInfo, final boolean isSwitch, boolean isLogin) {
        initAll();
        userInfoList.remove(userInfo);
        userInfo.setLoginTime(System.currentTimeMillis());
        userInfoList.add(userInfo);
        Collections.sort(userInfoList);
        save();

        if (!isLogin) {
            return;
        }
        userInfo.login(true);
        curUserInfo = userInfo;
        MGSDKHelper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                MGCallback callback = MGSDKHelper.GetCallback();
                if (isSwitch) {
                    callback.onSwitchLogin(0, userInfo.getUserId());
                } else {
                    callback.onLogin(0, userInfo.getUserId());
                }
            }
        });
    }

    private void save() {
        JSONArray saved = new JSONArray();
        try {
            for (UserInfo userInfo : userInfoList) {
                saved.put(userInfo.nativeInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        MGDatabase.setStringForKey(USERS_KEY, saved.toString());
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    public UserInfo getLastUserInfo() {
        if (userInfoList.isEmpty()) {
            return null;
        }
        return userInfoList.get(userInfoList.size() - 1);
    }

    public UserInfo getCurUserInfo() {
        return curUserInfo;
    }
}
