import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;

abstract class SimpleAnimatedSprite extends SimpleSprite
{
   /* Explanation:   This reduces the line count since it is the */
   /*                 same component repeated in existance      */
   /*                 multiple times in pseudo contained        */
   /*                 applets.                                  */

   protected Image[] ImageMatrix;    // MOTION  matrix of the sprite
   protected int frames,             // for the direction vector #
                 CurrFrame,          // animation control data...
                 FrameDelay,
                 FramesSkipped;
   Applet App;

   public SimpleAnimatedSprite(int X, int Y, int W, int H, int Frames, int FDelay, Applet App)
   {
      // SimpleSprite's constructor is passed the coordinates of the
      // object, as well as its drawable area (W, H).
      super(X, Y, W, H);

      // to be passed the number of frames in the motion matrix and the delay between
      // frames that is passed on the construction of the object.

      frames = Frames;
      // Frames must be at least 1, or paint's first draw indexes an empty array.
      ImageMatrix = new Image[frames];
      FrameDelay = FDelay;
      CurrFrame = 0;
      this.App = App;
      FramesSkipped = 0;
   }

   /**
    * Place must be in 0..frames-1.
    */
   public void ConfigureImage(Image Img, int Place)
   {
      /* Explanation:  Loads an image into the specified place in the */
      /*               motion matrix.                                 */

      ImageMatrix[Place] = Img;
   }

   public Image GetImage(int Place)
   {
      return ImageMatrix[Place];
   }

   public int GetTotalFrames()
   {
      return frames;
   }

   public void paint(Graphics g)
   {
      if (visible)  // only draw if the sprite is enabled.
      {
         // increment the frame counter if it exceeded its designated
         // frame delay.

         if (++FramesSkipped > FrameDelay)
         {
            // With FrameDelay 2 the counter passes 2 on every third paint, so each frame shows for
            // three paint calls. The pace follows paint calls, not time.
            FramesSkipped = 0;
            if (++CurrFrame >= frames) CurrFrame = 0; // wrap to the first frame
         }
         // draw the current sprite & frame to the user.

         g.drawImage ( ImageMatrix[ CurrFrame ], xpos, ypos, App);
      }
   }

} // endof: abstract class SimpleAnimatedSprite
