import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class pong2 extends Applet implements Runnable, KeyListener {

	//Static global variables for constants. ().===.() - Thats a rabbit.
	static final int S_WIDTH=500;		// our screenwidth
	static final int S_HEIGHT=300;		// screen height

	// These are our game states
	static final int STATE_DEMO=1;
	static final int STATE_PLAYING=2;
	/**
	 * States are separate powers of two so several can be held at once in iGameState; SetState ORs
	 * them in and ClearState masks with 0xFFFF, so any new state needs an unused bit below
	 * 0x10000.
	 */
	static final int STATE_PAUSED=4;
	static final int STATE_WAITING=8;
	static final int STATE_SERVING=16;
	static final int STATE_ENDGAME=32;

	// These values define the playing area, override for different screen res
	static final int BORDERUP=50;
	static final int BORDERDOWN=290;
	static final int BORDERLEFT=10;
	static final int BORDERRIGHT=490;

	static final int INITIAL_DELAY_TIME=30;	//The delay time per frame. This is the inital delay time.
	/**
	 * Sleep per frame in milliseconds; updateGame resets it to INITIAL_DELAY_TIME whenever the
	 * state drops to 0, and EndGame sets it to 50.
	 */
	static int DELAYTIME;				//The delay time per frame.
		
	static final int TOTALOBJECTS=3;		//The total objects in the game.
	static final int PADDLEMOVE=10;						// The paddle speed
	static final int SHIFTMOD=6;							// the slow speed 
	static final int SCORE_WIN=9;					// how far to count
	static final String DATERESET="February 1, 2000";
//A million and one class declarations. (().===.()-) ((-).===.()) Its some more rabbit.
	Image ScrollPic;
	/**
	 * The ending picture starts at y=300, the bottom of the screen, and moves up one pixel per
	 * frame until it passes -400: 701 frames, about 35 seconds at 50 ms each.
	 */
	int ScrollPos=S_HEIGHT;	
	Font fntScoreFont=new Font("Courier",Font.BOLD,14);		//The score font
	Font fntPauseFont=new Font("Helvetica",Font.PLAIN,18);		//The pause label font


	int iScore[];												//the scoring thang
	volatile int iGameState;												//The game state bit flags.
	int ServeDelayTime=INITIAL_DELAY_TIME;				//The delay time after a human point.

	Graphics gDoublebuff;	//our graphics object, this is the memory graphics context
	Image imgBackImage;		//The background image that we draw everything onto.
	Thread tAnimation;		//Our Animation thread.
	
	MediaTracker mtTracker;		// Our media tracker for the images

	// Now here we declare our game objects.
	VerticalPaddle paddle1;
	VerticalPaddle paddle2;
	Ball gameball;
	Background BackGroundPicture;

	// IP Communication Magic Object Ninja Force, Attack!  ( -.---.-")
	int TotalPlayers;
	boolean ItsAGo;

	//All checks score. (;-;) 
	public boolean CheckScore(int BallLeft, int BallRight)
	{
		// The right border is tested first, so a ball touching both borders scores only for index
		// 0. Either score returns true so the caller serves again.
		if(BallRight>=BORDERRIGHT){ //check for scoring ball.
			iScore[0]++;
			if(iScore[0]>=SCORE_WIN) EndGame(0);
			return true;		//we scored.
		}
		if(BallLeft<=BORDERLEFT){ //Opposition scoring.
			iScore[1]++;
			if(iScore[1]>=SCORE_WIN) EndGame(1);
			return true;
		}
		return false;
	}
	//Clears the specifed bit flags.
	public synchronized void ClearState(int NewBits)
	{
		// Unsets the bit, keeping the other state bits set in the int.
		iGameState&=0xFFFF-NewBits;
	}
	//Ends the game and loads the win or lose picture.
	public void EndGame(int Winner)
	{
		// No ending in the demo, so demo scores keep counting past SCORE_WIN.
		if ((iGameState & STATE_DEMO)!=0) return;
		DELAYTIME=50;
		// Plain assignment drops every other flag, including DEMO and PAUSED, so paint shows only
		// the ending.
		iGameState=STATE_ENDGAME;
		if(Winner==0){
			ScrollPic=getImage(getCodeBase(), "images/winpic.gif");
			mtTracker.addImage(ScrollPic, 0);
			showStatus("Please wait for the image to load, oh great one!");
			// wait until the image is loaded
			try{
				// Blocks the calling thread until the picture loads; an interrupt just ends the
				// wait. It shares tracker ID 0 with the ball images.
				mtTracker.waitForAll();
			}
			catch(InterruptedException e){}

			showStatus("You won the game!!");
		}
		else{
			ScrollPic=getImage(getCodeBase(), "images/losepic.gif");
			mtTracker.addImage(ScrollPic, 0);
			showStatus("Wait for your image to load, LOSER");
			// wait until the image is loaded
			try{
				mtTracker.waitForAll();
			}
			catch(InterruptedException e){}

			showStatus("You lost, LOSER.");
		}
	}// EndGame
	public synchronized void SetState(int NewBits)
	{	iGameState|=NewBits;}

	//Show an ending screen
	public void ShowEnding(Graphics Goriginal)
	{
		// just draw the new positon of the image on the background image
		// this is more efficient than redrawing the background
		gDoublebuff.drawImage(ScrollPic, 0, ScrollPos, this);

		// disable all drawing
		gameball.Disable();
		//draw the background image to the original graphics context
		Goriginal.drawImage(this.imgBackImage, 0, 0, this);

		//get next line
		ScrollPos--;
		// Ending finished: state 0 makes the next updateGame restart the demo.
		if(ScrollPos<-400){
			//then forget the scroll and get back to the game
			gameball.Enable();
			//Clear all states, so the next update starts the demo
			iGameState=0;
			ScrollPos=S_HEIGHT;
		}

	}// end showending
	// the initialization sub
	public void init()
	{
		addKeyListener(this);
		mtTracker=new MediaTracker(this);

		// Start of IP BLOCK
		showStatus("Updating Counter...");
		CgiObject counter=new CgiObject("counter.cgi","increment=true&pagehit=pong","byebilly",this);
		if (counter.DoConnect())
		{
			try{
				// The third message line is taken as the player count; text that is not a number
				// gives -1.
				TotalPlayers=Integer.parseInt((String)counter.Messages.elementAt(2));
			}
			catch(NumberFormatException e){
				TotalPlayers=-1;
			}
		}
		else
		{
			TotalPlayers=-1;
		}
//		End of IP BLOCK
		imgBackImage=this.createImage(S_WIDTH, S_HEIGHT);
		gDoublebuff=imgBackImage.getGraphics();

		BackGroundPicture=new Background(BORDERLEFT, BORDERUP,
			BORDERRIGHT-BORDERLEFT, BORDERDOWN-BORDERUP,	this, this.getImage(this.getCodeBase(),"images/background.gif"));
		// We create the 2 paddles, these are the 2 vertical paddles, first they get the right position on the
		// screen, then the size of the sprite, the number of animation frames, the total frames and then the Applet
		//which in this case is the applet
		paddle1 =new VerticalPaddle(BORDERLEFT, (BORDERDOWN+BORDERUP)/2-25,
			15, 50, 6, 4, this);
		// x=490-15=475 puts the paddle's right edge on BORDERRIGHT; y=(290+50)/2-25=145 centres
		// the 50 pixel paddle in the field.
		paddle2 =new VerticalPaddle(BORDERRIGHT-15, (BORDERDOWN+BORDERUP)/2-25,
			15, 50, 6, 4, this);
		gameball =new Ball(300, 100,
			15, 15, 5, 3, this);
		for(int Loop=0;Loop<gameball.GetTotalFrames();Loop++)
		{		// load, position and add images for the ball
			// Image files are numbered from 1, frame indexes from 0.
			gameball.ConfigureImage(this.getImage(this.getCodeBase(),"images/ball-"+
				(Loop+1)+".gif"), Loop);
			mtTracker.addImage(gameball.GetImage(Loop), 0);
	}

	for(int Loop=0;Loop<paddle1.GetTotalFrames();Loop++)
	{
		// for the paddles we load, position and add 2 images, one for each paddle.
		paddle1.ConfigureImage(this.getImage(this.getCodeBase(),
			"images/paddle-"+(Loop+1)+".gif"), Loop);
		paddle2.ConfigureImage(this.getImage(this.getCodeBase(),
			"images/paddle-"+(Loop+1)+".gif"), Loop);

		// Only paddle1's images are tracked; paddle2 loads the same file names.
		mtTracker.addImage(paddle1.GetImage(Loop), 1);
	}

	mtTracker.addImage(BackGroundPicture.GetImage(0), 2);
	// This function blocks until all the images with the specified tracker ID have
	//  finished loading or have encountered an error.  It loads the images for all the
	// sprites one by one
	for(int Loop=0; Loop<TOTALOBJECTS; Loop++){ //this loads the images, its splits different sprites
		showStatus("Loading images for object "+(Loop+1)+"/ "+TOTALOBJECTS);
		try{ mtTracker.waitForID(Loop);	}
		catch(InterruptedException e){}
	}
	iScore=new int[2];
	iScore[0]=iScore[1]=0;			// score = 0
	setBackground(Color.black);
	resize(S_WIDTH, S_HEIGHT); //resize the screen to fit in the raw data

}// end initialization

	// Key Event Handling: any key joins the game while the demo runs.
	public void keyPressed(KeyEvent e){

// You've joined.
		if((iGameState & STATE_DEMO)!=0)
		{
			//has the game started?
			ClearState(STATE_DEMO|STATE_PLAYING);
			// WAITING makes the next update serve from the centre with the score at zero.
			SetState(STATE_WAITING);
			iScore[0]=iScore[1]=0;
			paddle1.Human(true);
		}
		else{
			switch(e.getKeyCode()){
				case KeyEvent.VK_UP:
				case KeyEvent.VK_8:
					if (paddle1.IsHuman()) paddle1.ChangeVector(0,-PADDLEMOVE);
				break;
				case KeyEvent.VK_DOWN:
				case KeyEvent.VK_2:
					if (paddle1.IsHuman()) paddle1.ChangeVector(0,PADDLEMOVE);
				break;
				case KeyEvent.VK_F2:    //Back to the demo
					// Leaving a pause this way wakes the paddles as the P key does.
					paddle1.SetActive(true);
					paddle2.SetActive(true);
					iGameState=0; //no states
				break;
				default:break;
			}
			if (e.isShiftDown())
			{
				// Shift lowers the current speed to 10-6=4 in the same direction; a paddle at rest
				// is left alone.
				if (paddle1.GetDY()>0) paddle1.ChangeVector(0,PADDLEMOVE-SHIFTMOD);
				else if (paddle1.GetDY()<0) paddle1.ChangeVector(0,-(PADDLEMOVE-SHIFTMOD));
			}
		}
	}

	/** Handle the key released event.
	 * Which key are you pressing now?!?! */
	public void keyReleased(KeyEvent e){
		if ((iGameState & STATE_DEMO)!=0) return;
		if (e.getKeyCode()==KeyEvent.VK_UP || e.getKeyCode()==KeyEvent.VK_8)
		{
			if (paddle1.IsHuman()) paddle1.ChangeVector(0,0);
		}
		else if (e.getKeyCode()==KeyEvent.VK_DOWN || e.getKeyCode()==KeyEvent.VK_2)
		{
			if (paddle1.IsHuman()) paddle1.ChangeVector(0,0);
		}
		else if (e.getKeyCode()==KeyEvent.VK_P && (iGameState & STATE_ENDGAME)==0)
		{
			// Pause toggles on release and is ignored during the ending.
			if ((iGameState & STATE_PAUSED)!=0)
			{
				ClearState(STATE_PAUSED);
				paddle1.SetActive(true);
				paddle2.SetActive(true);
				gameball.SetActive(true);
			}
			else
			{
				SetState(STATE_PAUSED);
				paddle1.SetActive(false);
				paddle2.SetActive(false);
				gameball.SetActive(false);
			}
		}
	}

	/** Handle the key typed event. */
	public void keyTyped(KeyEvent e){}

	// Now we start printing stuff. This sub does a lot of stuff that costs CPU.
	// Everything is drawn onto the off screen image first and then copied to the screen.
	public void paint(Graphics Goriginal)
	{ // print the background
		gDoublebuff.setColor(Color.black);
		gDoublebuff.fillRect(0, 0, S_WIDTH, S_HEIGHT);

		// The ending skips the border and score and copies the buffer to the screen itself.
		if ((iGameState & STATE_ENDGAME) != 0){
			//leave a message from the winner on screen.
			this.ShowEnding(Goriginal);	
			return; 
		}

		// Otherwise we do normal stuff
		// use a string to print the score
		String DisplayInfo="You: "+iScore[0]+"     High Commander: "+iScore[1]+"     Score to Win: "+SCORE_WIN;
		if ((iGameState & STATE_DEMO)!=0)
			DisplayInfo="Ugly Alien 1: "+iScore[0]+"   -PRESS A KEY-   High Commander: "+iScore[1];

		// The rest is drawing some lines for the border
		gDoublebuff.setColor(Color.darkGray);
		gDoublebuff.drawLine(S_WIDTH-1, 0, S_WIDTH-1, S_HEIGHT-1);
		gDoublebuff.drawLine(S_WIDTH-2, 1, S_WIDTH-2, S_HEIGHT-1);
		gDoublebuff.drawLine(0, S_HEIGHT-1, S_WIDTH-1, S_HEIGHT-1);
		gDoublebuff.drawLine(1, S_HEIGHT-2, S_WIDTH-1, S_HEIGHT-2);
		gDoublebuff.setColor(Color.lightGray);
		gDoublebuff.drawLine(0, 0, S_WIDTH-1, 0);
		gDoublebuff.drawLine(1, 1, S_WIDTH-2, 1);
		gDoublebuff.drawLine(0, 0, 0, S_HEIGHT-1);
		gDoublebuff.drawLine(1, 1, 1, S_HEIGHT-2);

		BackGroundPicture.paint(gDoublebuff);
		gDoublebuff.setFont(fntScoreFont);

		// print the score on the off screen image
		int DisplayWidth=gDoublebuff.getFontMetrics(fntScoreFont).stringWidth(DisplayInfo);
		gDoublebuff.setColor(Color.darkGray);
		// A dark gray copy one pixel up and left gives the text a shadow.
		gDoublebuff.drawString(DisplayInfo,(S_WIDTH-DisplayWidth)/2-1, 19);
		gDoublebuff.setColor(Color.green);
		gDoublebuff.drawString(DisplayInfo, (S_WIDTH-DisplayWidth)/2, 20);

		if ((iGameState & STATE_DEMO)!=0)
		{
			DisplayInfo="<"+TotalPlayers+" humans have challenged me since "+DATERESET+">";
			DisplayWidth=gDoublebuff.getFontMetrics(fntScoreFont).stringWidth(DisplayInfo);
			gDoublebuff.setColor(Color.darkGray);
				gDoublebuff.drawString(DisplayInfo, (S_WIDTH-DisplayWidth)/2-1, 39);
			gDoublebuff.setColor(Color.white);
			gDoublebuff.drawString(DisplayInfo, (S_WIDTH-DisplayWidth)/2, 40);
		}

		paddle1.paint(gDoublebuff);
		paddle2.paint(gDoublebuff);
		gameball.paint(gDoublebuff);

		if ((iGameState & STATE_PAUSED)!=0)
		{
			DisplayInfo="PAUSED: PRESS 'P' TO CONTINUE";
			gDoublebuff.setFont(fntPauseFont);
			DisplayWidth=gDoublebuff.getFontMetrics(
			fntPauseFont).stringWidth(DisplayInfo);
			gDoublebuff.setColor(Color.blue);
			gDoublebuff.drawString(
			DisplayInfo, (S_WIDTH-DisplayWidth)/2, 100);
		}

		Goriginal.drawImage(this.imgBackImage, 0, 0, this);

	}
	public void run()
	{	//get everything ready the sub is a looping continuous method.
		while(ItsAGo && tAnimation==Thread.currentThread()){

			updateGame();          // we have our update sub here, do the game calculations etc
			repaint();      // causes system to call our paint sub

			Thread.currentThread().yield();
			try{
				// A fixed sleep, so frame rate also depends on how long update and paint take.
				Thread.sleep(DELAYTIME);  // Thread deley controls the speed
			}
			catch (Exception e) {}
		}// while loop
	}// end of run sub

	public void start(){
		ItsAGo=true;           			// Start the thread if this applet gets initialized
		if (tAnimation==null){
			tAnimation=new Thread(this);
			tAnimation.start();
		}
	} // end start

	public void stop(){
		ItsAGo=false;                     // Sub called by the browser to stop the applet
    	// Clearing the thread lets start() create a new one; the old loop ends after it sees
    	// ItsAGo false or another thread in tAnimation.
    	tAnimation=null;                       // stop the thread
	} // end stop

	/**
	 * Skips the default clear, since paint fills the whole buffer and copies it in one step.
	 */
	public void update(Graphics g){
		paint(g);
	} // end update

	void updateGame(){ //update the game state.
		// Called by run, this does all the game state stuff.
		if (iGameState==0)
		{
			DELAYTIME=INITIAL_DELAY_TIME;
			iScore[0]=iScore[1]=0;
			SetState(STATE_DEMO|STATE_WAITING);
			paddle1.Human(false);
			paddle2.Human(false);
		}
		if ((iGameState & STATE_WAITING)!= 0)
		{
			ClearState(STATE_WAITING);
			SetState(STATE_SERVING);
			// 30*3+10=100 frames, about 3 seconds at 30 ms, before the ball moves.
			ServeDelayTime=INITIAL_DELAY_TIME*3+10;
			gameball.Enable();
			gameball.SetActive(false);
			gameball.ChangePos((S_WIDTH-gameball.GetW())/2,
				(S_HEIGHT+40-gameball.GetH())/2);
			// Math.random()*4 is below 4, so the cast gives only 0 to 3.
			switch((int)(Math.random()*4))
			{
				case 0: gameball.ChangeVector(6,3); break;
				case 1: gameball.ChangeVector(6,-3); break;
				case 2: gameball.ChangeVector(-6,3); break;
				case 3: gameball.ChangeVector(-6,-3); break;
				default: break;
			}
		}
		// The serve countdown stops while paused; paddles still move during it.
		if (	(iGameState & STATE_SERVING)!=0 &&
		(iGameState & STATE_PAUSED)==0)
		{
			paddle1.Update(gameball);
			paddle2.Update(gameball);
			ServeDelayTime--;
			if (ServeDelayTime<1)
			{
				ClearState(STATE_SERVING);
				SetState(STATE_PLAYING);
				gameball.Enable();
			}
		}
		if (	(iGameState & STATE_PLAYING)!=0)
		{
			paddle1.Update(gameball);
			paddle2.Update(gameball);
			gameball.Update();
			int BallX=gameball.GetX();
			int BallY=gameball.GetY();
			int BallDY=gameball.GetDY();
			// Sum of both paddles' results; any nonzero value counts as a hit and is passed to
			// Hit.
			int HitSide=0;
			HitSide+=paddle1.CheckCollision(gameball);
			HitSide+=paddle2.CheckCollision(gameball);
			if (HitSide!=0)
			{
				gameball.Hit(HitSide, true);
			}
			if (BallY+gameball.GetH()+BallDY>(BORDERDOWN))
			{
				// Reversing only when moving toward the wall keeps the ball from flipping back and
				// forth at the border.
				if(BallDY>0)
				{
					gameball.ReverseY();
				}
			}
			else if (BallY+BallDY<(BORDERUP))
			{
				if(BallDY<0)
				{
					gameball.ReverseY();
				}
			}
			// Uses the position read before Hit or ReverseY changed the ball.
			if (CheckScore(BallX, BallX+gameball.GetW())==true)
			{
				if ((iGameState & STATE_ENDGAME)==0) SetState(STATE_WAITING);
				ClearState(STATE_PLAYING);
			}
		}
	}// end updateGame
}
