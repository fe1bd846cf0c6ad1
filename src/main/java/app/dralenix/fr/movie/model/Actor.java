/*
 * Carries one person between screens as a Parcelable. Either constructor fills the list or cast
 * fields, and the detail setters add the rest afterwards. writeToParcel and the Parcel constructor
 * must walk the fields in exactly the same order, because that order is the only layout the parcel
 * has. A detail field that was never set travels as null (or 0 for gender) and comes back the same
 * way.
 */
package app.dralenix.fr.movie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A person as the web API's people list gives it; the details (biography through externalIds) are
 * filled in later by the actor details screen. externalIds holds 5 slots: imdb, facebook,
 * freebase, tvrage and twitter.
 */
public class Actor implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new ActorCreator();

    private String profilePath;
    private Boolean adult;
    private Long id;
    private String name;
    private Double popularity;
    private List<Movie> knownFor;
    private String biography;
    private String birthday;
    private String deathday;
    /**
     * A primitive that defaults to 0 until setGender is called, and no getter reads it back.
     */
    private int gender;
    private String homepage;
    private String placeOfBirth;
    /**
     * Both arrays stay null until their setters run, and writeStringArray and createStringArray
     * carry a null array through as null.
     */
    private String[] alsoKnownAs;
    private String[] externalIds;

    public Actor(String profilePath, Boolean adult, Long id, String name, Double popularity, List<Movie> knownFor)
    {
        this.profilePath = profilePath;
        this.adult = adult;
        this.id = id;
        this.name = name;
        this.popularity = popularity;
        this.knownFor = knownFor;
    }

    /**
     * An actor known only from a movie's cast: no popularity and no known-for list.
     */
    public Actor(Long id, boolean adult, String name, String profilePath)
    {
        this.id = id;
        this.adult = adult;
        this.name = name;
        this.profilePath = profilePath;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Actor(Parcel in)
    {
        profilePath = in.readString();
        adult = (Boolean) in.readValue(Boolean.class.getClassLoader());
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        popularity = (Double) in.readValue(Double.class.getClassLoader());
        // Read with Movie's creator, to match writeTypedList, which writes each movie through
        // Movie's own writeToParcel.
        knownFor = in.createTypedArrayList(Movie.CREATOR);
        biography = in.readString();
        birthday = in.readString();
        deathday = in.readString();
        // Read with readInt to match writeInt, so an unset gender arrives as 0 rather than null.
        gender = in.readInt();
        homepage = in.readString();
        placeOfBirth = in.readString();
        alsoKnownAs = in.createStringArray();
        externalIds = in.createStringArray();
    }

    public String getProfilePath()
    {
        return profilePath;
    }

    public Long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public Double getPopularity()
    {
        return popularity;
    }

    public String getBiography()
    {
        return biography;
    }

    public void setBiography(String biography)
    {
        this.biography = biography;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public void setDeathday(String deathday)
    {
        this.deathday = deathday;
    }

    public void setGender(int gender)
    {
        this.gender = gender;
    }

    public String getHomepage()
    {
        return homepage;
    }

    public void setHomepage(String homepage)
    {
        this.homepage = homepage;
    }

    public void setPlaceOfBirth(String placeOfBirth)
    {
        this.placeOfBirth = placeOfBirth;
    }

    public String[] getAlsoKnownAs()
    {
        return alsoKnownAs;
    }

    public void setAlsoKnownAs(String[] alsoKnownAs)
    {
        this.alsoKnownAs = alsoKnownAs;
    }

    public String[] getExternalIds()
    {
        return externalIds;
    }

    public void setExternalIds(String[] externalIds)
    {
        this.externalIds = externalIds;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The boxed fields go through writeValue and the lists and arrays through their typed writers,
     * so nulls survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This sequence is the parcel's layout. A field added or moved here must be added or moved
        // at the same place in the Parcel constructor, or every later field is read from the wrong
        // offset.
        dest.writeString(profilePath);
        dest.writeValue(adult);
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeValue(popularity);
        dest.writeTypedList(knownFor);
        dest.writeString(biography);
        dest.writeString(birthday);
        dest.writeString(deathday);
        dest.writeInt(gender);
        dest.writeString(homepage);
        dest.writeString(placeOfBirth);
        dest.writeStringArray(alsoKnownAs);
        dest.writeStringArray(externalIds);
    }
}
