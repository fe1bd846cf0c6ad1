/*
 * Holds one genre, keyed both by its local row id and by the web API id, and moves it between
 * screens as a Parcelable. Its three fields are fixed at construction and parcelled in a matching
 * order.
 */
package app.dralenix.fr.movie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A movie genre: id is the local genre row id, genreId the web API's id.
 */
public class Genre implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new GenreCreator();

    private int id;
    private String name;
    private int genreId;

    /**
     * id and genreId are separate numbers, so code that looks genres up must use the one it means.
     */
    public Genre(int id, String name, int genreId)
    {
        this.id = id;
        this.name = name;
        this.genreId = genreId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Genre(Parcel in)
    {
        id = in.readInt();
        name = in.readString();
        genreId = in.readInt();
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getGenreId()
    {
        return genreId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(genreId);
    }
}
