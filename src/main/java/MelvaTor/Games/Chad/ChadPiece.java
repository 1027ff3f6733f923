/*
 * A Chad piece, a rook unless a kind is given. jump moves it to the position prepared beforehand,
 * asks the board about promotion, tags any piece that stood on the target cell, and optionally
 * repaints the union of the old and new boxes.
 */
package MelvaTor.Games.Chad;

import MelvaTor.Games.common.GamePiece;

import java.awt.Point;
import java.awt.Rectangle;

public class ChadPiece extends GamePiece {
  public ChadPiece(ChadBoard theBoard,
                    Point coordPos, int player)
  { this(theBoard,coordPos,player,ChadBoard.ROOK);
   }

    public ChadPiece(ChadBoard theBoard,
                   Point coordPos, int player, int kind)
  { super (theBoard,coordPos,player,kind);
   }


  // jump returns true if promoted;
  public synchronized boolean jump(boolean doPaint)
  { boolean retval= false;
    GamePiece pc;
    if (coordPos.equals(newPos) == false)
    { Rectangle box=new Rectangle();
      pc= theBoard.pieceOn(newPos);
      // The box collects both the old and new footprints so one repaint clears the old cell and
      // draws the new one.
      box.add(getPieceBox());
      coordPos.move(newPos.x,newPos.y);
      retval=((ChadBoard)theBoard).promotion(this);
      box.add(getPieceBox());
      if (pc != null)
          pc.tag();
      if (doPaint)
          theBoard.repaint(box);
    }
    return retval;
  }
}
