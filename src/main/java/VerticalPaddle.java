import java.applet.Applet;

class VerticalPaddle extends SimpleAnimatedSprite
{
   static final int LOGIC_CENTER = 0,
                    LOGIC_TOP    = 1,
                    LOGIC_BOTTOM = 2;

   boolean humancontrol = false;
   /**
    * Values run from 0 to 5, but only 0 to 2 have cases. So 3 to 5 fall to the centre target,
    * making centre aiming 4 times in 6.
    */
   int ComputerLogic = (int)(Math.random() * 6.0);
   int dx,
       dy = 0;

   public VerticalPaddle(int X, int Y, int W, int H, int Frames, int FDelay, Applet App)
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
   }

   /**
    * Because -1 is the "keep" marker, no field can be set to -1 here.
    */
   public void ChangePaddle(int X, int Y, int W, int H)
   {
      /* Explanation:  Change the position & size of the paddle.   */
      /*                A value of -1 means that this              */
      /*                parameter is to not be changed.            */

      if (X != -1) xpos = X;
      if (Y != -1) ypos = Y;
      if (W != -1) width  = W;
      if (H != -1) height = H;
   }

   public void ChangeVector ( int tdx, int tdy)
   {
      dx = tdx; dy = tdy;
   }

   /**
    * Returns 0 for no hit, else a side code for Ball.Hit. On a hit it also moves the ball clear of
    * the paddle.
    */
   public int CheckCollision(Ball ball)
   {
      int leastbucket = 0,
          collision = 0;
      int sidedistance [] = new int[4];

      if (!visible) return 0;  // Ball has no reason to check

      int sx = ball.GetX(),
          sy = ball.GetY(),
          sdx = ball.GetDX(),
          sdy = ball.GetDY(),
          sw = ball.GetW(),
          sh = ball.GetH();

      int BallEdge[] = {sx, sx + sw, sy, sy + sh};

      // Edges that only touch count as no collision.
      if ((BallEdge[1] <= xpos) ||          // right
          (BallEdge[0] >= xpos + width) ||  // left
          (BallEdge[2] >= ypos + height) ||
          (BallEdge[3] <= ypos))
         return 0;

      //**) We have a collision at this point.  Figure out what side it hit.
      // Index 0 -> 3 being the paddle's right, left, bottom and top edge.

      ComputerLogic = (int)(Math.random() * 6.0);  // force a new ai status

      sidedistance[1] = Math.abs(xpos - BallEdge[1]);
      sidedistance[0] = Math.abs((xpos+width) - BallEdge[0]);
      sidedistance[2] = Math.abs((ypos+height) - BallEdge[2]);
      sidedistance[3] = Math.abs(ypos - BallEdge[3]);

      // 100 is larger than any real overlap, so the excluded side never wins the minimum. A side
      // facing away from the ball's motion cannot be the one struck.
      if (sdx < 0) sidedistance[1] = 100; // the ball is on the right
      else if (sdx > 0) sidedistance[0] = 100; // the ball is on the left

      if (sdy < 0) sidedistance[3] = 100; // the ball is on the bottom
      else if (sdy > 0) sidedistance[2] = 100; // the ball is on the top

      int centerx = (BallEdge[1] + BallEdge[0])/2, // center of the "ball"
          centery = (BallEdge[3] + BallEdge[2])/2;

      // On equal depths the lower index wins, so left and right beat top and bottom.
      for ( int i=1; i<4; i++ )  // Only rectangles & squares collide here.
      {
         if ( sidedistance[i] < sidedistance[leastbucket] ) leastbucket = i;
      }

      int hit_part; // Part of the rectangular edge struck!

      switch (leastbucket)
      {
         case 0: // right
         case 1: // left
            hit_part = centery - ypos;        // bounds control
            if (hit_part > height) hit_part = height;
            if (hit_part < 0) hit_part = 0;
            // Height and width must be nonzero. For example, height 40 with the ball centre 35
            // below the top gives 87, which is above 75, so collision 3.
            hit_part = (hit_part * 100) / height; // % based error out
            if (hit_part>75)
            {
               collision=3; // lower part
            } else
            if (hit_part>=25)
            {
               collision=2; // mid
            } else
            {
               collision=1; // upper part
            }
            break;
         case 2: // bottom
         case 3: // top
            hit_part = centerx - xpos;        // bounds control
            if (hit_part > width) hit_part = width;
            if (hit_part < 0) hit_part = 0;
            hit_part = (hit_part * 100) / width; // % error out
            if (hit_part>75)
            {
               collision=6; // right
            } else
            if (hit_part>=25)
            {
               collision=5; // mid
            } else
            {
               collision=4; // left
            }
            break;
      }
            // Prepare for collision corrections:

      switch (leastbucket)
      {
         case 0: // right
            // One pixel past the edge so the next check does not find the same overlap again.
            sx = (xpos+width+1);
            break;
         case 1: // left
            sx = (xpos-sw-1);
            break;
         case 2: // bottom
            sy = ypos+height+1;
            // dy here is the paddle's own vector, not the ball's. A paddle moving into the ball
            // pushes it 12 more, or backs off 12 near the limit, and collision 8 makes Hit speed
            // the ball up.
            if (dy > 0)
            {
               if ((sy + sh) < 285) sy+=12; else ypos-=12; // We're at the bottom;
               collision = 8;
            }
            break;
         case 3: // top
            sy = ypos-sh-1;
            if (dy < 0)
            {
               if (sy > 55) sy-=12; else ypos+=12; // We're at the top.
               collision = 7;
            }
            break;
      }
      ball.ChangePos(sx, sy);   // Move the ball out of the paddle
      return collision;
   }

   public int GetDX ()
   {
      return dx;
   }

   public int GetDY ()
   {
      return dy;
   }

   public void Human (boolean human)
   {
      humancontrol = human;
   }

   public boolean IsHuman ()
   {
      return humancontrol;
   }

   public void MovePaddle(int dx, int dy)
   {
      /* Explanation:  Move the paddle along its motion vector.  When */
      /*                the paddle strikes the wall, it does not go   */
      /*                out of bounds.                                */

      if (active)
      {
         xpos+=dx; ypos+=dy;
         // Keeps the paddle between BORDERUP and BORDERDOWN. x is never clamped.
         if ((ypos+height) > pong2.BORDERDOWN) ypos = pong2.BORDERDOWN-height;
          else
           if (ypos < pong2.BORDERUP) ypos = pong2.BORDERUP;
      }
   }

   public void Update(Ball ball)
   {
      int MovementRate = 0;

      if (!active) return;

      if (!humancontrol) /*COMPUTERIZED......*/
      {
         int dbx =  ball.GetDX ();
         int dby = ball.GetDY ();
         // Aims at where the ball will be after its next step, using its centre from the lines
         // below.
         int BallY = ball.GetY() + dby;
         int BallX = ball.GetX() + dbx;
         int paddletrgt, trgt_x;

         switch (ComputerLogic)
         {
            case LOGIC_TOP:
               paddletrgt = ypos+5;
               break;
            case LOGIC_BOTTOM:
               paddletrgt = ypos+height-5;
               break;
            case LOGIC_CENTER:
            default:
               paddletrgt = ypos+(height/2);
               break;
         }

         BallY += ball.GetH() / 2;
         trgt_x = xpos + (width/2);
         BallX += ball.GetW() / 2;
         int vdist = Math.abs(trgt_x - BallX);
         int nvdist = Math.abs(trgt_x - (BallX+dbx));

         // The ball counts as approaching when it is within 125 pixels on x and the following step
         // brings it closer.
         if ((vdist < 125) && (nvdist < vdist)) // the ball is approaching, move to it
         {
            // The 2-pixel dead band stops the paddle jittering once it is lined up. The chase
            // speed is 5 per update.
            if (BallY-2 > paddletrgt) MovementRate = 5;
             else if (BallY+2 < paddletrgt) MovementRate = -5;
             else MovementRate = 0;
         }
         else  // drift back toward the center
         {
            // When idle, the paddle creeps 1 pixel per update until its centre sits at y 170.
            int pycenter = (ypos+(height/2)),
                phypos = 170;
            if (pycenter < phypos) // move down a space
            MovementRate = 1;
            else if (pycenter > phypos) //move up a space
            MovementRate = -1;
            else MovementRate = 0;
         }

         MovePaddle(0, MovementRate);
      }
      else /* HUMAN CONTROL: */
      {
         // A human paddle moves by the vector last set through ChangeVector.
         MovePaddle( dx, dy );
      }
   }
} // endof: class VerticalPaddle
