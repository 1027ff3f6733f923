/*
 * Draws a square board of cells on an AWT canvas and keeps its pieces. Subclasses set the
 * coordinate range through setupMapperTables and the pixel layout through setBoardDisplay, and
 * cellBox combines the two to turn a cell into a rectangle with rows counted upward, so both must
 * be set before anything is painted. Art is registered with one MediaTracker and awaited all
 * together. paint draws the board, the last move's highlights, the pieces, then whose turn it is.
 */
package MelvaTor.Games.common;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

/**
 * The board: its pieces, its art, and the mapping of its coordinates to the screen.
 */
public abstract class GameBoard extends Canvas {
  protected Sequence gameRecord;
  protected GamePlayer theGamePlayer;
  /**
   * Later pieces are painted over earlier ones, and pieceOn prefers them when two share a cell.
   */
  protected Vector thePieces = new Vector();

  private int firstCoord, coordCount;
  private Dimension cellSize;
  private Point origin;
  private Image boardImage;
  private Image[] hotCellImages;
  private Image[] playerImage = new Image[2];
  private MediaTracker tracker = new MediaTracker(this);

  public GameBoard(Sequence gameRecord, GamePlayer theGamePlayer)
  { this.gameRecord=gameRecord;
    this.theGamePlayer=theGamePlayer;
    // makeMappings runs inside this constructor, before any subclass field initializers have run.
    makeMappings();
  }

  protected abstract boolean loadImages();
  public abstract Image getPieceImage(int player, int kind);
  protected abstract void makeMappings();
  protected abstract void setupInitialPosition();
  protected abstract GameMove paramToMove(int round, int player, String paramStr);

  protected void setupMapperTables(int first, int count)
  { firstCoord=first;
    coordCount=count;
  }

  /**
   * Both axes use the same range: with first 1 and count 9, x and y from 1 through 9 pass and 10
   * fails.
   */
  protected boolean validCoord(Point coord)
  { return coord.x>=firstCoord && coord.x<firstCoord+coordCount
        && coord.y>=firstCoord && coord.y<firstCoord+coordCount;
  }

  /* cell (x,y) is drawn from origin, row firstCoord at the bottom */
  protected void setBoardDisplay(Dimension cellSize, Point origin)
  { this.cellSize=cellSize;
    this.origin=origin;
  }

  /**
   * The y term flips rows: with first 1 and count 9, row 9 gets offset 0 (top) and row 1 gets
   * offset 8 (bottom).
   */
  Rectangle cellBox(Point coord)
  { return new Rectangle(origin.x+(coord.x-firstCoord)*cellSize.width,
      origin.y+(firstCoord+coordCount-1-coord.y)*cellSize.height,
      cellSize.width, cellSize.height);
  }

  public GamePiece pieceOn(Point coord)
  { for (int i=thePieces.size()-1; i>=0; i--)
    { GamePiece pc=(GamePiece)thePieces.elementAt(i);
      if (pc.coordPos.equals(coord))
        return pc;
    }
    return null;
  }

  protected void splitBoardsImage(Image im)
  { boardImage=im;
  }

  protected void splitHotCellsImage(Image im, int count)
  { int width=im.getWidth(this)/count;
    hotCellImages=new Image[count];
    for (int i=0; i<count; i++)
    { hotCellImages[i]=createImage(new FilteredImageSource(im.getSource(),
        new CropImageFilter(width*i,0,width,im.getHeight(this))));
      prepareImage(hotCellImages[i]);
    }
  }

  protected void prepareImage(Image im)
  { tracker.addImage(im,0);
  }

  protected boolean waitForImagesToBePrepared()
  { try
    { tracker.waitForAll();
    }
    catch (InterruptedException e)
    { return false;
    }
    // False if the wait was interrupted or any tracked image failed to load.
    return tracker.isErrorAny() == false;
  }

  protected void setPlayerImage(int player, Image im)
  { playerImage[player]=im;
  }

  public String getPlayerName(int player)
  { return player==0 ? "White" : "Black";
  }

  public void repaint(Rectangle box)
  { repaint(box.x,box.y,box.width,box.height);
  }

  /**
   * Skips the default background clear; paint clears only the strip under the board image.
   */
  public void update(Graphics g)
  { paint(g);
  }

  public void paint(Graphics g)
  { GameMove mv=gameRecord.lastPlayed();
    // Cloned so a step on another thread cannot change the list mid-loop.
    Vector pieces=(Vector)thePieces.clone();
    // An even count of played moves means White (0) is to move; after one move it is Black.
    int player=gameRecord.getCurrent()%2;
    int y=boardImage==null ? 0 : boardImage.getHeight(this);
    Rectangle box;
    g.clearRect(0,y,getSize().width,getSize().height-y);
    g.drawImage(boardImage,0,0,this);
    if (mv!=null && hotCellImages!=null && !mv.isEmpty())
      for (int i=0; i<2; i++)
      { box=cellBox((Point)(i==0 ? mv.firstElement() : mv.lastElement()));
        g.drawImage(hotCellImages[i],box.x,box.y,this);
      }
    for (int i=0; i<pieces.size(); i++)
      ((GamePiece)pieces.elementAt(i)).paint(g);
    g.drawImage(playerImage[player],2,y+4,this);
    g.drawString(getPlayerName(player)+" to move",28,y+20);
  }
}
