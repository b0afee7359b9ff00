/*
 * Pairs a method call, stored as a list of arguments, with the value to return when that call is
 * matched.
 */
package de.fendator.mock;

import java.util.ArrayList;
import java.util.Arrays;

public class BlockElement {

  private ArrayList _methodCall;
  private Object _returnValue;

  public BlockElement(Object[] methodCall, Object returnValue) {
    _methodCall = new ArrayList(Arrays.asList(methodCall));
    _returnValue = returnValue;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof BlockElement))
      return false;
    // The return value is ignored, so a lookup element built with a null return matches a stored
    // one.
    return _methodCall.equals(((BlockElement) obj)._methodCall);
  }

  public Object getReturnValue() {
    return _returnValue;
  }

}
