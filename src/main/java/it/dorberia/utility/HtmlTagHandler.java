/*
 * Receives the list tags that Html.fromHtml passes on and writes plain text into the output. Two
 * parallel stacks track the open lists and their item counters, and each li starts a new line with
 * indentation and a marker. Tag names are matched lower-cased, so <UL> and <ul> act alike.
 */
package it.dorberia.utility;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.Locale;
import java.util.Stack;

/**
 * Lists for Html.fromHtml: each li on its own line, with a bullet in ul and its number in ol,
 * indented by nesting depth. (From API 24, Html draws ul and li itself and passes only ol here.)
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final Stack<String> lists = new Stack<>();
    /**
     * One counter per open list, pushed and popped together with lists, so the tops of both stacks
     * always belong to the same list.
     */
    private final Stack<Integer> itemNumbers = new Stack<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String name = tag.toLowerCase(Locale.ROOT);
        switch (name) {
            case "ul":
            case "ol":
                if (opening) {
                    lists.push(name);
                    itemNumbers.push(0);
                } else if (!lists.isEmpty()) {
                    lists.pop();
                    itemNumbers.pop();
                }
                startLine(output);
                break;
            case "li":
                startLine(output);
                if (opening) {
                    // Four spaces per level beyond the first: an li inside an ol inside a ul gets
                    // four spaces, then its number.
                    for (int i = 1; i < lists.size(); i++)
                        output.append("    ");
                    if (!lists.isEmpty() && lists.peek().equals("ol")) {
                        // Pop, add one, push back: the first li of an ol shows 1., the next 2.
                        int number = itemNumbers.pop() + 1;
                        itemNumbers.push(number);
                        output.append(String.valueOf(number)).append(". ");
                    } else {
                        output.append("\u2022 ");
                    }
                }
                break;
        }
    }

    private static void startLine(Editable output) {
        // Adds a newline only when the text does not already end in one, so consecutive tags never
        // leave blank lines and nothing is added at the very start.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n')
            output.append('\n');
    }
}
