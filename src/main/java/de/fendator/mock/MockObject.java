/*
 * Records expected method calls with their return values, then hands those values back as actual
 * calls arrive, checking the calls against the expectations. Calls made between startBlock and
 * endBlock form a Block that is compared as an unordered group. The expected-call counts where
 * blocks start and end are stored, so actual calls are grouped at the same positions. Ordinary
 * return values are taken in sequence from one list, while each block's entry there is a copy from
 * which its calls remove their own values.
 */
package de.fendator.mock;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * MockObject with additional functionality. This class includes the ability to
 * use expectations with multiple method calls in a random order inside one list
 * element.
 */
public class MockObject {

  private ExpectationList _expectationList;

  /**
   * Holds one value per ordinary call and one cloned Block per block, in the order the
   * expectations were added.
   */
  private List _returnList;

  private Iterator _returnListIterator;

  /**
   * Expected-call counts at which each block started; with the end list they mark the same
   * positions among the actual calls.
   */
  private List _startBlockList;

  private List _endBlockList;

  private Block _expectBlock;

  private Block _callBlock;

  private Block _returnBlock;

  private int _expectIndex;

  private int _callIndex;

  public MockObject() {
    _returnList = new LinkedList();
    _expectationList = new ExpectationList(this.getClass().getName());
    _expectIndex = 0;
    _startBlockList = new LinkedList();
    _endBlockList = new LinkedList();
  }

  protected Object addActualManyToExpectationList(Object[] methodCall) {
    Object returnValue = null;
    // For example, startBlock after two expected calls stores 2, so the third actual call, at
    // index 2, opens the block.
    if (_startBlockList.contains(new Integer(_callIndex))) {
      _callBlock = new Block();
      _callBlock.add(new BlockElement(methodCall, null));
      returnValue = getReturnValue(methodCall);
    } else if (_callBlock == null) {
      _expectationList.addActualMany(methodCall);
      returnValue = getReturnValue();
    } else {
      _callBlock.add(new BlockElement(methodCall, null));
      returnValue = getReturnValue(methodCall);
    }
    _callIndex++;
    // The index is incremented first because end entries hold the call count after a block's last
    // call.
    if (_endBlockList.contains(new Integer(_callIndex))) {
      _expectationList.addActual(_callBlock);
      _callBlock = null;
      // Clearing _returnBlock makes the next block fetch its own Block from the return list.
      _returnBlock = null;
    }
    return returnValue;
  }

  public void addExpectedMethodCall(Object[] methodCall) {
    addExpectedMethodCall(methodCall, null);
  }

  public void addExpectedMethodCall(Object[] methodCall, Object returnValue) {
    _expectIndex++;
    if (_expectBlock == null) {
      _expectationList.addExpectedMany(methodCall);
      _returnList.add(returnValue);
    } else {
      _expectBlock.add(new BlockElement(methodCall, returnValue));
    }
  }

  public void endBlock() {
    if (_expectBlock == null)
      throw new BlockStructureException("endBlock() without startBlock()");
    // A start entry equal to the current count means no call was added since startBlock.
    if (_startBlockList.contains(new Integer(_expectIndex)))
      throw new BlockStructureException("empty block is not allowed");
    _expectationList.addExpected(_expectBlock);
    // The clone lets matched return values be removed without altering the expected Block.
    _returnList.add(_expectBlock.clone());
    _expectBlock = null;
    _endBlockList.add(new Integer(_expectIndex));
  }

  private Object getReturnValue() {
    if (_returnListIterator == null) {
      // The iterator is created on the first actual call, so every expectation must be added
      // before any call arrives.
      _returnListIterator = _returnList.iterator();
    }
    return _returnListIterator.next();
  }

  private Object getReturnValue(Object[] methodCall) {
    if (_returnBlock == null) {
      if (_returnListIterator == null) {
        _returnListIterator = _returnList.iterator();
      }
      _returnBlock = (Block) _returnListIterator.next();
    }
    // The matched element is removed, so identical calls in one block each receive the next stored
    // value.
    return _returnBlock.remove(methodCall);
  }

  public void startBlock() {
    if (_expectBlock != null)
      throw new BlockStructureException("No nested blocks allowed");
    _expectBlock = new Block();
    _startBlockList.add(new Integer(_expectIndex));
  }

  public void verify() {
    _expectationList.verify();
  }

  public Boolean checkDummy(Boolean dummyMode, boolean option) {
    // A null mode means none has been chosen yet; otherwise the requested mode must equal the
    // earlier choice.
    if (dummyMode != null && dummyMode.booleanValue() != option)
      throw new RuntimeException("Mixed use of set...Dummy and expect...");
    return new Boolean(option);
  }
}
