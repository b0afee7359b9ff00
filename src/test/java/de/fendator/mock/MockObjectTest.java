/*
 * Exercises MockObject through the MockStore subclass: expected calls are registered with optional
 * return values, then replayed through get and put, and verify reports calls never made. Outside a
 * block, expectations must arrive in the order added, and a wrong call fails at once. Inside
 * startBlock/endBlock, the calls may arrive in any order. The tests also check Block equality as a
 * bag, the errors for a badly structured block, and checkDummy.
 */
package de.fendator.mock;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

public class MockObjectTest extends TestCase {

  private MockStore _mock;

  /**
   * JUnit runs this before each test, so every test starts with a new mock and no leftover
   * expectations.
   */
  protected void setUp() {
    _mock = new MockStore();
  }

  public void testOrderedCallsGetTheirReturnValues() {
    _mock.addExpectedMethodCall(new Object[] {"get", "a"}, "A");
    // Registered without a return value, so the test expects put to answer null.
    _mock.addExpectedMethodCall(new Object[] {"put", "b", null});
    _mock.addExpectedMethodCall(new Object[] {"get", "b"}, "B");
    assertEquals("A", _mock.get("a"));
    assertNull(_mock.put("b", null));
    assertEquals("B", _mock.get("b"));
    _mock.verify();
  }

  public void testWrongCallFailsAtOnceWithReport() {
    _mock.addExpectedMethodCall(new Object[] {"get", "a"}, "A");
    try {
      // The mismatch is expected to fail at this call, not later in verify.
      _mock.get("x");
      fail("wrong argument accepted");
    } catch (AssertionFailedError e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith(MockStore.class.getName() + " "));
      assertTrue(e.getMessage(), e.getMessage().endsWith("added item does not match\nExpected: a\nReceived: x"));
    }
  }

  public void testVerifyFailsWhenCallIsMissing() {
    _mock.addExpectedMethodCall(new Object[] {"get", "a"}, "A");
    _mock.addExpectedMethodCall(new Object[] {"get", "b"}, "B");
    _mock.get("a");
    try {
      _mock.verify();
      fail("missing call not reported");
    } catch (AssertionFailedError e) {
      // The index must be above zero, not just zero or more, so the text must follow some prefix
      // rather than start the message.
      assertTrue(e.getMessage(), e.getMessage().indexOf("did not receive the expected collection items.\nExpected: ") > 0);
    }
  }

  public void testBlockTakesCallsInAnyOrder() {
    _mock.startBlock();
    _mock.addExpectedMethodCall(new Object[] {"get", "a"}, "A1");
    _mock.addExpectedMethodCall(new Object[] {"get", "b"}, "B");
    // This repeats the "get a" expectation with another return value; the test expects the two a
    // calls to return A1, then A2, in the order added, while b may come first.
    _mock.addExpectedMethodCall(new Object[] {"get", "a"}, "A2");
    _mock.endBlock();
    assertEquals("B", _mock.get("b"));
    assertEquals("A1", _mock.get("a"));
    assertEquals("A2", _mock.get("a"));
    _mock.verify();
  }

  public void testBlocksBetweenOrderedCalls() {
    _mock.addExpectedMethodCall(new Object[] {"get", "first"}, "F");
    _mock.startBlock();
    _mock.addExpectedMethodCall(new Object[] {"get", "a"}, "A");
    _mock.addExpectedMethodCall(new Object[] {"put", "b", "v"}, "B");
    _mock.endBlock();
    _mock.startBlock();
    _mock.addExpectedMethodCall(new Object[] {"get", "c"}, "C");
    _mock.addExpectedMethodCall(new Object[] {"get", "d"}, "D");
    _mock.endBlock();
    _mock.addExpectedMethodCall(new Object[] {"get", "last"}, "L");
    assertEquals("F", _mock.get("first"));
    // The put comes before the get inside the first block, and d comes before c in the second.
    // Each block still sits between the ordered calls F and L.
    assertEquals("B", _mock.put("b", "v"));
    assertEquals("A", _mock.get("a"));
    assertEquals("D", _mock.get("d"));
    assertEquals("C", _mock.get("c"));
    assertEquals("L", _mock.get("last"));
    _mock.verify();
  }

  public void testVerifyFailsOnBlockLeftShort() {
    _mock.startBlock();
    _mock.addExpectedMethodCall(new Object[] {"get", "a"}, "A");
    _mock.addExpectedMethodCall(new Object[] {"get", "b"}, "B");
    _mock.endBlock();
    // Only one of the block's two calls is made, so the block stays unfinished for verify.
    _mock.get("b");
    try {
      _mock.verify();
      fail("block left short not reported");
    } catch (AssertionFailedError expected) {
    }
  }

  public void testBlockComparesElementsAsBag() {
    Block aab = block(new String[] {"a", "a", "b"});
    assertEquals(aab, block(new String[] {"b", "a", "a"}));
    // This has the same size but different counts (one a, two b), so it must not be equal.
    assertFalse(aab.equals(block(new String[] {"a", "b", "b"})));
    assertFalse(aab.equals(block(new String[] {"a", "b"})));
  }

  /**
   * Builds a Block of get calls with null return values.
   */
  private Block block(String[] keys) {
    Block block = new Block();
    for (int i = 0; i < keys.length; i++)
      block.add(new BlockElement(new Object[] {"get", keys[i]}, null));
    return block;
  }

  public void testBlockStructureErrors() {
    try {
      _mock.endBlock();
      fail("endBlock() without startBlock() accepted");
    } catch (BlockStructureException e) {
      assertEquals("endBlock() without startBlock()", e.getMessage());
    }
    _mock.startBlock();
    try {
      _mock.endBlock();
      fail("empty block accepted");
    } catch (BlockStructureException e) {
      assertEquals("empty block is not allowed", e.getMessage());
    }
    // The empty endBlock above failed, so the block opened before it is still open and the next
    // startBlock counts as nested.
    _mock.addExpectedMethodCall(new Object[] {"get", "a"});
    try {
      _mock.startBlock();
      fail("nested block accepted");
    } catch (BlockStructureException e) {
      assertEquals("No nested blocks allowed", e.getMessage());
    }
  }

  public void testCheckDummy() {
    // A null current value with true gives TRUE. An existing FALSE with false keeps FALSE. TRUE
    // with false must throw.
    assertEquals(Boolean.TRUE, _mock.checkDummy(null, true));
    assertEquals(Boolean.FALSE, _mock.checkDummy(Boolean.FALSE, false));
    try {
      _mock.checkDummy(Boolean.TRUE, false);
      fail("mixed use accepted");
    } catch (RuntimeException e) {
      assertEquals("Mixed use of set...Dummy and expect...", e.getMessage());
    }
  }

}
