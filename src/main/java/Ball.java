import java.applet.Applet;
import java.applet.AudioClip;

class Ball extends SimpleAnimatedSprite
{
   static final int MAX_VECT_X = 10;
   static final int MAX_VECT_Y = 8;

   int dx,
       dy = 0;

   AudioClip AudioWall;
   AudioClip AudioPaddle;

   public Ball(int X, int Y, int W, int H, int Frames, int FDelay, Applet App)
   {
      // To match the parent's constructor, you must specify at least
      // one matrix for motion.

      // SimpleSprite's constructor is passed the coordinates of the
      // object, as well as its drawable area (W, H).

      // SimpleAnimatedSprite's constructor is also passed the number
      // of frames in the motion matrix and the delay between frames
      // that are passed on the construction of the object.

      super( X, Y, W, H, Frames, FDelay, App);
      dx = 0; dy = 0;
      Enable();

      // Load up the sounds.

      AudioWall = App.getAudioClip(App.getCodeBase(), "boop.au");
      AudioPaddle = App.getAudioClip(App.getCodeBase(), "beep.au");
      App.showStatus ("Loading Sound 1/2");
      AudioWall.play();    // Play and stop at once so the clips
      AudioWall.stop();    // are loaded before the game starts.
      App.showStatus ("Loading Sound 2/2");
      AudioPaddle.play();
      AudioPaddle.stop();
   }

   public void AccelerateX(int dx)
   {
      // A +1 adds one to the speed's size in its current sign. A -1 takes one off only above 4, so
      // a pushed speed stops at 4. A zero dx never changes.
      if ((dx == 1) && (this.dx > 0)) this.dx++;
         else if ((dx == 1) && (this.dx < 0)) this.dx--;
         else if ((dx == -1) && (this.dx > 4)) this.dx--;
         else if ((dx == -1) && (this.dx < -4)) this.dx++;
   }

   public void AccelerateY(int dy)
   {
      // Same rule as AccelerateX, with the floor at MAX_VECT_Y/4, which is 2. For example, dy of
      // -3 with -1 becomes -2, and then stays there.
      if ((dy == 1) && (this.dy > 0)) this.dy++;
         else if ((dy == 1) && (this.dy < 0)) this.dy--;
         else if ((dy == -1) && (this.dy > MAX_VECT_Y/4)) this.dy--;
         else if ((dy == -1) && (this.dy < -MAX_VECT_Y/4)) this.dy++;
   }

   public void ChangePos(int X, int Y)
   {
      /* Explanation:  This is a helper function to change the current */
      /*               position of a sprite (ball).                    */

      xpos = X; ypos = Y;
   }

   public void ChangeVector ( int tdx, int tdy)
   {
      dx = tdx; dy = tdy;
   }

   public int GetDX ()
   {
      return dx;
   }

   public int GetDY ()
   {
      return dy;
   }

   public void Hit(int side, boolean whoshit)
   {
      /* Explanation:  Called to determine where the ball struck, */
      /*               therefore calculating accelerations for    */
      /*               the ball if so necessary.                  */
      /* 1..3 a side edge of the paddle, 4..6 its top or bottom   */
      /* edge, 7 and 8 a push from a moving paddle.               */

      // Do less math/cpu cycles, if it was the wall, whoshit == false.
      if (whoshit) AudioPaddle.play();

      // Only paddle hits change speed, except cases 7 and 8. Those always reverse both axes and
      // add 2 to each nonzero speed's size.
      switch (side)
      {
         case 1:
            dx = -dx;      // reverse direction
            if (whoshit)
            { AccelerateX (-1); if (dy > MAX_VECT_Y/4) dy--; }
            break;
         case 2:
            dx = -dx;      // reverse direction
            if (whoshit)
            { AccelerateX (1); }
            break;
         case 3:
            dx = -dx;      // reverse direction
            if (whoshit)
            { AccelerateX (-1); if (dy < -MAX_VECT_Y/4) dy++; }
            break;
         case 4:
            dy = -dy;      // reverse direction
            if (whoshit)
            { AccelerateY (-1); if (dx > 4) dx--; }
            break;
         case 5:
            dy = -dy;      // reverse direction
            if (whoshit)
            { AccelerateY (1); }
            break;
         case 6:
            dy = -dy;      // reverse direction
            if (whoshit)
            { AccelerateY (-1); if (dx < -4) dx++; }
            break;
         case 7:
         case 8:
            dy = -dy;      // reverse direction
            dx = -dx;
            AccelerateX (1);
            AccelerateX (1);
            AccelerateY (1);
            AccelerateY (1);
            break;
      }
      // Clamp after every acceleration so speeds stay within ±10 on x and ±8 on y.
      if (dx > MAX_VECT_X) dx = MAX_VECT_X;
      if (dy > MAX_VECT_Y) dy = MAX_VECT_Y;
      if (dx < -MAX_VECT_X) dx = -MAX_VECT_X;
      if (dy < -MAX_VECT_Y) dy = -MAX_VECT_Y;
   }

   public void ReverseX()
   {
      /* Explanation:  To reverse the ball along X axis. */

      dx = -dx;
   }

   public void ReverseY()
   {
      /* Explanation:  To reverse the ball along Y axis. */

      AudioWall.play();
      // Only the Y reversal plays the wall clip.
      dy = -dy;
   }

   public void SetSpinDelay(int FrameDelay)
   {
     /* Explanation:  Sets the delay of the spin of the ball. */

     this.FrameDelay = FrameDelay;
   }

   /**
    * Moves one vector step per call, so the speed is in pixels per call and nothing moves while
    * inactive.
    */
   public void Update()
   {
      /* Explanation:  Used to change the position of the sprite by */
      /*               The motion vector of the sprite (ball).      */

      if (active) { xpos += dx; ypos+=dy; }
   }

} // endof: class Ball
