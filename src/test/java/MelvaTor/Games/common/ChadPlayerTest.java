/*
 * Runs ChadPlayer through the AppletViewer host on a generated page, then checks the board's
 * setup, the record read from params, stepping with the buttons, and the status shown when art is
 * missing.
 */
package MelvaTor.Games.common;

import static org.junit.Assert.*;

import MelvaTor.Games.Chad.ChadBoard;
import MelvaTor.Games.Chad.ChadPlayer;
import java.awt.Button;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.Introspector;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import org.junit.Test;

/* starts ChadPlayer from a page, through the applet host's stand-in in stubs/ */
public class ChadPlayerTest {
  static GamePlayer start(String codebase, String params) throws Exception
  { String page="<applet code=\"MelvaTor.Games.Chad.ChadPlayer\" codebase=\""+codebase
      +"\" width=277 height=340>"+params+"</applet>";
    // AppletViewer is in the default package, so it is reached by name through reflection.
    return (GamePlayer)Class.forName("AppletViewer").getMethod("start",String.class,URL.class)
      .invoke(null,page,new File("Chad.html").getAbsoluteFile().toURI().toURL());
  }

  static void assertPiece(GameBoard board, int x, int y, int player, int kind)
  { GamePiece pc=board.pieceOn(new Point(x,y));
    assertEquals(player,pc.player);
    assertEquals(kind,pc.kind);
  }

  static void press(GamePlayer app, int button, int current) throws Exception
  { Button b=(Button)((Panel)app.getComponent(1)).getComponent(button);
    b.dispatchEvent(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,b.getLabel()));
    // Steps run on their own thread, so this polls until the record reaches the expected count.
    while (app.gameRecord.getCurrent()!=current)
      Thread.sleep(20);
  }

  @Test public void startsWithTheDefaultSetup() throws Exception
  { GameBoard board=start("target/classes","").theGameBoard;
    assertEquals(18,board.thePieces.size());
    assertPiece(board,3,3,0,ChadBoard.KING);
    assertPiece(board,8,8,1,ChadBoard.KING);
    for (int i=0; i<18; i++)
    { GamePiece pc=(GamePiece)board.thePieces.elementAt(i);
      // Every non-rook must be a king on (3,3) for player 0 or (8,8) for player 1.
      assertTrue(pc.kind==ChadBoard.ROOK || pc.getPos().x==3+5*pc.player && pc.getPos().y==3+5*pc.player);
    }
    // The expected box follows cellBox: columns counted right from the origin, rows counted down
    // from the top.
    assertEquals(new Rectangle(17+2*21,8+9*21,21,21),board.pieceOn(new Point(2,2)).getPieceBox());
    assertNotNull(board.getPieceImage(1,ChadBoard.ROOK));
  }

  @Test public void readsACustomSetupAndSkipsBadEntries() throws Exception
  { GameBoard board=start("target/classes","<param name=white_setup value=\"C3K, D4, E5Q, Z9, 7\">").theGameBoard;
    // Z9 and 7 are dropped and D4 becomes a rook, leaving three white pieces beside nine others.
    assertEquals(3+9,board.thePieces.size());
    assertPiece(board,2,2,0,ChadBoard.KING);
    assertPiece(board,3,3,0,ChadBoard.ROOK);
    assertPiece(board,4,4,0,ChadBoard.QUEEN);
  }

  @Test public void readsTheRecordUpToTheFirstUnreadableMove() throws Exception
  { Sequence record=start("target/classes","<param name=White_1 value=C3-C6><param name=Black_1 value=D4-D7xD9>"
      +"<param name=White_2 value=C3-DD4><param name=Black_2 value=e5+>").gameRecord;
    // White_2 cannot be read, so reading stops there and Black_2 is never used.
    assertEquals(2,record.size());
    assertEquals(new Point(2,5),((GameMove)record.elementAt(0)).lastElement());
    // D4-D7xD9 keeps all three of its points.
    assertEquals(3,((GameMove)record.elementAt(1)).size());
  }

  @Test(timeout=20000) public void forwardCapturesAndPromotesAndBackUndoesIt() throws Exception
  { GamePlayer app=start("target/classes","<param name=White_1 value=E5-E8xH8xI8><param name=Black_1 value=resigns>");
    GameBoard board=app.theGameBoard;
    press(app,1,1);
    // After White's move the piece stands promoted at (8,7), two pieces are gone and the start
    // cell is empty.
    assertPiece(board,8,7,0,ChadBoard.QUEEN);
    assertNull(board.pieceOn(new Point(7,7)));
    assertNull(board.pieceOn(new Point(4,4)));
    assertEquals(16,board.thePieces.size());
    // Forward, back, back, forward, back: after undoing and redoing, every piece returns to its
    // starting place and kind.
    press(app,1,2);
    press(app,0,1);
    press(app,0,0);
    press(app,1,1);
    press(app,0,0);
    assertPiece(board,4,4,0,ChadBoard.ROOK);
    assertPiece(board,7,7,1,ChadBoard.ROOK);
    assertPiece(board,8,7,1,ChadBoard.ROOK);
    assertEquals(18,board.thePieces.size());
  }

  @Test public void missingArtShowsAStatus() throws Exception
  { PrintStream out=System.out;
    ByteArrayOutputStream status=new ByteArrayOutputStream();
    // showStatus prints to System.out, so output is captured here and restored in finally.
    System.setOut(new PrintStream(status,true));
    try
    { assertFalse(start("target/test-classes","").theGameBoard.loadImages());
    }
    finally
    { System.setOut(out);
    }
    assertTrue(status.toString().contains("images could not be loaded"));
  }

  @Test public void describesItself() throws Exception
  { assertEquals("Chad Player",start("target/classes","").getAppletInfo());
    // The bean descriptor must name ChadPlayer itself.
    assertEquals(ChadPlayer.class,Introspector.getBeanInfo(ChadPlayer.class).getBeanDescriptor().getBeanClass());
  }
}
