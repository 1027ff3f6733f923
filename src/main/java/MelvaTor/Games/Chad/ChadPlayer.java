/*
 * Chad player: supplies the "Chad " sub-info label and creates a ChadBoard for the given game
 * record.
 */
package MelvaTor.Games.Chad;

import MelvaTor.Games.common.GameBoard;
import MelvaTor.Games.common.GamePlayer;
import MelvaTor.Games.common.Sequence;

public class ChadPlayer extends GamePlayer {
  public String getAppletSubInfo()
  { return "Chad ";
  }

  protected GameBoard createGameBoard(Sequence gameRecord)
  { return new ChadBoard(gameRecord,this);
  }

  public static class COMClassObject
  {
  }
}
