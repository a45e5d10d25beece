/*
 * Holds one int constant, STATUS_DEFAULT, set to zero.
 */
package app.payment;

public abstract class EcrConstants {

  public static final int STATUS_DEFAULT = 0;
}
