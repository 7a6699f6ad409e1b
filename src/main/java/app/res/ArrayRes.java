/*
 * Holds a zero constant and a one-element array of resource identifiers.
 */
package app.res;

public final class ArrayRes {

    public static final int NONE = 0;
    public static final int[] values = new int[]{
            2130903616
    };

}
