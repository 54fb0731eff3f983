/*
 * For code 0, cancels the session when one is present and returns Unit. Every other code returns
 * the session's cancelled flag as read by get(), so those codes need a non-null session.
 */
package app.pgp.ui;

import app.batch.DownloadSession;

import kotlin.Unit;

public final class OptionalReleaseAction implements hb.a_2 {
	public final int action;
	public final DownloadSession session;

	public OptionalReleaseAction(final DownloadSession session, final int action) {
		this.action = action;
        this.session = session;
	}

	@Override
	public final Object invoke() {
		switch (this.action) {
		case 0: {
			final DownloadSession session = this.session;
			if (session != null) {
				// A null session makes code 0 do nothing.
				session.cancel();
			}
			return Unit.INSTANCE;
		}
		case 1: {
			return this.session.cancelled.get();
		}
		case 2: {
			return this.session.cancelled.get();
		}
		case 3: {
			return this.session.cancelled.get();
		}
		default: {
			return this.session.cancelled.get();
		}
		}
	}
}
