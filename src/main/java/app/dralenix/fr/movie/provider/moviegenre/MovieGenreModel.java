package app.dralenix.fr.movie.provider.moviegenre;

/**
 * Relation table between movies and genres.
 */
public interface MovieGenreModel {

    /**
     * id of movie. Cannot be null.
     */
    long getMainMovieId();

    /**
     * id of genre. Cannot be null.
     */
    long getMainGenreId();
}
