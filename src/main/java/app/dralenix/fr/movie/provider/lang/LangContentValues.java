/*
 * Collects the single column of a new lang row, ready for BaseModel.insert.
 */
package app.dralenix.fr.movie.provider.lang;

import android.net.Uri;

import app.dralenix.fr.movie.provider.base.BaseModel;

/**
 * Builds the values for a lang row.
 */
public class LangContentValues extends BaseModel {
    @Override
    public Uri getContentUri() {
        return LangColumns.CONTENT_URI;
    }

    public LangContentValues setLangName(String value) {
        values.put("lang__lang_name", value);
        return this;
    }
}
