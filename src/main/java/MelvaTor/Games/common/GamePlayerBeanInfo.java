package MelvaTor.Games.common;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Describes the bean its own class name names, less "BeanInfo".
 */
public class GamePlayerBeanInfo extends SimpleBeanInfo {
  public BeanDescriptor getBeanDescriptor()
  { String name=getClass().getName();
    try
    { return new BeanDescriptor(Class.forName(name.substring(0,name.length()-"BeanInfo".length())));
    }
    catch (ClassNotFoundException e)
    { return null;
    }
  }
}
