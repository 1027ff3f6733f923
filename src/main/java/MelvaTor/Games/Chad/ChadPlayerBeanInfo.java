/*
 * Bean info for ChadPlayer; it adds nothing to GamePlayerBeanInfo.
 */
package MelvaTor.Games.Chad;

import MelvaTor.Games.common.GamePlayerBeanInfo;

public class ChadPlayerBeanInfo extends GamePlayerBeanInfo
{
}
