package de.fendator.mock;

/**
 * A hand-written mock, written as the library's users write theirs.
 */
public class MockStore extends MockObject {

  public Object get(String key) {
    // The method name comes first, then the arguments, matching the arrays given as expectations.
    return addActualManyToExpectationList(new Object[] {"get", key});
  }

  public Object put(String key, Object value) {
    return addActualManyToExpectationList(new Object[] {"put", key, value});
  }

}
