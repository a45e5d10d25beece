/*
 * Holds a default permission status of zero; the permission code here treats status zero as
 * declined.
 */
package app.media;

public abstract class PermissionConstants {

    public static final int DEFAULT_STATUS = 0;
}
