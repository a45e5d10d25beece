/*
 * Serializable holder for one push payload's fields, paired with a table of page-type strings. The
 * int type field uses the numeric codes, while parse turns a destination keyword into one of the
 * string TYPE_ constants. parse returns an empty string, not null, when the keyword is unknown.
 * Being Serializable lets an instance travel in an Intent extra or Bundle as one object.
 */
package com.quaravia.sim.fcm;

import java.io.Serializable;
import java.util.Locale;

public class RemotePushData implements Serializable {

    /**
     * Defaults to -1, the same value as TYPE_UNKNOWN, so a freshly built instance reads as unknown
     * until a code from 1 to 3 is set.
     */
    public int type = -1;
    /**
     * Every other text field except inAppBrowserUrl starts as null, so check them before use;
     * title and inAppBrowserUrl start non-null.
     */
    public String title = "Birdie";
    public String fcmContent = null;
    public String msgId = null;
    public String goUrlEn = null;
    public String goUrlZh = null;
    public String goType = null;
    public String receiveMessage = null;
    public String inAppBrowserUrl = "";

    /**
     * Numeric codes for the type field; they are unrelated to the string constants that parse
     * returns.
     */
    public static final int TYPE_UNKNOWN = -1;

    public static final int TYPE_GO_TO_SPECIFIC_PAGE = 1;
    public static final int TYPE_RECEIVE_DATA = 2;
    public static final int TYPE_IN_APP_BROWSER = 3;

    /**
     * In most of these constants the value repeats the constant's name; TYPE_GO_URL is the
     * exception, so compare against the constant rather than a typed literal.
     */
    public static final String TYPE_REWARD = "TYPE_REWARD";
    public static final String TYPE_SUBSCRIBE = "TYPE_SUBSCRIBE";
    public static final String TYPE_GET_EMAIL = "TYPE_GET_EMAIL";
    public static final String TYPE_PUSH_SETTING = "TYPE_PUSH_SETTING";
    public static final String TYPE_LOST_SIM = "TYPE_LOST_SIM";
    public static final String TYPE_WHAT_NEW = "TYPE_WHAT_NEW";
    public static final String TYPE_BILL_PAGE = "TYPE_BILL_PAGE";
    public static final String TYPE_OPEN_APP = "TYPE_OPEN_APP";
    public static final String TYPE_DASHBOARD = "TYPE_DASHBOARD";
    public static final String TYPE_FREE_TO_PAID = "TYPE_FREE_TO_PAID";
    public static final String TYPE_MY_PLAN = "TYPE_MY_PLAN";
    /**
     * Its value is "TYPE_goUrl", a different string from TYPE_goUrlInApp, which parse reaches only
     * through the keyword "gourlinapp".
     */
    public static final String TYPE_GO_URL = "TYPE_goUrl";
    /**
     * Reached through the keyword "bill", while "billdetail" gives TYPE_BILL_PAGE, so the two bill
     * keywords lead to different types.
     */
    public static final String TYPE_bill2 = "TYPE_bill2";
    public static final String TYPE_FORUM = "TYPE_FORUM";
    public static final String TYPE_GIFTBOX = "TYPE_GIFTBOX";
    public static final String TYPE_DASHBOARD_PASS = "TYPE_DASHBOARD_PASS";
    public static final String TYPE_DASHBOARD_VOICE = "TYPE_DASHBOARD_VOICE";
    public static final String TYPE_MONTHLY_TOPUP = "TYPE_MONTHLY_TOPUP";
    public static final String TYPE_CHANGE_PLAN = "TYPE_CHANGE_PLAN";
    public static final String TYPE_CASHOUT = "TYPE_CASHOUT";
    public static final String TYPE_P2P = "TYPE_P2P";
    public static final String TYPE_TOPUP = "TYPE_TOPUP";
    public static final String TYPE_MY_PAYMENT = "TYPE_MY_PAYMENT";
    public static final String TYPE_LOGIN = "TYPE_LOGIN";
    public static final String TYPE_LOGIN_DASHBOARD = "TYPE_LOGIN_DASHBOARD";
    public static final String TYPE_MGM = "TYPE_MGM";
    public static final String TYPE_MSGUS = "TYPE_MSGUS";
    public static final String TYPE_HOTFAQ = "TYPE_HOTFAQ";
    public static final String TYPE_CO_OWNER = "TYPE_CO_OWNER";
    public static final String TYPE_CO_NEWUSER = "TYPE_CO_NEWUSER";
    public static final String TYPE_MINIAPP = "TYPE_MINIAPP";
    public static final String TYPE_CANCEL_TERMINATION = "TYPE_CANCEL_TERMINATION";
    public static final String TYPE_RNR_RETRY = "TYPE_RNR_RETRY";
    public static final String TYPE_RNR_eKYCIntro = "TYPE_RNR_eKYCIntro";
    public static final String TYPE_RNR_eKYC = "TYPE_RNR_eKYC";
    public static final String TYPE_daypassUpgradeForToday = "TYPE_daypassUpgradeForToday";
    public static final String TYPE_dayPassInApp = "TYPE_dayPassInApp";
    public static final String TYPE_goUrlInApp = "TYPE_goUrlInApp";
    public static final String TYPE_dayPassDestination = "TYPE_dayPassDestination";
    public static final String TYPE_dayPassOverview = "TYPE_dayPassOverview";
    public static final String TYPE_game = "TYPE_game";

    /**
     * Lower-cases the input once per branch and checks it with equals against each lowercase
     * keyword, returning the constant of the first match. Matching is case-insensitive and exact,
     * so "WhatsNews" becomes "whatsnews" and returns TYPE_WHAT_NEW, while " whatsnews" with a
     * leading space matches nothing. A null input throws NullPointerException at the first
     * toLowerCase call.
     */
    public static String parse(String input) {
        // Locale.ROOT keeps the result independent of the device locale; under a Turkish default
        // locale "LOGIN" would otherwise lower to a dotless-i form and miss "login".
        if (input.toLowerCase(Locale.ROOT).equals("rewards")) {
            return TYPE_REWARD;
        } else if (input.toLowerCase(Locale.ROOT).equals("subscribe")) {
            return TYPE_SUBSCRIBE;
        } else if (input.toLowerCase(Locale.ROOT).equals("getemail")) {
            return TYPE_GET_EMAIL;
        } else if (input.toLowerCase(Locale.ROOT).equals("pushsetting")) {
            return TYPE_PUSH_SETTING;
        } else if (input.toLowerCase(Locale.ROOT).equals("lostsim")) {
            return TYPE_LOST_SIM;
        } else if (input.toLowerCase(Locale.ROOT).equals("whatsnew")) {
            return TYPE_WHAT_NEW;
        } else if (input.toLowerCase(Locale.ROOT).equals("whatsnews")) {
            return TYPE_WHAT_NEW;
        } else if (input.toLowerCase(Locale.ROOT).equals("billdetail")) {
            return TYPE_BILL_PAGE;
        } else if (input.toLowerCase(Locale.ROOT).equals("openapp")) {
            return TYPE_OPEN_APP;
        } else if (input.toLowerCase(Locale.ROOT).equals("dashboard")) {
            return TYPE_DASHBOARD;
        } else if (input.toLowerCase(Locale.ROOT).equals("freetopaid")) {
            return TYPE_FREE_TO_PAID;
        } else if (input.toLowerCase(Locale.ROOT).equals("myplan")) {
            return TYPE_MY_PLAN;
        } else if (input.toLowerCase(Locale.ROOT).equals("rewards")) {
            return TYPE_REWARD;
        } else if (input.toLowerCase(Locale.ROOT).equals("forum")) {
            return TYPE_FORUM;
        } else if (input.toLowerCase(Locale.ROOT).equals("giftbox")) {
            return TYPE_GIFTBOX;
        } else if (input.toLowerCase(Locale.ROOT).equals("dashboardpass")) {
            return TYPE_DASHBOARD_PASS;
        } else if (input.toLowerCase(Locale.ROOT).equals("dashboardvoice")) {
            return TYPE_DASHBOARD_VOICE;
        } else if (input.toLowerCase(Locale.ROOT).equals("mthtopup")) {
            return TYPE_MONTHLY_TOPUP;
        } else if (input.toLowerCase(Locale.ROOT).equals("changeplan")) {
            return TYPE_CHANGE_PLAN;
        } else if (input.toLowerCase(Locale.ROOT).equals("cashout")) {
            return TYPE_CASHOUT;
        } else if (input.toLowerCase(Locale.ROOT).equals("p2p")) {
            return TYPE_P2P;
        } else if (input.toLowerCase(Locale.ROOT).equals("topup")) {
            return TYPE_TOPUP;
        } else if (input.toLowerCase(Locale.ROOT).equals("mypayment")) {
            return TYPE_MY_PAYMENT;
        } else if (input.toLowerCase(Locale.ROOT).equals("login")) {
            return TYPE_LOGIN;
        } else if (input.toLowerCase(Locale.ROOT).equals("loginDashboard".toLowerCase())) {
            return TYPE_LOGIN_DASHBOARD;
        } else if (input.toLowerCase(Locale.ROOT).equals("mgm")) {
            return TYPE_MGM;
        } else if (input.toLowerCase(Locale.ROOT).equals("msgus")) {
            return TYPE_MSGUS;
        } else if (input.toLowerCase(Locale.ROOT).equals("hotfaq")) {
            return TYPE_HOTFAQ;
        } else if (input.toLowerCase(Locale.ROOT).equals("cooriuserdetail")) {
            return TYPE_CO_OWNER;
        } else if (input.toLowerCase(Locale.ROOT).equals("conewuserdetail")) {
            return TYPE_CO_NEWUSER;
        } else if (input.toLowerCase(Locale.ROOT).equals("miniapp")) {
            return TYPE_MINIAPP;
        } else if (input.toLowerCase(Locale.ROOT).equals("undoterm")) {
            return TYPE_CANCEL_TERMINATION;
        } else if (input.toLowerCase(Locale.ROOT).equals("rnrretry")) {
            return TYPE_RNR_RETRY;
        } else if (input.toLowerCase(Locale.ROOT).equals("RNReKYCIntro".toLowerCase(Locale.ROOT))) {
            return TYPE_RNR_eKYCIntro;
        } else if (input.toLowerCase(Locale.ROOT).equals("daypassUpgradeForToday".toLowerCase())) {
            return TYPE_daypassUpgradeForToday;
        } else if (input.toLowerCase(Locale.ROOT).equals("dayPassInApp".toLowerCase(Locale.ROOT))) {
            return TYPE_dayPassInApp;
        } else if (input.toLowerCase(Locale.ROOT).equals("goUrlInApp".toLowerCase(Locale.ROOT))) {
            return TYPE_goUrlInApp;
        } else if (input.toLowerCase(Locale.ROOT).equals("RNReKYC".toLowerCase())) {
            return TYPE_RNR_eKYC;
        } else if(input.toLowerCase(Locale.ROOT).equals("gourl")) {
            return TYPE_GO_URL;
        } else if(input.toLowerCase(Locale.ROOT).equals("bill")) {
            return TYPE_bill2;
        } else if (input.toLowerCase(Locale.ROOT).equals("dayPassDestination".toLowerCase())) {
            return TYPE_dayPassDestination;
        } else if (input.toLowerCase(Locale.ROOT).equals("dayPassOverview".toLowerCase())) {
            return TYPE_dayPassOverview;
        }else if (input.toLowerCase(Locale.ROOT).equals("game".toLowerCase())) {
            return TYPE_game;
        } else
            return "";
    }
}
