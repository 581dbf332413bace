/*
 * Declares another empty public class holding no state or behaviour.
 */
package unnamed;

public class PlaceholderTwo {
}
