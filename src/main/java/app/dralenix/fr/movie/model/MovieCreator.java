package app.dralenix.fr.movie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Movie objects from a Parcel through Movie(Parcel).
 */
final class MovieCreator implements Parcelable.Creator<Movie>
{
    @Override
    public Movie createFromParcel(Parcel source)
    {
        return new Movie(source);
    }

    @Override
    public Movie[] newArray(int size)
    {
        return new Movie[size];
    }
}
