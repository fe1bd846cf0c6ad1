package app.dralenix.fr.movie;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.dralenix.fr.movie";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.1.0";
  // Fields from build type: release
  public static final String MOVIEDBAPIKEY = "YOUR_MOVIEDB_API_KEY";
  public static final String YOUTUBEAPIKEY = "YOUR_YOUTUBE_API_KEY";
}
