/*
 * An abstract class with no members, so it cannot be instantiated.
 */
package caz.cartoon.jalvevia;

public abstract class EmptyBase {
}
