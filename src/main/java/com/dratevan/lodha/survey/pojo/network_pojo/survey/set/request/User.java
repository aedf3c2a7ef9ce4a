/*
 * Carries six string fields that Gson reads from and writes to the JSON keys given by each
 * @SerializedName. The getters and setters only read and write the fields, with no checks,
 * trimming or conversion, so whatever a caller sets is sent as is.
 */
package com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "user" block of a request: the signed-in user's log-in, encrypted password, device and app version.
 */
public class User {

    @SerializedName("client")
    @Expose
    private String client;
    @SerializedName("checkVersion")
    @Expose
    private String checkVersion;
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("imei")
    @Expose
    private String imei;
    @SerializedName("version")
    @Expose
    private String version;

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getCheckVersion() {
        return checkVersion;
    }

    public void setCheckVersion(String checkVersion) {
        this.checkVersion = checkVersion;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
