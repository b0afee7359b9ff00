package de.fendator.mock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Calls that may occur in any order; equal blocks hold the same elements the same number of times.
 */
public class Block implements Cloneable {

  private ArrayList _elements;

  public Block() {
    _elements = new ArrayList();
  }

  public void add(BlockElement elem) {
    _elements.add(elem);
  }

  /**
   * Shallow copy, so removing from the clone leaves this block's list intact.
   */
  public Object clone() {
    Block clone = new Block();
    clone._elements = (ArrayList) _elements.clone();
    return clone;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof Block))
      return false;
    // Clone lists because they may be manipulated
    List thisElements = (List) _elements.clone();
    List otherElements = (List) ((Block) obj)._elements.clone();
    if (thisElements.size() != otherElements.size())
      return false;
    // For each element of this list there shall be an equal element in the
    // other. To allow multiple calls from one object and permit different call
    // orders multiple calls are allowed (expected) and the found element from
    // "other" is removed.
    for (Iterator thisIterator = thisElements.iterator(); thisIterator.hasNext();) {
      if (!otherElements.remove(thisIterator.next()))
        return false;
    }
    return true;
  }

  /**
   * Removes the first matching call, so a repeated call gets the next expected return value.
   */
  public Object remove(Object[] methodCall) {
    BlockElement lookingElement = new BlockElement(methodCall, null);
    int index = _elements.indexOf(lookingElement);
    BlockElement foundElement = (BlockElement) _elements.get(index);
    _elements.remove(index);
    return foundElement.getReturnValue();
  }

}
