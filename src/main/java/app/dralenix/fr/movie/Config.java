/*
 * Holds app-wide constants: the keys of intent extras passed between screens, fragment tags,
 * extras for the zoom and gallery views, and the two API keys taken from BuildConfig.
 * ActorFragment sends movieDbApiKey as the api_key parameter of both its requests. Each string key
 * begins with the package name, so extras and tags from this app share one prefix.
 */
package app.dralenix.fr.movie;

public class Config {


    // Intent extra for a Movie data movie extra
    public static final String EXTRA_MOVIE = "app.dralenix.fr.movie.EXTRA_MOVIE";

    // Intent extra for the a movie favorite status extra
    public static final String EXTRA_MOVIE_FAVORITE = "app.dralenix.fr.movie.EXTRA_MOVIE_FAVORITE";


/**
 * An int constant, unlike the string keys around it.
 */
public static final int MOVIE_DETAILS = 301;


    // Intent extra for a Actor details extra
    public static final String EXTRA_ACTOR = "app.dralenix.fr.movie.EXTRA_ACTOR";


    /**
     * Extra keys for passing an actor's homepage and its title between screens.
     */
    public static final String EXTRA_ACTOR_HOMEPAGE = "app.dralenix.fr.movie.EXTRA_ACTOR_HOMEPAGE";
    public static final String EXTRA_ACTOR_HOMEPAGE_TITLE = "app.dralenix.fr.movie.EXTRA_ACTOR_HOMEPAGE_TITLE";


    public static final String TAG_MAIN_FRAG = "app.dralenix.fr.movie.TAG_MAIN_FRAG";
    public static final String TAG_ACTOR_FRAG = "app.dralenix.fr.movie.TAG_ACTOR_FRAG";


    public static final String SIMPLE_ZOOM_EXTRA = "app.dralenix.fr.movie.SIMPLE_ZOOM_EXTRA";
    public static final String SIMPLE_ZOOM_EXTRA_GALLERY = "app.dralenix.fr.movie.SIMPLE_ZOOM_EXTRA_GALLERY";
    public static final String SIMPLE_ZOOM_EXTRA_GALLERY_POSITION = "app.dralenix.fr.movie.SIMPLE_ZOOM_EXTRA_GALLERY_POSITION";



    // Youtube API KEY
    public static final String  youtubeApiKey = BuildConfig.YOUTUBEAPIKEY;
    // MOVIEDB API KEY
    public static final String movieDbApiKey = BuildConfig.MOVIEDBAPIKEY;

    public static final String MOVIE_DATA_GENRE_NAME_EXTRA = "app.dralenix.fr.movie.MOVIE_DATA_GENRE_NAME_EXTRA";
    public static final String MOVIE_DATA_GENRE_ID_EXTRA = "app.dralenix.fr.movie.MOVIE_DATA_GENRE_ID_EXTRA";
    public static final String MOVIE_DATA_FAVORITE_EXTRA = "app.dralenix.fr.movie.MOVIE_DATA_FAVORITE_EXTRA";


}
