/*
 * Sets ActorDetailsActivity's collapsing title to the actor's name. It goes through updateTitle,
 * which posts the change once more.
 */
package app.movie;

class ActorNameTitleRunnable implements Runnable {

	final ActorDetailsActivity activity;

	ActorNameTitleRunnable(ActorDetailsActivity activity) {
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
