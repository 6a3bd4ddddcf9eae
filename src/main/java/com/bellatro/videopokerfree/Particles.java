/*
 * Simulates falling chips in the shared pool of 200 SpriteView sprites. spawnParticle activates a
 * free slot at the top with a random x and a frame chosen from timer.payoutLevel.
 * PhysicsTimer.onTick calls stepPhysics, which pushes each active, unsettled sprite sideways away
 * from neighbours or lets it fall. moveParticle applies each move and invalidates the covered
 * region of backgroundView.
 */
package com.bellatro.videopokerfree;

final class Particles {
	/**
	 * Ticks every 20 ms for 1000 ms; onFinish restarts it while any active sprite is unsettled.
	 */
	static final PhysicsTimer timer = new PhysicsTimer(1000, 20);

	static void updateAll() {

		for (int i = 0; i < 200; i++) {
			if (SpriteView.sprites[i].active) {
				SpriteView.sprites[i].y += 2;

				if (SpriteView.sprites[i].y >= Scale.y(460)) {
					SpriteView.sprites[i].reset();
				}
			}
		}
	}

	/**
	 * A move back onto the position the sprite just left is skipped and the sprite is marked
	 * settled, which stops it jittering between two spots.
	 */
	private static void moveParticle(int id, int dx, int dy, int d) {

		int x = SpriteView.sprites[id].x;
		int y = SpriteView.sprites[id].y;

		if (SpriteView.sprites[id].prevX == x + dx
				&& SpriteView.sprites[id].prevY == y + dy) {
			// The particle has not moved
			SpriteView.sprites[id].settled = true;
		} else {
			// Take old position and background into account to be able to work out
			// an area to draw
			int x1 = Math.min(x, x + dx);
			int y1 = Math.min(y, y + dy);
			// The dirty area covers both positions plus 2*chipHeight right and down, e.g. x=50,
			// dx=-2, chipHeight=10 gives x1=48, x2=70.
			int x2 = Math.max(x + Main.chipHeight * 2, x + dx + Main.chipHeight * 2);
			int y2 = Math.max(y + Main.chipHeight * 2, y + dy + Main.chipHeight * 2);

			SpriteView.sprites[id].move(dx, dy, d);

			// Invalidate the screen region so that it redraws its components
			Main.backgroundView.invalidate(x1, y1, x2, y2);
		}
	}

	static void spawnParticle() {

		// A larger remaining payout level gives a higher frame: 12 and up gives 3, 6 gives 2, 3
		// gives 1, below 3 gives 0.
		int type = (timer.payoutLevel >= 3) ? 1 : 0;
		if (timer.payoutLevel >= 6) {
			type = 2;
		}
		if (timer.payoutLevel >= 12) {
			type = 3;
		}

		// The absolute value of the remainder keeps x in 0 to Scale.x(240)-1.
		int x = Math.abs(Main.random.nextInt() % Scale.x(240));

		// Takes the first inactive slot; if all 200 are active, nothing spawns.
		for (int id = 0; id < 200; id++) {
			if (SpriteView.sprites[id].active == false) {
				SpriteView.sprites[id].active = true;
				SpriteView.sprites[id].visible = true;
				SpriteView.sprites[id].settled = false;
				SpriteView.sprites[id].x = x;
				SpriteView.sprites[id].y = 0;
				SpriteView.sprites[id].frame = type;
				break;
			}
		}
	}

	static void stepPhysics() {

		// Steps are at least 1 pixel so small scales still move; distance is squared so collision
		// tests need no square root.
		int delta = Math.max(Scale.x(1), 1);
		int step = Math.max(Scale.y(1), 1);
		int high = Math.max(Scale.y(6), 2);
		int distance = Main.chipHeight * Main.chipHeight;

		for (int i = 0; i < 200; i++) {
			boolean hitI = false;

			if (SpriteView.sprites[i].active && !SpriteView.sprites[i].settled) {

				int change = 0;
				boolean clearBelow = true;

				for (int j = 0; j < 200; j++) {
					// Calculate its drift
					if (i != j && SpriteView.sprites[j].active) {
						int dx = SpriteView.sprites[i].x - SpriteView.sprites[j].x;
						int dy = SpriteView.sprites[i].y - SpriteView.sprites[j].y;
						if (dx * dx + dy * dy <= distance) {
							SpriteView.sprites[i].collided = true;
							// Each touching neighbour votes a push away from it; equal x counts as
							// a push left.
							if (SpriteView.sprites[i].x - SpriteView.sprites[j].x > 0) {
								change++;
							} else {
								change--;
							}
							hitI = true;
						}
						dx = SpriteView.sprites[i].x - SpriteView.sprites[j].x;
						// Probes 6 units below; any sprite there slows the fall to step.
						dy = (SpriteView.sprites[i].y + 6) - SpriteView.sprites[j].y;
						if (dx * dx + dy * dy <= distance) {
							clearBelow = false;
						}
					}
				}

				if (hitI) {
					// Drift down (and left or right)
					if (change > 0) {
						moveParticle(i, delta, 0, 1);
					} else if (change < 0) {
						moveParticle(i, -delta, 0, -1);
					} else {
						// Balanced votes settle the sprite on the 21st such tick.
						SpriteView.sprites[i].idleTicks++;
						if (SpriteView.sprites[i].idleTicks > 20) {
							SpriteView.sprites[i].idleTicks = 0;
							SpriteView.sprites[i].settled = true;
						}
					}
				} else {
					// collided is only cleared by reset, so once hit a sprite falls at step speed.
					// E.g. y=432, high=6, floor 436: dy becomes 1, and 433 stays unsettled.
					int dy = (SpriteView.sprites[i].collided || !clearBelow) ? step : high;
					if (SpriteView.sprites[i].y + dy >= Scale.y(436)) {
						dy = step;
					}
					if (SpriteView.sprites[i].y + dy >= Scale.y(436)) {
						SpriteView.sprites[i].settled = true;
					}

					// Drift straight down
					moveParticle(i, 0, dy, 0);
				}
			}
		}
	}
}
