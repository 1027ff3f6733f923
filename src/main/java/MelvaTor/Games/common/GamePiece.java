/*
 * A piece knows its board, owner, kind and cell; it paints itself into the board's cell box and
 * repaints whatever area it changes.
 */
package MelvaTor.Games.common;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A piece of a player, of a kind, on a cell of the board.
 */
public class GamePiece {
  protected GameBoard theBoard;
  protected Point coordPos, newPos;
  public int player, kind;
  public boolean tagged;
  private boolean hidden;

  public GamePiece(GameBoard theBoard, Point coordPos, int player, int kind)
  { this.theBoard=theBoard;
    this.coordPos=coordPos;
    this.player=player;
    this.kind=kind;
  }

  public Point getPos()
  { return coordPos;
  }

  public void prepareNewPosition(Point newPos)
  { this.newPos=newPos;
  }

  public void tag()
  { tagged=true;
  }

  public Rectangle getPieceBox()
  { return theBoard.cellBox(coordPos);
  }

  /* copies x,y into coordPos: the point stays the caller's */
  public synchronized void setPos(Point pos, boolean doPaint)
  { Rectangle box=getPieceBox();
    // Moves the existing Point in place, so a Point got from getPos follows the piece.
    coordPos.move(pos.x,pos.y);
    // The union of the old and new boxes lets one repaint clear the old cell and draw the new one.
    box.add(getPieceBox());
    if (doPaint)
      theBoard.repaint(box);
  }

  public void blink(int times)
  { for (int i=0; i<2*times; i++)
    { hidden=!hidden;
      theBoard.repaint(getPieceBox());
      Sequence.sleep(200);
    }
  }

  public void paint(Graphics g)
  { Rectangle box=getPieceBox();
    if (!hidden)
      g.drawImage(theBoard.getPieceImage(player,kind),box.x,box.y,theBoard);
  }
}
