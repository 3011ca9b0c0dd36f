/*
 * Converts HTML to styled text with Html.fromHtml and handles list and code tags itself.
 * getSpannedHtmlText first rewrites the list tags in the source, then the framework calls
 * handleTag for the tags it leaves to this handler. Opening ul, ol and dd push onto a stack of
 * open lists whose depth sets the indent, closing li styles the item's line, and code is tracked
 * with a marker span. Each conversion uses a fresh handler, so the stack and counters start empty.
 */
package com.ralnotec.sdk.utilities;

import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;

import java.util.Vector;

import org.xml.sax.XMLReader;

public class CustomHtmlTagHandler implements Html.TagHandler {

    /**
     * Stack of open list tag names with the innermost last; its size is the nesting depth that
     * scales the indents.
     */
    private Vector<String> mListParents = new Vector<String>();

    private int mListItemCount = 0;

    private Vector<Integer> mListItemCounts = new Vector<Integer>();

    private static String customizeListTags(String text){
        if(text == null) return null;
        text = text.replace("<ul", "<UL").replace("</ul>", "</UL>");
        text = text.replace("<ol", "<OL").replace("</ol>", "</OL>");
        text = text.replace("<dd", "<DD").replace("</dd>", "</DD>");
        // On N and later, each bare <li> also gets a non-breaking space entity right after it;
        // earlier versions only get the uppercase rewrite.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = text.replace("<li>", "<LI>&nbsp;");
        }else{
            text = text.replace("<li", "<LI");
        }
        text = text.replace("</li>", "</LI>");
        return text;
    }

    private Object getLast(Editable text, Class kind){
    /*
     * Returns the last span of the given kind that was set as an open marker
     */
        Object[] objs = text.getSpans(0, text.length(), kind);

        if (objs.length == 0) {
            return null;
        } else {
            // Walks the returned array from the end and returns the first span still flagged
            // SPAN_MARK_MARK, which is the marker from the latest opening tag; returns null when
            // there is none.
            for(int i = objs.length;i>0;i--) {
                if(text.getSpanFlags(objs[i-1]) == Spanned.SPAN_MARK_MARK) {
                    return objs[i-1];
                }
            }
            return null;
        }
    }

    public static Spanned getSpannedHtmlText(String source){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return Html.fromHtml(customizeListTags(source), Html.FROM_HTML_MODE_COMPACT, null, new CustomHtmlTagHandler());
        }else{
            // Only the pre-N path catches exceptions; on failure it logs and returns an empty
            // spannable.
            try {
                return Html.fromHtml(customizeListTags(source), null, new CustomHtmlTagHandler());
            }catch (Exception e){
                Log.e("", "Html text to spanned text conversion failure");
                return new SpannableStringBuilder("");
            }
        }
    }

    private void handleListTag(Editable text) {
        if (mListParents.lastElement().equals("ul")) {
            text.append("\n");
            // Appending the newline first makes the text end in "\n", which split drops, so the
            // last element is the item's own line. For "a\nbc" plus "\n" (length 5), start is 5 -
            // 2 - 1 = 2, the index of "b".
            String[] lines = text.toString().split("\n");
            int lastIndex = lines.length - 1;
            int start = text.length() - lines[lastIndex].length() - 1;
            // The bullet gap grows by 15 pixels per open list, so a second-level item gets 30.
            text.setSpan(new BulletSpan(15 * mListParents.size()), start, text.length(), 0);
        } else if(mListParents.lastElement().equals("ol")) {
            // The counter restarts for each list and an outer list's count is restored when a nested list closes.
            mListItemCount++;
            text.append("\n");
            String[] lines = text.toString().split("\n");
            int lastIndex = lines.length - 1;
            int start = text.length() - lines[lastIndex].length() - 1;
            // The number is inserted before the span is set, so the margin also covers the "1. "
            // prefix; when the innermost parent is dd, neither branch runs and the item is left
            // unstyled.
            text.insert(start, mListItemCount +". ");
            text.setSpan(new LeadingMarginSpan.Standard(15 * mListParents.size()), start, text.length(), 0);
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {

        if(tag.equals("ul") || tag.equals("ol") || tag.equals("dd")){
            if(opening){
                mListParents.add(tag);
                mListItemCounts.add(mListItemCount);
                mListItemCount = 0;
            }else{
                // Removes the last matching entry, which is the innermost list with that tag
                // name.
                int index = mListParents.lastIndexOf(tag);
                if (index >= 0) mListParents.remove(index);
                mListItemCount = mListItemCounts.isEmpty() ? 0 : mListItemCounts.remove(mListItemCounts.size() - 1);
            }
        }else if(tag.equals("li") && !opening){
            handleListTag(output);
        }else if (tag.equalsIgnoreCase("code")) {
            if (opening) {
                // A zero-length marker at the current end records where the code text starts; on
                // closing, getLast finds it and a monospace span is set from there to the end.
                output.setSpan(new TypefaceSpan("monospace"), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            } else {
                Logger.log("Code Tag", "Code tag encountered");
                Object obj = getLast(output,TypefaceSpan.class);
                int where = output.getSpanStart(obj);
                output.setSpan(new TypefaceSpan("monospace"), where, output.length(),0);
            }
        }
    }

}
