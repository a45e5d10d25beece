/*
 * Empty abstract class; it declares no members and gives subclasses only a shared type.
 */
package com.quaravia.sim.Common;

public abstract class CommonBase {

}
