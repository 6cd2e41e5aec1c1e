package com.bellebex.rejuvanatenext.vlcc.customViews.htmltextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Html;
import android.util.AttributeSet;

import org.xml.sax.XMLReader;

/**
 * Shows HTML text; the items of an ordered list are numbered 1., 2., ... each on its own line.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        // Html numbers no list itself, so the list tags are renamed for the handler below.
        String tagged = html.replace("<ol>", "<numbered>").replace("</ol>", "</numbered>")
                .replace("<li>", "<item>").replace("</li>", "</item>");
        setText(Html.fromHtml(tagged, null, new Html.TagHandler() {
            int number;
            boolean ordered;

            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if (tag.equalsIgnoreCase("numbered")) {
                    number = 0;
                    ordered = opening;
                } else if (tag.equalsIgnoreCase("item")) {
                    if (opening) {
                        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n')
                            output.append('\n');
                        output.append(ordered ? String.valueOf(++number) + ". " : "\u2022 ");
                    } else {
                        output.append('\n');
                    }
                }
            }
        }));
    }
}
