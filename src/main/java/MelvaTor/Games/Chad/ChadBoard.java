/*
 * Sets up and runs a Chad board. It loads and slices the board, hot-cell and piece graphics, and
 * places each player's pieces from a default 3x3 block or from a "<player>_Setup" parameter. It
 * turns move strings into ChadMove point lists and promotes a rook to queen when it lands in the
 * opponent's starting block. Captured pieces are tagged by ChadPiece.jump, moved out here by
 * removeTagged into a vector, and put back by restorePieces when a move is undone.
 */
package MelvaTor.Games.Chad;

import MelvaTor.Games.common.GameBoard;
import MelvaTor.Games.common.GameMove;
import MelvaTor.Games.common.GamePiece;
import MelvaTor.Games.common.Sequence;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.util.StringTokenizer;
import java.util.Vector;

public class ChadBoard extends GameBoard {

// local constants

  public static final int KING =0;
  public static final int QUEEN=1;
  public static final int ROOK =2;
  /**
   * Number of kinds; it sizes the second dimension of pieceImg, sets how many columns the piece
   * sheet is cut into, and bounds the search in charToKind.
   */
  public static final int PIECEKINDS=3;

  /**
   * Indexed by kind code; the first letters K, Q and R are what charToKind matches when parsing
   * setup strings.
   */
  private static final String [] pieceKindName =
     {"King" , "Queen" , "Rook" };

  private Image[][] pieceImg;

  public static final String GIFROOT ="MelvaTor/Games/Chad/pics/";
  public static final int HOTCELLIMAGE_COUNT=2;

  //geometrical data

  private final static Dimension cellSize=new Dimension(21,21);
  private final static Point origin=new Point(17,8);

  /**
   * Zero-based default start cells, nine per player in a 3x3 block: player 0 at columns and rows
   * 2-4, player 1 at 7-9. promotion also uses the opponent's block as the promotion zone.
   */
  private final static Point[][] initialSetup =
    {{ new Point(2,2), new Point(3,2), new Point(4,2),
       new Point(2,3), new Point(3,3), new Point(4,3),
       new Point(2,4), new Point(3,4), new Point(4,4) },
     { new Point(7,7), new Point(8,7), new Point(9,7),
       new Point(7,8), new Point(8,8), new Point(9,8),
       new Point(7,9), new Point(8,9), new Point(9,9) }};
  /**
   * Parallel to initialSetup by index, so the centre entry (index 4) of each block is the king and
   * the rest are rooks.
   */
  private final static int[][] initialSetupKind =
    {{ ROOK,ROOK,ROOK,
       ROOK,KING,ROOK,
       ROOK,ROOK,ROOK },
     { ROOK,ROOK,ROOK,
       ROOK,KING,ROOK,
       ROOK,ROOK,ROOK }};

  public ChadBoard(Sequence gameRecord, ChadPlayer theGamePlayer)
  { super(gameRecord,theGamePlayer);
    setupInitialPosition();
  }

  /**
   * All three images share tracker id 0 and are awaited together; any load error or exception
   * leaves the result false and skips the slicing.
   */
  protected boolean loadImages()
  { boolean retval=false;
    
    Image boardIm, hotCellIm, piecesIm;
    int width, height;

    if (pieceImg==null)
       pieceImg= new Image [2][PIECEKINDS];
     MediaTracker tracker =new MediaTracker (this);

    /* load boardgraphics using a Mediatracker */

    boardIm = theGamePlayer.getImage (theGamePlayer.getCodeBase(), GIFROOT+"ChadBoards.GIF");
    tracker.addImage (boardIm, 0);
    hotCellIm = theGamePlayer.getImage (theGamePlayer.getCodeBase(), GIFROOT+"ChadHotCells.GIF");
    tracker.addImage (hotCellIm, 0);

    piecesIm  = theGamePlayer.getImage (theGamePlayer.getCodeBase(), GIFROOT+"ChadPieces.GIF");
    tracker.addImage (piecesIm, 0);
    try
    { tracker.waitForAll ();
      retval=tracker.isErrorAny() == false;
    }
    catch (Exception e)
    { System.out.println (e);}

    if (retval)
    { splitBoardsImage(boardIm);
      splitHotCellsImage(hotCellIm,HOTCELLIMAGE_COUNT);
      // The piece sheet is a grid of two rows (one per player) by PIECEKINDS columns. For example,
      // a 63x42 sheet gives 21x21 cells, and player 1's rook is cropped at (42,21).
      width=piecesIm.getWidth(this)/PIECEKINDS;
      height=piecesIm.getHeight(this)/2;
      for (int i=0; i<2; i++)
      { for (int j=0; j<PIECEKINDS; j++)
        { CropImageFilter reduce = new CropImageFilter (width*j, height*i, width, height);
          pieceImg[i][j]=theGamePlayer.createImage
            (new FilteredImageSource(piecesIm.getSource(), reduce));
          prepareImage(pieceImg[i][j]);
        }
        // Each player's logo is that player's king image.
        setPlayerImage(i,getPieceImage(i,KING)); /*fill player logo images */
      }
      retval=waitForImagesToBePrepared();
    }
    boardIm=hotCellIm=piecesIm=null;
    return retval;
  }

  public	String getPieceKindName(int kindcode)
  {
   return pieceKindName[kindcode];
  }

  public	Image	getPieceImage (int player, int kind)
  {
   return  pieceImg[player][kind];
  }

  public int getAlignToKind()
  { return 0;
  }

  protected void makeMappings()
  {
   setupMapperTables(0, 4*3);
   setBoardDisplay(cellSize,origin);
  }

//new methods

   public int charToKind(char ch)
   { int kind;
     // Matches the uppercased letter against the first letter of each kind name. For example, 'q'
     // gives QUEEN; an unknown letter such as 'x' falls through to ROOK.
     ch=Character.toUpperCase(ch);
     kind=0;
     while (kind<PIECEKINDS && pieceKindName[kind].charAt(0)!=ch)
     kind++;
     if (kind>=PIECEKINDS)
        kind=ROOK;
     return kind;
   }

  protected void setupInitialPosition()
  {
    String[] setupLine=new String[2];
    int j;
    int kind;
    StringTokenizer strTok;
    String pieceStr;
    Point coord;
    char kindCode;

    // Cleared first so that calling this again does not add pieces on top of the old set.
    thePieces.removeAllElements();
    for (int i=0; i<2; i++)
    { setupLine[i]=theGamePlayer.fetchParameter
        (getPlayerName(i)+"_Setup","setup");
    }

    // The parameter defaults to the literal "setup", which selects the built-in layout; any other
    // value is parsed as a list of pieces.
    for (int i=0; i<2; i++)
    { if (setupLine[i].equalsIgnoreCase("setup"))
                /* use default setup */
      { for (int p=0; p<initialSetup[i].length; p++)
        { coord=initialSetup[i][p];
          if (validCoord(coord) )
          { thePieces.addElement
             (new ChadPiece(this,
               new Point(coord.x,coord.y),
               i, initialSetupKind[i][p] ));
          }
        }
      }
      else /* parse setup from setupLine*/
      { strTok=new StringTokenizer(setupLine[i].toUpperCase(),",;");
        while (strTok.hasMoreTokens() )
        { pieceStr=strTok.nextToken().trim();
          if (pieceStr.length()==0)
            continue;
          j=pieceStr.charAt(0)-'A';
          kindCode =pieceStr.charAt(pieceStr.length()-1);
          if (Character.isLetter(kindCode))
          { kind=charToKind(kindCode);
            pieceStr=pieceStr.substring(0,pieceStr.length()-1).trim();
          }
          else
          { kind=ROOK;
          }
          // A non-numeric row makes parseInt throw and only that entry is dropped; cells rejected
          // by validCoord are dropped too.
          try
          { coord=new Point ( j,
              Integer.parseInt(pieceStr.substring(1))-1 );
            if (validCoord(coord) )
            { thePieces.addElement
              (new ChadPiece(this,coord,i,kind));
            }
          }
          catch (Exception e) /* we skip invalid user specifications */
          {
          }
        }
      }
    }
    thePieces.trimToSize();
  }

  /**
   * Splits the uppercased string on '-' or 'X'. For example, "b3-d5xf7" gives points (1,2), (3,4),
   * (5,6). A null string yields no move.
   */
  protected GameMove paramToMove(int round, int player, String paramStr)
  { GameMove mv = null;
    String token;
    StringTokenizer strTok;
    Point coord;

    if (paramStr==null)
      return mv;
    strTok=new StringTokenizer(paramStr.toUpperCase(),"-X");
    mv= new ChadMove(this);
    boolean success=true;
    while (strTok.hasMoreTokens() && success)
    { token=strTok.nextToken().trim();
      /* remove trailing junk behind coordinate reference*/
      int i=token.length()-1;
      // Strips anything after the last digit, so "D5+" becomes "D5"; a token with no digit at all
      // becomes empty and is skipped.
      while (i>=0 && Character.isDigit(token.charAt(i)) == false)
            i--;
      token=token.substring(0,i+1);
      if (token.length() ==0)
        continue;

      // A parse failure discards the whole move and returns null, while cells failing validCoord
      // are only left out.
      try
      {
        coord=new Point(token.charAt(0)-'A',
           Integer.parseInt(token.substring(1))-1);
        if (validCoord(coord))
           mv.addElement(coord);
      }
      catch (Exception e)
      { success=false;
        mv= null;
      }
    }
    if (!success)
    { mv= null;
    }
    return mv;
  }

  /**
   * Only a rook standing on a cell of the opposing player's initial block becomes a queen. The
   * true result lets ChadMove record the promotion for undo.
   */
  public boolean promotion(ChadPiece pc)
  { boolean promoted=false;
    if (pc.kind==ROOK)
    { if (pointPresent(pc.getPos(),initialSetup[1-pc.player]))
         {
           promoted=true;
           pc.kind=QUEEN;
         }
    }
    return promoted;
  }

  /**
   * Scans from the end and stops at the first equal point.
   */
  static boolean pointPresent(Point xy, Point[] list)
  { int i=list.length;
    boolean retval=false;
    while (--i>=0 && retval==false )
         retval= xy.equals(list[i]);
    return retval;
  }

    /* removes all tagged pieces and adds them
       (if needed) to a vector(so that a take back can restore them)
       the method requests a repaint of the affected area (if needed) */
  public synchronized boolean  removeTagged(
        Vector taggedPieces, boolean doPaint)
  { int i;
    boolean retval=false;
    Rectangle sumRect=new Rectangle();
    // Walks backward so removeElementAt does not shift entries not yet visited; one repaint covers
    // the union of all removed pieces' boxes.
    for (i=thePieces.size()-1; i>=0; i--)
    { ChadPiece pc= (ChadPiece)thePieces.elementAt(i);
      if (pc.tagged)
      {
        if (taggedPieces != null)
            taggedPieces.addElement(pc);
        thePieces.removeElementAt(i);
        retval=true;
        sumRect.add(pc.getPieceBox());
      }
    }
    if (retval && doPaint)
       repaint(sumRect);
    return retval;
  }

  /*inverse method */
  public synchronized boolean restorePieces(
        Vector taggedPieces, boolean doPaint)
  {  int i;
     Rectangle sumRect=new Rectangle();
     // Clears each tag and appends the piece again; the vector is not emptied here, so the caller
     // must do that. The result is true whenever the vector held pieces.
     for (i=taggedPieces.size()-1; i>=0; i--)
     {
       GamePiece pc= (GamePiece)taggedPieces.elementAt(i);
       pc.tagged=false;
       thePieces.addElement(pc);
       sumRect.add(pc.getPieceBox());
     }
   if (doPaint && taggedPieces.isEmpty() == false)
   repaint(sumRect);
   return !taggedPieces.isEmpty();
  }

}
