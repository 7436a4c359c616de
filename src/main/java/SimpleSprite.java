/**
 * Keeps a sprite's position, size and two flags, visible and active. Enable and Disable set both
 * flags together, while SetActive changes only active, so a sprite can stay visible while frozen.
 * The fields are protected, so subclasses change them directly; the getters expose only position
 * and size.
 */
class SimpleSprite
{
   /* Explanation:   The position, drawable area and state of a  */
   /*                 sprite.  A visible sprite is drawn, an     */
   /*                 active one moves.                          */

   protected int xpos,               // position of the sprite
                 ypos,
                 width,              // its drawable area
                 height;
   protected boolean visible,        // drawn and collided with
                     active;         // moved on each update

   /**
    * Both flags keep Java's default of false, so a new sprite is neither visible nor active until
    * Enable is called.
    */
   public SimpleSprite(int X, int Y, int W, int H)
   {
      xpos = X; ypos = Y;
      width = W; height = H;
   }

   public void Enable()
   {
      /* Explanation:  Shows the sprite and sets it moving. */

      visible = true; active = true;
   }

   public void Disable()
   {
      /* Explanation:  Hides the sprite and stops it. */

      visible = false; active = false;
   }

   public void SetActive(boolean active)
   {
      this.active = active;
   }

   public int GetX()
   {
      return xpos;
   }

   public int GetY()
   {
      return ypos;
   }

   public int GetW()
   {
      return width;
   }

   public int GetH()
   {
      return height;
   }

} // endof: class SimpleSprite
