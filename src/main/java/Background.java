import java.applet.Applet;
import java.awt.Image;

class Background extends SimpleAnimatedSprite
{
   /* A simple class to display a background in prelation to the other */
   /* sprites.  This way they can be stopped or started independently  */
   /* if necessary.                                                    */

   Applet App;  // Likely not used but in the scope of the class.

   public Background(int X, int Y, int W, int H, Applet App, Image Img)
   {
      // To match the parent's constructor, you must specify at least
      // one matrix for motion.

      // SimpleSprite's constructor is passed the coordinates of the
      // object, as well as its drawable area (W, H).

      // SimpleAnimatedSprite's constructor is also passed the number
      // of frames in the motion matrix and the delay between frames
      // that are passed on the construction of the object.

      super ( X, Y, W, H, 1, 0, App);
      // With one frame slot and a delay of 0, paint always wraps back to slot 0, so this image is
      // the only one ever drawn.
      ConfigureImage ( Img, 0 );
      Enable();
   }

} // endof: class Background
