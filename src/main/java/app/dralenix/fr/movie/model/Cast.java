/*
 * Holds one credit row and moves it between screens as a Parcelable. The constructor takes every
 * field, and the Parcel constructor reads them back in the order writeToParcel writes them. castId
 * and order are primitives, so they always travel as numbers, while id is boxed and may be null.
 */
package app.dralenix.fr.movie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One credit: a cast member of a movie, or, in an actor's filmography, one of the actor's movies
 * (then name holds the movie title and profilePath its poster path).
 */
public class Cast implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new CastCreator();

    private int castId;
    private String character;
    private String creditId;
    private Long id;
    private String name;
    private int order;
    private String profilePath;

    public Cast(int castId, String character, String creditId, Long id, String name, int order, String profilePath)
    {
        this.castId = castId;
        this.character = character;
        this.creditId = creditId;
        this.id = id;
        this.name = name;
        this.order = order;
        this.profilePath = profilePath;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Cast(Parcel in)
    {
        castId = in.readInt();
        character = in.readString();
        creditId = in.readString();
        // readValue matches writeValue, so a null id survives the round trip instead of becoming
        // 0.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        order = in.readInt();
        profilePath = in.readString();
    }

    public String getCharacter()
    {
        return character;
    }

    public Long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getProfilePath()
    {
        return profilePath;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order here must match the Parcel constructor field for field. castId and order are
        // written with writeInt, so they cannot carry null.
        dest.writeInt(castId);
        dest.writeString(character);
        dest.writeString(creditId);
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeInt(order);
        dest.writeString(profilePath);
    }
}
