package com.bellatro.videopokerfree;

import android.os.CountDownTimer;

class PhysicsTimer extends CountDownTimer {
	long payoutLevel;

	int ticks = 0;

	PhysicsTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		boolean settled = true;

		for (int i = 0; i < 200; i++) {
			if (SpriteView.sprites[i].active
					&& !SpriteView.sprites[i].settled) {
				settled = false;
			}
		}

		if (!settled) {
			Particles.timer.start();
		}
	}

	@Override
	public void onTick(long t) {
		Particles.stepPhysics();

		ticks++;

		if (ticks > 20) {
			ticks = 0;

			// The payout level halves every 21 ticks and spawning stops at 0. E.g. 16 spawns at 8, 4,
			// 2 and 1, then no more.
			payoutLevel /= 2;

			if (payoutLevel > 0) {
				Particles.spawnParticle();
			} 
		}
	}
}
