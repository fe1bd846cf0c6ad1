package app.dralenix.fr.movie.provider.moviegenre;

import app.dralenix.fr.movie.provider.base.BaseModel;

/**
 * Relation table between movies and genres.
 */
public interface MovieGenreModel extends BaseModel {

    /**
     * id of movie. Cannot be null.
     */
    long getMainMovieId();

    /**
     * id of genre. Cannot be null.
     */
    long getMainGenreId();
}
