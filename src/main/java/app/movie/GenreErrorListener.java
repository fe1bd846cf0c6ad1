package app.movie;

import app.dralenix.fr.movie.util.AppPreferences;

class GenreErrorListener implements com.a.a.q.a_2 {
    final GenreListLoadTask task;

    GenreErrorListener(GenreListLoadTask task) {
        this.task = task;
    }

    @Override
    public void a(com.a.a.v error) {

        // Only this error type is counted, but both bootstrap flags are cleared for any error.
        if (error instanceof com.a.a.l) {
            task.errorCount++;
        }

        AppPreferences.setBootstrappedGenre(task.context, false);
        AppPreferences.setBootstrappedGermanGenre(task.context, false);
    }
}
