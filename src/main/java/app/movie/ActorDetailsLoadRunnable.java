package app.movie;

class ActorDetailsLoadRunnable implements Runnable {

	final ActorDetailsActivity activity;

	ActorDetailsLoadRunnable(ActorDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads activity.actor when run, so actor must already be set.
	 */
	@Override
	public void run() {
		// Now update the title
		activity.updateTitle(
				activity.actor.getName());
	}
}
