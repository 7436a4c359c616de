/*
 * Drives pong2 through play without a browser. hosted attaches an AppletViewer and runs init,
 * frames steps updateGame on the test thread so each test advances an exact number of frames, and
 * key sends built key events straight to the listener methods. The tests then set and read the
 * game's fields (scores, state bits, sprites) to check the demo, joining, steering, pausing,
 * scoring, the ending and the threaded start and stop; two of them run an HTTP server on port 80
 * for the visitor count.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of pong2, each driven as the host and the player drive it. */
class PongTest {
	/**
	 * One 500 by 300 canvas, the viewer's size, is shared by every test that paints, and pixels
	 * are sampled from it afterwards.
	 */
	static final BufferedImage SCREEN = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);

	/** pong2 hosted by the viewer stand-in and init()ed, as the browser does. */
	static pong2 hosted() throws Exception {
		pong2 game = new pong2();
		new AppletViewer(game, new URL("http://localhost/pong2.html"));
		game.init();
		return game;
	}

	static void frames(pong2 game, int n) {
		for (int i = 0; i < n; i++) game.updateGame();
	}

	static void key(pong2 game, int id, int code, int modifiers) {
		KeyEvent e = new KeyEvent(game, id, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
		// Every id other than KEY_PRESSED goes to keyReleased, and the tests pass only pressed and
		// released ids.
		if (id == KeyEvent.KEY_PRESSED) game.keyPressed(e); else game.keyReleased(e);
	}

	/** Joins from the demo in mid rally and waits out the serve: the ball is in play. */
	static pong2 playing() throws Exception {
		pong2 game = hosted();
		// The game runs 120 demo frames and then Space joins; the 100 frames after it outlast the
		// serve delay, which ends on the 100th frame as anyKeyJoinsAndServesAfterTheDelay shows.
		frames(game, 120);
		key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE, 0);
		frames(game, 100);
		return game;
	}

	@Test
	void startLoadsEverythingAndPlaysTheDemo() throws Exception {
		pong2 game = hosted();
		assertEquals(MediaTracker.COMPLETE, game.mtTracker.statusAll(false));
		game.start();
		Thread.sleep(300);
		game.stop();
		assertNotEquals(0, game.iGameState & pong2.STATE_DEMO);
		assertFalse(game.paddle1.IsHuman() || game.paddle2.IsHuman());
	}

	@Test
	void visitorCountComesFromTheCounter(@TempDir File dir) throws Exception {
		HttpServer counter = CounterServer.start(new File(dir, "counts"));
		try {
			// Counts live in the temp folder, so each run starts from nothing: the first hosted
			// game reads 1 and the second 2, as each init adds one hit.
			assertEquals(1, hosted().TotalPlayers);
			assertEquals(2, hosted().TotalPlayers);
		} finally {
			counter.stop(0);
		}
	}

	@Test
	void visitorCountIsMinusOneWithoutANumber() throws Exception {
		// With nothing on port 80 the count is -1; the server below answers four lines whose
		// third, where the count sits, is a word, which must also give -1.
		assertEquals(-1, hosted().TotalPlayers, "no counter");
		HttpServer counter = HttpServer.create(new InetSocketAddress(80), 0);
		counter.createContext("/", x -> {
			byte[] reply = "pong\nform\nmany\nbyebilly\n".getBytes();
			x.sendResponseHeaders(200, reply.length);
			x.getResponseBody().write(reply);
			x.close();
		});
		counter.start();
		try {
			assertEquals(-1, hosted().TotalPlayers, "third line no number");
		} finally {
			counter.stop(0);
		}
	}

	@Test
	void anyKeyJoinsAndServesAfterTheDelay() throws Exception {
		pong2 game = hosted();
		frames(game, 120);
		game.iScore[1] = 3;
		// Pressing A rather than Space shows that any key joins, and the score set just before
		// must be cleared.
		key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 0);
		assertEquals(0, game.iGameState & pong2.STATE_DEMO);
		assertArrayEquals(new int[] {0, 0}, game.iScore);
		// For 99 frames the ball waits at (242, 162); the 100th frame moves it 6 across and 3 up
		// or down.
		frames(game, 99);
		assertEquals(242, game.gameball.GetX());
		assertEquals(162, game.gameball.GetY());
		frames(game, 1);
		assertEquals(6, Math.abs(game.gameball.GetX() - 242));
		assertEquals(3, Math.abs(game.gameball.GetY() - 162));
		assertTrue(game.paddle1.IsHuman());
	}

	@Test
	void keysSteerTheLeftPaddleInsideTheField() throws Exception {
		pong2 game = hosted();
		frames(game, 120);
		key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE, 0);
		int y = game.paddle1.GetY();
		key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP, 0);
		frames(game, 1);
		assertEquals(y - 10, game.paddle1.GetY(), "Up, during the serve");
		// With Shift, Up moves the paddle 4 a frame instead of 10.
		key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP, KeyEvent.SHIFT_DOWN_MASK);
		frames(game, 1);
		assertEquals(y - 14, game.paddle1.GetY(), "Shift+Up");
		key(game, KeyEvent.KEY_RELEASED, KeyEvent.VK_UP, 0);
		frames(game, 1);
		assertEquals(y - 14, game.paddle1.GetY(), "released");
		// Digit 2 moves the paddle down like Down and 8 moves it up like Up, each by 10, and the
		// paddle stops when the key is released.
		key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_2, 0);
		frames(game, 1);
		assertEquals(y - 4, game.paddle1.GetY(), "2");
		key(game, KeyEvent.KEY_RELEASED, KeyEvent.VK_2, 0);
		frames(game, 1);
		assertEquals(y - 4, game.paddle1.GetY(), "2 released");
		key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN, 0);
		// Thirty frames of 10 would overshoot, so the paddle is held at y 240 at the bottom and at
		// 50 at the top.
		frames(game, 30);
		assertEquals(240, game.paddle1.GetY(), "stops at the bottom");
		key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_8, 0);
		frames(game, 1);
		key(game, KeyEvent.KEY_RELEASED, KeyEvent.VK_8, 0);
		frames(game, 1);
		assertEquals(230, game.paddle1.GetY(), "8 released");
		key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_8, 0);
		frames(game, 30);
		assertEquals(50, game.paddle1.GetY(), "8, stops at the top");
	}

	@Test
	void releasingPPausesAndResumes() throws Exception {
		pong2 game = playing();
		key(game, KeyEvent.KEY_RELEASED, KeyEvent.VK_P, 0);
		assertNotEquals(0, game.iGameState & pong2.STATE_PAUSED);
		int x = game.gameball.GetX(), y1 = game.paddle1.GetY(), y2 = game.paddle2.GetY();
		// While paused, nothing moves in 5 frames: not the ball, not the computer paddle, and not
		// paddle1 with Down held.
		key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN, 0);
		frames(game, 5);
		assertArrayEquals(new int[] {x, y1, y2},
			new int[] {game.gameball.GetX(), game.paddle1.GetY(), game.paddle2.GetY()});
		key(game, KeyEvent.KEY_RELEASED, KeyEvent.VK_P, 0);
		frames(game, 1);
		assertEquals(0, game.iGameState & pong2.STATE_PAUSED);
		assertNotEquals(x, game.gameball.GetX());

		game.EndGame(1);
		key(game, KeyEvent.KEY_RELEASED, KeyEvent.VK_P, 0);
		assertEquals(0, game.iGameState & pong2.STATE_PAUSED, "ignored during the ending");
	}

	@Test
	void f2GoesBackToTheDemo() throws Exception {
		pong2 game = playing();
		game.iScore[0] = 4;
		key(game, KeyEvent.KEY_RELEASED, KeyEvent.VK_P, 0);
		// F2 is pressed while paused; paddle1 is then moved to 100, and one frame shows that
		// updates run again, since the now computer-driven paddle moves down.
		key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_F2, 0);
		game.paddle1.ChangePaddle(-1, 100, -1, -1);
		frames(game, 1);
		assertTrue(game.paddle1.GetY() > 100, "F2 from the pause: the paddles move again");
		assertNotEquals(0, game.iGameState & pong2.STATE_DEMO);
		assertFalse(game.paddle1.IsHuman());
		assertArrayEquals(new int[] {0, 0}, game.iScore);
	}

	@Test
	void ballBouncesOffWallsAndPaddlesAndTheComputerChasesIt() throws Exception {
		pong2 game = playing();
		Ball ball = game.gameball;
		// The ball moving down 3 at y 270 meets the bottom wall and dy flips; at y 55 it flips
		// back.
		ball.ChangePos(200, 270);
		ball.ChangeVector(6, 3);
		frames(game, 1);
		assertEquals(-3, ball.GetDY(), "bottom wall");
		ball.ChangePos(200, 55);
		frames(game, 1);
		assertEquals(3, ball.GetDY(), "top wall");

		VerticalPaddle computer = game.paddle2;
		// From y 100 the computer paddle moves 1 while the ball is far away at (300, 60), and 5
		// more toward a ball at (400, 200).
		computer.ChangePaddle(-1, 100, -1, -1);
		ball.ChangePos(300, 60);
		frames(game, 1);
		assertEquals(101, computer.GetY(), "far ball: drifts to the centre");
		ball.ChangePos(400, 200);
		frames(game, 1);
		assertEquals(106, computer.GetY(), "approaching ball: chases it");

		// Moving 6 right from 20 left of the paddle, the ball overlaps it after one frame, is
		// turned back and is left at the paddle's x minus 16.
		ball.ChangePos(computer.GetX() - 20, computer.GetY() + 20);
		ball.ChangeVector(6, 0);
		frames(game, 1);
		assertTrue(ball.GetDX() < 0, "paddle");
		assertEquals(computer.GetX() - 16, ball.GetX());
	}

	@Test
	void pointsScoreAndNineWinsOnlyOutsideTheDemo() throws Exception {
		pong2 game = playing();
		game.gameball.ChangePos(480, 250);
		game.gameball.ChangeVector(6, 0);
		frames(game, 1);
		assertArrayEquals(new int[] {1, 0}, game.iScore);
		assertNotEquals(0, game.iGameState & pong2.STATE_WAITING, "new serve");

		frames(game, 101);
		// After the serve plays out, a point for the right side while it has 8 ends the game; over
		// 150 frames the state stays STATE_ENDGAME alone, so no serve starts.
		game.iScore[1] = 8;
		game.gameball.ChangePos(12, 250);
		game.gameball.ChangeVector(-6, 0);
		frames(game, 150);
		assertEquals(pong2.STATE_ENDGAME, game.iGameState, "no serve behind the ending");
		assertFalse(game.mtTracker.isErrorAny(), "lose picture loaded");
		Graphics g = SCREEN.getGraphics();
		// The ending advances on paint, not updateGame: 701 paints return the state to 0, and the
		// next frame starts the demo.
		for (int i = 0; i < 701; i++) game.paint(g);
		assertEquals(0, game.iGameState);
		frames(game, 1);
		assertNotEquals(0, game.iGameState & pong2.STATE_DEMO);

		game.iScore[0] = 8;
		game.CheckScore(200, 490);
		assertEquals(9, game.iScore[0]);
		assertEquals(0, game.iGameState & pong2.STATE_ENDGAME, "demo games never end");
	}

	@Test
	void spritesCycleTheirFramesOverTheBackground() throws Exception {
		pong2 game = hosted();
		frames(game, 1);
		Graphics g = SCREEN.getGraphics();
		Set<Integer> ballFrames = new HashSet<>(), paddleFrames = new HashSet<>();
		// Thirty paints show 5 distinct ball frames and 6 distinct paddle frames.
		for (int i = 0; i < 30; i++) {
			game.paint(g);
			ballFrames.add(game.gameball.CurrFrame);
			paddleFrames.add(game.paddle1.CurrFrame);
		}
		assertEquals(5, ballFrames.size());
		assertEquals(6, paddleFrames.size());
		// The pixel at (100, 280) is taken as background; points inside the ball and the paddle,
		// and the pixel at (5, 280), must all differ from it.
		int background = SCREEN.getRGB(100, 280);
		assertNotEquals(background, SCREEN.getRGB(game.gameball.GetX() + 7, game.gameball.GetY() + 7));
		assertNotEquals(background, SCREEN.getRGB(game.paddle1.GetX() + 7, game.paddle1.GetY() + 25));
		assertNotEquals(SCREEN.getRGB(5, 280), background, "background over the black screen");
	}

	@Test
	void stopEndsTheAnimationAndStartResumesIt() throws Exception {
		pong2 game = hosted();
		game.start();
		Thread first = game.tAnimation;
		Thread.sleep(200);
		game.stop();
		first.join(2000);
		assertFalse(first.isAlive());
		// ServeDelayTime counts down only while the thread runs: it holds still for 200 ms after
		// stop and has fallen once start has run for 300 ms.
		int countdown = game.ServeDelayTime;
		Thread.sleep(200);
		assertEquals(countdown, game.ServeDelayTime, "stopped");
		game.start();
		Thread.sleep(300);
		game.stop();
		assertTrue(game.ServeDelayTime < countdown, "running again");
	}
}
