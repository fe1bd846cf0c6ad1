/*
 * Carries one movie between screens as a Parcelable. The constructor fills every field, and
 * afterwards only the favourite flag changes, through setFavorite. The Parcel constructor reads
 * fields in the same order writeToParcel writes them. Boxed fields (popularity, video,
 * voteAverage, favorite, movieLangId) keep null across the round trip, while the primitive id and
 * voteCount always carry a number.
 */
package app.dralenix.fr.movie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A movie as the web API lists it. movieLangId is the local lang row the movie was loaded under,
 * and may be null.
 */
public class Movie implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new MovieCreator();

    private String backdropPath;
    private int id;
    private String originalLanguage;
    private String originalTitle;
    private String overview;
    private String releaseDate;
    private String posterPath;
    private Double popularity;
    private String title;
    private Boolean video;
    private Double voteAverage;
    private int voteCount;
    /**
     * May be null. writeIntArray and createIntArray carry a null array through unchanged.
     */
    private int[] genreIds;
    /**
     * Has three states: null when unknown, true, or false.
     */
    private Boolean favorite;
    private Long movieLangId;

    /**
     * The isFavorite argument is stored in favorite, and null is accepted.
     */
    public Movie(String backdropPath, int id, String originalLanguage, String originalTitle, String overview,
                 String releaseDate, String posterPath, Double popularity, String title, Boolean video,
                 Double voteAverage, int voteCount, int[] genreIds, Boolean isFavorite, Long movieLangId)
    {
        this.backdropPath = backdropPath;
        this.id = id;
        this.originalLanguage = originalLanguage;
        this.originalTitle = originalTitle;
        this.overview = overview;
        this.releaseDate = releaseDate;
        this.posterPath = posterPath;
        this.popularity = popularity;
        this.title = title;
        this.video = video;
        this.voteAverage = voteAverage;
        this.voteCount = voteCount;
        this.genreIds = genreIds;
        this.favorite = isFavorite;
        this.movieLangId = movieLangId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Movie(Parcel in)
    {
        backdropPath = in.readString();
        id = in.readInt();
        originalLanguage = in.readString();
        originalTitle = in.readString();
        overview = in.readString();
        releaseDate = in.readString();
        posterPath = in.readString();
        popularity = (Double) in.readValue(Double.class.getClassLoader());
        title = in.readString();
        video = (Boolean) in.readValue(Boolean.class.getClassLoader());
        voteAverage = (Double) in.readValue(Double.class.getClassLoader());
        voteCount = in.readInt();
        // createIntArray is paired with writeIntArray, so the array length travels ahead of its
        // values.
        genreIds = in.createIntArray();
        favorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
        movieLangId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public String getBackdropPath()
    {
        return backdropPath;
    }

    public int getId()
    {
        return id;
    }

    public String getOriginalLanguage()
    {
        return originalLanguage;
    }

    public String getOriginalTitle()
    {
        return originalTitle;
    }

    public String getOverview()
    {
        return overview;
    }

    public String getReleaseDate()
    {
        return releaseDate;
    }

    public String getPosterPath()
    {
        return posterPath;
    }

    public Double getPopularity()
    {
        return popularity;
    }

    public String getTitle()
    {
        return title;
    }

    public Double getVoteAverage()
    {
        return voteAverage;
    }

    public int getVoteCount()
    {
        return voteCount;
    }

    public int[] getGenreIds()
    {
        return genreIds;
    }

    /**
     * Returns a Boolean that can be null, so unboxing it directly in a condition throws when the
     * flag was never set.
     */
    public Boolean isFavorite()
    {
        return favorite;
    }

    /**
     * The only field that changes after construction.
     */
    public void setFavorite(Boolean favorite)
    {
        this.favorite = favorite;
    }

    public Long getMovieLangId()
    {
        return movieLangId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The boxed fields go through writeValue and the genre ids through writeIntArray, so nulls
     * survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This order is the parcel layout. Changing it here without the same change in the Parcel
        // constructor shifts every later field.
        dest.writeString(backdropPath);
        dest.writeInt(id);
        dest.writeString(originalLanguage);
        dest.writeString(originalTitle);
        dest.writeString(overview);
        dest.writeString(releaseDate);
        dest.writeString(posterPath);
        dest.writeValue(popularity);
        dest.writeString(title);
        dest.writeValue(video);
        dest.writeValue(voteAverage);
        dest.writeInt(voteCount);
        dest.writeIntArray(genreIds);
        dest.writeValue(favorite);
        dest.writeValue(movieLangId);
    }
}
