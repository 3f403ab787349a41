package com.mivorio.dev658979.app742049;

/**
 * interface for accessing list items
 * 
 */
public interface ItemAccessor {
  /**
   * ItemArray returns null for unset slots and for indexes outside 0 to size - 1.
   */
  public abstract ListItem get(int i);

  public abstract void set(int i, ListItem item);
}
