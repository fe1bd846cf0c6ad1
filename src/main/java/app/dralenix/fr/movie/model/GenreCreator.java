package app.dralenix.fr.movie.model;

import android.os.Parcel;
import android.os.Parcelable;

 /**
  * Rebuilds Genre objects from a Parcel through Genre(Parcel); the typed methods back the untyped
  * Creator overrides.
  */
 final class GenreCreator implements Parcelable.Creator
{
    public Genre fromParcel(Parcel source)
    {
        return new Genre(source);
    }

    public Genre[] createArray(int size)
    {
        return new Genre[size];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return createArray(size);
    }
}
