/*
 * Unchecked error for misnested or empty expectation blocks.
 */
package de.fendator.mock;

public class BlockStructureException extends RuntimeException {
  
  public BlockStructureException() {
  }

  public BlockStructureException(String message) {
    super(message);
  }
  
}
