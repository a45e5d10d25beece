/*
 * Realm transaction that deletes a prepared result set. Only when deleteAllFromRealm reports true
 * does it set the shared response's status to success; otherwise the caller's failure status
 * stays.
 */
package app.realm;

import hk.com.pelterel.talvizo.model.MPDBResponse;

import io.realm.Realm;
import io.realm.RealmResults;

public final class DeleteResultsTransaction implements Realm.Transaction {
    public final RealmResults results;
    public final MPDBResponse response;

    public DeleteResultsTransaction(RealmResults rs, MPDBResponse r) {
        results = rs;
        response = r;
    }

    @Override
    public void execute(Realm realm) {
        if (results.deleteAllFromRealm()) response.setStatus("success");
    }
}
