/*
 * Holds one signed-in account record and converts it to and from a JSON string with the same key
 * names, so nativeInfo output can be fed back to initFromNative. Identity for equals and hashCode
 * is the pair of user id and source type. compareTo orders records by login time, so sorted lists
 * run from earliest to latest login. setUserInfo copies selected fields from another record onto
 * this one.
 */
package org.garrivo.sdk;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Comparable<UserInfo> {
    private String userName = "";
    private String passport = "";
    private String password = "";
    private String userId = "";
    private String petName = "";
    private UserType from = UserType.UT_GARRIVO;
    private long loginTime = 0;
    /**
     * The initializer gives 0, but the constructor then sets -1, so a freshly built record has
     * login type -1.
     */
    private  int loginType = 0;
	private int bindStatus = -1;
	private boolean logined = false;
	public void clear(){
	}
	public UserInfo(){
		userName = "";
		passport = "";
		password = "";
		userId = "" ;
		petName = "";
		from = UserType.UT_GARRIVO;
		loginTime = 0;
		loginType = -1;
		bindStatus = -1;
		logined = false;
	}
	/**
	 * petName and the logged-in flag are not written, so they are lost in a round trip through
	 * initFromNative.
	 */
	public String nativeInfo() throws JSONException{
		JSONObject jresult = new JSONObject();
		jresult.put("Username", getUserName());
		jresult.put("passport", getPassport());
		jresult.put("Password", getPassword());
		jresult.put("UserFrom", getFrom());
		jresult.put("UserId", getUserId());
		jresult.put("LoginTime", loginTime);
		jresult.put("LoginType", loginType);
		jresult.put("BindStatus", bindStatus);
		
        return jresult.toString();
	}
	/**
	 * Every key read here must be present with the right type, or org.json throws JSONException
	 * part way; the fields set before the failing key have already changed.
	 */
	public void initFromNative(String sInfo) throws JSONException{
		JSONObject jresult = new JSONObject(sInfo);
		String Username = jresult.getString("Username");
		String passport = jresult.getString("passport");
		String Password = jresult.getString("Password");
		String UserId = jresult.getString("UserId");
		setPassport(passport);
		setUserName(Username);
		setPassword(Password);		
		setUserId(UserId);
		String sFrom = jresult.getString("UserFrom");
		// The UserFrom text must match a UserType constant name exactly, or valueOf throws
		// IllegalArgumentException.
		setFrom(UserType.valueOf(sFrom));
		loginTime = jresult.getLong("LoginTime");
		loginType = jresult.getInt("LoginType");
		bindStatus = jresult.getInt("BindStatus");
	}
	public void setLoginTime(long time){
		this.loginTime = time;
	}
	public long getLoginTime(){
		return loginTime;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserName() {
		return userName;
	}
	public void setPassport(String passportName) {
		this.passport = passportName;
	}
	public String getPassport() {
		return passport;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassword() {
		return password;
	}

	public void setFrom(UserType from) {
		this.from = from;
	}
	public UserType getFrom() {
		return from;
	}
	public void setUserId(String uid) {
		this.userId = uid;
	}
	public String getUserId() {
		return userId;
	}
	public void setLoginType(int loginType){
		this.loginType = loginType;
	}
	public int getLoginType(){
		return this.loginType;
	}
	public void setBindStatus(int status){
		this.bindStatus = status;
	}
	public int getBindStatus(){
		return this.bindStatus;
	}
	public boolean isGuest(){
		return loginType == 2;//目前定义2为游客
	}
	public boolean isLogined(){
		return logined;
	}
	public void login(boolean isLogined){
		logined = isLogined;
	}
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean result = false;
        try {
            // A null or non-UserInfo argument throws inside the try and is caught, so the method
            // returns false for it.
            UserInfo ui = (UserInfo)obj;
            if(ui.getUserId().equals(getUserId()) && ui.getFrom() == getFrom())
                result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int hashCode() {
        return Objects.hash(getUserId(), getFrom());
    }

    public int compareTo(UserInfo another) {
        return Long.compare(this.getLoginTime(), another.getLoginTime());
    }

	/**
	 * Passport, pet name, bind status and the logged-in flag keep this record's own values.
	 */
	public void setUserInfo(UserInfo ui) {
		setFrom(ui.getFrom());
		setLoginTime(ui.getLoginTime());
		setPassword(ui.getPassword());
		setUserId(ui.getUserId());
		setUserName(ui.getUserName());
		setLoginType(ui.getLoginType());
	}
	public String toString(){
		return "From:"+ from + ", userId:"+userId+", userName:"+userName+", password:"+password+", loginType:"+loginType;
	}
}
