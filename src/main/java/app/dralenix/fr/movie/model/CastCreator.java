package app.dralenix.fr.movie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Cast objects from a Parcel through Cast(Parcel).
 */
final class CastCreator implements Parcelable.Creator<Cast>
{
    @Override
    public Cast createFromParcel(Parcel source)
    {
        return new Cast(source);
    }

    @Override
    public Cast[] newArray(int size)
    {
        return new Cast[size];
    }
}
