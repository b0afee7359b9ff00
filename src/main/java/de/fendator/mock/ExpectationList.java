/*
 * Extends the mock-objects expectation list with a null-tolerant equality check whose failure
 * message shows both values.
 */
package de.fendator.mock;

import junit.framework.Assert;

public class ExpectationList extends com.mockobjects.ExpectationList {

  public ExpectationList(String name) {
    super(name);
  }

  /**
   * Fails unless both values are null or expected equals actual.
   */
  protected void assertEquals(String message, Object expected, Object actual) {
    if (expected == null && actual == null)
      return;
    // Relies on expected.equals, so an expected Block matches its actual calls in any order.
    if (expected != null && expected.equals(actual))
      return;
    Assert.fail(myName + " " + message + "\nExpected: " + expected + "\nReceived: " + actual);
  }

}
