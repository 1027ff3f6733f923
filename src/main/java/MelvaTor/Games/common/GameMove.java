package MelvaTor.Games.common;

import java.util.Vector;

/**
 * A move of the game record: its points, in the order they are played.
 */
public abstract class GameMove extends Vector {
  protected GameBoard theGameBoard;
  protected boolean animate, promoted;
  protected int demoteToKind;
  protected Vector capturedPieces = new Vector();

  public GameMove(GameBoard theGameBoard)
  { this.theGameBoard=theGameBoard;
  }

  protected abstract void goForward();
  protected abstract void goBack();

  /* pause between two hops of an animated move, in ms */
  protected int getInBetweenBasics()
  { return 300;
  }
}
