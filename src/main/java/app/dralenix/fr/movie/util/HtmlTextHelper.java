package app.dralenix.fr.movie.util;

import android.text.Html;
import android.text.TextUtils;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.regex.Pattern;

public class HtmlTextHelper {

    // Regex for HTML entity
    private static final Pattern htmlEntityPattern  = Pattern.compile(".*&\\S+;.*");

    /**
     * Null or empty input clears the view. Other text is parsed as HTML only when it looks like
     * markup, e.g. "Fish &amp; chips"; plain text is set as-is.
     */
    public static void setTextWithHtml(ExpandableTextView textView, String htmlContent){
        if(TextUtils.isEmpty(htmlContent)){
            textView.setText("");
        }else{
            // '<' and '>' need not form a tag, so "1 < 2 > 0" is also parsed as HTML.
            if ((htmlContent.contains("<") && htmlContent.contains(">"))
                    || htmlEntityPattern.matcher(htmlContent).find()) {
                textView.setText(Html.fromHtml(htmlContent));
            } else {
                textView.setText(htmlContent);
            }
        }
    }
}
