/*
 * Static helper that compares two ints with ==.
 */
package com.mivorio.dev658979.app742049;

public final class EqualityUtils {
  public static boolean equal(int a, int b) {
    return a == b;
  }
}
