package appserver;

import appserver.AppServer.Req;
import appserver.AppServer.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Iterator;

/**
 * The app server stand-in's action entry (see AppServer): one JSON envelope {data:{action, ...,
 * request_id, device_id, session, mobile_info_id}, env} per call, answered with status/code/message,
 * the echoed request_id and the action's fields at the top level. Also serves the JSON-form
 * entries payRsp/api_getEcr.jsp and payRsp/api_confirmEcr.jsp, which carry the same envelope.
 */
final class Smc {

    private final Store st;

    Smc(Store st) {
        this.st = st;
    }

    /** A refused call: the SMC status code and message the app reads. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its request, data, caller and the answer being built. */
    private final class Call {
        final Req req;
        final JsonObject data;
        final String action;
        final JsonObject out = new JsonObject();
        JsonObject account;
        JsonObject line;

        Call(Req req) {
            this.req = req;
            this.data = req.json.getAsJsonObject("data");
            this.action = J.s(data, "action");
        }

        String p(String key) {
            return J.s(data, key);
        }

        /** The caller's account; an unknown or expired session is refused with 101. */
        JsonObject account() {
            if (account == null) {
                Store.Session s = st.sessions.get(p("session"));
                if (s != null && s.passwordChanged) {
                    st.sessions.remove(s.token);
                    throw new Fail("140", "Your password was changed, please log in again");
                }
                account = st.accountOfSession(p("session"));
                if (account == null) throw new Fail("101", "Session expired, please log in again");
            }
            return account;
        }

        /** The line the call is about: the one named by mobile_info_id, else the account's first. */
        JsonObject line() {
            if (line == null) {
                JsonArray ids = account().getAsJsonArray("lines");
                String wanted = p("mobile_info_id");
                for (JsonElement id : ids) {
                    if (id.getAsString().equals(wanted)) line = st.lines.get(wanted);
                }
                if (line == null && ids.size() > 0) line = st.lines.get(ids.get(0).getAsString());
                if (line == null) throw new Fail("4", "No line on this account");
            }
            return line;
        }

        void put(String key, Object value) {
            out.add(key, J.of(value));
        }
    }

    Res call(Req req) {
        return answer(req, c -> dispatch(c));
    }

    Res getEcr(Req req) {
        return answer(req, c -> {
            if (c.action.equals("BUYTUPLANPROV")) buyTopupProv(c);
            else if (c.action.equals("UNLIMITEDVOICEPROV")) voiceTopupProv(c);
            else throw new Fail("98", "Invalid action");
        });
    }

    Res confirmEcr(Req req) {
        return answer(req, this::confirm);
    }

    private interface Handler {
        void run(Call c);
    }

    private Res answer(Req req, Handler h) {
        Call c = new Call(req);
        JsonObject res = new JsonObject();
        try {
            h.run(c);
            res.addProperty("status", "S");
            res.addProperty("code", "0");
            res.addProperty("message", "");
        } catch (Fail f) {
            c.out.entrySet().clear();
            res.addProperty("status", "F");
            res.addProperty("code", f.code);
            res.addProperty("message", f.getMessage());
        }
        res.addProperty("request_id", c.p("request_id"));
        for (var e : c.out.entrySet()) res.add(e.getKey(), e.getValue());
        return Res.json(res, true);
    }

    private void dispatch(Call c) {
        switch (c.action) {
            case "GETDEVICEID": deviceId(c); break;
            case "LOGINOTT": loginOtt(c); break;
            case "LOGINTOUCHKEY": loginTouchKey(c); break;
            case "GETTOUCHKEY": touchKey(c); break;
            case "LOGOUT": st.sessions.remove(c.p("session")); break;
            case "CHKSESSION": c.account(); c.put("server_date", Store.nowStamp()); break;
            case "GETSESSIONINFO": sessionInfo(c); break;
            case "ACCTPROVPENDRECORD": pendingRecord(c); break;
            case "ACCTQUERY": acctQuery(c); break;
            case "ACCTQUERYSENS": acctQuerySens(c); break;
            case "ACCTUPDATEVE": acctUpdateVe(c); break;
            case "ACCTUPDATE": acctUpdate(c); break;
            case "LINEUPDATE": lineUpdate(c); break;
            case "CHKEREGEMAIL": checkEmail(c); break;
            case "CHKNICKNAME": checkNickname(c); break;
            case "CHGPWD": changePassword(c); break;
            case "GETPUSHPREF": c.put("promotion", J.s(c.account(), "promotion")); break;
            case "UPDPUSHPREF": c.account().addProperty("promotion", c.p("promotion").equals("Y") ? "Y" : "N"); break;
            case "SETAUTOPAY": setAutopay(c); break;
            case "CHKIDCODE": checkIdCode(c); break;
            case "CHANGEOWNERNQUERY": record(c, "change_owner_new"); break;
            case "CHANGEOWNEROQUERY": record(c, "change_owner_old"); break;
            case "FORMIMAGECABINET": c.put("images", c.line().getAsJsonArray("forms")); break;
            case "FORMIMAGEQUERY": formImage(c); break;
            case "DASHBOARD": dashboard(c); break;
            case "DISCONNECTQUERY": copyInto(c, c.line().getAsJsonObject("disconnect")); break;
            case "BILLDETAIL": bill(c, true); break;
            case "BILLDETAILTRIM": bill(c, false); break;
            case "GETAVAILPLAN": availablePlans(c); break;
            case "BUYTUPLAN": buyTopup(c); break;
            case "UPDPNSPEED": speedUpgrade(c); break;
            case "UPDPNBOLTON": monthlyBoltOn(c); break;
            case "BUYTUPLANPROV": buyTopupProv(c); break;
            case "UPDPNMTHPLAN": changeNextMonthPlan(c); break;
            case "DAYPASSLIST": daypassList(c); break;
            case "DAYPASSACCOUNT": daypassAccount(c); break;
            case "DAYPASSUPGRADEBYDP": daypassUpgrade(c); break;
            case "DAYPASSHIST": daypassHistory(c); break;
            case "DAYPASSHISTDETAIL": daypassHistoryDetail(c); break;
            case "DAYPASSHISTHIDE": daypassHistoryHide(c); break;
            case "DAYPASSRECEIPT": daypassReceipt(c); break;
            case "MAILBILLDETAIL": mailBill(c); break;
            case "PAYBILL": payBill(c); break;
            case "CASHCOUPONQUERY": couponQuery(c); break;
            case "MGMINFO": copyInto(c, c.account().getAsJsonObject("mgm")); break;
            case "CHKACTVUSR": checkActiveUser(c); break;
            case "TFRDATA": transfer(c, st.lines.get(c.p("transfer_mobile_info_id")), "TFRDATA"); break;
            case "BUYBACKDATA": transfer(c, null, "BUYBACKDATA"); break;
            case "ADDPUSHINBOXC": addPush(c); break;
            case "DATADETAIL": copyInto(c, c.line().getAsJsonObject("transfers")); break;
            case "GETPUSHINBOX": inbox(c); break;
            case "UPDATEPUSHINBOXREAD": inboxMessage(c).addProperty("read", "Y"); break;
            case "UPDATEPUSHINBOXDEL": c.line().getAsJsonArray("inbox").remove(inboxMessage(c)); break;
            case "FEEDBACK": feedback(c); break;
            case "DELIVERYNEWSTATUS": delivery(c, "delivery"); break;
            case "DELIVERYLOSTSTATUS": delivery(c, "delivery_lost"); break;
            case "LOGINGAME": loginGame(c); break;
            case "ALIPAYPAYDATA": alipayData(c); break;
            case "TRAVEL_SIM_ADD": travelSim(c, true); break;
            case "TRAVEL_SIM_REMOVE": travelSim(c, false); break;
            default:
                // The payment confirmations (ACCTPROVPAYMENT and the per-payment confirm actions)
                // carry the ECR they ask about.
                if (!c.p("ecr").isEmpty()) confirm(c);
                else throw new Fail("98", "Invalid action " + c.action);
        }
    }

    private void copyInto(Call c, JsonObject from) {
        for (var e : from.entrySet()) c.out.add(e.getKey(), e.getValue().deepCopy());
    }

    // ---- login, session, device ------------------------------------------------------------------

    private void deviceId(Call c) {
        String id = "D" + Store.newToken(24);
        st.devices.put(id, J.o("device_id", id, "date_create", Store.nowStamp()));
        c.put("device_id", id);
    }

    private void loginOtt(Call c) {
        JsonObject acc = st.accountByUsername(c.p("username"));
        if (acc == null) throw new Fail("102", "Incorrect login name or password");
        int failures = J.i(acc, "failed_logins");
        if (failures >= J.i(st.server, "max_login_failures")) throw new Fail("103", "Account locked after too many tries");
        if (!J.s(acc, "password").equals(c.p("pwd"))) {
            acc.addProperty("failed_logins", failures + 1);
            throw new Fail(failures + 1 >= J.i(st.server, "max_login_failures") ? "103" : "102",
                    "Incorrect login name or password");
        }
        acc.addProperty("failed_logins", 0);
        loggedIn(c, acc);
    }

    private void loginTouchKey(Call c) {
        String key = c.p("touch_key");
        for (JsonObject acc : st.accounts.values()) {
            if (!key.isEmpty() && J.s(acc, "touch_key").equals(key)) {
                if (J.i(acc, "failed_logins") >= J.i(st.server, "max_login_failures")) throw new Fail("103", "Account locked");
                loggedIn(c, acc);
                return;
            }
        }
        throw new Fail("4", "Fingerprint login is no longer valid");
    }

    private void loggedIn(Call c, JsonObject acc) {
        c.put("session", st.openSession(acc));
        c.put("server_date", Store.nowStamp());
        c.put("language", J.s(acc, "language"));
    }

    private void touchKey(Call c) {
        String key = Store.newToken(32);
        c.account().addProperty("touch_key", key);
        c.put("touch_key", key);
    }

    private void sessionInfo(Call c) {
        JsonObject acc = c.account();
        c.put("server_date", Store.nowStamp());
        for (String k : new String[]{"language", "profile_pic", "nickname", "email", "user_id", "email_verified", "email_pending", "msisdn"}) {
            c.put(k, J.s(acc, k));
        }
        JsonArray lines = new JsonArray();
        for (JsonElement id : acc.getAsJsonArray("lines")) {
            JsonObject line = st.lines.get(id.getAsString());
            lines.add(J.o("mobile_info_id", J.s(line, "mobile_info_id"), "actnumber", J.s(line, "actnumber"),
                    "msisdn", J.s(line, "msisdn"), "status", J.s(line, "status")));
        }
        c.put("lines", lines);
    }

    private void pendingRecord(Call c) {
        JsonObject pending = c.account().getAsJsonObject("pending");
        if (pending == null) throw new Fail("4", "No pending order");
        copyInto(c, pending);
    }

    // ---- account and profile -----------------------------------------------------------------

    private void acctQuery(Call c) {
        JsonObject line = c.line();
        JsonObject out = J.copy(line.getAsJsonObject("acct"));
        out.addProperty("msisdn", J.s(line, "msisdn"));
        out.addProperty("status", J.s(line, "status"));
        String cycle = J.s(out, "bill_cycle");
        LocalDate next = Store.nextBillStart(cycle);
        out.addProperty("date_next_bill_start", next + " 00:00:00");
        out.addProperty("date_this_bill_end", next.minusDays(1) + " 23:59:59");
        c.put("server_date", Store.nowStamp());
        JsonArray lines = new JsonArray();
        lines.add(out);
        c.put("lines", lines);
    }

    private void acctQuerySens(Call c) {
        JsonObject line = c.line();
        JsonObject sens = J.copy(line.getAsJsonObject("sens"));
        sens.addProperty("msisdn", J.s(line, "msisdn"));
        JsonArray lines = new JsonArray();
        lines.add(sens);
        c.put("server_date", Store.nowStamp());
        c.put("lines", lines);
        c.put("trk_flag", J.s(sens, "trk_flag"));
    }

    private void acctUpdateVe(Call c) {
        JsonObject acc = c.account();
        if (c.data.has("email") && !c.p("email").equalsIgnoreCase(J.s(acc, "email"))) {
            emailFree(acc, c.p("email"));
            acc.addProperty("email_pending", c.p("email"));
            // The verification mail: its link (Portal.verifyEmail) confirms the pending address.
            acc.addProperty("email_token", Store.newToken(24));
            acc.addProperty("email_link", c.req.base + "app/sim/jsp/web/verifyEmail.jsp?token=" + J.s(acc, "email_token"));
            System.out.println("app server: verification e-mail to " + c.p("email") + ": " + J.s(acc, "email_link"));
        }
        if (c.data.has("nickname")) acc.addProperty("nickname", c.p("nickname"));
        if (c.data.has("msisdn")) acc.addProperty("msisdn", c.p("msisdn"));
        if (c.data.has("profile_pic")) acc.addProperty("profile_pic", c.p("profile_pic"));
        if (c.data.has("referral")) acc.addProperty("referred_by", c.p("referral"));
        if (c.data.has("trk_flag") && acc.getAsJsonArray("lines").size() > 0) {
            c.line().getAsJsonObject("sens").addProperty("trk_flag", c.p("trk_flag"));
        }
    }

    private void acctUpdate(Call c) {
        String lang = c.p("lang");
        if (!lang.equals("en-hk") && !lang.equals("zh-hk")) throw new Fail("2", "Unsupported language");
        c.account().addProperty("language", lang);
        for (JsonElement id : c.account().getAsJsonArray("lines")) st.lines.get(id.getAsString()).addProperty("language", lang);
    }

    private void lineUpdate(Call c) {
        JsonObject line = c.line();
        JsonObject acct = line.getAsJsonObject("acct");
        JsonObject sens = line.getAsJsonObject("sens");
        if (c.data.has("contact")) acct.addProperty("contact", c.p("contact"));
        for (String k : new String[]{"addr1", "addr2", "district"}) {
            if (c.data.has(k)) sens.addProperty(k, c.p(k));
        }
        if (c.data.has("id_image")) {
            acct.addProperty("id_image", c.p("id_image").isEmpty() ? "N" : "Y");
            acct.addProperty("id_image_approval", "N");
        }
        if (c.data.has("promo_code")) {
            String code = c.p("promo_code");
            acct.addProperty("promo_code", code);
            if (code.startsWith("CITIC01_")) acct.addProperty("ticket_citic01", 1);
        }
    }

    private void emailFree(JsonObject self, String email) {
        for (JsonObject acc : st.accounts.values()) {
            if (acc != self && (J.s(acc, "email").equalsIgnoreCase(email) || J.s(acc, "username").equalsIgnoreCase(email))) {
                throw new Fail("104", "This e-mail address is already registered");
            }
        }
    }

    private void checkEmail(Call c) {
        String email = c.p("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("2", "Invalid e-mail address");
        emailFree(c.account(), email);
    }

    private void checkNickname(Call c) {
        String nick = c.p("nickname").trim();
        if (nick.isEmpty() || nick.length() > 20 || nick.matches(".*[<>\"'&].*")) throw new Fail("131", "Invalid nickname");
        for (JsonObject acc : st.accounts.values()) {
            if (acc != c.account() && J.s(acc, "nickname").equalsIgnoreCase(nick)) throw new Fail("131", "Nickname already used");
        }
    }

    private void changePassword(Call c) {
        JsonObject acc = c.account();
        if (!J.s(acc, "password").equals(c.p("pwd_existing"))) throw new Fail("102", "Current password is incorrect");
        if (c.p("pwd").length() < 8) throw new Fail("2", "The new password needs at least 8 characters");
        acc.addProperty("password", c.p("pwd"));
        acc.remove("touch_key");
        for (Store.Session s : st.sessions.values()) {
            if (s.userId.equals(J.s(acc, "user_id")) && !s.token.equals(c.p("session"))) s.passwordChanged = true;
        }
    }

    private void setAutopay(Call c) {
        String on = c.p("autopay").equals("Y") ? "Y" : "N";
        c.line().getAsJsonObject("acct").addProperty("autopay", on);
        if (on.equals("N")) {
            JsonObject sens = c.line().getAsJsonObject("sens");
            for (String k : new String[]{"masked_cc_no", "masked_cc_holder", "masked_cc_expdt"}) sens.addProperty(k, "");
        }
    }

    private void checkIdCode(Call c) {
        JsonObject line = c.line();
        boolean sameType = c.p("id_type").equals(J.s(line.getAsJsonObject("acct"), "id_type"));
        if (!sameType || !c.p("id").equalsIgnoreCase(J.s(line, "id_code"))) throw new Fail("102", "The ID does not match our record");
    }

    private void record(Call c, String key) {
        JsonElement rec = c.line().get(key);
        if (rec == null || !rec.isJsonObject()) throw new Fail("4", "No record");
        copyInto(c, rec.getAsJsonObject());
    }

    private void formImage(Call c) {
        JsonObject form = J.find(c.line().getAsJsonArray("forms"), "cat1_id", c.p("cat1_id"));
        if (form == null) throw new Fail("4", "No such form");
        c.put("image_url", "{base}img/form_" + J.s(form, "id") + ".png");
    }

    // ---- dashboard, bills, plans ----------------------------------------------------------------

    private void dashboard(Call c) {
        JsonObject line = c.line();
        JsonObject data = line.getAsJsonObject("data");
        int left = J.i(data, "entitle") + J.i(data, "topup") - J.i(data, "usage");
        String validUntil = Store.nextBillStart(J.s(line.getAsJsonObject("acct"), "bill_cycle")).minusDays(1) + " 23:59:59";
        c.put("last_update", Store.nowStamp());
        c.put("data", J.o("entitle", J.s(data, "entitle"), "topup", J.s(data, "topup"), "usage", J.s(data, "usage"),
                "valid_transfer", String.valueOf(Math.max(0, left)), "entitle_next", J.s(data, "entitle_next"), "valid_until", validUntil));
        JsonObject voice = line.getAsJsonObject("voice");
        c.put("voice", J.o("entitle", J.s(voice, "entitle"), "usage", J.s(voice, "usage"), "valid_until", validUntil));
        for (String k : new String[]{"sms", "mms", "video_call"}) {
            if (line.has(k)) c.put(k, line.get(k).deepCopy());
        }
        c.put("idd", J.o("deposit", J.s(line, "idd_deposit"), "enabled", J.s(line.getAsJsonObject("acct"), "idd").equals("Y") ? "Y" : "N"));
        c.put("mth_plan", line.getAsJsonObject("mth_plan").deepCopy());
        JsonArray upgrades = line.getAsJsonObject("daypass").getAsJsonArray("upgrades");
        if (upgrades.size() > 0) {
            JsonObject first = st.seed.getAsJsonArray("daypasses").size() > 0
                    ? J.find(st.seed.getAsJsonArray("daypasses"), "product_id", J.s(upgrades.get(0).getAsJsonObject(), "product_id")) : null;
            c.put("data_day_pass_upgrades", J.o("flag", "Y", "location_en", J.s(first, "name_en"), "location_zh", J.s(first, "name_zh")));
        }
    }

    private void lineReady(JsonObject line) {
        String status = J.s(line, "status");
        if (status.equals("provision") || status.equals("paid") || status.equals("submitted")) {
            throw new Fail("108", "The line is not ready yet");
        }
    }

    /** Port-in lines can't buy or move data before their number is cut over (133). */
    private void cutOver(JsonObject line) {
        JsonObject acct = line.getAsJsonObject("acct");
        String cut = J.s(acct, "date_cutover");
        if (!J.s(acct, "action_create").equals("ACCTPROVNEWNUM") && !cut.isEmpty()
                && LocalDateTime.parse(cut, Store.STAMP).isAfter(Store.now())) {
            throw new Fail("133", "Not allowed before the number is transferred");
        }
    }

    private void bill(Call c, boolean withSettled) {
        JsonObject line = c.line();
        lineReady(line);
        JsonObject bill = J.copy(line.getAsJsonObject("bill"));
        if (!withSettled) {
            for (JsonElement b : bill.getAsJsonArray("bills")) b.getAsJsonObject().remove("bill_settled");
        }
        copyInto(c, bill);
    }

    private void availablePlans(Call c) {
        lineReady(c.line());
        for (String k : new String[]{"topup_plan", "monthly_topup_plan", "speed_upgrade_plan"}) {
            JsonArray plans = st.seed.getAsJsonArray(k).deepCopy();
            for (JsonElement p : plans) p.getAsJsonObject().addProperty("available", "Y");
            c.put(k, plans);
        }
        c.put("date_to_process", Store.nextBillStart(J.s(c.line().getAsJsonObject("acct"), "bill_cycle")) + " 00:00:00");
    }

    private JsonObject plan(String list, String key, String code) {
        JsonObject plan = J.find(st.seed.getAsJsonArray(list), key, code);
        if (plan == null) throw new Fail("2", "Unknown plan");
        return plan;
    }

    private void done(Call c, String en, String zh) {
        c.put("msg_en", "<p>" + en + "</p>");
        c.put("msg_zh", "<p>" + zh + "</p>");
    }

    private void buyTopup(Call c) {
        JsonObject line = c.line();
        cutOver(line);
        JsonObject plan = plan("topup_plan", "data_top_up", c.p("data_top_up"));
        st.addData(line, J.i(plan, "data"));
        JsonObject bill = line.getAsJsonObject("bill");
        bill.addProperty("unbilled", Double.parseDouble("0" + J.s(bill, "unbilled")) + Double.parseDouble(J.s(plan, "price")));
        done(c, J.s(plan, "title_en") + " has been added. HK$" + J.s(plan, "price") + " will be charged to your next bill.",
                J.s(plan, "title_zh") + " 已增值，HK$" + J.s(plan, "price") + " 將計入下期賬單。");
    }

    private void speedUpgrade(Call c) {
        JsonObject plan = plan("speed_upgrade_plan", "next_speed_upgrade", c.p("next_speed_upgrade"));
        JsonObject acct = c.line().getAsJsonObject("acct");
        acct.addProperty("next_speed_upgrade", J.s(plan, "next_speed_upgrade"));
        acct.addProperty("next_option_speed_upgrade", J.s(plan, "next_speed_upgrade"));
        done(c, J.s(plan, "title_en") + " starts from your next bill period.", J.s(plan, "title_zh") + " 將於下個賬單週期生效。");
    }

    private void monthlyBoltOn(Call c) {
        cutOver(c.line());
        String code = c.p("charge_next_data_bolt_on");
        JsonObject acct = c.line().getAsJsonObject("acct");
        if (code.equals("unSubscribe")) {
            acct.addProperty("charge_next_option_data_bolton", "");
            done(c, "Your monthly top-up ends after this bill period.", "每月增值將於本賬單週期後停止。");
            return;
        }
        JsonObject plan = plan("monthly_topup_plan", "charge_next_data_bolt_on", code);
        acct.addProperty("charge_next_option_data_bolton", code);
        done(c, J.s(plan, "title_en") + " starts from your next bill period.", J.s(plan, "title_zh") + " 將於下個賬單週期生效。");
    }

    private static boolean sameAmount(String a, String b) {
        try {
            return Math.abs(Double.parseDouble(a) - Double.parseDouble(b)) < 0.005;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void buyTopupProv(Call c) {
        JsonObject line = c.line();
        cutOver(line);
        JsonObject plan = plan("topup_plan", "data_top_up", c.p("data_top_up"));
        if (!sameAmount(c.p("amount"), J.s(plan, "price"))) throw new Fail("2", "The amount does not match the plan");
        JsonObject e = st.newEcr("topup", J.s(line, "mobile_info_id"), c.p("amount"), c.req.jspEntry());
        e.addProperty("data_top_up", J.s(plan, "data_top_up"));
        e.addProperty("return_link", c.p("return_link"));
        c.put("ecr", J.s(e, "ecr"));
        c.put("confirm_version", "1");
    }

    private void voiceTopupProv(Call c) {
        JsonObject line = c.line();
        if (!sameAmount(c.p("amount"), J.s(st.seed, "voice_topup_price"))) throw new Fail("2", "The amount does not match the offer");
        if (J.s(line.getAsJsonObject("acct"), "unlimitedvoice_vas").equals("Y")) throw new Fail("3", "Unlimited voice is already on");
        JsonObject e = st.newEcr("voicetopup", J.s(line, "mobile_info_id"), c.p("amount"), c.req.jspEntry());
        e.addProperty("return_link", c.p("return_link"));
        c.put("ecr", J.s(e, "ecr"));
        c.put("confirm_version", "1");
    }

    private void changeNextMonthPlan(Call c) {
        JsonObject plans = st.seed.getAsJsonObject("files").getAsJsonObject("allPlans.json");
        JsonObject plan = J.find(plans.getAsJsonArray("plans"), "monthPlanCode", c.p("charge_next_mth_plan"));
        if (plan == null) throw new Fail("2", "Unknown plan");
        JsonObject acct = c.line().getAsJsonObject("acct");
        if (c.p("charge_next_mth_plan").equals(J.s(acct, "charge_mth_plan"))) {
            // Back to the current plan: the pending change is cancelled.
            for (String k : new String[] {"charge_next_mth_plan", "next_mth_plan", "date_next_mth_plan", "date_next_mth_plan_create", "next_speed_upgrade"}) acct.addProperty(k, "");
            return;
        }
        LocalDate next = Store.nextBillStart(J.s(acct, "bill_cycle"));
        acct.addProperty("charge_next_mth_plan", c.p("charge_next_mth_plan"));
        acct.addProperty("next_mth_plan", J.s(plan.getAsJsonObject("name"), "en"));
        acct.addProperty("date_next_mth_plan", next + " 00:00:00");
        acct.addProperty("date_next_mth_plan_create", Store.nowStamp());
        acct.addProperty("next_speed_upgrade", c.p("next_speed_upgrade"));
        c.put("date_next_mth_plan", next + " 00:00:00");
    }

    // ---- day passes ------------------------------------------------------------------------------

    private void daypassList(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("daypasses")) {
            JsonObject d = e.getAsJsonObject();
            list.add(J.o("product_id", J.s(d, "product_id"), "image_thumbnail", J.s(d, "image_thumbnail"),
                    "name_zh", J.s(d, "name_zh"), "name_en", J.s(d, "name_en"), "countries", d.get("countries").deepCopy()));
        }
        c.put("daypasses", list);
    }

    private JsonObject balanceOut(JsonObject bal) {
        long expiry = Store.now().toLocalDate().plusDays(J.i(bal, "expiry_days")).atTime(23, 59, 59)
                .toInstant(Store.HK).toEpochMilli();
        return J.o("product_id", J.s(bal, "product_id"), "day", J.i(bal, "day"), "expiry_date", expiry, "is_expired", false);
    }

    private void daypassAccount(Call c) {
        JsonObject dp = c.line().getAsJsonObject("daypass");
        c.put("current_pass", J.s(dp, "current_pass"));
        JsonArray balances = new JsonArray();
        for (JsonElement e : dp.getAsJsonArray("balances")) {
            if (J.i(e.getAsJsonObject(), "day") > 0) balances.add(balanceOut(e.getAsJsonObject()));
        }
        c.put("balances", balances);
        JsonArray upgrades = new JsonArray();
        for (JsonElement e : dp.getAsJsonArray("upgrades")) {
            JsonObject u = J.copy(e.getAsJsonObject());
            JsonObject bal = J.find(dp.getAsJsonArray("balances"), "product_id", J.s(u, "deduct_product_id"));
            u.remove("deduct_product_id");
            if (bal == null || J.i(bal, "day") <= 0) continue;
            u.add("daypass_deduction", balanceOut(bal));
            upgrades.add(u);
        }
        c.put("upgrades", upgrades);
    }

    private void daypassUpgrade(Call c) {
        JsonObject line = c.line();
        JsonObject dp = line.getAsJsonObject("daypass");
        JsonObject upgrade = null;
        for (JsonElement e : dp.getAsJsonArray("upgrades")) {
            JsonObject u = e.getAsJsonObject();
            if (J.s(u, "product_id").equals(c.p("product_id")) && J.s(u, "country_code").equals(c.p("country_code"))
                    && J.s(u, "deduct_product_id").equals(c.p("deduct_product_id"))) upgrade = u;
        }
        JsonObject bal = J.find(dp.getAsJsonArray("balances"), "product_id", c.p("deduct_product_id"));
        if (upgrade == null || bal == null || J.i(bal, "day") <= 0) throw new Fail("2", "This upgrade is not available");
        bal.addProperty("day", J.i(bal, "day") - 1);
        st.addDaypass(line, c.p("product_id"), 1, st.nextId("T"), J.s(upgrade, "price").isEmpty() ? 0 : Double.parseDouble(J.s(upgrade, "price")));
        dp.addProperty("current_pass", c.p("product_id"));
    }

    private void daypassHistory(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.line().getAsJsonObject("daypass").getAsJsonArray("history")) {
            JsonObject h = e.getAsJsonObject();
            if (J.b(h, "hidden")) continue;
            long ms = LocalDateTime.parse(J.s(h, "purchase_date"), Store.STAMP).toInstant(Store.HK).toEpochMilli();
            out.add(J.o("total", h.get("total"), "purchase_date", ms, "product_name_en", J.s(h, "product_name_en"),
                    "product_name_zh", J.s(h, "product_name_zh"), "transaction_id", J.s(h, "transaction_id")));
        }
        c.put("histories", out);
    }

    private JsonObject daypassTransaction(Call c) {
        JsonObject h = J.find(c.line().getAsJsonObject("daypass").getAsJsonArray("history"), "transaction_id", c.p("transaction_id"));
        if (h == null) throw new Fail("2", "Unknown transaction");
        return h;
    }

    private void daypassHistoryDetail(Call c) {
        JsonObject h = daypassTransaction(c);
        c.put("total", h.get("total"));
        c.put("history", h.get("history").deepCopy());
    }

    private void daypassHistoryHide(Call c) {
        for (JsonElement e : c.line().getAsJsonObject("daypass").getAsJsonArray("history")) {
            e.getAsJsonObject().addProperty("hidden", true);
        }
    }

    private void daypassReceipt(Call c) {
        JsonObject h = daypassTransaction(c);
        String email = J.s(c.account(), "email");
        if (email.isEmpty()) throw new Fail("2", "No e-mail address on this account");
        h.addProperty("receipt_sent_to", email);
        c.put("email", email);
    }

    private void mailBill(Call c) {
        JsonObject bill = J.find(c.line().getAsJsonObject("bill").getAsJsonArray("bills"), "invoice_no", c.p("invoice_no"));
        if (bill == null) throw new Fail("2", "Unknown invoice");
        if (!c.p("email").contains("@")) throw new Fail("2", "Invalid e-mail address");
        bill.addProperty("mailed_" + (c.p("bill_type").equals("detail") ? "detail" : "summary"), c.p("email"));
    }

    private void payBill(Call c) {
        JsonObject line = c.line();
        double amount;
        try {
            amount = Double.parseDouble(c.p("amount"));
        } catch (NumberFormatException e) {
            throw new Fail("2", "Invalid amount");
        }
        double outstanding = Double.parseDouble(J.s(line.getAsJsonObject("bill"), "outstanding"));
        if (amount <= 0 || amount > outstanding + 0.005) throw new Fail("2", "Nothing to pay for this amount");
        JsonObject e = st.newEcr("bill", J.s(line, "mobile_info_id"), c.p("amount"), c.req.jspEntry());
        String ret = c.p("return_url").isEmpty() ? c.p("return_link") : "subs?" + c.p("return_url");
        e.addProperty("return_link", ret);
        c.put("ecr", J.s(e, "ecr"));
    }

    // ---- gift box, rewards ----------------------------------------------------------------------

    private void couponQuery(Call c) {
        JsonObject line = c.line();
        JsonObject reward = J.find(line.getAsJsonArray("rewards"), "uuid", c.p("reward_item_uuid"));
        if (reward == null || !J.s(reward, "type").equals("discountCoupon")) throw new Fail("2", "Unknown coupon");
        if (!J.s(reward, "rewardStatus").equals("READY")) throw new Fail("10", "This coupon can no longer be used");
        if (!J.s(line.getAsJsonObject("bill"), "coupon").isEmpty()) throw new Fail("138", "A coupon is already applied");
        c.put("coupon_discount", J.s(reward, "amount"));
        c.put("date_bill", Store.nextBillStart(J.s(line.getAsJsonObject("acct"), "bill_cycle")) + " 00:00:00");
    }

    // ---- data transfer, inbox -------------------------------------------------------------------

    private void checkActiveUser(Call c) {
        c.account();
        JsonArray out = new JsonArray();
        JsonElement asked = c.data.get("lines");
        if (asked != null && asked.isJsonArray()) {
            for (JsonElement e : asked.getAsJsonArray()) {
                JsonObject line = st.lineByMsisdn(J.s(e.getAsJsonObject(), "msisdn"));
                out.add(line == null
                        ? J.o("msisdn", J.s(e.getAsJsonObject(), "msisdn"), "status", "", "status_p2p", "0", "mobile_info_id", "", "language", "")
                        : J.o("msisdn", J.s(line, "msisdn"), "status", J.s(line, "status"), "status_p2p", J.s(line, "status_p2p"),
                        "mobile_info_id", J.s(line, "mobile_info_id"), "language", J.s(line, "language")));
            }
        }
        c.put("lines", out);
    }

    private void transfer(Call c, JsonObject to, String type) {
        JsonObject from = c.line();
        cutOver(from);
        int mb;
        try {
            mb = Integer.parseInt(c.p("data_transfer"));
        } catch (NumberFormatException e) {
            throw new Fail("2", "Invalid amount");
        }
        if (mb > 999 * 1024) throw new Fail("141", "A transfer can't be more than 999GB");
        JsonObject data = from.getAsJsonObject("data");
        int left = J.i(data, "entitle") + J.i(data, "topup") - J.i(data, "usage");
        if (mb <= 0 || mb > left) throw new Fail("2", "Not enough data to transfer");
        if (type.equals("TFRDATA")) {
            if (to == null || to == from || !J.s(to, "status").equals("active") || !J.s(to, "status_p2p").equals("1")) {
                throw new Fail("9", "The recipient can't receive data");
            }
            st.addData(to, mb);
            to.getAsJsonObject("transfers").getAsJsonArray("received").add(historyRow(J.s(from, "msisdn"), mb, type));
        }
        data.addProperty("usage", J.i(data, "usage") + mb);
        from.getAsJsonObject("transfers").getAsJsonArray("sent").add(historyRow(to == null ? "Buy back" : J.s(to, "msisdn"), mb, type));
    }

    private JsonObject historyRow(String counterpart, int mb, String type) {
        return J.o("desc_en-hk", counterpart, "desc_zh-hk", counterpart, "date_create", Store.nowStamp(),
                "data", String.valueOf(mb), "batch_id", st.nextId("B"), "type", type);
    }

    private void addPush(Call c) {
        c.line();
        JsonObject to = st.lines.get(c.p("to_mobile_info_id"));
        if (to == null) throw new Fail("9", "Unknown recipient");
        st.deliver(to, c.p("type").isEmpty() ? "all" : c.p("type"), c.p("icon"), c.p("title"), c.p("message"), c.p("push_type"));
    }

    private void inbox(Call c) {
        JsonArray out = new JsonArray();
        // An account with no line yet (only a pending order) has an empty inbox; the dashboard still asks for it.
        if (c.account().getAsJsonArray("lines").size() == 0) {
            c.put("messages", out);
            return;
        }
        JsonObject line = c.line();
        for (JsonElement e : line.getAsJsonArray("inbox")) {
            JsonObject m = J.copy(e.getAsJsonObject());
            m.addProperty("msisdn", J.s(line, "msisdn"));
            m.addProperty("mobile_info_id", J.s(line, "mobile_info_id"));
            out.add(m);
        }
        c.put("messages", out);
    }

    private JsonObject inboxMessage(Call c) {
        JsonObject m = J.find(c.line().getAsJsonArray("inbox"), "id", c.p("push_id"));
        if (m == null) throw new Fail("2", "Unknown message");
        return m;
    }

    // ---- feedback, delivery, game, travel -------------------------------------------------------

    private void feedback(Call c) {
        if (!c.p("session").isEmpty()) c.account();
        if (c.p("content").isBlank() || c.p("cat1_id").isEmpty()) throw new Fail("2", "Please fill in the form");
        // Before login the message must say where to answer.
        if (c.account == null && !c.p("email").contains("@")) throw new Fail("2", "Please fill in the form");
        JsonObject f = J.copy(c.data);
        f.remove("session");
        f.remove("request_id");
        String ref = st.nextId("REF");
        f.addProperty("reference_number", ref);
        f.addProperty("user_id", c.account == null ? "" : J.s(c.account, "user_id"));
        st.feedback.add(f);
        c.put("reference_number", ref);
    }

    private void delivery(Call c, String key) {
        // An account with no line yet: the delivery of its pending order.
        JsonObject pending = c.account().getAsJsonObject("pending");
        JsonElement d = c.account().getAsJsonArray("lines").size() == 0 && pending != null ? pending.get(key) : c.line().get(key);
        if (d == null || !d.isJsonObject()) throw new Fail("4", "No delivery");
        c.put("delivery", d.deepCopy());
    }

    private void loginGame(Call c) {
        c.line();
        if (c.p("partner_id").isEmpty()) throw new Fail("2", "Unknown partner");
        String token = Store.newToken(24);
        c.account().addProperty("game_token", token);
        String url = J.s(st.server, "game_url") + "?partner=" + c.p("partner_id") + "&token=" + token;
        c.put("game", J.o("url_en-hk", url + "&lang=en", "url_zh-hk", url + "&lang=zh"));
    }

    private JsonObject ownEcr(Call c) {
        JsonObject e = st.ecrs.get(c.p("ecr"));
        if (e == null || !c.account().getAsJsonArray("lines").contains(J.of(J.s(e, "mobile_info_id")))) {
            throw new Fail("110", "Unknown payment order");
        }
        return e;
    }

    private void alipayData(Call c) {
        JsonObject e = ownEcr(c);
        if (J.b(e, "paid")) throw new Fail("3", "This order is already paid");
        c.put("pay_data", "out_trade_no=" + J.s(e, "ecr") + "&total_fee=" + J.s(e, "amount") + "&currency=HKD");
    }

    /**
     * Answers whether an ECR was paid. Only the server's own payment page marks an ECR paid (see
     * Store.pay), so an Alipay or Google Pay receipt sent here counts for nothing.
     */
    private void confirm(Call c) {
        JsonObject e = ownEcr(c);
        c.put("ecr", J.s(e, "ecr"));
        if (J.b(e, "paid")) {
            c.put("payment", "S");
            c.put("order_number", J.s(e, "order_number"));
            c.put("mobile_info_id", J.s(e, "mobile_info_id"));
        } else {
            c.put("payment", "N");
            c.put("order_number", "");
            c.put("message", "Payment not received");
        }
    }

    private void travelSim(Call c, boolean add) {
        JsonObject acc = c.account();
        if (!acc.has("travel_iccids")) acc.add("travel_iccids", new JsonArray());
        JsonArray iccids = acc.getAsJsonArray("travel_iccids");
        String iccid = c.p("iccid");
        if (iccid.isEmpty()) throw new Fail("2", "No ICCID");
        for (Iterator<JsonElement> it = iccids.iterator(); it.hasNext(); ) {
            if (it.next().getAsString().equals(iccid)) it.remove();
        }
        if (add) iccids.add(iccid);
    }
}
