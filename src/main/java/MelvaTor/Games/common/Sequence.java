package MelvaTor.Games.common;

import java.util.Vector;

/**
 * The game record: a list of GameMove, and how many of them are played.
 */
public class Sequence extends Vector {
  private int current;

  public synchronized boolean forward(boolean animate)
  { if (current>=size())
      return false;
    GameMove mv=(GameMove)elementAt(current);
    mv.animate=animate;
    mv.goForward();
    current++;
    return true;
  }

  public synchronized boolean back(boolean animate)
  { if (current<=0)
      return false;
    GameMove mv=lastPlayed();
    mv.animate=animate;
    mv.goBack();
    current--;
    return true;
  }

  public int getCurrent()
  { return current;
  }

  /* reads elementData itself: elementAt would wait for a step to end, and paint calls this */
  public GameMove lastPlayed()
  { return current==0 ? null : (GameMove)elementData[current-1];
  }

  public static void sleep(int ms)
  { try
    { Thread.sleep(ms);
    }
    catch (InterruptedException e)
    {
    }
  }
}
