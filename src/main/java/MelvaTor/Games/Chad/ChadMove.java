/*
 * A move is a list of board points: the start cell, then every cell jumped to in order. goForward
 * walks the piece on the first point through each later point, promoting and collecting captures
 * after every jump. goBack puts the piece found on the last point back on the first, reverts any
 * promotion and restores the captured pieces.
 */
package MelvaTor.Games.Chad;

import MelvaTor.Games.common.GameMove;
import MelvaTor.Games.common.Sequence;

import java.awt.Point;

public class ChadMove extends GameMove {

  public ChadMove (ChadBoard theGameBoard)
  { super(theGameBoard);
  }

  protected void goForward()
  { ChadPiece pc;
    // With fewer than two points there is no destination, so nothing moves.
    switch (size()) {
// case0 : deliberate fall through to case 1
       case 0: case 1: ;
                 break;
       default: pc= (ChadPiece)theGameBoard.pieceOn((Point)firstElement());
                if (pc !=null)
                { if (animate)
                     pc.blink(1);
                  // The kind is saved before any jump so goBack can undo a promotion.
                  demoteToKind=pc.kind;
                  for (int i=1; i<size(); i++)
                  { pc.prepareNewPosition( (Point) elementAt(i));
                    // The OR keeps the flag set once any jump in the chain promoted.
                    promoted|=pc.jump(animate);
                    ((ChadBoard)theGameBoard).
                         removeTagged(capturedPieces,animate);
                    if (animate)
                       Sequence.sleep(getInBetweenBasics() );
                  }
                }
                break;
    }
  }

  protected void goBack()
  { ChadPiece pc;
    pc=isEmpty() ? null : (ChadPiece) theGameBoard.pieceOn((Point)lastElement());
    if (pc != null)
    { pc.setPos( (Point)firstElement(), animate);
      if (promoted)
        pc.kind=demoteToKind;
      ((ChadBoard)theGameBoard).
          restorePieces(capturedPieces, animate);
      // Emptied so that repeated undo and redo do not restore the same pieces twice.
      capturedPieces.removeAllElements();
    }
  }
 }
