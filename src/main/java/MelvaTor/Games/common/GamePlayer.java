package MelvaTor.Games.common;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The applet: reads the game record from the page and steps through it with the buttons.
 */
public abstract class GamePlayer extends Applet implements ActionListener {
  protected Sequence gameRecord;
  protected GameBoard theGameBoard;

  /* the record is White_1, Black_1, White_2, ... up to the first missing or unreadable move */
  public void init()
  { GameMove mv;
    Panel buttons=new Panel();
    Button back=new Button("<"), forward=new Button(">");
    gameRecord=new Sequence();
    theGameBoard=createGameBoard(gameRecord);
    for (int i=0; (mv=theGameBoard.paramToMove(i/2+1, i%2,
           getParameter(theGameBoard.getPlayerName(i%2)+"_"+(i/2+1))))!=null; i++)
      gameRecord.addElement(mv);
    setLayout(new BorderLayout());
    add("Center",theGameBoard);
    back.addActionListener(this);
    forward.addActionListener(this);
    buttons.add(back);
    buttons.add(forward);
    add("South",buttons);
    if (theGameBoard.loadImages() == false)
      showStatus(getAppletInfo()+": the images could not be loaded from "+getCodeBase());
  }

  /* a step runs in its own thread, so that its animation is painted */
  public void actionPerformed(ActionEvent e)
  { final boolean back=e.getActionCommand().equals("<");
    new Thread()
    { public void run()
      { if (back)
          gameRecord.back(true);
        else
          gameRecord.forward(true);
        theGameBoard.repaint();
      }
    }.start();
  }

  public String fetchParameter(String name, String def)
  { String value=getParameter(name);
    return value==null ? def : value;
  }

  public String getAppletInfo()
  { return getAppletSubInfo()+"Player";
  }

  public abstract String getAppletSubInfo();
  protected abstract GameBoard createGameBoard(Sequence gameRecord);
}
