package app.dralenix.fr.movie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Actor objects from a Parcel through Actor(Parcel); the typed methods back the untyped
 * Creator overrides.
 */
final class ActorCreator implements Parcelable.Creator
{
    public Actor fromParcel(Parcel source)
    {
        return new Actor(source);
    }

    public Actor[] createArray(int size)
    {
        return new Actor[size];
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
