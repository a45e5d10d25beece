package app.crop;

/**
 * The JSON of the page's setUserInfo(info) command.
 */
public final class UserInfoPayload {
}
