/*
 * Queues a DeleteTask on the activity's UI thread with an empty document name, which
 * RealmHelper.deleteRecords reads as every record of the mini-app.
 */
package app.realm;

import hk.com.pelterel.talvizo.MPInterface;

public final class DeleteAllDispatcher implements Runnable {

    public final MPInterface mpInterface;

    public DeleteAllDispatcher(MPInterface iface) {
        mpInterface = iface;
    }

    @Override
    public void run() {
        mpInterface.getActivity().runOnUiThread(new DeleteTask(mpInterface, ""));
    }
}
