package app.dralenix.fr.movie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Actor objects from a Parcel through Actor(Parcel).
 */
final class ActorCreator implements Parcelable.Creator<Actor>
{
    @Override
    public Actor createFromParcel(Parcel source)
    {
        return new Actor(source);
    }

    @Override
    public Actor[] newArray(int size)
    {
        return new Actor[size];
    }
}
