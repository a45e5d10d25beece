package app.crop;

/**
 * The JSON of the page's share(message) command.
 */
public final class SharePayload {
}
