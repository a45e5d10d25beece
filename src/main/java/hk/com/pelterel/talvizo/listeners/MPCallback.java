package hk.com.pelterel.talvizo.listeners;

/**
 * Host callback of a mini app: payload updates, and a close request from a main page.
 */
public interface MPCallback {
    void onUpdate(String update);

    void onClose(Object object);
}
