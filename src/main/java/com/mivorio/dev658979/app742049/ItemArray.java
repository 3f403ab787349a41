/*
 * Stores list items in a fixed-capacity array that is allocated on the first set. The size is one
 * past the highest index that ever held a non-null item. Equality, hashing and toString all depend
 * on this size and on the backing array.
 */
package com.mivorio.dev658979.app742049;

import java.util.Arrays;

/**
 * simple implementation of ItemAccessor - stores items in an array
 *
 */
public final class ItemArray implements ItemAccessor {
  private int capacity;
  private int size;
  private ListItem[] items;

  public ItemArray() {
    this(10);
  }

  /**
   * No array is allocated yet, so get returns null until set stores something.
   */
  public ItemArray(int capacity) {
    this.capacity = capacity;
  }

  @Override
  public final ListItem get(int i) {
    if ((i >= 0) && (i < size) && (items != null)) {
      return items[i];
    }

    return null;
  }

  @Override
  public final void set(int i, ListItem item) {
    // Indexes outside 0 to capacity-1 are ignored silently; for example, with capacity 10, set(10,
    // x) does nothing.
    if ((i >= 0) && (i < capacity)) {
      if (items == null) {
        items = new ListItem[capacity];
      }
      items[i] = item;

      // Size only grows: setting index 4 gives size 5, and storing null later does not shrink it,
      // so get can return null inside the range.
      if ((item != null) && (i >= size)) {
        size = i + 1;
      }
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (o == null) {
      return false;
    }

    if (!getClass().equals(o.getClass())) {
      return false;
    }

    ItemArray ia = (ItemArray) o;

    if (!EqualityUtils.equal(size, ia.size)) {
      return false;
    }

    // Compares the whole backing arrays, including slots past size, and two null arrays count as
    // equal.
    if (!Arrays.equals(items, ia.items)) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    return HashUtils.hash(HashUtils.hash(23, size), items);
  }

  @Override
  public final String toString() {
    String s = getClass().getName() + "{";

    for (int i = 0; i < size; i++) {
      if (i > 0) {
        s = s + ", ";
      }
      if (items[i] == null) {
        s = s + i + ":null";
      } else {
        s = s + i + ":" + items[i].toString();
      }
    }
    return s + "}";
  }
}
