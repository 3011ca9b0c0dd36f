/*
 * Plain holder of three package-visible int fields with no behaviour.
 */
package app.core;

public class IntTriple {
    int first;
    int second;
    int third;
}
