/*
 * Queues a DeleteTask for one named document on the activity's UI thread; an empty name would
 * instead delete every record of the mini-app.
 */
package app.realm;

import hk.com.pelterel.talvizo.MPInterface;

public final class DeleteDocumentDispatcher implements Runnable {

    public final String document;
    public final MPInterface mpInterface;

    public DeleteDocumentDispatcher(MPInterface iface, String doc) {
        document = doc;
        mpInterface = iface;
    }

    @Override
    public void run() {
        mpInterface.getActivity().runOnUiThread(new DeleteTask(mpInterface, document));
    }
}
