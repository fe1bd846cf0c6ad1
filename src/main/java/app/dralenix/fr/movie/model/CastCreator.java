package app.dralenix.fr.movie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Cast objects from a Parcel through Cast(Parcel); the typed methods back the untyped
 * Creator overrides.
 */
final class CastCreator implements Parcelable.Creator
{
    public Cast fromParcel(Parcel source)
    {
        return new Cast(source);
    }

    public Cast[] createArray(int size)
    {
        return new Cast[size];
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
