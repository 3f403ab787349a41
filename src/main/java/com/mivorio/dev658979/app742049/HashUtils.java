/*
 * Each hash step multiplies the running seed by 37 and adds the next value, so calls can be
 * chained to fold several fields into one hash.
 */
package com.mivorio.dev658979.app742049;

import java.util.Arrays;

/**
 * Combines values into a hash code, one value at a time onto a running seed.
 */
public final class HashUtils {
  private static final int PRIME = 37;

  public static int hash(int seed, int value) {
    // Example: hash(1, 5) is 37 * 1 + 5 = 42. Int overflow wraps around without any error.
    return PRIME * seed + value;
  }

  /**
   * Hashes the array's elements, so arrays that are Arrays.equals hash alike.
   */
  public static int hash(int seed, Object[] values) {
    // Arrays.hashCode gives 0 for a null array, so a null array adds nothing beyond the seed's
    // share.
    return PRIME * seed + Arrays.hashCode(values);
  }
}
