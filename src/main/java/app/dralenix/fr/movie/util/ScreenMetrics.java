/*
 * Reports the display size in pixels from the context's resources, as a two-element array of width
 * then height.
 */
package app.dralenix.fr.movie.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {

    private Context context;

    public ScreenMetrics(Context context){
        this.context = context;
    }

    // [0] = width
    // [1] = height
    public int[] getScreenSize(){
        // Read fresh on each call.
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        int[] size = new int[2];
        size[0] = m.widthPixels;
        size[1] = m.heightPixels;
        return size;
    }


}
