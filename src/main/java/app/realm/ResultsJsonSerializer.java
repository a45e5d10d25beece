/*
 * Turns Realm query results into the JSON array text sent to the page. Each non-null record's
 * mpId, document, timeLastModified and data are written as string fields; the record id and device
 * id are logged but not written.
 */
package app.realm;

import app.util.MPLog;

import hk.com.pelterel.talvizo.model.MPData;

import io.realm.RealmResults;

public abstract class ResultsJsonSerializer {

    public static String toJson(RealmResults results) {
        StringBuilder json = new StringBuilder();
        json.append("[");

        // escapeJsonString reads value.length(), so each written field must be non-null.
        if (results != null) for (MPData item : (RealmResults<MPData>) results) if (item != null) {
            MPLog.logInfo("g.i", item.getId());
            MPLog.logInfo("g.i", item.getMpId());
            MPLog.logInfo("g.i", item.getDeviceId());
            MPLog.logInfo("g.i", item.getDocument());
            MPLog.logInfo("g.i", item.getTimeLastModified());
            MPLog.logInfo("g.i", item.getData());

            String string = "{\"mpId\":\"" + escapeJsonString(item.getMpId())
                    + "\",  \"document\":\"" + escapeJsonString(item.getDocument())
                    + "\", \"timeLastModified\":\"" + escapeJsonString(item.getTimeLastModified())
                    + "\", \"data\":\"" + escapeJsonString(item.getData()) + "\"}";
            MPLog.logInfo("##data##", string);

            json.append(string);

            json.append(", ");
        }

        // Drops the comma of the last separator
        int startIndex = json.lastIndexOf(", ");
        // Each record is followed by a comma and a space, so the last match is the trailing
        // separator and only its comma is removed: "[A, B, " ends as "[A, B ]". With no records
        // there is no match, giving "[]".
        int endIndex = startIndex + 1;
        if (json.length() >= endIndex && startIndex >= 0) json.replace(startIndex, endIndex, "");

        json.append("]");
        return json.toString();
    }

    private static String escapeJsonString(String value) {
        StringBuilder out = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    out.append("\\\"");
                    break;
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '&'
                            || c == '\u2028' || c == '\u2029') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }
}
