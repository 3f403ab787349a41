package com.mivorio.dev658979.app742049;

/**
 * An item of an ItemAccessor list.
 */
public class ListItem {
}
