/*
 * Checks the paddle and ball collision, and the ball's Hit response, apart from play, using the
 * sprites of a hosted game. strike places the paddle and ball and records the side code
 * CheckCollision returns and where it leaves the ball; the case table feeds Hit a side and a
 * paddle flag and compares the new vector.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The collision and speed rules that the rally rests on. */
class SpriteRulesTest {
	/** Where the paddle at (200, 100), 15x50, sends a 15x15 ball at (x, y) moving (dx, dy). */
	static int[] strike(VerticalPaddle paddle, Ball ball, int x, int y, int dx, int dy) {
		paddle.ChangePaddle(200, 100, 15, 50);
		ball.ChangePos(x, y);
		ball.ChangeVector(dx, dy);
		// The ball is read after CheckCollision, so its position shows the push clear: at x 185 it
		// only touches and gives 0, while at 188 it overlaps by 3 and ends at 184.
		return new int[] {paddle.CheckCollision(ball), ball.GetX(), ball.GetY()};
	}

	@Test
	void collisionTellsTheSideStruckAndPushesTheBallClear() throws Exception {
		pong2 game = PongTest.hosted();
		VerticalPaddle paddle = game.paddle1;
		Ball ball = game.gameball;
		assertArrayEquals(new int[] {1, 184, 95}, strike(paddle, ball, 188, 95, 6, 0), "left face, upper part");
		assertArrayEquals(new int[] {2, 184, 115}, strike(paddle, ball, 188, 115, 6, 0), "left face, middle");
		assertArrayEquals(new int[] {3, 216, 138}, strike(paddle, ball, 212, 138, -6, 0), "right face, lower part");
		assertArrayEquals(new int[] {4, 190, 84}, strike(paddle, ball, 190, 88, 0, 3), "top edge, left");
		assertArrayEquals(new int[] {6, 210, 151}, strike(paddle, ball, 210, 147, 0, -3), "bottom edge, right");
		assertArrayEquals(new int[] {0, 185, 95}, strike(paddle, ball, 185, 95, 6, 0), "edges only touch");

		// With the paddle moving up 10, a ball on its top edge gives side 7 and is pushed to y 72.
		paddle.ChangeVector(0, -10);
		assertArrayEquals(new int[] {7, 200, 72}, strike(paddle, ball, 200, 88, 0, 3), "moving paddle pushes the ball");
		paddle.Disable();
		assertEquals(0, strike(paddle, ball, 188, 115, 6, 0)[0], "hidden paddle");
	}

	@Test
	void hitsReverseAndChangeTheSpeedWithinItsLimits() throws Exception {
		Ball ball = PongTest.hosted().gameball;
		int[][] cases = {
			// side, by a paddle, dx, dy before, dx, dy after
			{1, 1, 6, 3, -5, 2}, {1, 1, -4, 3, 4, 2}, {2, 1, 6, 3, -7, 3}, {3, 1, 6, -3, -5, -2},
			{4, 1, 6, 3, 5, -2}, {5, 1, 6, 3, 6, -4}, {6, 1, -6, 3, -5, -2}, {7, 0, -9, -7, 10, 8}, {8, 0, 9, 7, -10, -8},
			{2, 0, 6, 3, -6, 3}, {5, 1, 6, -8, 6, 8},
		};
		// Paddle hits change the speed by one: side 1 turns dx 6 into -5 and side 2 turns it into
		// -7. Hits not by a paddle only reverse, and the dy of -8 in the last case flips without
		// growing.
		for (int[] c : cases) {
			ball.ChangeVector(c[2], c[3]);
			ball.Hit(c[0], c[1] == 1);
			assertArrayEquals(new int[] {c[4], c[5]}, new int[] {ball.GetDX(), ball.GetDY()}, "side " + c[0]);
		}
	}
}
