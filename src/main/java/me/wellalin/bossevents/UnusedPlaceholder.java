/*
 * Declares an empty public class with no fields or methods.
 */
package me.wellalin.bossevents;

public class UnusedPlaceholder {
}
