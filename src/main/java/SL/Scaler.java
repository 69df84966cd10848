/*
 * Maps coordinates laid out for a 128 by 136 screen onto the real one, in 8.8 fixed point: width
 * 176 gives scalar_w 352, so X(64) = 1+(64*352>>8) = 89.
 */
package SL;

public class Scaler {
  static int scalar_w = 100;
  static int scalar_h = 100;

  public static void Init(int _Width, int _Height)
  {
    scalar_w = (_Width << 8) >> 7;
    scalar_h = (_Height << 8) / 136;
  }

  public static int X(int pos)
  {
    return 1 + ((pos * scalar_w) >> 8);
  }
  public static int Y(int pos)
  {
    return 1 + ((pos * scalar_h) >> 8);
  }
  public static int W(int pos)
  {
    return 1 + ((pos * scalar_w) >> 8);
  }
  public static int H(int pos)
  {
    return 1 + ((pos * scalar_h) >> 8);
  }
}
