package app.dralenix.fr.movie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Genre objects from a Parcel through Genre(Parcel).
 */
final class GenreCreator implements Parcelable.Creator<Genre>
{
    @Override
    public Genre createFromParcel(Parcel source)
    {
        return new Genre(source);
    }

    @Override
    public Genre[] newArray(int size)
    {
        return new Genre[size];
    }
}
