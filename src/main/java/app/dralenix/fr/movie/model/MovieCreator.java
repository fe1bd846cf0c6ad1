package app.dralenix.fr.movie.model;

import android.os.Parcel;
import android.os.Parcelable;

 /**
  * Rebuilds Movie objects from a Parcel through Movie(Parcel); the typed methods back the untyped
  * Creator overrides.
  */
 final class MovieCreator implements Parcelable.Creator
{
    public Movie fromParcel(Parcel source)
    {
        return new Movie(source);
    }

    public Movie[] createArray(int size)
    {
        return new Movie[size];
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
